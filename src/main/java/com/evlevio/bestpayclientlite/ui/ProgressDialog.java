/*
 * A dialog whose back-key handling depends on a flag. Its title and message views are static, so
 * setMessage always edits the views of the most recently built dialog, and it needs a build first
 * because those views start null.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class ProgressDialog extends Dialog {
    
    static TextView titleView;
    static TextView messageView;
    
    private int backPressCount=0;
    
    private boolean backBlocked=false;
    
    
    public ProgressDialog(Context context, boolean backDisabled) {
        super(context, R.style.Dialog);
        backBlocked = backDisabled;
    }
    
    public static void setMessage(String message) {
        messageView.setText(message);
    }

    public static void setMessage(int message) {
        messageView.setText(message);
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Swallow the back key until it has been pressed more than ten times
        if(keyCode == KeyEvent.KEYCODE_BACK && backBlocked == false) {
            // With the flag false, presses 1 through 11 are consumed, the eleventh sets the flag,
            // and the twelfth reaches Dialog.
            backPressCount++;
            if(backPressCount > 10)
                backBlocked = true;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
