/*
 * Closes the shared popup if it is showing, then calls RequestUtil.getPostUrl with appVar and then
 * reloadPayment, in that order, on every click.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

import com.evlevio.bestpayclientlite.util.RequestUtil;

/**
 * 关闭弹出框并重新加载
 */
final class PopupDismissClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    PopupDismissClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.popupWindow != null && activity.popupWindow.isShowing())
            activity.popupWindow.dismiss();
        RequestUtil.getPostUrl(activity.appVar);
        // Runs even when no popup was showing.
        activity.reloadPayment();
    }
}
