/*
 * Builds the update-check parameters from the channel, IMSI, OS release, device model, package
 * version and the application's session key. It posts them to the fixed endpoint through
 * HttpRequest and passes the outcome to the handler. A non-null reply is converted by
 * dexJsonResult into a Bundle with one string per XmlMessageField field and sent as 11026. A null
 * reply sends 11027, ClientProtocolException sends 11029 and other IOExceptions send 11028.
 * decJson replaces an unparsable reply with a RESULT_VIEW_ERROR object, so reaching dexJsonResult
 * still produces a Bundle.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Logger;
import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclientlite.domain.XmlMessageField;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckUpdateThread implements Runnable {

	private Context context;
	private Handler handler;

	public CheckUpdateThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String system = "android";
		String softVersion = Build.VERSION.RELEASE;
		String phoneModel = Build.MODEL;

		String channelId = Util.getChanel(context);
		// Stays "1.0.0" if the package lookup throws NameNotFoundException.
		String oldVersion = "1.0.0";
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
			// A null versionName would throw a NullPointerException here, which the
			// NameNotFoundException catch does not handle.
			oldVersion = packageInfo.versionName.toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("CHANNELID", channelId));
		params.add(new BasicNameValuePair("TYPE", "01"));
		params.add(new BasicNameValuePair("IMSI", Util.getImsi(context)));
		params.add(new BasicNameValuePair("CURRENTVERSION", oldVersion));
		params.add(new BasicNameValuePair("SYSTEM", system));
		params.add(new BasicNameValuePair("SYSVERSION", softVersion));
		params.add(new BasicNameValuePair("PHONE", phoneModel));
		params.add(new BasicNameValuePair("PRODUCTNO", ""));
		params.add(new BasicNameValuePair("LOCATION", ""));
		params.add(new BasicNameValuePair("method", "clientupdate.v2"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		// The application context must be an ApplicationVar, otherwise this cast throws
		// ClassCastException.
		params.add(new BasicNameValuePair("SESSIONKEY",
				((ApplicationVar) context.getApplicationContext()).getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		String serversrt = null;
		// The session key must not reach the log, so only the count is written
		Logger.debug("bestpay", "params = " + params.size());
		// The Message is created inside the try, so each failure path builds and sends its own
		// message instead.
		try {

			Message message = new Message();
			serversrt = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					context);
			if (serversrt == null) {
				message.what = 11027;
			} else {
				message.what = 11026;
				Bundle mbundle = dexJsonResult(serversrt);
				message.setData(mbundle);
			}
			handler.sendMessage(message);

		} catch (ClientProtocolException e) {
			Message msg = new Message();
			msg.what = 11029;
			handler.sendMessage(msg);
			e.printStackTrace();
		} catch (IOException e) {
			Message msg = new Message();
			msg.what = 11028;
			handler.sendMessage(msg);
			e.printStackTrace();
		}
		// Logs null when an exception was thrown before serversrt was assigned.
		Logger.debug("bestpay", serversrt);
	}

	public Bundle dexJsonResult(String serverStr) {
		JSONObject jsonResult = decJson(serverStr);
		Bundle b = new Bundle();
		String[] field = XmlMessageField.getFields();
		System.out.println("length==" + field.length);
		// Every field name gets an entry, and names missing from the reply map to "".
		for (int i = 0; i < field.length; i++) {
			b.putString(field[i], getJsonString(jsonResult, field[i]));
		}
		return b;
	}

	public String getJsonString(JSONObject jsonResult, String name) {
		String rs = "";
		// A null object or a missing key both give "", so the Bundle never holds null from this
		// lookup.
		if (jsonResult != null) {
			try {
				rs = jsonResult.getString(name);
			} catch (JSONException ex) {
				rs = "";

			}
		}
		return rs;
	}

	public JSONObject decJson(String serverStr) {
		JSONObject jsonresult;
		try {
			// On a parse failure, ERRORCODE becomes HttpRequest.RESULT_VIEW_ERROR, and the reply
			// is passed on as a parse error instead of throwing.
			jsonresult = new JSONObject(serverStr);
		} catch (JSONException e) {
			jsonresult = new JSONObject();
			try {
				jsonresult.put("ERRORCODE", HttpRequest.RESULT_VIEW_ERROR);
				jsonresult.put("ERRORMSG", "解析数据错误");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return jsonresult;
	}
}
