/*
 * Bank web-payment screen built on PayActivityImpl. onCreate installs WapBankHandler as the
 * handler and sets payParams to a BankPayAction, built with the WAPBANK_TYPE extra when it is
 * present. submitPayment shows a waiting message, then calls payParams.submit. Any result from a
 * started activity is passed straight back to the caller, and the screen finishes.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evlevio.bestpayclientlite.pay.BankPayAction;
import com.evlevio.bestpayclientlite.impl.PayActivityImpl;

/**
 * 网银支付
 */
public class WapBankActivity extends PayActivityImpl {
	Handler handler9 = new WapBankHandler(this, this);

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child activity's result code and data are forwarded unchanged.
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		titleText.setText(R.string.lite_pay_wapbankpay);
		handler = handler9;
		String type = getIntent().getStringExtra("WAPBANK_TYPE");
		if (type != null && !type.equals(""))
			payParams = new BankPayAction(type);
		else
			payParams = new BankPayAction();
		produntNoLayout.setVisibility(View.GONE);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void initViews() {
		orderInfo = appContext.getHelper();
	}

	@Override
	public final void submitPayment() {
		showProgressById(R.string.lite_pay_wapbankpay_waiting);
		payParams.submit();
	}
}
