/*
 * Runnable that asks bankSelector to open or bind a card for the activity's userState and sends
 * the returned Message to timerHandler for handling.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class SendMessageWithArgTask implements Runnable {

	final PaymentActivityReal activity;

	SendMessageWithArgTask(PaymentActivityReal paramPaymentActivityReal) {
		this.activity = paramPaymentActivityReal;
	}

	@Override
	public final void run() {
		Message localMessage = this.activity.bankSelector.openOrBindCard(this.activity.userState);
		this.activity.timerHandler.sendMessage(localMessage);
	}
}
