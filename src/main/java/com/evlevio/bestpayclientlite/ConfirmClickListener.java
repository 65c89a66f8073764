/*
 * Confirm-button handler that disables the pay button, then calls doPay only when the checks for
 * the current payMode pass.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/** 确认按钮点击监听器 */
final class ConfirmClickListener implements OnClickListener {
    final PaymentActivityReal activity;

    ConfirmClickListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	// The button is disabled before any check, so repeat taps cannot start a second payment while
	// one is pending.
	activity.payButton.setEnabled(false);
	/** 2-充值页面 */
	if (activity.payMode == 2) {
	    if (activity.validateAmount() && activity.isCardValid()
		    && activity.isPayModeValid()) {
		activity.doPay();
	    }
	} else {
	    if (activity.isPayModeValid())
		activity.doPay();
	}
    }
}
