package com.evlevio.bestpayclientlite;

import android.view.View;

/**
 * Set on the payment password field. Returning true swallows every long press.
 */
final class PasswordEditLongClickListener implements View.OnLongClickListener {

	final PaymentActivityReal activity;

	PasswordEditLongClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	// Consume the long click so the field shows no context menu
	@Override
	public final boolean onLongClick(View paramView) {
		return true;
	}

}
