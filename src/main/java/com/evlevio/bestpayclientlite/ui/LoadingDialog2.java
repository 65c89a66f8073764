/*
 * Progress dialog whose title and message views are static, assigned by
 * LoadingDialogBuilder2.create, so the static setMessage methods change the most recently built
 * dialog and throw a NullPointerException if none has been built.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class LoadingDialog2 extends Dialog
{
    private boolean backLocked;
    private int backPressCount;
    static TextView messageView;
    static TextView titleView;

    public LoadingDialog2(Context context, boolean flag)
    {
        super(context, R.style.Dialog);
        backPressCount = 0;
        backLocked = false;
        // true passes the back key straight to Dialog; false swallows presses 1 to 11, the 11th
        // sets backLocked, and the 12th reaches super.
        backLocked = flag;
    }

    public static void setMessage(int i)
    {
        messageView.setText(i);
    }

    public static void setMessage(String s)
    {
        messageView.setText(s);
    }

    public final boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // The back key is swallowed until it has been pressed more than ten times.
        if(i == 4 && !backLocked)
        {
            backPressCount = 1 + backPressCount;
            if(backPressCount > 10)
            {
                backLocked = true;
            }
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
        return true;
    }

}
