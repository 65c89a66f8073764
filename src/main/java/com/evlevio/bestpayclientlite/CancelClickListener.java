package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭弹出框
 */
final class CancelClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    CancelClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        // Closes the popup only if it is showing, then always calls closeKeypad.
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        activity.closeKeypad();
    }
}
