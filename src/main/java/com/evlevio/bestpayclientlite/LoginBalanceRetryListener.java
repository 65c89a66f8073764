/*
 * Retry button of the older login screen's balance error dialog: closes it, puts up the
 * balance-waiting progress, and enqueues request 1008 with the same three parameters
 * LoginActivityHandler builds after a 1007 reply.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.PayRequestWorker;
import com.evlevio.bestpayclientlite.service.ServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoginBalanceRetryListener implements DialogInterface.OnClickListener {
    final LoginActivityHandler handler;

    LoginBalanceRetryListener(LoginActivityHandler handler2) {
        handler = handler2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));

        // PRODUCTNO and LOCATION are read from appContext at click time; ACCOUNT is always the
        // literal 00.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("PRODUCTNO", handler.activity.appContext.getProductNo()));
        params.add(new BasicNameValuePair("ACCOUNT", "00"));
        params.add(new BasicNameValuePair("LOCATION", handler.activity.appContext.getLocation()));
        PayRequestWorker.enqueue(
                new ServiceRequest(1008, handler.activity, params));
    }
}
