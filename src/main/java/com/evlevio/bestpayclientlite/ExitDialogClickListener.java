/*
 * Dialog button handler that ends the payment screen: it closes the dialog, gives result code 2
 * with an empty Intent back to the caller, then finishes the activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 退出支付流程提示框
 */
final class ExitDialogClickListener implements
		android.content.DialogInterface.OnClickListener
{

    final PaymentActivity activity;

    ExitDialogClickListener(PaymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // 关闭对话框
        dialog.dismiss();
        // 结束支付流程
        activity.setResult(2, new Intent());
        // 结束界面
        activity.finish();
    }
}
