/*
 * Runs API calls from screens one at a time on a single background thread. Callers add a
 * RequestContext with enqueue. The loop in run takes the head of the static pendingRequests list
 * and handles it only if its code is 1004, picking the apiClient method name from the context's
 * type. It sends the parsed reply to the Handler of the context's activity under a separate reply
 * code. parseResponse turns any response text into a Bundle keyed by ParamNames' field names;
 * LnuPollTask also uses it and the static apiClient. start and stop control the worker through the
 * volatile running flag.
 */
package com.evlevio.bestpayclientlite.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.api.ApiRequest;
import com.evlevio.bestpayclientlite.order.ParamNames;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestDispatcher implements Runnable {

    /**
     * Supplies product number, location and user info for request types 1014, 1015 and 1018.
     */
    public ApplicationVar app;

    /**
     * Queue shared by all instances: enqueue appends and the worker reads and removes index 0, so
     * requests run in arrival order.
     */
    public static List pendingRequests = new CopyOnWriteArrayList();

    /**
     * Reassigned by each constructor call, so the latest dispatcher's ApiRequest serves every
     * instance and LnuPollTask; a dispatcher must exist before any request is processed.
     */
    public static ApiRequest apiClient;

    /**
     * volatile so that a stop called from another thread is seen by the worker at its next loop
     * check.
     */
    public volatile boolean running = false;

    /**
     * Thread running this dispatcher's loop; each start that finds running false creates a new
     * one.
     */
    Thread worker;

    public RequestDispatcher(ApplicationVar app) {
        this.app = app;
        apiClient = new ApiRequest(app);
    }

    /**
     * Same mapping as the update task: each field name gets its string from the response or "".
     * Unparseable text still yields a full bundle from parseJson's fallback ERRORCODE 090004.
     */
    public static Bundle parseResponse(String content) {
        JSONObject json = parseJson(content);
        Bundle bundle = new Bundle();
        String[] names = ParamNames.getFieldNames();
        System.out.println("length==" + names.length);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            bundle.putString(name, optString(json, name));
        }
        return bundle;
    }

    private static String optString(JSONObject json, String key) {
        String value = "";
        if (json != null) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    /**
     * The context is only handled if its code is 1004 when it reaches the head.
     */
    public static void enqueue(RequestContext context) {
        pendingRequests.add(context);
    }

    /**
     * Never returns null; non-JSON text becomes an object with ERRORCODE 090004 and a fixed
     * ERRORMSG.
     */
    private static JSONObject parseJson(String rawData) {
        JSONObject json;
        try {
            json = new JSONObject(rawData);
        } catch (JSONException e) {

            json = new JSONObject();
            try {
                json.put("ERRORCODE", "090004");
                json.put("ERRORMSG", "解析数据错误");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return json;
    }

    /**
     * A no-op while running is true; the flag is set before the thread starts, so the loop
     * condition holds on its first check.
     */
    public final void start() {
        if (!running) {
            running = true;
            worker = new Thread(this);
            worker.start();
        }
    }

    /**
     * Only clears the flag; the worker finishes the current iteration, including any blocking
     * send, before leaving the loop, and queued requests stay in the list.
     */
    public final void stop() {
        if (running) {
            running = false;
        }
    }

    @Override
    public final void run() {

        // Negative Android thread priorities rank above the default 0, so the worker is scheduled
        // ahead of normal threads.
        android.os.Process.setThreadPriority(-8);

        while (running) {
            // The whole take, process and remove step runs under the list's monitor, so loops
            // sharing this static list take turns.
            synchronized (pendingRequests) {

                if (pendingRequests.size() > 0) {

                    // Only the head is examined; a new request waits behind every earlier one,
                    // including slow network calls.
                    RequestContext context = (RequestContext) pendingRequests
                            .get(0);

                    // only requests that are ready get processed
                    if (context.getCode() == 1004) {

                        // 1006 marks the context as in progress during its call; 1005 is set after
                        // the reply is sent.
                        context.setCode(1006);

                        Handler handler = context.getActivity().getHandler();
                        // Reply codes differ from request types, e.g. type 1008 (querybalance)
                        // replies as 1002 and 1002 (clientliteupdate) as 1007, so handlers must
                        // switch on reply codes.
                        Message msg = handler.obtainMessage();
                        List params = new ArrayList();
                        switch (context.getType()) {
                        case 1001: {

                            // Login sends only the IMSI, taken from extras under "imsi" rather
                            // than from context params.
                            params.add(new BasicNameValuePair("IMSI", (String) context
                                    .getExtras().get("imsi")));
                            String response = apiClient.send("login", context
                                    .getActivity(), params);

                            msg.what = 1001;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);
                            break;
                        }
                        case 1002: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "clientliteupdate", context.getActivity(),
                                    context.getParams()));
                            Message mMsg = handler.obtainMessage();
                            mMsg.what = 1007;
                            mMsg.setData(bundle);
                            handler.sendMessage(mMsg);
                            break;
                        }
                        // Local check with no network call. arg1 is 8 when PayOrder.checkSignature
                        // passes. It is 3, with the sign_error text under "message", when the
                        // check fails or throws; a missing order throws NullPointerException,
                        // which is caught too.
                        case 1007: {
                            Message mMsg = handler.obtainMessage();
                            PayOrder order = (PayOrder) context.getExtras()
                                    .get("order");
                            try {
                                System.out
                                        .println("2=========================================");
                                boolean check = order.checkSignature(context
                                        .getActivity());
                                if (!check) {
                                    mMsg.arg1 = 3;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message", context
                                            .getActivity().getString(
                                                    R.string.sign_error));
                                    mMsg.setData(bundle);
                                } else {
                                    mMsg.arg1 = 8;
                                }
                            } catch (Exception e) {
                                mMsg.arg1 = 3;
                                Bundle bundle = new Bundle();
                                bundle.putString("message", context
                                        .getActivity().getString(
                                                R.string.sign_error));
                                mMsg.setData(bundle);
                            }
                            mMsg.what = 1009;
                            handler.sendMessage(mMsg);
                            break;
                        }
                        case 1008: {
                            String response = apiClient.send("querybalance",
                                    context.getActivity(), context.getParams());
                            msg.what = 1002;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);
                            break;
                        }
                        case 1009: {
                            // Card balance query built from the extras PRODUCTNO, CARDNO and
                            // LOCATION instead of the context's params.
                            params
                                    .add(new BasicNameValuePair("PRODUCTNO",
                                            (String) context.getExtras().get(
                                                    "PRODUCTNO")));
                            params.add(new BasicNameValuePair("CARDNO",
                                    (String) context.getExtras()
                                            .get("CARDNO")));
                            params.add(new BasicNameValuePair("LOCATION",
                                    (String) context.getExtras().get(
                                            "LOCATION")));
                            String response = apiClient.send(
                                    "querybalance.bestpaycard", context
                                            .getActivity(), params);
                            msg.what = 1003;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);
                            break;
                        }
                        case 1010: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "bestpay.pw", context.getActivity(),
                                    context.getParams()));

                            msg.what = 1004;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            break;
                        }
                        case 1011: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "creditpay.nopw", context.getActivity(),
                                    context.getParams()));

                            msg.what = 1005;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            break;
                        }
                        case 1012: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "wapbankpay", context.getActivity(),
                                    context.getParams()));

                            msg.what = 1006;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            break;
                        }

                        case 1014: {

                            // Values come from application state: the product number from app, the
                            // order id from its user info.
                            params
                                    .add(new BasicNameValuePair("PRODUCTNO", app
                                            .getProductNo()));
                            params.add(new BasicNameValuePair("LOCATION", app
                                    .getLocation()));
                            params.add(new BasicNameValuePair("ORDERID", app
                                    .getUserInfo().getOrderId()));

                            String response = apiClient.send(
                                    "sendauthcode.credit", context.getActivity(),
                                    params);

                            msg.what = 1010;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);

                            break;
                        }
                        case 1015: {

                            // Unlike type 1014, PRODUCTNO here comes from the user info.
                            params.add(new BasicNameValuePair("PRODUCTNO", app
                                    .getUserInfo().getProductNo()));
                            params.add(new BasicNameValuePair("LOCATION", app
                                    .getLocation()));
                            params.add(new BasicNameValuePair("ORDERID", app
                                    .getUserInfo().getOrderId()));
                            String response = apiClient.send(
                                    "ordercredit", context.getActivity(),
                                    params);

                            msg.what = 1011;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);

                            break;
                        }
                        case 1016: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "payqueryresult", context.getActivity(),
                                    context.getParams()));

                            msg.what = 1012;
                            msg.setData(bundle);
                            handler.sendMessage(msg);

                            break;
                        }
                        case 1017: {

                            Bundle bundle = parseResponse(apiClient.send(
                                    "bestpayrecharge", context.getActivity(),
                                    context.getParams()));
                            Message mMsg = handler.obtainMessage();
                            mMsg.what = 1018;
                            mMsg.setData(bundle);
                            handler.sendMessage(mMsg);

                            break;
                        }

                        case 1018: {

                            // PRODUCTNO and LOCATION from app; the reply goes out as 1019.
                            params
                                    .add(new BasicNameValuePair("PRODUCTNO", app
                                            .getProductNo()));
                            params.add(new BasicNameValuePair("LOCATION", app
                                    .getLocation()));
                            Bundle bundle = parseResponse(apiClient.send(
                                    "rechargecheck.11888", context.getActivity(), params));


                            msg.what = 1019;
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                            break;
                        }

                        // polls "lnu" once a second until it gets an answer or runs out of tries
                        case 1019: {

                            List fParams = context.getParams();
                            Message mMsg = handler.obtainMessage();

                            // Each request gets its own Timer thread, which LnuPollTask cancels.
                            // The dispatcher does not wait: the context is marked 1005 and removed
                            // at once, and reply 1022 later comes from the timer thread.
                            Timer mTimer = new Timer();
                            mTimer.schedule(new LnuPollTask(this, context,
                            		fParams, mMsg, handler, mTimer), 100L, 1000L);

                            break;
                        }
                        case 1020: {

                            // Single lnu request with no retry, answered as 1023.
                            String response = apiClient.send(
                                    "lnu", context.getActivity(),
                                    context.getParams());

                            msg.what = 1023;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);

                            break;
                        }

	                    case 1021: {

	                        String response = apiClient.send(
	                                "sendauthcode.login", context.getActivity(),
	                                context.getParams());
	
	                        msg.what = 1024;
	                        msg.setData(parseResponse(response));
	                        handler.sendMessage(msg);
	                        break;
	                    }
	                    case 1022: {
	
	                        String response = apiClient.send(
	                                "login.ac", context.getActivity(),
	                                context.getParams());
	
	                        msg.what = 1025;
	                        msg.setData(parseResponse(response));
	                        handler.sendMessage(msg);
	                        break;
	                    }
                        case 1023: {

                            // Replies with 11026, the same code ClientUpdateTask uses when it gets
                            // a response.
                            String response = apiClient.send(
                                    "clientupdate.v2", context.getActivity(),
                                    context.getParams());

                            msg.what = 11026;
                            msg.setData(parseResponse(response));
                            handler.sendMessage(msg);

                            break;
                        }

                        // Unknown types make no call and send nothing, but are still marked 1005
                        // and removed.
                        default:
                        break;
                        }
                        context.setCode(1005);
                    }
                    // Runs whether or not the head was handled, so a context whose code isn't 1004
                    // on reaching the head is dropped with no call or reply.
                    pendingRequests.remove(0);
                } else {
                    try {
                        // Empty queue: checks again every 100 ms while holding the list's monitor;
                        // interruption is ignored.
                        Thread.sleep(100L);
                    } catch (Exception ex) {
                    }
                }
            }
        }
    }
}
