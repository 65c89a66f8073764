/*
 * Runnable that calls bankSelector.queryCardInfo and sends the returned Message to timerHandler,
 * so the result is handled on that handler's thread.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class SendDefaultMessageTask implements Runnable {

	final PaymentActivityReal activity;

	SendDefaultMessageTask(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message localMessage = this.activity.bankSelector.queryCardInfo();
		this.activity.timerHandler.sendMessage(localMessage);
	}
}
