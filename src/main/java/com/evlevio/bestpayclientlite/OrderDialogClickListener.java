/*
 * Confirm-button handler for the order dialog: it passes the order id given at construction to
 * onOrderDialogConfirm, then closes the dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

/**
 * 订单对话框确认按钮
 */
final class OrderDialogClickListener implements
        android.content.DialogInterface.OnClickListener
{

    final PaymentActivityReal activity;
    /**
     * Order id captured when the dialog was built; each click confirms this same id.
     */
    private final String orderId;

    OrderDialogClickListener(PaymentActivityReal activity, String orderId)
    {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
         activity.onOrderDialogConfirm(orderId);
         dialog.dismiss();
    }
}
