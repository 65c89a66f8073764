package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

// 跳转开户协议页面
final class AgreementClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	AgreementClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent;
		intent = new Intent(activity, More_HelpWebView.class);
		Bundle bundle = new Bundle();
		// The page name is passed under the WEBVIEW key.
		bundle.putString("WEBVIEW",
				"BIBestpay_openAccountAgree.html");
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
