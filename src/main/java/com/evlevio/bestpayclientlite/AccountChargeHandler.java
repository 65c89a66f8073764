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
	/**
	 * Keeps the charge activity so replies can update its order, pay action and dialogs. The base
	 * handler gets the shared activity implementation.
	 */
	AccountChargeHandler(final AccountChargeActivity activity, final ActivityImpl activityImpl) {
		super(activityImpl);
		activity2 = activity;
	}

	/** 处理消息 */
	@Override
	public void handleMessage(final Message msg) {
		// The base handler sees every message first. Only 1006 and 1018 are handled here, and all
		// other codes pass through untouched.
		super.handleMessage(msg);
		switch (msg.what) {
		// 支付请求的返回
		case 1006:
			// The progress is closed whether the pay request succeeded or failed.
			activity2.dismissProgress();
			// 如果成功跳转到支付确认页面,如果失败弹出提示框
			if ("000000".equals(msg.getData().getString("ERRORCODE")))// 请求成功
			{
				// A success with a null or empty BANKURL opens no page, although the progress is
				// already closed.
				if (msg.getData().getString("BANKURL") != null && !"".equals(msg.getData().get("BANKURL"))){
					Intent intent = new Intent(activity2,WapPayConfirmActivity.class);
					// Copies every reply field into the extras, then adds the order and the pay
					// type label.
					Bundle bundle = new Bundle(msg.getData());
					bundle.putSerializable("order", activity2.order);
					// Any pay type other than "alipay" is labelled "bank".
					if(activity2.payType.equals("alipay")){
						bundle.putString("type","alipay");
					}else{
						bundle.putString("type","bank");
					}
					intent.putExtras(bundle);
					activity2.startActivityForResult(intent, 1);
				}
			} else {
				activity2.showErrorDialog(msg.getData());
			}
			break;
		// 从充值交易接口下到的订单信息
		case 1018:
			// Builds a fresh order of type 1 from the reply, then starts the flow for the chosen
			// pay type. Any other pay type starts nothing.
			if ("000000".equals(msg.getData().getString("ERRORCODE")))
			{
				// 订单内容
				activity2.order = new PayOrder();
				activity2.order.setSignType(1);
				activity2.order.setProductNo(msg.getData().getString("PRODUCTNO"));
				activity2.order.setPartnerId(msg.getData().getString("PARTNERID"));
				activity2.order.setPartnerName(msg.getData().getString("PARTNERNAME"));
				activity2.order.setPartnerOrderId(msg.getData().getString("PARTNERORDERID"));
				activity2.order.setOrderId(msg.getData().getString("ORDERID"));
				activity2.order.setTxnAmount(msg.getData().getString("TXNAMOUNT"));
				activity2.order.setRating(msg.getData().getString("RATING"));
				activity2.order.setGoodsName(msg.getData().getString("GOODSNAME"));
				activity2.order.setGoodsCount(msg.getData().getString("GOODSCOUNT"));

				// 判断选择的是哪个充值方式
				if (activity2.payType.equals("bank"))
				{
					// Bank and alipay differ only in the action class. Product number and location
					// come from the app context; amount, partner and order ID come from the new
					// order.
					activity2.payAction = new BankPayAction();
					activity2.payAction.context = activity2;
					activity2.payAction.account = activity2.appContext.getProductNo();
					activity2.payAction.orderId = activity2.order.getTxnAmount();
					activity2.payAction.orderAmount = activity2.order.getPartnerName();
					activity2.payAction.orderTime = activity2.order.getOrderId();
					activity2.payAction.balance = activity2.appContext.getLocation();
					activity2.payAction.submit();
				} else if (activity2.payType.equals("bestpaycard"))
				{
					// The card path opens its own page instead of a pay action, so the progress is
					// closed here.
					activity2.dismissProgress();
					Intent intent = new Intent(activity2, BestCardPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("order", activity2.order);
					intent.putExtras(bundle);
					activity2.startActivityForResult(intent, 1);
				} else if (activity2.payType.equals("alipay"))
				{
					activity2.payAction = new PageIdPayAction();
					activity2.payAction.context = activity2;
					activity2.payAction.account = activity2.appContext.getProductNo();
					activity2.payAction.orderId = activity2.order.getTxnAmount();
					activity2.payAction.orderAmount = activity2.order.getPartnerName();
					activity2.payAction.orderTime = activity2.order.getOrderId();
					activity2.payAction.balance = activity2.appContext.getLocation();
					activity2.payAction.submit();
				}
			} else {
				activity2.showErrorDialog(msg.getData());
			}
			break;
		}
	}

	final AccountChargeActivity activity2;
}
