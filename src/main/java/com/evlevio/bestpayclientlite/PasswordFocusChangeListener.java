/*
 * Follows focus on the password field. Gaining it closes any showing popup, prepares a new one
 * with initKeyboard for this field and shows it over the recharge layout in pay mode 2, or the
 * payment layout otherwise. Losing focus only dismisses a showing popup.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class PasswordFocusChangeListener implements OnFocusChangeListener
{
    final PaymentActivityReal activity;

    PasswordFocusChangeListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if (flag)
        {
            // Closing first keeps a popup left by the account field from staying open.
            if (activity.popupWindow != null && activity.popupWindow.isShowing())
                activity.popupWindow.dismiss();
            activity.initKeyboard(R.id.login_bestpay_password_edit);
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
