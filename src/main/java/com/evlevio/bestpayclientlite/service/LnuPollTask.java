/*
 * Repeats the "lnu" request on a Timer for RequestDispatcher's type 1019. Each run sends through
 * the shared static RequestDispatcher.apiClient and parses the reply with
 * RequestDispatcher.parseResponse. It then either waits for the next tick or delivers the bundle
 * as message 1022 and cancels its own Timer.
 */
package com.evlevio.bestpayclientlite.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class LnuPollTask extends TimerTask {
    final RequestDispatcher owner;
	private final RequestContext task;

	private final List params;

	/**
	 * Attempts left. run decrements it before sending, so starting from 30 at most 30 requests go
	 * out; with the 100 ms delay and 1000 ms period the last one is about 29.1 s after scheduling.
	 */
	int retryCount = 30;

	/**
	 * Sent at most once, because the timer is cancelled in the same step that sends it.
	 */
	private final Message message;

	private final Handler handler;

	private final Timer timer;

	LnuPollTask(RequestDispatcher owner, RequestContext task, List params, Message message, Handler handler, Timer timer) {
        this.owner = owner;
		this.task = task;
		this.params = params;
		this.message = message;
		this.handler = handler;
		this.timer = timer;
	}

	@Override
	public final void run() {
		this.retryCount--;
		String response = RequestDispatcher.apiClient.send("lnu", task.getActivity(),
				this.params);

		Bundle bundle = RequestDispatcher.parseResponse(response);
		// Polling goes on only while ERRORCODE equals BestPayRequest.ERROR_CODE_NO_NETWORK. Any
		// other value, including "" or null, ends it at once, as does the 30th attempt whatever it
		// returns.
		if (this.retryCount == 0
				|| !BestPayRequest.ERROR_CODE_NO_NETWORK.equals(bundle
						.getString("ERRORCODE"))) {
			message.what = 1022;
			message.setData(bundle);
			handler.sendMessage(message);
			// Stops future runs; the current run finishes normally.
			this.timer.cancel();
		}
	}
}
