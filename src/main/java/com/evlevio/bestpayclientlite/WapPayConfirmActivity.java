/*
 * Confirmation screen shown after the user is sent to an external payment page. onCreate picks a
 * layout by the "type" extra, reads the PayOrder from the "order" extra, and opens BANKURL in an
 * external viewer, or shows an alert when BANKURL is missing or empty. Either button shows a
 * progress message and queues service request 1016 with the product number, order id and location;
 * isRepay records which button was pressed. Back shows a toast instead of leaving the screen.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.ui.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WapPayConfirmActivity 
	extends ActivityImpl 
	implements View.OnClickListener 
{
	private PayOrder order;

	private Button repayButton;
	private Button hasPayButton;
	
	/**
	 * False after the paid button, true after repay; set by onClick.
	 */
	Boolean isRepay = false;
	Handler handler10 = new WapPayConfirmHandler(this, this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent i = getIntent();
		Bundle b = i.getExtras();
		String type = b.getString("type");
		if("alipay".equals(type)){
			this.setContentView(R.layout.alipaypay);
		}else{
			this.setContentView(R.layout.wappay);
		}
		

		// Replaces the inherited handler with this screen's WapPayConfirmHandler.
		handler = handler10;
		order = (PayOrder) getIntent()
				.getExtras().get("order");

		String bankurl = getIntent().getExtras().getString("BANKURL");
		if (bankurl != null && !"".equals(bankurl)) {
			Uri uri = Uri.parse(bankurl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else {
			showAlertDialog("网址错误", new WapPayConfirmClickListener(this));
		}
		hasPayButton = (Button) findViewById(R.id.wappay_has_pay);
		hasPayButton.setOnClickListener(this);

		repayButton = (Button) findViewById(R.id.wappay_repay);
		repayButton.setOnClickListener(this);

	}

	public void onClick(View view) {
		// Both buttons build and queue the same request; only isRepay differs between them.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("PRODUCTNO", appContext.getProductNo()));
		params.add(new BasicNameValuePair("ORDERID", order.getOrderId()));
		params.add(new BasicNameValuePair("LOCATION", appContext.getLocation()));
		this.showProgress(this.getString(R.string.lite_pay_queryorder_waiting));
		// The product number and location come from appContext, and the order id comes from the
		// order passed in the intent.
		PayRequestWorker.enqueue(new ServiceRequest(1016, this, params));
		switch (view.getId()) {
		case R.id.wappay_has_pay:
			isRepay = false;
			break;
		case R.id.wappay_repay:
			isRepay = true;
			break;
		}
	}

	/**
	 * Back is consumed by the toast; other keys go to the default handling.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == KeyEvent.KEYCODE_BACK) {
			new CustomToast(this, getString(R.string.lite_pay_wapbankpay_confirm)).show();
			return false;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}
}
