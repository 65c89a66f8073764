/*
 * Presents a payment-method chooser for an order passed in the launching Intent. onCreate copies
 * the extras into a PayOrder, hides buttons whose supply codes are empty or null, stores the order
 * in appContext and, when the network check passes and no update is running, queues request 1007
 * on the PayRequestWorker it started. No order field is checked before that request. Each button
 * opens a payment screen for result, and onActivityResult turns codes 1 and 2 into a result dialog
 * and code 3 into the account-open flag that decides where the account button leads. onDestroy
 * stops the worker, restores the preferred APN while updating and unregisters the network receiver
 * if onCreate registered it.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.HashMap;

public class PaymentActivity_bk_oldlogin extends ActivityImpl implements View.OnClickListener {

	private Button bestPayButton;
	private Button pointButton;
	private Button wapBankButton;
	private Button alipayButton;
	private Button bestPayCardButton;
	/**
	 * Starts from the application's isAccountOpen and becomes true when the account-open screen
	 * returns 1; onClick reads it for the account button.
	 */
	boolean telecomAccountOpen;
	public SharedPreferences preferences;

	PayRequestWorker paymentSession;
	PayOrder orderInfo;
	/**
	 * Guards the unregister in onDestroy, since Android throws for a receiver that was never
	 * registered.
	 */
	private boolean networkReceiverRegistered;

	/**
	 * Installed as the inherited handler in onCreate before request 1007 is queued.
	 */
	Handler handler6 = new LoginActivityHandler(this, this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String result = "";
		// A -999 result or a missing data Intent ends here, before any getExtras call.
		if (resultCode == -999 || data == null) {
			return;
		}
		switch (requestCode) {
		// Codes 1 and 2 are the payment screens. Result 0 shows success, and anything else shows
		// ERRORMSG with ERRORCODE in parentheses, passed with the result code to
		// LoginDialogResultListener.
		case 1:
		case 2:
			if (resultCode == 0) {
				result = "支付成功";
			} else {
				result = data.getExtras().getString("ERRORMSG") + "(" + data.getExtras().getString("ERRORCODE") + ")";
			}
			showAlertDialog(result, new LoginDialogResultListener(this, resultCode));
			break;
		case 3:
			// Only a result of 1 marks the account open, which routes later taps of the account
			// button to BestPayActivity.
			if (resultCode == 1) {
				telecomAccountOpen = true;
			}

			break;
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.payment_point_btn: // 积分支付
			intent = new Intent(PaymentActivity_bk_oldlogin.this, PointPayActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.payment_bestpay_btn: // 翼支付账户支付

			// An account that is not open leads to Account_TelecomOpen under request 3 instead of
			// payment.
			if (telecomAccountOpen) {
				intent = new Intent(PaymentActivity_bk_oldlogin.this, BestPayActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(PaymentActivity_bk_oldlogin.this, Account_TelecomOpen.class);
				startActivityForResult(intent, 3);
			}

			break;
		case R.id.payment_bestpay_card_btn: // 翼支付卡支付
			intent = new Intent(PaymentActivity_bk_oldlogin.this, BestCardPayActivity.class);
			startActivityForResult(intent, 1);

			break;
		case R.id.payment_wap_btn: // 网银支付
			intent = new Intent(PaymentActivity_bk_oldlogin.this, WapBankActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.payment_alipay_btn:
			intent = new Intent(PaymentActivity_bk_oldlogin.this, AliPayActivity.class);
			startActivityForResult(intent, 2);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paymentactivity);
		this.handler = handler6;
		showProgressById(R.string.start_payment);
		bestPayButton = (Button) findViewById(R.id.payment_bestpay_btn);
		bestPayButton.setOnClickListener(this);
		pointButton = (Button) findViewById(R.id.payment_point_btn);
		pointButton.setOnClickListener(this);
		wapBankButton = (Button) findViewById(R.id.payment_wap_btn);
		wapBankButton.setOnClickListener(this);
		bestPayCardButton = (Button) findViewById(R.id.payment_bestpay_card_btn);
		bestPayCardButton.setOnClickListener(this);
		alipayButton = (Button) findViewById(R.id.payment_alipay_btn);
		alipayButton.setOnClickListener(this);

		// Stopped in onDestroy. Requests reach the worker through the static enqueue.
		paymentSession = new PayRequestWorker(this.appContext);
		paymentSession.start();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Bundle extras = getIntent().getExtras();
		orderInfo = new PayOrder();
		telecomAccountOpen = ((ApplicationVar) this.getApplication()).isAccountOpen();
		// 解析参数
		if (extras != null) {
			// Absent keys leave the string fields null, and a missing "TYPE" reads as 0.
			orderInfo.setPartnerId(extras.getString("PARTNERID"));
			orderInfo.setPartnerName(extras.getString("PARTNERNAME"));
			orderInfo.setSupplyOrgCode1(extras.getString("SUPPLYORGCODE1"));
			orderInfo.setSupplyOrgCode2(extras.getString("SUPPLYORGCODE2"));
			orderInfo.setSupplyOrgCode3(extras.getString("SUPPLYORGCODE3"));
			orderInfo.setSupplyOrgCode4(extras.getString("SUPPLYORGCODE4"));
			orderInfo.setProductNo(extras.getString("PRODUCTNO"));
			orderInfo.setPartnerOrderId(extras.getString("PARTNERORDERID"));
			orderInfo.setOrderId(extras.getString("ORDERID"));
			orderInfo.setTxnAmount(extras.getString("TXNAMOUNT"));
			orderInfo.setRating(extras.getString("RATING"));
			orderInfo.setGoodsName(extras.getString("GOODSNAME"));
			orderInfo.setGoodsCount(extras.getString("GOODSCOUNT"));
			orderInfo.setSig(extras.getString("SIG"));
			orderInfo.setSignType(extras.getInt("TYPE"));
		}
		// An empty or null code hides its button, and code 3 hides both web bank and Alipay. The
		// card button stays visible regardless of the codes.
		if ("".equals(orderInfo.getSupplyOrgCode1()) || orderInfo.getSupplyOrgCode1() == null) {
			bestPayButton.setVisibility(View.GONE);
		}

		if ("".equals(orderInfo.getSupplyOrgCode2()) || orderInfo.getSupplyOrgCode2() == null) {
			pointButton.setVisibility(View.GONE);
		}

		if ("".equals(orderInfo.getSupplyOrgCode3()) || orderInfo.getSupplyOrgCode3() == null) {
			wapBankButton.setVisibility(View.GONE);
			alipayButton.setVisibility(View.GONE);
		}
		// Stored for the payment screens, which read the order back through getHelper.
		appContext.setHelper(orderInfo);
		// With no network, nothing is queued and neither branch runs.
		if (this.checkNetworkState()) {
			if (!updating) {

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("order", orderInfo);
				PayRequestWorker.enqueue(new ServiceRequest(1007, this, params));
			} else {
				// While updating, nothing is sent. onDestroy unregisters this receiver.
				registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
				networkReceiverRegistered = true;
			}
		}

	}

	@Override
	protected void onDestroy() {
		if(paymentSession!=null)
		paymentSession.stop();
		// While updating, the preferred APN is set back to the login-state value if it differs.
		if (updating && NetworkUtils.getPreferredApnId(this) != appContext.getLoginState()) {
			NetworkUtils.setPreferredApn(this, appContext.getLoginState());
		}
		if (networkReceiverRegistered) {
			unregisterReceiver(this.networkReceiver);
			networkReceiverRegistered = false;
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back goes to a confirm dialog instead of super; OK runs LoginSuccessDialogListener.
		// Other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog(
					getString(R.string.lite_pay_cancel_confirm),
					getString(R.string.lite_pay_dialog_note),
					getString(R.string.lite_pay_dialog_ok),
					getString(R.string.lite_pay_dialog_cancel),
					new LoginSuccessDialogListener(this),
					new DismissDialogListener4(this)
			);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
