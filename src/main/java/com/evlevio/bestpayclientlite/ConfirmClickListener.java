package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/** 确认按钮点击监听器 */
final class ConfirmClickListener implements OnClickListener {
    final PaymentActivity activity;

    ConfirmClickListener(PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	// PaymentHandler2 re-enables this button when a request result arrives.
	activity.confirmButton.setEnabled(false);
	/** 2-充值页面 */
	if (activity.pageType == 2) {
	    // On the recharge page, the input, balance and password checks run in that order and stop
	    // at the first one that fails.
	    if (activity.checkRechargeInput() && activity.checkBalAmount()
		    && activity.checkPsw()) {
		activity.executePayment();
	    }
	} else {
	    if (activity.checkPsw())
		activity.executePayment();
	}
    }
}
