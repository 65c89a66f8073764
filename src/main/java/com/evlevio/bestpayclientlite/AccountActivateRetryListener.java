/*
 * Lets a view click rerun the activation by calling the static submitActivation with the held
 * activity. Unlike the other buttons, it leaves the screen open.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class AccountActivateRetryListener implements View.OnClickListener {
	final Account_TelecomActivate activity;
	
	AccountActivateRetryListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	/**
	 * Retry is handed to Account_TelecomActivate through submitActivation.
	 */
	@Override
	public final void onClick(View v) {
		Account_TelecomActivate.submitActivation(activity);
	}
}
