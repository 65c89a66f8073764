package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * 帮助/协议页面：显示 assets 中由 "WEBVIEW" 指定的网页
 */
public class More_HelpWebView extends Activity {
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("WEBVIEW"));
	}
}
