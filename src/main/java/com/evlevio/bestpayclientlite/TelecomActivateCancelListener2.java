/*
 * When its dialog is cancelled, stops Account_TelecomActivate's queryTask if it exists and is
 * still running. It passes true so that a worker thread that is blocking can be interrupted.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.os.AsyncTask;

final class TelecomActivateCancelListener2 implements DialogInterface.OnCancelListener
{
    final Account_TelecomActivate activity;
    
    TelecomActivateCancelListener2(Account_TelecomActivate activity)
    {
        this.activity = activity;
    }
    
    public final void onCancel(DialogInterface dialog)
    {
        if (this.activity.queryTask != null && this.activity.queryTask.getStatus() == AsyncTask.Status.RUNNING) 
        {  
            this.activity.queryTask.cancel(true);
        }
    }
}
