/*
 * Each timer tick decrements the activity's shared remainingSeconds and posts the new value, as
 * text, to the activity's handler in a message whose what is 6.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {
    final TelecomLogin activity;

    CountdownTimerTask(TelecomLogin login) {
        super();
        activity = login;
    }

    public final void run() {
        activity.remainingSeconds--;
        Message msg = new Message();
        msg.what = 6;
        msg.obj = String.valueOf(activity.remainingSeconds);
        activity.handler.sendMessage(msg);
    }
}
