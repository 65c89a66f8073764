/*
 * OK handler for the error dialog: removes managed dialog 3 first, then finishes the activity
 * unless errorMessage contains the code. errorMessage must be non-null, because contains is called
 * on it.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountErrorOkListener implements android.content.DialogInterface.OnClickListener {
	final Account_TelecomActivate activity;
	
	AccountErrorOkListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.removeDialog(3);
		//错误码008102时不关闭当前页面
		if(!activity.errorMessage.contains("008102")){
			activity.finish();
		}
	}
}
