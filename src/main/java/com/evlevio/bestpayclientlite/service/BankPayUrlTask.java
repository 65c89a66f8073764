/*
 * Posts params to the fixed HTTPS endpoint and relays the bank URL from a successful JSON reply.
 * The result is tagged with the caller's requestTag in arg2, so the receiver can match it to its
 * request. The codes are 625 for success with BANKURL in obj and 626 for a server error with the
 * parsed code in arg1 and ERRORMSG in obj. No response gives 6479, a protocol failure 6477, and an
 * I/O failure 6478.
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

public final class BankPayUrlTask implements Runnable {
	
	private Context context;
	private List params;
	private Handler handler;
	private int requestTag;

	public BankPayUrlTask(Context context,Handler handler,List params, int requestTag){
		this.context = context;
		this.params = params;
		this.handler = handler;
		this.requestTag = requestTag;
	}
	
	@Override
	public void run() {
		try {
			String path = "https://client.wallet.example:8091/MEPF_INF2/httppost";
			String reponse = null;
			reponse = BestPayRequest.send(path,params,context);
			Message message = new Message();
			if (reponse == null) {
				message.what = 6479;
				handler.sendMessage(message);
				return;
			}
			
			String errorcode = null;
			String errormsg = null;
			JSONObject jsonr = null;
			// Parse failures are only printed. With errorcode still null, an unparsable reply is
			// reported as 626.
			try{
				jsonr = new JSONObject(reponse);
				errorcode = jsonr.getString("ERRORCODE");
				errormsg = jsonr.getString("ERRORMSG");
			}catch(JSONException e1){
				e1.printStackTrace();
			}
			
			if("000000".equals(errorcode)){
				String bankurl = null;
				// A missing BANKURL still sends 625, with a null obj.
				try{
					bankurl = jsonr.getString("BANKURL");
				}catch(JSONException e1){
					e1.printStackTrace();
				}
				message.what = 625;
				message.obj = bankurl;
				message.arg2 = requestTag;
				handler.sendMessage(message);
			}
			else{
				message.what = 626;
				message.arg1 = Util.StringToInt(errorcode);
				message.obj = errormsg;
				message.arg2 = requestTag;
				handler.sendMessage(message);
			}
		} catch (ClientProtocolException e) {
			// The exception messages carry no requestTag, so their arg2 is 0.
			Message message = new Message();
			message.what = 6477;
			handler.sendMessage(message);
			e.printStackTrace();
		} catch (IOException e) {
			Message message = new Message();
			message.what = 6478;
			handler.sendMessage(message);
			e.printStackTrace();
		} 
	}

}
