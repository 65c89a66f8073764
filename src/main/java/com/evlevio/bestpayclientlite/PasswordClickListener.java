/*
 * Hides the soft keyboard and toggles the shared popup for the password field: a popup that is
 * showing is just dismissed, and otherwise initKeyboard prepares it for the password field and it
 * is shown at an anchor chosen by pay mode.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

final class PasswordClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    PasswordClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
        if (inputMethodManager.isActive())
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        // Because of this check, a second click closes the popup instead of reopening it.
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
        {
            activity.popupWindow.dismiss();
            return;
        }
        activity.initKeyboard(R.id.login_bestpay_password_edit);
        // Pay mode 2 anchors to the recharge layout, and every other mode anchors to the payment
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
