/*
 * Toggles the number pad on click: it hides the system soft keyboard for both the focused view and
 * the password field, then either dismisses a pad that is showing or builds one for the password
 * field and shows it.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 按钮方式打开或隐藏数字键盘
 */
final class PasswordInputToggleListener implements android.view.View.OnClickListener
{

    final PaymentActivityReal activity;

    PasswordInputToggleListener(PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        System.out.println("onClick");
        //隐藏系统键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive())
        {
            View focusedView = activity.getCurrentFocus();
            // Falls back to the clicked view's token when no view has focus; flag 2 is
            // HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow((focusedView != null ? focusedView : v).getWindowToken(), 2);
            // Hides again using the password field's own window token, whichever view holds focus.
            imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 2);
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
            // layout.
            if(activity.payMode == 2)
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_recharge_layout), Gravity.BOTTOM|Gravity.LEFT, 3, 0);
            else
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), Gravity.BOTTOM|Gravity.LEFT, 3, 0);
        }
    }
}
