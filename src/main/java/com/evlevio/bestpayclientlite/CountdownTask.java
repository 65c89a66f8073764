package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final RegisterActivity activity;

	CountdownTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.countdownSeconds = activity.countdownSeconds - 1;
		Message message = new Message();
		message.what = 5;
		// Sends the already decremented value. Starting from 60, the first tick shows 59.
		message.obj = String.valueOf(activity.countdownSeconds);
		activity.handler.sendMessage(message);
	}
}
