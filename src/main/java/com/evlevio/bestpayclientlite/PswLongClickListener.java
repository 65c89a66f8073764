package com.evlevio.bestpayclientlite;

import android.view.View;

/**
 * Set on the card password field. Returning true swallows every long press.
 */
final class PswLongClickListener implements View.OnLongClickListener {

	final PaymentActivityReal activity;

	PswLongClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	// Consume the long click so the field shows no context menu
	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}

}
