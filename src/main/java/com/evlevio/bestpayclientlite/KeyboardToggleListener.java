/*
 * Toggles the activity's number pad on click: it hides the system soft keyboard, then either
 * dismisses a pad that is showing or builds one for the password field and shows it.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 数字面板打开按钮
 */
final class KeyboardToggleListener implements android.view.View.OnClickListener
{

    final PaymentActivityReal activity;

    KeyboardToggleListener(PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive())
        {
            View focusedView = activity.getCurrentFocus();
            // Uses the focused view's window token, or the clicked view's token when nothing has
            // focus; flag 2 is HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow((focusedView != null ? focusedView : v).getWindowToken(), 2);
        }
        //打开或关闭数字键盘
        if(activity.popupWindow != null&&activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
        }
        else
        {
            activity.initKeyboard(R.id.payment_password_edit);
            // payMode 2 anchors the pad to the recharge layout and any other value to the payment
            // layout, 3 pixels from the left; this relies on initKeyboard leaving popupWindow
            // non-null.
            if(activity.payMode == 2)
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_recharge_layout), Gravity.BOTTOM|Gravity.LEFT, 3, 0);
            else
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), Gravity.BOTTOM|Gravity.LEFT, 3, 0);
        }
    }
}
