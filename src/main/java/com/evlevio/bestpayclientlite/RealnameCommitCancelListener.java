/*
 * Runs when the dialog is cancelled rather than clicked. It returns result code 120918 with the
 * activity's commitTime and a true CHECKFLAG, bundled under "CommitInfo", and then finishes
 * RealnameVerifyActivity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class RealnameCommitCancelListener implements DialogInterface.OnCancelListener
{
    final RealnameVerifyActivity activity;
    
    RealnameCommitCancelListener(RealnameVerifyActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onCancel(DialogInterface dialog) 
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("COMMITTIME", this.activity.commitTime);
        bundle.putBoolean("CHECKFLAG", true);
        intent.putExtra("CommitInfo", bundle);
        this.activity.setResult(120918, intent);
        this.activity.finish();
    }
}
