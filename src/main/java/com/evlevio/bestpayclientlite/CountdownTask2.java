/*
 * A timer task that, on each run, lowers the activity's countdownSeconds by one and posts the new
 * value as text, with what = 5, to the activity's handler.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

/**
 * 验证码倒数计时器
 * 
 */
final class CountdownTask2 extends TimerTask {

	final RegisterActivity activity;

	CountdownTask2(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// This runs on the Timer's thread, not the UI thread, and nothing here stops the count at
		// zero.
		activity.countdownSeconds--;
		Message msg = new Message();
		msg.what = 5;
		msg.obj = String.valueOf(activity.countdownSeconds);
		activity.handler.sendMessage(msg);
	}
}
