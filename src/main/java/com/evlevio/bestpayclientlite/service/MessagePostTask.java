/*
 * Posts params to the fixed HTTPS endpoint and turns the JSON reply into one handler message. That
 * is 11080501 with ERRORMSG in obj when ERRORCODE is "000000", and 11080502 with the parsed code
 * in arg1 and ERRORMSG in obj otherwise. No response gives 11080505, and protocol or other I/O
 * failures give 11080503 or 11080504.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePostTask implements Runnable {

	private Context context;
	private List params;
	private Handler handler;

	public MessagePostTask(Context context, Handler handler, List params) {
		this.context = context;
		this.params = params;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			String path = "https://client.wallet.example:8091/MEPF_INF2/httppost";
			String reponse = null;
			reponse = BestPayRequest.send(path,params,context);
			Message message = new Message();
			if (reponse == null) {
				message.what = 11080505;
				handler.sendMessage(message);
				return;
			}
			
			String errorcode = null;
			String errormsg = null;
			// A JSONException is only printed. errorcode then stays null, so the reply is reported
			// as 11080502 and obj may be null.
			try{
				JSONObject jsonr = new JSONObject(reponse);
				errorcode = jsonr.getString("ERRORCODE");
				errormsg = jsonr.getString("ERRORMSG");
			}catch(JSONException e1){
				e1.printStackTrace();
			}
			
			// The success message also carries the server's ERRORMSG text for the receiver to
			// show.
			if("000000".equals(errorcode)){
				message.what = 11080501;
				message.obj = errormsg;
				handler.sendMessage(message);
			}
			else {
				message.what = 11080502;
				message.arg1 = Util.StringToInt(errorcode);
				message.obj = errormsg;
				handler.sendMessage(message);
			}
		} catch (ClientProtocolException e) {
			Message message = new Message();
			message.what = 11080503;
			handler.sendMessage(message);
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 11080504;
			handler.sendMessage(message);
			e.printStackTrace();
		}
	}

}
