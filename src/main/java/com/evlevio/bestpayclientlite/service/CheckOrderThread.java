/*
 * Verifies the order's signature with OrderQueryBean.checkSig and sends one message with what
 * 1009. arg1 is 8 for a valid signature, and 3 for an invalid one or any exception, with the
 * sign_error string under the "message" key.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.model.OrderQueryBean;

public class CheckOrderThread implements Runnable {
	private OrderQueryBean order;
	private Context context;
	private Handler handler;

	public CheckOrderThread(Context context, Handler handler,
			OrderQueryBean order) {
		this.context = context;
		this.handler = handler;
		this.order = order;
	}

	@Override
	public void run() {
		// obtainMessage takes the message from the pool with this handler already set as its
		// target.
		Message message = handler.obtainMessage();
		try {
			System.out
					.println("2=========================================");
			boolean isCheckAgree = order.checkSig(context);
			if (!isCheckAgree) {
				message.arg1 = 3;
				Bundle b = new Bundle();
				b.putString("message", context.getString(R.string.sign_error));
				message.setData(b);
			} else {
				message.arg1 = 8;
			}
		} catch (Exception e) {
			message.arg1 = 3;
			Bundle b = new Bundle();
			b.putString("message", context.getString(R.string.sign_error));
			message.setData(b);
		}
		message.what = 1009;
		handler.sendMessage(message);
	}
}
