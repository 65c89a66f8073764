/*
 * Turns the reply to an Alipay payment request into the next screen. For message code 1006 with
 * ERRORCODE "000000" and a non-empty BANKURL, it opens WapPayConfirmActivity for a result, passing
 * the reply data plus the order and the type "alipay". A success with no bank URL does nothing,
 * and any other error code is shown through showErrorBundle.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.MessageHandler;

/**
 * 支付宝支付Handler
 */
final class AliPayHandler extends MessageHandler{
	
	/**
	 * 支付宝支付Activity
	 */
	final AliPayActivity aliPayActivity;

	AliPayHandler(AliPayActivity aliPayActivity, ActivityImpl impl){
		super(impl);
		this.aliPayActivity = aliPayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress indicator is closed for every message, before the what code is checked.
		aliPayActivity.dismissProgress();
		switch (msg.what) {
		case 1006:
			if("000000".equals(msg.getData().getString("ERRORCODE"))){
				//支付交易成功，跳转银行页面
				if(msg.getData().getString("BANKURL")!=null&&!"".equals(msg.getData().get("BANKURL"))){
					Intent intent = new Intent(aliPayActivity,WapPayConfirmActivity.class);
					Bundle databundle = new Bundle(msg.getData());
					databundle.putSerializable("order", aliPayActivity.order);
					databundle.putString("type", "alipay");
					intent.putExtras(databundle);
					aliPayActivity.startActivityForResult(intent, 1);
				}
			}else{
				aliPayActivity.showErrorBundle(msg.getData());
			}
			break;
		default:
			break;
		}
	}
}
