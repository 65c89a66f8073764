/*
 * Hands payment off to a web page and then asks the server for the result when the user taps a
 * button. onCreate reads product number, order id, location and session key from the extras and
 * opens the pay URL with an ACTION_VIEW intent. Each button shows loading dialog 1 and runs
 * queryPayResult, which posts a payqueryresult request on a new thread. Results go back through
 * responseHandler, an AliPayResultHandler. Result dialogs read their text from dialogArgs, which
 * showDialogWithArgs sets before showing them.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

public class AliPayActivity extends Activity implements View.OnClickListener{
	
	private Button hasPayButton;
	private Button repayButton;
	
	/**
	 * Dialog ids 3, 4, 5 and 7 are named here; id 1 is the loading dialog and is used as a
	 * literal.
	 */
	private final int messageDialog = 3;
	private final int failDialog = 4;
	private final int timeoutDialog = 5;
	private final int nullResponseDialog = 7;
	
	/**
	 * Set by showDialogWithArgs and read by the message and fail dialogs when they are built.
	 */
	Bundle dialogArgs;
	
	int payStatus=0;
	
	private String productNo;
	private String orderId;
	private String location;
	private String sessionKey;

	
	@Override
	public void onClick(View v) {
		// Both buttons show the same loading dialog; only the query type passed on differs, 1 for
		// already paid and 2 for pay again.
		switch(v.getId()){
		case R.id.alipay_has_pay:
			this.showDialog(1);
			queryPayResult(1);
			break;
		case R.id.alipay_repay:
			this.showDialog(1);
			queryPayResult(2);
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.alipaypay);
		hasPayButton=(Button) findViewById(R.id.alipay_has_pay);
		repayButton=(Button) findViewById(R.id.alipay_repay);
		hasPayButton.setOnClickListener(this);
		repayButton.setOnClickListener(this);
		
		Bundle extras= new Bundle();
		Intent intent = this.getIntent();
		 extras= intent.getExtras(); 
		// getExtras returns the intent's bundle, so the Bundle created above is never used; a
		// missing WAPPAYURL would reach Uri.parse as null.
		String aliPayUrl=extras.getString("WAPPAYURL");
		productNo=extras.getString("PRODUCTNO");
		orderId=extras.getString("ORDERID");
		location=extras.getString("LOCATION");
		sessionKey=extras.getString("SESSIONKEY");
		Uri uri = Uri.parse(aliPayUrl);  
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		 this.startActivity(it);
		
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    Dialog dialog = null;
		switch(id) {
		case 1:
			LoadingDialogBuilder2 la1 =new LoadingDialogBuilder2(this);
			la1.setTitle(R.string.pay_query_result).setMessage(R.string.pay_query_result_msg);
			dialog=la1.create();
			break;
		case messageDialog:
			// Reads dialogArgs without a null check, so it must be shown through
			// showDialogWithArgs.
			dialog = new CustomDialogBuilder(this)
				.setTitle(R.string.note)
				.setMessage(dialogArgs.getString("MSG"))
				.setPositiveButton(R.string.sure, new AliPayExitClickListener(this))
				.setCancelable(true)
				.setOnCancelListener(new AliPayCancelListener(this))
				.createTitledDialog();
			break;
		case failDialog:
			CustomDialogBuilder fail= new CustomDialogBuilder(this);
			fail.setTitle(R.string.note);
			// A null bundle or an empty ERRORMSG both fall back to the default failure text.
			if(dialogArgs!=null){
				String errorMsg = dialogArgs.getString("ERRORMSG");
				System.out.println("bundle==="+errorMsg);
				if("".equals(errorMsg)){
					fail.setMessage("交易失败");
				}else{
					fail.setMessage(errorMsg);					
				}
			}else{
				fail.setMessage("交易失败");
			}
			fail.setPositiveButton(R.string.sure, new AliPayDismissClickListener(this))
				.setCancelable(true);
			dialog=fail.createTitledDialog();
			break;
		case timeoutDialog:
			dialog = new CustomDialogBuilder(this)
			.setTitle(R.string.note)
			.setMessage(R.string.timeout_message_3)
			.setPositiveButton(R.string.sure, new AliPaySuccessClickListener(this))
			.setCancelable(true)
			.setOnCancelListener(new AliPayCancelListener2(this))
			.createTitledDialog();
			break;
		case nullResponseDialog:
			
			dialog=new CustomDialogBuilder(this)
				.setTitle(R.string.note)
				.setMessage(R.string.response_null)
				.setPositiveButton(R.string.sure, new AliPayConfirmListener(this))
				.setCancelable(true)
				.setOnCancelListener(new AliPayDismissListener(this))
				.createTitledDialog();
			break;
		default:
			dialog=super.onCreateDialog(id);
			break;
		}
	    return dialog;
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Shows a notice and returns false without calling super, so the default Back handling is
		// not started for this key.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			new CustomToast(AliPayActivity.this, AliPayActivity.this.getString(R.string.alipay_note1)).show();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The session key comes from ApplicationVar, not from the sessionKey field read in onCreate.
	 */
	private void queryPayResult(int type){
		ApplicationVar appLication=(ApplicationVar) this.getApplication();
		
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","payqueryresult"));
		params.add(new BasicNameValuePair("ENCRYPT",""));
		params.add(new BasicNameValuePair("TIMESTAMP","000004"));
		params.add(new BasicNameValuePair("SESSIONKEY",appLication.getSessionKey()));
		params.add(new BasicNameValuePair("V","1.0.0.0"));
		params.add(new BasicNameValuePair("SIG",""));
		params.add(new BasicNameValuePair("PRODUCTNO",productNo));
		params.add(new BasicNameValuePair("ORDERID",orderId));
		params.add(new BasicNameValuePair("LOCATION",location));
		// The request runs on a plain thread; AuthRequestTask gets responseHandler so the reply
		// can be handled on the thread that created the handler.
		new Thread(new AuthRequestTask(this,responseHandler,params,type)).start();
	}
	
	Handler responseHandler=new AliPayResultHandler(this);
	
	/**
	 * Args must be stored before showDialog, because onCreateDialog reads dialogArgs. Android
	 * builds a dialog only on the first show for an id, so the earlier one is removed first and
	 * the new dialog shows these args.
	 */
	final void showDialogWithArgs(int dialogId,Bundle args){
		this.dialogArgs=args;
		this.removeDialog(dialogId);
		this.showDialog(dialogId);
	}
}
