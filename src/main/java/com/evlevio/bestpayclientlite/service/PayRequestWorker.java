/*
 * Runs one background thread that takes ServiceRequest objects from a shared static queue. For
 * each one it posts to the HttpPoster endpoint chosen by the request type, then sends the reply as
 * a Bundle in a Message to the handler of the requesting activity. enqueue adds requests, start
 * creates the thread, and stop clears the running flag so the loop exits on its next check.
 * Replies go through toBundle, which copies a fixed list of JSON keys into strings and turns parse
 * failures into error code "090004". The static api field is replaced by each new worker, so every
 * later post uses the newest ApplicationVar, polling posts from PayPollingTask included.
 */
package com.evlevio.bestpayclientlite.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.api.HttpPoster;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayRequestWorker implements Runnable {
    /**
     * Null until the first constructor runs. PayPollingTask also reads it directly.
     */
    public static HttpPoster api;
    /**
     * Shared by all workers and enqueue callers. The run loop takes requests from index 0 and
     * removes them there.
     */
    public static List queue;
    public ApplicationVar app;
    /**
     * Volatile so a stop() call on another thread is seen by the loop in run.
     */
    public volatile boolean running;
    /**
     * Handle of the thread made by start. A new thread is created on each start after a stop.
     */
    Thread thread;

    static {
        PayRequestWorker.api = null;
        PayRequestWorker.queue = new CopyOnWriteArrayList();
    }

    public PayRequestWorker(ApplicationVar applicationVar) {
        super();
        this.running = false;
        // ApplicationVar supplies the product number, location and order helper for request types
        // that build their own parameters.
        this.app = applicationVar;
        PayRequestWorker.api = new HttpPoster(applicationVar);
    }

    /**
     * Every listed key is written, with an empty string for any key the reply lacks. A receiver's
     * getString on these keys therefore gets text, not null. For example, {"ERRORCODE":"000000"}
     * gives ERRORCODE "000000" and TIPS "". Keys the reply has that are not listed are dropped.
     */
    public static Bundle toBundle(String origin) {
        JSONObject root = PayRequestWorker.parseJsonOrError(origin);
        Bundle data = new Bundle();
        String[] keys = new String[]{"AUTHCODE", "AUTHCODE", "000000", "ERRORCODE", "ERRORMSG", "SIG", "PRODUCTNO", "LOCATION", "SESSIONKEY", "KID", "PUBLICEKEY", "KEYMOD", "CREDIT", "BALANCE", "BANKURL", "TXNAMOUNT", "AUTHCODE", "PARTNERID", "ORDERID", "PAYTYPE", "CARDNO", "TXNPASSWD", "PAGEID", "CREDITPRICE", "CURRENTVERSION", "SYSTEM", "SYSVERSION", "PHONE", "VERSION", "ISOPTIONAL", "URL", "IMSI", "LOGINTOKEN", "CLIENTORDERSEQ", "PARTNERNAME", "RATING", "GOODSNAME", "GOODSCOUNT", "PARTNERORDERID", "READY", "TIPS", "FORCEUPGRADE", "TYPE", "TITLE", "MSG"};
        System.out.println("length==" + keys.length);
        int i = 0;
        while(i < keys.length) {
            String key = keys[i];
            // Keys listed more than once are written again with the same value, so the Bundle ends
            // up the same.
            data.putString(key, PayRequestWorker.optString(root, key));
            ++i;
        }

        return data;
    }

    /**
     * Returns "" when root is null or getString throws for a missing key. Non-string values come
     * back as their JSON text, e.g. 12 as "12".
     */
    private static String optString(JSONObject root, String key) {
        String result = "";
        if(root != null) {
            try {
                result = root.getString(key);
            }
            catch (JSONException e) {
            }
        }

        return result;
    }

    /**
     * Adds to the tail. The run loop executes a request only if its code is 1004 when it reaches
     * the head.
     */
    public static void enqueue(ServiceRequest request) {
        PayRequestWorker.queue.add(request);
    }

    /**
     * Malformed text, or no reply at all, becomes a failed-reply object instead of an exception, so
     * callers always get a bundle to send.
     */
    private static JSONObject parseJsonOrError(String json) {
        JSONObject result;
        try {
            // A null reply becomes "", which JSONObject rejects, so it takes the same path as
            // malformed text. For example, a null reply gives ERRORCODE "090004" plus an error
            // message.
            result = new JSONObject(json == null ? "" : json);
        }
        catch (JSONException ex) {
            result = new JSONObject();
            try {
                result.put("ERRORCODE", "090004");
                result.put("ERRORMSG", "解析数据错误");
            }
            catch (JSONException e) {
                // If putting the fields fails, the empty object is returned anyway.
                e.printStackTrace();
                return result;
            }
        }

        return result;
    }

    /**
     * Does nothing while already running, so repeated calls do not start a second loop on this
     * instance.
     */
    public void start() {
        if(!this.running) {
            this.running = true;
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    /**
     * Only clears the flag. It does not interrupt the thread, so a post in progress runs to its
     * end and sends its reply.
     */
    public void stop() {
        if(this.running) {
            this.running = false;
        }
    }

    @Override
    public void run() {
        // Negative values give higher priority than the default of 0.
        android.os.Process.setThreadPriority(-8);
        while(this.running) {
            // Requests are handled one at a time, oldest first.
            synchronized (PayRequestWorker.queue) {
                if(PayRequestWorker.queue.size() > 0) {
                    ServiceRequest request = (ServiceRequest) PayRequestWorker.queue.get(0);
                    // Code 1006 marks the request as running, and 1005 is set when its branch
                    // returns. A head request whose code is not 1004 is removed below without
                    // being run or answered.
                    if(request.getCode() == 1004) {
                        request.setCode(1006);
                        Handler handler = request.getActivity().getHandler();
                        // Obtained before the switch. Some branches send it as it is, and others
                        // obtain a separate reply message instead.
                        Message message = handler.obtainMessage();
                        // Filled only by the types that build their own parameters. The other
                        // types pass request.getParams() directly.
                        List params = new ArrayList();
                        // Each type posts to one named endpoint and answers with its own message
                        // code. These codes usually differ from the type number; for example, type
                        // 1008 posts "querybalance" and replies with what 1002.
                        switch(request.getType()) {
                            case 1001: {
                                // The IMSI comes from the request extras under the lowercase key
                                // "imsi" and is cast to String.
                                params.add(new BasicNameValuePair("IMSI", (String)request.getExtras().get("imsi")));
                                String response = PayRequestWorker.api.post("login", request.getActivity(), params);
                                message.what = 1001;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1002: {
                                Bundle data = PayRequestWorker.toBundle(PayRequestWorker.api.post("clientliteupdate", request.getActivity(), request.getParams()));
                                Message reply = handler.obtainMessage();
                                reply.what = 1007;
                                reply.setData(data);
                                handler.sendMessage(reply);
                                break;
                            }
                            // Makes no network call: it only checks the order's signature. A
                            // failed check, or any exception from the check, gives arg1 3 with the
                            // sign_error text in "message". A passing check gives arg1 8. Both are
                            // sent as what 1009.
                            case 1007: {
                                Message reply = handler.obtainMessage();
                                PayOrder order = (PayOrder)request.getExtras().get("order");
                                try {
                                    System.out.println("2=========================================");
                                    if(!order.checkSignature(request.getActivity())) {
                                        reply.arg1 = 3;
                                        Bundle data = new Bundle();
                                        data.putString("message", request.getActivity().getString(R.string.sign_error));
                                        reply.setData(data);
                                    }
                                    else {
                                        reply.arg1 = 8;
                                    }
                                }
                                catch (Exception e) {
                                    reply.arg1 = 3;
                                    Bundle data = new Bundle();
                                    data.putString("message", request.getActivity().getString(R.string.sign_error));
                                    reply.setData(data);
                                }
                                reply.what = 1009;
                                handler.sendMessage(reply);
                                break;
                            }
                            case 1008: {
                                String response = PayRequestWorker.api.post("querybalance", request.getActivity(), request.getParams());
                                message.what = 1002;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1009: {
                                // All three values come from the request extras and are cast to
                                // String, so each extra must hold a String or null.
                                params.add(new BasicNameValuePair("PRODUCTNO", (String)request.getExtras().get("PRODUCTNO")));
                                params.add(new BasicNameValuePair("CARDNO", (String)request.getExtras().get("CARDNO")));
                                params.add(new BasicNameValuePair("LOCATION", (String)request.getExtras().get("LOCATION")));
                                String response = PayRequestWorker.api.post("querybalance.bestpaycard", request.getActivity(), params);
                                message.what = 1003;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1010: {
                                String response = PayRequestWorker.api.post("bestpay.pw", request.getActivity(), request.getParams());
                                message.what = 1004;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1011: {
                                String response = PayRequestWorker.api.post("creditpay.nopw", request.getActivity(), request.getParams());
                                message.what = 1005;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1012: {
                                String response = PayRequestWorker.api.post("wapbankpay", request.getActivity(), request.getParams());
                                message.what = 1006;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1014: {
                                // Parameters come from application state, not from the request.
                                // Type 1015 below takes PRODUCTNO from the helper instead of from
                                // the app.
                                params.add(new BasicNameValuePair("PRODUCTNO", this.app.getProductNo()));
                                params.add(new BasicNameValuePair("LOCATION", this.app.getLocation()));
                                params.add(new BasicNameValuePair("ORDERID", this.app.getHelper().getOrderId()));
                                String response = PayRequestWorker.api.post("sendauthcode.credit", request.getActivity(), params);
                                message.what = 1010;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1015: {
                                params.add(new BasicNameValuePair("PRODUCTNO", this.app.getHelper().getProductNo()));
                                params.add(new BasicNameValuePair("LOCATION", this.app.getLocation()));
                                params.add(new BasicNameValuePair("ORDERID", this.app.getHelper().getOrderId()));
                                String response = PayRequestWorker.api.post("ordercredit", request.getActivity(), params);
                                message.what = 1011;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1016: {
                                Bundle data = PayRequestWorker.toBundle(PayRequestWorker.api.post("payqueryresult", request.getActivity(), request.getParams()));
                                message.what = 1012;
                                message.setData(data);
                                handler.sendMessage(message);
                                break;
                            }
                            case 1017: {
                                Bundle data = PayRequestWorker.toBundle(PayRequestWorker.api.post("bestpayrecharge", request.getActivity(), request.getParams()));
                                message = handler.obtainMessage();
                                message.what = 1018;
                                message.setData(data);
                                handler.sendMessage(message);
                                break;
                            }
                            case 1018: {
                                params.add(new BasicNameValuePair("PRODUCTNO", this.app.getProductNo()));
                                params.add(new BasicNameValuePair("LOCATION", this.app.getLocation()));
                                // Its 1019 reply is the message PayActivityHandler answers with a
                                // confirmation dialog, plain tips or an error dialog.
                                Bundle data = PayRequestWorker.toBundle(PayRequestWorker.api.post("rechargecheck.11888", request.getActivity(), params));
                                message.what = 1019;
                                message.setData(data);
                                handler.sendMessage(message);
                                break;
                            }
                            case 1019: {
                                // The request's own parameters are handed to the poller, which
                                // reuses them on every tick.
                                params = request.getParams();
                                message = handler.obtainMessage();
                                Timer timer = new Timer();
                                // Returns at once, so this request is marked 1005 and removed
                                // while polling goes on. The 1022 reply later comes from the
                                // Timer's thread.
                                timer.schedule(new PayPollingTask(this, request, params, message, handler, timer), 100, 1000);
                                break;
                            }
                            case 1020: {
                                String response = PayRequestWorker.api.post("lnu", request.getActivity(), request.getParams());
                                message.what = 1023;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1021: {
                                String response = PayRequestWorker.api.post("sendauthcode.login", request.getActivity(), request.getParams());
                                message.what = 1024;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1022: {
                                String response = PayRequestWorker.api.post("login.ac", request.getActivity(), request.getParams());
                                message.what = 1025;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            case 1023: {
                                String response = PayRequestWorker.api.post("clientupdate.v2", request.getActivity(), request.getParams());
                                // The reply code here is 11026.
                                message.what = 11026;
                                message.setData(PayRequestWorker.toBundle(response));
                                handler.sendMessage(message);
                                break;
                            }
                            // Unknown types still get code 1005 and are removed, but their handler
                            // receives no message.
                            default: {
                                break;
                            }
                        }

                        request.setCode(1005);
                    }
                    // Removal comes after the work, so the request stays at the head while it is
                    // being handled.
                    PayRequestWorker.queue.remove(0);
                }
                else {
                    try {
                        // Polls an empty queue every 100 ms, still holding the queue's monitor. An
                        // interrupt is swallowed and the loop goes on.
                        Thread.sleep(100);
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
    }
}
