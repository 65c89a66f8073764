/*
 * Polls the "lnu" endpoint once per Timer tick for a queued request. PayRequestWorker schedules it
 * for case 1019 with a 100 ms delay and a 1000 ms period. Polling ends, with one 1022 message
 * holding the parsed reply, when ERRORCODE is no longer RequestSender.CODE_NO_NETWORK or the 30th
 * attempt is made. It then cancels its own Timer, so the caller does not need to stop it.
 */
package com.evlevio.bestpayclientlite.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

final class PayPollingTask extends TimerTask {
    final PayRequestWorker owner;
    private final List params;
    private final ServiceRequest task;
    private final Handler handler;
    private final Timer timer;
    /**
     * Obtained from the target handler before scheduling. It is sent only once, because the Timer
     * is cancelled right after the send.
     */
    private final Message message;

    /**
     * Starts at 30 and drops before each post, so the 30th run sees 0 and ends polling whatever
     * the reply. At 1000 ms per tick that is about 30 seconds.
     */
    int remaining;

    PayPollingTask(PayRequestWorker owner, ServiceRequest task, List params,
                   Message message, Handler handler, Timer timer) {
        this.remaining = 30;
        this.owner = owner;
        this.task = task;
        this.params = params;
        this.message = message;
        this.handler = handler;
        this.timer = timer;
    }

    @Override
    public void run() {
        --this.remaining;
        // Uses the static HttpPoster set by the latest PayRequestWorker constructor, together with
        // the request's activity.
        String response = PayRequestWorker.api.post("lnu", this.task.getActivity(), this.params);

        PayRequestWorker worker = this.owner;
        Bundle data = PayRequestWorker.toBundle(response);
        // For example, a reply whose ERRORCODE equals CODE_NO_NETWORK on run 5 keeps polling. Any
        // other code, including an unparseable reply turned into "090004", stops at once.
        if((this.remaining == 0)
                || !RequestSender.CODE_NO_NETWORK.equals(data.getString("ERRORCODE"))) {
            this.message.what = 1022;
            this.message.setData(data);
            this.handler.sendMessage(this.message);
            // Cancelling from inside run lets this run finish, and no further runs start.
            this.timer.cancel();
        }

    }
}
