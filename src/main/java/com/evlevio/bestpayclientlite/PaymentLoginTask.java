/*
 * Runs on a worker thread. It builds a payment Message from the activity's phone number,
 * certificate type and number, encrypted data and device identifier and details, then sends it to
 * the activity's handler. The handler processes it on its own thread.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentLoginTask implements Runnable {
    final PaymentLoginListener loginListener;
    
    PaymentLoginTask(PaymentLoginListener paramPaymentLoginListener)
    {
        this.loginListener = paramPaymentLoginListener;
    }
    
    @Override
    public final void run()
    {
        Message msg = this.loginListener.activity.messageBuilder.buildPayment(this.loginListener.activity.phoneNumber, this.loginListener.activity.certType, this.loginListener.activity.certNumber, this.loginListener.activity.encryptedData, this.loginListener.activity.deviceInfo.getIdentifier(), this.loginListener.activity.deviceInfo.getDetails());
        this.loginListener.activity.handler.sendMessage(msg);
    }
}
