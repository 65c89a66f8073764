/*
 * Opens More_HelpWebView on a view click and passes an HTML file name under the WEBVIEW key in a
 * Bundle. The activation screen stays on the back stack underneath.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenAgreementClickListener implements View.OnClickListener {
	final Account_TelecomActivate activity;
	
	OpenAgreementClickListener(Account_TelecomActivate activate) {
		activity=activate;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, More_HelpWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("WEBVIEW", "BIBestpay_openAccountAgree.html");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		
	}
}
