/*
 * View click handler that hands its Account_TelecomOpen to the activity's static
 * validateAndSubmit, keeping no state besides that reference.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class TelecomOpenRefreshClickListener implements View.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenRefreshClickListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(View view) {
		// All checks live in the activity's validateAndSubmit.
		Account_TelecomOpen.validateAndSubmit(openActivity);
	}
}
