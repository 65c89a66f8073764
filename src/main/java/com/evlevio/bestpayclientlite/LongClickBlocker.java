/*
 * Long-click handler that always returns true, which tells Android the event is consumed, so the
 * view's default long-press behaviour does not run.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnLongClickListener;

/** 长按屏蔽 */
final class LongClickBlocker implements OnLongClickListener {

    final PaymentActivity activity;

    LongClickBlocker(PaymentActivity paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final boolean onLongClick(View v) {
	return true;
    }
}
