/*
 * Empties the password field on click; while bestpayPasswordEdit is still null the click does
 * nothing, and no other state is touched.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/**
 *  清除密码框内容
 */
final class ClearPasswordFieldClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    ClearPasswordFieldClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.bestpayPasswordEdit != null)
            activity.bestpayPasswordEdit.setText("");
    }
}
