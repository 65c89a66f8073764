/*
 * Ties the shared popup to focus on the account field. Gaining focus closes any popup still
 * showing, prepares one for this field with initKeyboard and shows it over the recharge layout in
 * pay mode 2, or the payment layout otherwise. Losing focus only dismisses a showing popup.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnFocusChangeListener;

/**
 * 账号输入框焦点变化时显示或关闭弹出框
 */
final class AccountFocusChangeListener implements OnFocusChangeListener
{
    final PaymentActivityReal activity;

    AccountFocusChangeListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if (flag)
        {
            // Closed first so that a popup opened for another field does not stay open.
            if (activity.popupWindow != null && activity.popupWindow.isShowing())
                activity.popupWindow.dismiss();
            activity.initKeyboard(R.id.login_bestpay_account_edit);
            if (activity.payMode == 2)
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
            else
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), 83, 3, 0);
        } else
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
            return;
        }
    }
}
