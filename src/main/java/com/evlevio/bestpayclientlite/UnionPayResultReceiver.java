/*
 * Handles a single payment-result broadcast. It reads the "PayResult" extra, clears
 * PaymentActivityReal.isReceiverRegistered and unregisters itself, then acts on the
 * PaymentActivityReal it was registered on. "success" sets result 0; when finishOnSuccess is true
 * it also restarts PaymentActivityReal with TYPE 1 and isInFromPay true. "fail" and "cancel" set
 * result 2 and finish, but when finishOnSuccess is true they only finish. Any other value leaves
 * the activity open.
 */
package com.evlevio.bestpayclientlite;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UnionPayResultReceiver 
	extends BroadcastReceiver 
{
	private int resultCode = 1;
	private String payResult = "";
	
	public UnionPayResultReceiver(int resultCode) {
		this.resultCode = resultCode;
	}

	public void onReceive(Context context, Intent intent) {
			payResult = intent.getStringExtra("PayResult");
			System.out.println("payResult..........."+payResult);
		    Intent intent1 = new Intent();
		    // The context is cast to PaymentActivityReal, so this receiver must be registered
		    // through that activity.
		    PaymentActivityReal.isReceiverRegistered = false;
			context.unregisterReceiver(this);
		    if (payResult.equals("success")) {
		    	if (PaymentActivityReal.finishOnSuccess) {
		    		((PaymentActivityReal) context).setResult(0, intent1);
		    		Intent intent2 = new Intent();
					intent2.setClass(context,PaymentActivityReal.class);
					Bundle bundle = new Bundle();
					bundle.putString("PRODUCTNO", "");
					bundle.putString("LOCATION", "");
					bundle.putInt("TYPE", 1);
					bundle.putBoolean("isInFromPay", true);
					intent2.putExtras(bundle);
		    		((PaymentActivityReal) context).finish();
		    		context.startActivity(intent2);
		    	}else{
		    		((PaymentActivityReal) context).setResult(0, intent1);
		    		((PaymentActivityReal) context).finish();
		    	}
		    }else if(payResult.equals("fail")){
		    	if (PaymentActivityReal.finishOnSuccess) 
		    		((PaymentActivityReal) context).finish();
		    	else{
		    		((PaymentActivityReal) context).setResult(2, intent1);
		    		((PaymentActivityReal) context).finish();
		    	}
		    }else if(payResult.equals("cancel")){
		    	if (PaymentActivityReal.finishOnSuccess) 
		    		((PaymentActivityReal) context).finish();
		    	else{
		    		((PaymentActivityReal) context).setResult(2, intent1);
		    		((PaymentActivityReal) context).finish();
		    	}
		    }
	}

}
