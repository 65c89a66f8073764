/*
 * Posts a prepared parameter list to the payment endpoint with BestPayRequest.send and discards
 * the response. Protocol and I/O failures only print a stack trace, so the caller gets neither a
 * result nor an error signal.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public final class FireAndForgetTask implements Runnable {

    /**
     * The caller's own list, not a copy, passed unchanged to send.
     */
    private List params;

    private Context context;

    public FireAndForgetTask(List params, Context context) {
        this.params = params;
        this.context = context;

    }

    @Override
    public final void run() {
        try {
            BestPayRequest.send("https://pay-client.example:8091/MEPF_INF2/httppost", params, context);

        } catch (ClientProtocolException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
