/*
 * Runnable that submits a quick payment through bankSelector with the order, partner, amount,
 * encrypted data and the card's binding id and number suffix, then sends the returned Message to
 * timerHandler.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class SendPaymentMessageTask implements Runnable {

	final PaymentActivityReal activity;

	SendPaymentMessageTask(PaymentActivityReal paramPaymentActivityReal) {
		this.activity = paramPaymentActivityReal;
	}

	@Override
	public final void run() {
		Message localMessage = this.activity.bankSelector.quickPayment(this.activity.orderId,
				this.activity.partnerId, this.activity.orderAmount, this.activity.encryptedData,
				this.activity.cardInfo.getCardBindingId(), this.activity.cardInfo.getCardNoSuffix());
		this.activity.timerHandler.sendMessage(localMessage);
	}
}
