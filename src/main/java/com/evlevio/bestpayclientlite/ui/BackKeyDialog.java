/*
 * Dialog using the R.style.Dialog theme that, when built with cancelable false, consumes the back
 * key (key code 4) by returning true so Dialog's own handling never sees it; every other key, and
 * back when cancelable is true, goes to super.onKeyDown.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.evlevio.bestpayclientlite.R;

public final class BackKeyDialog extends Dialog
{
    private boolean cancelable;

    public BackKeyDialog(Context context, boolean cancelable)
    {
        super(context, R.style.Dialog);
        this.cancelable = cancelable;
    }

    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        if(i == 4 && !cancelable)
        {
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    public final void setOnCancelListener(android.content.DialogInterface.OnCancelListener oncancellistener)
    {
    	super.setOnCancelListener(oncancellistener);
    }
}
