/*
 * View click handler that opens More_HelpWebView from Account_TelecomOpen, passing the page name
 * BIBestpay_openAccountAgree.html in the WEBVIEW extra. The open screen is not finished, so it
 * stays underneath.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class TelecomOpenAgreementClickListener implements View.OnClickListener {

	final Account_TelecomOpen openActivity;

	TelecomOpenAgreementClickListener(Account_TelecomOpen openactivity) {
		openActivity = openactivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(openActivity, More_HelpWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("WEBVIEW", "BIBestpay_openAccountAgree.html");
		intent.putExtras(bundle);
		openActivity.startActivity(intent);
	}
}
