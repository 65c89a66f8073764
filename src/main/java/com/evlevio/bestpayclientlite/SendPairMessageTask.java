/*
 * Runnable that passes the cached token and its time to bankSelector.repealCard and forwards the
 * resulting Message to timerHandler, whose thread handles it.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class SendPairMessageTask implements Runnable {
	final PaymentActivityReal activity;

	SendPairMessageTask(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message localMessage = this.activity.bankSelector.repealCard(this.activity.cachedToken,
				this.activity.cachedTokenTime);
		this.activity.timerHandler.sendMessage(localMessage);
	}
}
