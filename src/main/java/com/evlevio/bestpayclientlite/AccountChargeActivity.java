/*
 * Lets the user top up the account by typing a whole amount and picking one of three payment
 * buttons. onCreate makes AccountChargeHandler the inherited handler and sends every button's
 * click to onClick. onClick checks the amount, shows a waiting message for the chosen channel and
 * queues a ServiceRequest with the product number, amount, order sequence and location.
 * onActivityResult then acts on the result code delivered back to this activity.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.PaymentParams;
import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AccountChargeActivity extends ActivityImpl implements View.OnClickListener {
	private EditText amountEdit;
	private TextView productNoText;
	private Button bankButton;
	private Button bestCardButton;
	private Button alipayButton;
	String payType;
	PaymentParams payAction;
	PayOrder order;
	Handler chargeHandler = new AccountChargeHandler(this, this);

	/**
	 * Accepts only non-empty text that RequestUtil.isDigits passes and that parses to an int above
	 * zero, so "12" gives true and "0" gives false. Any exception is caught and yields false, such
	 * as the NumberFormatException from "99999999999", which is beyond int range.
	 */
	private Boolean isAmountValid() {
		try {
			if (!"".equals(amountEdit.getText().toString())
					&& amountEdit.getText().toString() != null
					&& RequestUtil.isDigits(amountEdit.getText().toString())
					&& Integer.valueOf(amountEdit.getText().toString()) > 0) {
				return true;
			} else
				return false;
		} catch (Exception e) {
			System.out.println("异常" + e);
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code -999 is ignored and 0 shows the success dialog. Any other code expects an
		// extras bundle holding ERRORMSG and shows that text.
		switch (resultCode) {
		case -999:
			break;
		case 0:
			showAlertDialog("充值成功",new AccountChargeCloseListener(this));
			break;
		default:
			String errorMsg = data.getExtras().getString("ERRORMSG");
			showMessage(errorMsg);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (isAmountValid()) {
			switch (v.getId()) {
			case R.id.lite_account_chager_alipay:
				payType = "alipay";
				showProgressById(R.string.lite_pay_alipay_waiting);
				break;
			case R.id.lite_account_chager_bank:
				payType = "bank";
				showProgressById(R.string.lite_pay_wapbankpay_waiting);
				break;
			case R.id.lite_account_chager_bestcard:
				payType = "bestpaycard";
				showProgressById(R.string.lite_pay_bestpaycard_waiting);
				break;
			default:
				break;
			}
			// The request is built whichever button matched. payType is kept on the activity and
			// is not one of the parameters sent.
			List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
			requestParams.add(new BasicNameValuePair("PRODUCTNO", appContext
					.getProductNo()));
			// The amount sent is whatever RequestUtil.yuanToFen returns for the raw field text,
			// not the int parsed during the check.
			requestParams.add(new BasicNameValuePair("TXNAMOUNT", RequestUtil
					.yuanToFen(amountEdit.getText().toString())));
			// The order sequence is the timestamp followed by the random suffix, with no separator.
			requestParams.add(new BasicNameValuePair("CLIENTORDERSEQ",
					new StringBuilder(String.valueOf(RequestUtil.currentTimestamp()))
							.append(RequestUtil.randomSuffix()).toString()));
			requestParams.add(new BasicNameValuePair("LOCATION", appContext
					.getLocation()));
			PayRequestWorker.enqueue(new ServiceRequest(1017, this,
					requestParams));
		} else {
			new CustomToast(this, getString(R.string.lite_account_charge_amount_error)).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before the layout is set, so the inherited handler field refers to the charge
		// handler built at field initialisation.
		handler = chargeHandler;
		setContentView(R.layout.lite_account_charge);
		amountEdit = ((EditText) findViewById(R.id.lite_account_charge_amount));
		productNoText = ((TextView) findViewById(R.id.lite_accountcharge_productno));
		productNoText.setText(appContext.getProductNo());

		bankButton = ((Button) findViewById(R.id.lite_account_chager_bank));
		bankButton.setOnClickListener(this);

		bestCardButton = ((Button) findViewById(R.id.lite_account_chager_bestcard));
		bestCardButton.setOnClickListener(this);

		alipayButton = ((Button) findViewById(R.id.lite_account_chager_alipay));
		alipayButton.setOnClickListener(this);
		
	}

}
