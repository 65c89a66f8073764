/*
 * Sends a prepared parameter list to the payment server and reports the outcome to a Handler as a
 * Message, so it can run off the UI thread. A ClientProtocolException yields what 6477, another
 * IOException 6478, and a null reply 6479. A reply with ERRORCODE 000000 yields 725 with the raw
 * reply in obj. Any other reply yields 726, with arg1 taken from the error code and obj from
 * ERRORMSG, or arg1 90001 and a fixed text when no code could be read.
 */
package com.evlevio.bestpayclientlite;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerRequestRunnable implements Runnable  {

    final OrderSubmitTask requester;

    private Context context;

    private Handler handler = null;

    private List params = null;

    public ServerRequestRunnable(final OrderSubmitTask paramOrderSubmitTask, final Context context, final Handler handler,
	    final List params) {
	super();
	this.requester = paramOrderSubmitTask;
	this.context = context;
	this.params = params;
	this.handler = handler;
    }

    @Override
    public final void run() {
	String response = null;
	// Each catch sends its message and returns at once, so exactly one message is sent per run.
	try {
	    response = RequestSender.sendRequest("https://client.paygate.example/MEPF_INF2/httppost", this.params, this.context);
	} catch (ClientProtocolException e1) {
	    Message msg = new Message();
	    msg.what = 6477;
	    handler.sendMessage(msg);

	    e1.printStackTrace();
	    return;
	} catch (IOException e1) {
	    Message msg = new Message();
	    msg.what = 6478;
	    handler.sendMessage(msg);

	    e1.printStackTrace();
	    return;
	}

	final Message msgObj = new Message();
	if (response == null) {
	    System.out.println("response==null");
	    msgObj.what = 6479;
	    handler.sendMessage(msgObj);
	}else {
	    System.out.println("response==" +response);

	    String retCode = null;
	    String retMsg = null;

	    JSONObject jsonObj = null;
	    try {
		// A parse failure leaves retCode null, which the constant-first equals below sends to the
		// 726 branch with the fallback values.
		jsonObj = new JSONObject(response);

		retCode = jsonObj.getString("ERRORCODE");
		retMsg = jsonObj.getString("ERRORMSG");

	    } catch (JSONException e) {
		e.printStackTrace();
	    }

	    if ("000000".equals(retCode)) {
		// the values are only read to check that the fields are present
		try {
		    jsonObj.getString("SP_ID");
		    jsonObj.getString("UPTRANSEQ");
		    jsonObj.getString("SYS_PROVIDE");

		} catch (JSONException e) {
		    e.printStackTrace();
		}

		msgObj.what = 725;
		msgObj.obj = response;
		handler.sendMessage(msgObj);
	    } else {

		msgObj.what = 726;
		if (retCode == null) {
		    msgObj.arg1 = 90001;
		    msgObj.obj = "\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u91cd\u8bd5\uff01";
		} else {
		    // arg1 is the number RequestUtil.parseNumberSuffix extracts from the code, and obj
		    // carries ERRORMSG, which may be null if only that field was missing.
		    msgObj.arg1 = RequestUtil.parseNumberSuffix(retCode);
		    msgObj.obj = retMsg;
		}
		handler.sendMessage(msgObj);
	    }
	}

    }

}
