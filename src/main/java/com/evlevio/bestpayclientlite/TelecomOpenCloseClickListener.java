/*
 * View click handler that finishes the Account_TelecomOpen screen without setting any result.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class TelecomOpenCloseClickListener implements View.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenCloseClickListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(View view) {
		openActivity.finish();
	}
}
