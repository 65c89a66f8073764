/*
 * Handles the charge page's messages after the base handler has seen each one. Message 1018
 * carries the order details from the charge request. They become a PayOrder stored on the
 * activity, and the activity's payType then picks a bank pay action, a page-id pay action or the
 * card pay screen. Message 1006 carries the pay request's reply; a success reply with a bank URL
 * opens WapPayConfirmActivity with the reply data and the stored order. In both cases an ERRORCODE
 * other than 000000 goes to the activity's error dialog.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.pay.BankPayAction;
import com.evlevio.bestpayclientlite.pay.PageIdPayAction;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;

/**
 * 充值页面的消息处理
 */
final class AccountChargeHandler extends ApkInstallHandler {
	AccountChargeHandler(final AccountChargeActivity activity, final ActivityImpl activityImpl) {
		super(activityImpl);
		this.activity = activity;
	}

	/** 处理消息 */
	@Override
	public void handleMessage(final Message msg) {
		// The base handler processes every message first, so any codes it acts on also reach this
		// switch. Codes other than 1006 and 1018 do nothing more here.
		super.handleMessage(msg);
		switch (msg.what) {
		// 支付请求的返回
		case 1006:
			// The progress indicator is closed before the reply is checked, so it is gone whether
			// the request succeeded or failed.
			activity.dismissProgress();
			// 如果成功跳转到支付确认页面,如果失败弹出提示框
			if ("000000".equals(msg.getData().getString("ERRORCODE")))// 请求成功
			{
				// A success reply whose BANKURL is missing or empty ends here: no screen opens and
				// no dialog is shown.
				if (msg.getData().getString("BANKURL") != null && !"".equals(msg.getData().get("BANKURL"))){
					Intent intent = new Intent(activity,WapPayConfirmActivity.class);
					// Copying the message data passes every reply field, BANKURL included, to the
					// confirm screen, together with the order and a type. Any payType other than
					// alipay is sent as bank.
					Bundle bundle = new Bundle(msg.getData());
					bundle.putSerializable("order", activity.order);
					if(activity.payType.equals("alipay")){
						bundle.putString("type","alipay");
					}else{
						bundle.putString("type","bank");
					}
					intent.putExtras(bundle);
					// Started for a result with request code 1, the same code the card pay screen
					// uses below.
					activity.startActivityForResult(intent, 1);
				}
			} else {
				activity.showErrorDialog(msg.getData());
			}
			break;
		// 从充值交易接口下到的订单信息
		case 1018:
			if ("000000".equals(msg.getData().getString("ERRORCODE")))
			{
				// 订单内容
				activity.order = new PayOrder();
				// Sign type is fixed at 1. The other fields are copied as strings from the reply,
				// so a key missing from the bundle leaves that field null.
				activity.order.setSignType(1);
				activity.order.setProductNo(msg.getData().getString("PRODUCTNO"));
				activity.order.setPartnerId(msg.getData().getString("PARTNERID"));
				activity.order.setPartnerName(msg.getData().getString("PARTNERNAME"));
				activity.order.setPartnerOrderId(msg.getData().getString("PARTNERORDERID"));
				activity.order.setOrderId(msg.getData().getString("ORDERID"));
				activity.order.setTxnAmount(msg.getData().getString("TXNAMOUNT"));
				activity.order.setRating(msg.getData().getString("RATING"));
				activity.order.setGoodsName(msg.getData().getString("GOODSNAME"));
				activity.order.setGoodsCount(msg.getData().getString("GOODSCOUNT"));

				// 判断选择的是哪个充值方式
				if (activity.payType.equals("bank"))
				{
					// The pay action gets its context, fields and session values before submit()
					// runs. The alipay branch fills a PageIdPayAction with the same assignments.
					activity.payAction = new BankPayAction();
					activity.payAction.context = activity;
					activity.payAction.account = activity.appContext.getProductNo();
					activity.payAction.orderId = activity.order.getTxnAmount();
					activity.payAction.orderAmount = activity.order.getPartnerName();
					activity.payAction.orderTime = activity.order.getOrderId();
					activity.payAction.balance = activity.appContext.getLocation();
					activity.payAction.submit();
				} else if (activity.payType.equals("bestpaycard"))
				{
					activity.dismissProgress();
					// The card pay screen receives only the order, not the rest of the reply data.
					Intent intent = new Intent(activity, BestCardPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("order", activity.order);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent, 1);
				} else if (activity.payType.equals("alipay"))
				{
					activity.payAction = new PageIdPayAction();
					activity.payAction.context = activity;
					activity.payAction.account = activity.appContext.getProductNo();
					activity.payAction.orderId = activity.order.getTxnAmount();
					activity.payAction.orderAmount = activity.order.getPartnerName();
					activity.payAction.orderTime = activity.order.getOrderId();
					activity.payAction.balance = activity.appContext.getLocation();
					activity.payAction.submit();
				}
			} else {
				activity.showErrorDialog(msg.getData());
			}
			break;
		}
	}

	/**
	 * The charge page whose order, payType, payAction, appContext and dialogs this handler reads
	 * and drives.
	 */
	final AccountChargeActivity activity;
}
