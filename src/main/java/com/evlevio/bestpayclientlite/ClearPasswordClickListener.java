/*
 * Click handler that empties the activity's card password input, which also fires any text watcher
 * on that field.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class ClearPasswordClickListener implements View.OnClickListener {

	final PaymentActivityReal activity;

	ClearPasswordClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.cardPwdInput.setText("");
	}
}
