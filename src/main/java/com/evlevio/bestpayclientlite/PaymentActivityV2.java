/*
 * Lets the user choose a payment channel for an order passed in by the caller. onCreate copies the
 * intent extras into a PayOrder, hides the channel buttons the order's supply codes turn off,
 * stores the order on appContext and checks the required fields. When they are all present and the
 * network is up, it enqueues a request of type 1007 on the PayRequestWorker it started. Each
 * channel button launches a screen for a result, and onActivityResult turns the returned code into
 * a dialog, a login flag or a balance query.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.HashMap;

public class PaymentActivityV2 extends ActivityImpl implements OnClickListener {
	PayOrder orderInfo;

	public SharedPreferences preferences;

	PayRequestWorker paymentService;

	/**
	 * Read from the application when the activity is created and set true when the account screen
	 * (request 3) returns 1; it decides whether the BestPay button opens payment directly or asks
	 * for account opening first.
	 */
	boolean isLogin;

	/**
	 * onCreate assigns this to the inherited handler, so responses sent through that field are
	 * handled by PaymentHandler.
	 */
	Handler handler4 = new PaymentHandler(this,this);

	private Button bestPayButton;
	private Button pointButton;
	private Button wapButton;
	private Button alipayButton;
	private Button bestPayCardButton;
	private Button downloadButton;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("resultcode======"+resultCode);
		// A code of -999 or a missing result intent ends handling for every request code,
		// including 3 and 4.
		if (resultCode == -999||data==null) {
			return;
		}
		switch (requestCode) {
		case 1:
		case 2:
			String msg;
			// For requests 1 and 2, 0 means success; otherwise the message joins two extras, so
			// ERRORMSG "x" with ERRORCODE "12" shows "x(12)".
			if (resultCode == 0) {
				msg = "支付成功";
			} else {
				msg = data.getExtras().getString("ERRORMSG")+"("+data.getExtras().getString("ERRORCODE")+")";
			}
			showAlertDialog(msg, new ResultCodeCloseListener(this,resultCode));
			break;
		case 3:
			if(resultCode==1){
				this.isLogin=true;
			}
			break;
		case 4:
			// After login (request 4), result 1 queries the balance behind a progress message, 2
			// or 3 reports a failed login, and any other code does nothing.
			if(resultCode==1){
				showProgress(getString(R.string.lite_pay_querybalance_waiting));
				RequestBuilder.sendBalanceQuery(this);
			}else if(resultCode==3||resultCode==2){
				showAlertDialog("登陆失败",new PaymentBackListener(PaymentActivityV2.this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_bestpay_btn:
			// Request code 1 is used for BestPay, card and point payment, 2 for WAP and Alipay,
			// and 3 for account opening; onActivityResult branches on these.
			if(isLogin){
				startActivityForResult(new Intent(PaymentActivityV2.this,BestPayActivity.class), 1);
			}else{
				startActivityForResult(new Intent(PaymentActivityV2.this, Account_TelecomOpen.class), 3);
			}
			break;
		case R.id.payment_bestpay_card_btn:
			startActivityForResult(new Intent(PaymentActivityV2.this, BestCardPayActivity.class), 1);
			break;
		case R.id.payment_point_btn:
			startActivityForResult(new Intent(PaymentActivityV2.this,PointPayActivity.class), 1);
			break;
		case R.id.payment_wap_btn:
			startActivityForResult(new Intent(PaymentActivityV2.this, WapBankActivity.class), 2);
			break;
		case R.id.payment_alipay_btn:
			startActivityForResult(new Intent(PaymentActivityV2.this, AliPayActivity.class), 2);
			break;
		case R.id.lite_payment_dowmload_btn:
			showConfirmDialog(getString(R.string.lite_pay_download_tip),
					getString(R.string.lite_pay_dialog_note),
					getString(R.string.lite_pay_dialog_download),
					getString(R.string.lite_pay_dialog_cancel), 
					new DownloadApkListener2(PaymentActivityV2.this), 
					new ActivityDismissListener(PaymentActivityV2.this));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentactivity);
		// This must be assigned before any request is queued, so that responses reach
		// PaymentHandler.
		this.handler=handler4;
		
		showLoading(getString(R.string.start_payment));
		
		bestPayButton = (Button) this.findViewById(R.id.payment_bestpay_btn);
		bestPayButton.setOnClickListener(this);
		pointButton = (Button) this.findViewById(R.id.payment_point_btn);
		pointButton.setOnClickListener(this);
		wapButton = (Button) this.findViewById(R.id.payment_wap_btn);
		wapButton.setOnClickListener(this);
		bestPayCardButton = (Button) this
				.findViewById(R.id.payment_bestpay_card_btn);
		bestPayCardButton.setOnClickListener(this);
		alipayButton = (Button) this.findViewById(R.id.payment_alipay_btn);
		alipayButton.setOnClickListener(this);
		downloadButton=(Button)this.findViewById(R.id.lite_payment_dowmload_btn);
		downloadButton.setOnClickListener(this);

		paymentService = new PayRequestWorker(appContext);
		// The worker is started before the order request is queued below and is stopped in
		// onDestroy.
		paymentService.start();
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Bundle bundle = getIntent().getExtras();
		
		orderInfo = new PayOrder();

		isLogin=((ApplicationVar)getApplication()).isAccountOpen();	
		
		if (bundle != null) {
			orderInfo.setPartnerId(bundle.getString("PARTNERID"));
			orderInfo.setPartnerName(bundle.getString("PARTNERNAME"));
			orderInfo.setSupplyOrgCode1(bundle.getString("SUPPLYORGCODE1"));
			orderInfo.setSupplyOrgCode2(bundle.getString("SUPPLYORGCODE2"));
			orderInfo.setSupplyOrgCode3(bundle.getString("SUPPLYORGCODE3"));
			orderInfo.setSupplyOrgCode4(bundle.getString("SUPPLYORGCODE4"));
			orderInfo.setProductNo(bundle.getString("PRODUCTNO"));
			orderInfo.setPartnerOrderId(bundle.getString("PARTNERORDERID"));
			orderInfo.setOrderId(bundle.getString("ORDERID"));
			orderInfo.setTxnAmount(bundle.getString("TXNAMOUNT"));
			orderInfo.setRating(bundle.getString("RATING"));
			orderInfo.setGoodsName(bundle.getString("GOODSNAME"));
			orderInfo.setGoodsCount(bundle.getString("GOODSCOUNT"));
			orderInfo.setSig(bundle.getString("SIG"));
			orderInfo.setSignType(bundle.getInt("TYPE"));
		}
		// An empty or null supply code 1 hides BestPay, code 2 hides point payment, and code 3
		// hides both WAP and Alipay.
		if("".equals(orderInfo.getSupplyOrgCode1())||orderInfo.getSupplyOrgCode1()==null){
			bestPayButton.setVisibility(View.GONE);
		}
		if("".equals(orderInfo.getSupplyOrgCode2())||orderInfo.getSupplyOrgCode2()==null){
			pointButton.setVisibility(View.GONE);
		}
		if("".equals(orderInfo.getSupplyOrgCode3())||orderInfo.getSupplyOrgCode3()==null){
			wapButton.setVisibility(View.GONE);
			alipayButton.setVisibility(View.GONE);
		}
		// Supply code 4 holds one flag per channel, with characters 0 to 4 for BestPay, card,
		// point, WAP and Alipay, where '0' hides that channel. A missing value turns every channel
		// on, and a short one is padded with '1', so "10" becomes "1011111" and then "10111",
		// which hides only the card button. Only the first five characters are read.
		String temp=orderInfo.getSupplyOrgCode4();
		if("".equals(temp)||temp==null){
			temp="1111111111111111";
		}
		if (temp.length() < 5) {
			temp = (temp + "11111").substring(0, 5);
		}
		
		if (temp.charAt(0) == '0') {
			bestPayButton.setVisibility(View.GONE);
		}
		if (temp.charAt(1) == '0') {
			bestPayCardButton.setVisibility(View.GONE);
		}
		if (temp.charAt(2) == '0') {
			pointButton.setVisibility(View.GONE);
		}
		if (temp.charAt(3) == '0') {
			wapButton.setVisibility(View.GONE);
		}
		if (temp.charAt(4) == '0') {
			alipayButton.setVisibility(View.GONE);
		}
		
		// The order is shared through appContext before validation, so other screens read the same
		// PayOrder.
		appContext.setHelper(orderInfo);
		
		//判断传入参数的正确性
		if(RequestUtil.isBlank(orderInfo.getOrderId())){
			showAlertDialog(getString(R.string.lite_pay_order_error),new Result7CloseListener(PaymentActivityV2.this));
		}else if(RequestUtil.isBlank(orderInfo.getProductNo())){
			showAlertDialog(getString(R.string.lite_pay_phone_error),new Result4CloseListener(PaymentActivityV2.this));
		}else if(RequestUtil.isBlank(orderInfo.getTxnAmount())){
			showAlertDialog(getString(R.string.lite_pay_amount_error),new Result3CloseListener(PaymentActivityV2.this));
		}else if(RequestUtil.isBlank(orderInfo.getPartnerOrderId())){
			showAlertDialog(getString(R.string.lite_pay_parentdid_error),new Result6CloseListener(PaymentActivityV2.this));
		}else{
			// If checkNetworkState returns false, no order request is sent.
			if(checkNetworkState()){
				HashMap<String,Object> map=new HashMap<String,Object>();
				map.put("order", orderInfo);
				ServiceRequest request = new ServiceRequest(
						1007, PaymentActivityV2.this, map);
				PayRequestWorker.enqueue(request);
			}
		}
	}

	@Override
	protected void onDestroy() {
		if(paymentService!=null){
			paymentService.stop();
		}
		// When an update was in progress and the preferred APN differs from the saved login state,
		// the APN is restored and networkReceiver is unregistered; the receiver is unregistered
		// only on this branch.
		if(updating){
			if(NetworkUtils.getPreferredApnId(this)!=appContext.getLoginState()){
				NetworkUtils.setPreferredApn(this, appContext.getLoginState());
				this.unregisterReceiver(networkReceiver);
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back asks for confirmation, and the two listeners decide whether to cancel the
			// payment or stay on this screen.
			showConfirmDialog(getString(R.string.lite_pay_cancel_confirm),
					getString(R.string.lite_pay_dialog_note),
					getString(R.string.lite_pay_dialog_ok), 
					getString(R.string.lite_pay_dialog_cancel),
					new PaymentCancelListener(PaymentActivityV2.this),
					new PaymentDismissListener(PaymentActivityV2.this));
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
