/*
 * Hides the soft keyboard and then toggles the popup shared with the other field listeners: a
 * popup that is showing is only dismissed, and otherwise initKeyboard prepares it for the account
 * field and it is shown at an anchor chosen by pay mode.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏输入法并切换账号弹出框的显示
 */
final class AccountClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    AccountClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
            return;
        }
        // Reached only when no popup is showing; popupWindow is used unchecked below, so
        // initKeyboard must leave it set.
        activity.initKeyboard(R.id.login_bestpay_account_edit);
        // Mode 2 anchors it to the recharge layout, and every other mode anchors it to the payment
        // layout.
        if (activity.payMode == 2)
        {
            activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
            return;
        } else
        {
            activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), 83, 3, 0);
            return;
        }
    }
}
