/*
 * Finishes Account_TelecomActivate when the view this listener is bound to is clicked, without
 * setting a result first.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class AccountActivateFinishListener implements View.OnClickListener {
	final Account_TelecomActivate activity;
	
	AccountActivateFinishListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
