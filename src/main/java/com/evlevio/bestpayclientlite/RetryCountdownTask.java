/*
 * Same countdown step, posted to handler3: each Timer tick decrements activity.countdownSeconds
 * and sends the new value as a String with what 36, so 30 becomes "29". It shares that field with
 * ResendCountdownTask, so running both timers at once lowers it twice per tick.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

final class RetryCountdownTask extends TimerTask
{

	final PaymentActivityReal activity;

	@Override
	public final void run()
	{
		this.activity.countdownSeconds--;
		Message message = new Message();
		message.what = 36;
		message.obj = String.valueOf(this.activity.countdownSeconds);
		this.activity.handler3.sendMessage(message);
	}

	RetryCountdownTask(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}
}
