/*
 * On each Timer tick, lowers activity.countdownSeconds by one and posts the new value as a String
 * to smsHandler in a message with what 36, because a TimerTask runs off the UI thread. For
 * example, 60 becomes 59 and "59" is sent. The task never stops at zero itself.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

/**
 * 倒计时任务
 * 
 */
final class ResendCountdownTask extends TimerTask
{

	final PaymentActivityReal activity;

	@Override
	public final void run()
	{
		this.activity.countdownSeconds--;
		Message message = new Message();
		message.what = 36;
		message.obj = String.valueOf(this.activity.countdownSeconds);
		this.activity.smsHandler.sendMessage(message);
	}

	ResendCountdownTask(final PaymentActivityReal activity)
	{
		this.activity = activity;
	}
}
