/*
 * On cancel of the error dialog, this reads the activity's errorMessage to decide whether to
 * finish. errorMessage must not be null here, because contains is called on it directly.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class AccountErrorCancelListener implements android.content.DialogInterface.OnCancelListener {
	final Account_TelecomActivate activity;
	
	AccountErrorCancelListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		//错误码008102时不关闭当前页面
		if(!activity.errorMessage.contains("008102")){
			activity.finish();
		}
	}
}
