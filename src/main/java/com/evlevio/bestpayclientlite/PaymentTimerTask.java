package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick that increments pendingStatus on the timer thread, then sends a message with what = 2
 * to the activity's handler, which processes it on its own thread.
 */
final class PaymentTimerTask extends TimerTask {
    final PaymentActivity activity;

    PaymentTimerTask(PaymentActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.pendingStatus =  activity.pendingStatus + 1;
        Message msg =new Message();
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
