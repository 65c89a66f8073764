/*
 * Sends one POST with the given parameters and discards the reply. Exceptions are only printed as
 * stack traces, so the caller gets no signal of success or failure.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;

import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public final class BackgroundPostTask implements Runnable {
    private Context context;
    private List params;

    public BackgroundPostTask(List params, Context context) {
        super();
        this.params = params;
        this.context = context;
    }

    @Override
    public void run() {
        String url = "https://client.payment.example/MEPF_INF2/httppost";
        try {
            // The returned reply text is ignored.
            RequestSender.sendRequest(url, this.params, this.context);
        }
        catch (ClientProtocolException e) {
            // Both exception types are only printed. Nothing is sent back, and the thread simply
            // ends.
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
