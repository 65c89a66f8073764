/*
 * Runs on a worker thread. It turns the given text into a Message through the owner activity's
 * messageBuilder and sends it to the activity's handler. The handler deals with it on its own
 * thread, not on the thread that built it.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class PaymentMessageTask implements Runnable {
    private final String text;
    final LoginListenerWithPending owner;
    
    PaymentMessageTask(LoginListenerWithPending paramLoginListenerWithPending, String paramString)
    {
        this.owner = paramLoginListenerWithPending;
        this.text = paramString;
    }
    
    @Override
    public final void run()
    {
        Message msg = this.owner.activity.messageBuilder.buildForText(this.text);
        this.owner.activity.handler.sendMessage(msg);
    }
}
