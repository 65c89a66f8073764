/*
 * Opens the payment URL from the WAPPAYURL extra in an external viewer, then waits for the user to
 * press either the paid button or the repay button. Both buttons show the query dialog and check
 * the order, and WAP_TYPE picks how. "wap_type_pay" sends a payqueryresult request on a new thread
 * through AuthRequestTask with type 1 or 2. "wap_type_recharge" runs BankQueryTask with type 3 or
 * 4. Outcomes come back through WapPayHandler and are shown by showResultDialog, which passes
 * message text in dialogArgs.
 */
package com.evlevio.bestpayclientlite;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.evlevio.bestpayclientlite.service.AuthRequestTask;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WapPay extends BaseActivity implements View.OnClickListener {
	/**
	 * Ids used with showDialog and matched in onCreateDialog.
	 */
	private final int exitPayDialogId = 1;
	private final int queryResultDialogId = 2;
	private final int messageDialogId = 3;
	private final int errorDialogId = 4;
	private final int timeoutDialogId = 5;
	private final int netBankDialogId = 6;
	private final int responseNullDialogId = 7;

	private String productNo;
	private String orderId;
	private String location;
	private String sessionKey;
	private String goodsName;

	/**
	 * Set by showResultDialog before its dialog is rebuilt; dialog 3 reads "MSG" and dialog 4
	 * reads "ERRORMSG" from it.
	 */
	Bundle dialogArgs;

	/**
	 * Message for dialog 6, read when that dialog is built.
	 */
	String bankMessage;
	String wapType;

	private Button payButton; // 已完成支付按钮
	private Button repayButton; // 重新支付按钮

	/**
	 * Only the BankQueryTask path is held here, so onDestroy can cancel it.
	 */
	private AsyncTask queryTask;

	Handler handler = new WapPayHandler(this);

	int queryCount = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.wappay);
		Bundle args = new Bundle();
		Intent intent = getIntent();
		args = intent.getExtras();
		String wapUrl = args.getString("WAPPAYURL");
		productNo = args.getString("PRODUCTNO");
		orderId = args.getString("ORDERID");
		location = args.getString("LOCATION");
		wapType = args.getString("WAP_TYPE");
		sessionKey = args.getString("SESSIONKEY");
		goodsName = args.getString("GOODSNAME");

		// The ACTION_VIEW intent opens the URL in whatever app handles it, and this screen stays
		// underneath with its two buttons.
		Uri uri = Uri.parse(wapUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
		payButton = (Button) findViewById(R.id.wappay_has_pay);
		repayButton = (Button) findViewById(R.id.wappay_repay);
		payButton.setOnClickListener(this);
		repayButton.setOnClickListener(this);

	}

	protected void onDestroy() {
		super.onDestroy();
		if (queryTask != null && queryTask.getStatus() == AsyncTask.Status.RUNNING) {
			queryTask.cancel(true);
		}
	}

	/**
	 * Product number, order id and location are passed to the task, in that order, as String
	 * arguments.
	 */
	final void startPayQuery(int queryType) {
		queryTask = new BankQueryTask(this, queryType);
		queryTask.execute(new String[] { productNo, orderId, location });
	}

	/**
	 * removeDialog drops the cached instance so that onCreateDialog runs again and reads the new
	 * bundle. Without it, a dialog shown before would keep its old message.
	 */
	final void showResultDialog(int dialogId, Bundle bundle) {
		dialogArgs = bundle;
		removeDialog(dialogId);
		showDialog(dialogId);
	}

	/**
	 * The session key comes from the application object. ENCRYPT and SIG are sent empty. The
	 * queryType passed to AuthRequestTask is 1 for the paid button and 2 for repay.
	 */
	final void sendQueryRequest(int queryType) {
		ApplicationVar app = (ApplicationVar) this.getApplication();
		List<NameValuePair> localArrayList = new ArrayList<NameValuePair>();
		localArrayList.add(new BasicNameValuePair("method", "payqueryresult"));
		localArrayList.add(new BasicNameValuePair("ENCRYPT", ""));
		localArrayList.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		localArrayList.add(new BasicNameValuePair("SESSIONKEY", app
				.getSessionKey()));
		localArrayList.add(new BasicNameValuePair("V", "1.0.0.0"));
		localArrayList.add(new BasicNameValuePair("SIG", ""));
		localArrayList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		localArrayList.add(new BasicNameValuePair("ORDERID", orderId));
		localArrayList.add(new BasicNameValuePair("LOCATION", location));
		new Thread(new AuthRequestTask(this, handler, localArrayList, queryType)).start();
	}

	/**
	 * The query dialog is shown before the request starts. A wapType that matches neither value
	 * starts no query.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wappay_has_pay:
			showDialog(queryResultDialogId);
			if (wapType.equals("wap_type_pay")) {
				sendQueryRequest(1);
			} else if (wapType.equals("wap_type_recharge")) {
				startPayQuery(3);
			}
			break;
		case R.id.wappay_repay:
			showDialog(queryResultDialogId);
			if (wapType.equals("wap_type_pay")) {
				sendQueryRequest(2);
			} else if (wapType.equals("wap_type_recharge")) {
				startPayQuery(4);
			}
			break;
		}
	}

	protected Dialog onCreateDialog(int dialogId) {
		CustomDialogBuilder dialogBuilder;
		switch (dialogId) {
		case exitPayDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder
					.setTitle(R.string.note).setMessage(R.string.exit_pay)
					.setNegativeButton(R.string.cancel,
							new WapPayDismissClickListener(this))
					.setPositiveButton(R.string.sure,
							new WapPayRetryClickListener(this))
					.setCancelable(Boolean.valueOf(true))
					.setOnCancelListener(new WapPayRetryCancelListener(this));
			return dialogBuilder.create();
		}
		case queryResultDialogId: {
			LoadingDialogBuilder2 dialogBuilder2 = new LoadingDialogBuilder2(this);
			dialogBuilder2.setTitle(
					R.string.pay_query_result).setMessage(
					R.string.pay_query_result_msg);
			return dialogBuilder2.create();
		}
		case messageDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.note)
					.setMessage(dialogArgs.getString("MSG")).setPositiveButton(
					R.string.sure, new WapPayCancelClickListener(this))
					.setCancelable(Boolean.valueOf(true))
					.setOnCancelListener(new WapPayCancelDismissListener(this));
			return dialogBuilder.create();
		}
		case errorDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.note)
					.setMessage(dialogArgs.getString("ERRORMSG"))
					.setPositiveButton(R.string.sure, new WapPayNoticeClickListener(this))
					.setCancelable(Boolean.valueOf(true));

			return dialogBuilder.create();
		}
		case timeoutDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.note)
					.setMessage(R.string.timeout_message_3).setPositiveButton(
					R.string.sure, new WapPayFailClickListener(this))
					.setCancelable(Boolean.valueOf(true))
					.setOnCancelListener(new WapPayFailCancelListener(this));

			return dialogBuilder.create();
		}

		case netBankDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder
					.setTitle(R.string.account_net_bank_dialog_note).setMessage(
					bankMessage).setPositiveButton(R.string.sure, new WapPayResultClickListener(this))
					.setCancelable(Boolean.valueOf(true))
					.setOnCancelListener(new WapPayResultCancelListener(this));
			return dialogBuilder.create();
		}
		case responseNullDialogId: {
			dialogBuilder = new CustomDialogBuilder(this);
			dialogBuilder.setTitle(R.string.note)
					.setMessage(R.string.response_null).setPositiveButton(
					R.string.sure, new WapPayExitClickListener(this))
					.setCancelable(Boolean.valueOf(true))
					.setOnCancelListener(new WapPayExitCancelListener(this));

			return dialogBuilder.create();
		}
		default:
			return super.onCreateDialog(dialogId);
		}
	}

	/**
	 * Back shows a toast and returns false instead of leaving the screen.
	 */
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		if (i == KeyEvent.KEYCODE_BACK) {
			new CustomToast(this, getString(R.string.alipay_note1)).show();
			return false;
		} else {
			return super.onKeyDown(i, keyevent);
		}

	}

}
