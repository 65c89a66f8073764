/*
 * Presents a payment-method chooser for an order passed in the launching Intent. onCreate copies
 * the extras into a PayOrder, hides buttons by supply code and by the flag string in the fourth
 * code, and stores the order in the shared appContext. It then either shows an exit dialog for the
 * first missing required field or queues request 1007 on the PayRequestWorker it started. Each
 * visible button launches a payment screen for result, and onActivityResult turns codes 1 and 2
 * into a result dialog and code 3 into the account-open flag that onClick checks. onDestroy stops
 * the worker, restores the preferred APN while updating, and unregisters the network receiver when
 * onCreate registered it.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.RequestUtil;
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

public class PaymentActivity_20120301 extends ActivityImpl implements View.OnClickListener {

	private Button bestPayButton;
	private Button pointButton;
	private Button wapBankButton;
	private Button alipayButton;
	private Button bestPayCardButton;
	private Button downloadButton;
	/**
	 * Seeded in onCreate from the application's isAccountOpen, and set true when the account-open
	 * screen (request 3) returns 1; onClick uses it to choose between BestPayActivity and
	 * Account_TelecomOpen.
	 */
	boolean telecomAccountOpen;
	/**
	 * Set only when onCreate registers networkReceiver, and it guards the unregister in onDestroy,
	 * which Android rejects with an exception for a receiver that is not registered.
	 */
	private boolean networkReceiverRegistered;
	public SharedPreferences preferences;

	PayRequestWorker paymentSession;
	PayOrder orderInfo;

	/**
	 * Assigned to the inherited handler field in onCreate, before any request is queued.
	 */
	Handler handler5 = new PaymentActivityHandler(this, this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String result = "";
		// Leaves without a dialog when the result is -999 or no Intent came back, which also keeps
		// the getExtras calls below from running on a null data.
		if (resultCode == -999 || data == null) {
			return;
		}
		switch (requestCode) {
		// Codes 1 and 2 come from the payment screens started in onClick. Result 0 shows success;
		// any other result shows ERRORMSG followed by ERRORCODE in parentheses, for example
		// "msg(E01)". The dialog listener is given the result code.
		case 1:
		case 2:
			if (resultCode == 0) {
				result = "支付成功";
			} else {
				result = data.getExtras().getString("ERRORMSG") + "(" + data.getExtras().getString("ERRORCODE") + ")";
			}
			showAlertDialog(result, new ResultCodeListener5(this, resultCode));
			break;
		case 3:
			// Only a result of 1 from the account-open screen sets the flag, so the next tap on
			// the account button goes straight to payment.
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
			intent = new Intent(PaymentActivity_20120301.this, PointPayActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.payment_bestpay_btn: // 翼支付账户支付

			// Without an open account, the user is sent to the account-open screen under request 3
			// instead of paying.
			if (telecomAccountOpen) {
				intent = new Intent(PaymentActivity_20120301.this, BestPayActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(PaymentActivity_20120301.this, Account_TelecomOpen.class);
				startActivityForResult(intent, 3);
			}

			break;
		case R.id.payment_bestpay_card_btn: // 翼支付卡支付
			intent = new Intent(PaymentActivity_20120301.this, BestCardPayActivity.class);
			startActivityForResult(intent, 1);

			break;
		case R.id.payment_wap_btn: // 网银支付
			intent = new Intent(PaymentActivity_20120301.this, WapBankActivity.class);
			startActivityForResult(intent, 2);
			break;
		case R.id.payment_alipay_btn:
			intent = new Intent(PaymentActivity_20120301.this, AliPayActivity.class);
			startActivityForResult(intent, 2);
			break;
		// Confirm runs DownloadApkListener3; cancel only dismisses the dialog.
		case R.id.lite_payment_dowmload_btn:
			// 下载翼支付
			showConfirmDialog(
					getString(R.string.lite_pay_download_tip),
					getString(R.string.lite_pay_dialog_note),
					getString(R.string.lite_pay_dialog_download),
					getString(R.string.lite_pay_dialog_cancel),
					new DownloadApkListener3(this),
					new DismissOnlyListener2(this)
			);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.paymentactivity);
		this.handler = handler5;
		showLoading(getString(R.string.start_payment));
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
		downloadButton = (Button) findViewById(R.id.lite_payment_dowmload_btn);
		downloadButton.setOnClickListener(this);

		// Started here and stopped in onDestroy; the request below goes through the static enqueue
		// rather than through this instance.
		paymentSession = new PayRequestWorker(this.appContext);
		paymentSession.start();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Bundle extras = getIntent().getExtras();
		orderInfo = new PayOrder();
		// Taken from the application before the extras are read, so it holds even when no extras
		// arrive.
		telecomAccountOpen = ((ApplicationVar) this.getApplication()).isAccountOpen();
		// 解析参数
		if (extras != null) {
			// Bundle.getString leaves absent keys as null, and getInt("TYPE") yields 0 when the
			// key is missing.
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
		// An empty or null code hides its button. Code 3 hides both the web-bank and Alipay
		// buttons, and the card button depends only on the flag string.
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

		// 前5位依次对应各支付方式按钮，'0' 表示隐藏
		String payFlags = orderInfo.getSupplyOrgCode4();
		// A null or empty flag string shows every method. A non-empty one shorter than five
		// characters treats the missing positions as '1'. Flags can only hide: a button already gone from the checks
		// above stays gone even when its flag is '1'.
		if ("".equals(payFlags) || payFlags == null) {
			payFlags = "1111111111111111";
		}
		if (payFlags.length() < 5) {
			// For example "01" becomes "0111111", cut to "01111", which hides only the account
			// button.
			payFlags = (payFlags + "11111").substring(0, 5);
		}
		// Flag positions run account, card, points, web bank, Alipay, which is not the supply-code
		// order. Characters past the fifth are never read.
		if (payFlags.charAt(0) == '0') {
			bestPayButton.setVisibility(View.GONE);
		}

		if (payFlags.charAt(1) == '0') {
			bestPayCardButton.setVisibility(View.GONE);
		}
		if (payFlags.charAt(2) == '0') {
			pointButton.setVisibility(View.GONE);
		}
		if (payFlags.charAt(3) == '0') {
			wapBankButton.setVisibility(View.GONE);
		}
		if (payFlags.charAt(4) == '0') {
			alipayButton.setVisibility(View.GONE);
		}
		// Payment screens read the order back from here; PointPayActivity.initViews does so
		// through getHelper.
		appContext.setHelper(orderInfo);

		// Required fields are checked in the order order id, phone, amount, partner order id. Only
		// the first blank one shows its error, with its own exit listener, and no request is sent.
		// If the network check fails, nothing is queued here.
		if (RequestUtil.isBlank(orderInfo.getOrderId())) {
			showAlertDialog((getString(R.string.lite_pay_order_error)), new ExitResult7Listener(this));
		} else if (RequestUtil.isBlank(orderInfo.getProductNo())) {
			showAlertDialog((getString(R.string.lite_pay_phone_error)), new ExitResult4Listener(this));
		} else if (RequestUtil.isBlank(orderInfo.getTxnAmount())) {
			showAlertDialog((getString(R.string.lite_pay_amount_error)), new ExitResult3Listener(this));
		} else if (RequestUtil.isBlank(orderInfo.getPartnerOrderId())) {
			showAlertDialog((getString(R.string.lite_pay_parentdid_error)), new ExitResult6Listener(this));
		} else if (this.checkNetworkState()) {
			if (!updating) {

				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("order", orderInfo);
				// Request 1007 carries the order under the "order" key.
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
		if(paymentSession!=null){
			paymentSession.stop();
		}
		// While updating, the preferred APN is set back to the value held in the login state if it
		// differs.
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
		// Back is not passed to super; it opens a confirm dialog whose OK runs
		// ExitWithIntentListener. Other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showConfirmDialog(
					getString(R.string.lite_pay_cancel_confirm),
					getString(R.string.lite_pay_dialog_note),
					getString(R.string.lite_pay_dialog_ok),
					getString(R.string.lite_pay_dialog_cancel),
					new ExitWithIntentListener(this),
					new ActivityDismissListener2(this)
			);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
