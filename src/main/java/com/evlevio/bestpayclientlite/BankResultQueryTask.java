/*
 * Runs a background query for the result of a bank payment and turns the server's reply into
 * WapPay's next step. execute supplies product number, order id and location. queryBank posts them
 * and returns either the raw body or the connection-timeout text. onPostExecute reads ERRORCODE
 * and, depending on payType, finishes the activity or opens dialog 6. Code 010040 starts an auto
 * login whose outcome PluginCallbackListener handles.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.AutoLoginManager;
import com.evlevio.bestpayclientlite.util.Logger;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BankResultQueryTask extends AsyncTask {
	private final int payType;
	final WapPay activity;

	BankResultQueryTask(WapPay activity, int paytype) {
		this.activity = activity;
		this.payType = paytype;
	}

	/**
	 * Expects at least three strings in this order: product number, order id, location. They are
	 * sent with action brqueryresult, an empty phone number and the application's session key.
	 */
	private String queryBank(String[] orderArrays) {
		String productno = orderArrays[0];
		String orderid = orderArrays[1];
		String location = orderArrays[2];
		Context context = this.activity;
		ApplicationVar app = (ApplicationVar) this.activity.getApplication();
		String sessionkey = app.getSessionKey();
		String action = "brqueryresult";
		String phoneNumber = "";
		List params = Util.getJsonHttpParams(context, action, phoneNumber,
				sessionkey);
		params.add(new BasicNameValuePair("PRODUCTNO", productno));
		params.add(new BasicNameValuePair("ORDERID", orderid));
		params.add(new BasicNameValuePair("LOCATION", location));
		String url = "https://api.example:8091/MEPF_INF2/httppost";
		String response = null;
		// Both exceptions become the connection-timeout text instead of propagating, so
		// onPostExecute can only detect failure by comparing against that same string.
		try {
			response = BestPayRequest.send(url, params,
					this.activity);
		} catch (ClientProtocolException e) {
			e.getMessage();
			response = this.activity.getResources().getString(
					R.string.conntect_time_out);
		} catch (IOException e) {
			e.getMessage();
			response = this.activity.getResources().getString(
					R.string.conntect_time_out);
		}

		return response;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The cast needs the runtime array to be a String[], so callers must pass one to execute;
		// a plain Object[] throws ClassCastException here.
		return this.queryBank((String[]) params);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.showDialog(2);
	}

	@Override
	protected final void onPostExecute(Object responseData) {
		String response = (String) responseData;
		// Dialog 2 was shown in onPreExecute and is taken down before any result dialog appears.
		this.activity.removeDialog(2);
		if (!response.equals(this.activity.getResources().getString(
				R.string.conntect_time_out))) {
			try {
				JSONObject json = new JSONObject(response);
				// On success, payType 3 finishes with result 0, and payType 4 stays and shows
				// dialog 6 with PAY_RESULTE 1.
				if ("000000".equals(json.getString("ERRORCODE"))) {
					this.activity.bankUrlMessage = this.activity
							.getResources()
							.getString(
									R.string.account_net_bank_recharge_resut_success);
					if (this.payType == 3) {
						Intent intent = new Intent();
						Logger.debug("wappayview",
								"wappayview" + json.getString("ERRORCODE"));
						this.activity.setResult(0, intent);
						this.activity.finish();
					} else if (this.payType == 4) {
						Bundle args = new Bundle();
						args.putInt("PAY_TYPE", this.payType);
						args.putInt("PAY_RESULTE", 1);
						this.activity.showDialogWithArgs(6, args);
					}
				} else if ("010040".equals(json.getString("ERRORCODE"))) {
					ApplicationVar application = (ApplicationVar) this.activity
							.getApplication();
					AutoLoginManager loginManager = new AutoLoginManager(
							this.activity, application);
					// Dialog 2 comes back up for the login and stays until PluginCallbackListener
					// removes it on any outcome.
					this.activity.showDialog(2);
					PluginCallbackListener callback = new PluginCallbackListener(
							this);
					loginManager.autoLogin(callback);
				} else if (this.payType == 3) {
					// For example, ERRORMSG "busy" with ERRORCODE "100001" gives "busy(100001)".
					this.activity.bankUrlMessage = String.valueOf(json
							.getString("ERRORMSG"))
							+ "("
							+ json.getString("ERRORCODE") + ")";
					Bundle failArgs = new Bundle();
					failArgs.putInt("PAY_TYPE", this.payType);
					failArgs.putInt("PAY_RESULTE", 2);
					this.activity.showDialogWithArgs(6, failArgs);
				} else if (this.payType == 4) {
					// Unlike the payType 3 branch, this one leaves bankUrlMessage unchanged and
					// returns the code mapped by Util.getErrorCode as the activity result.
					Intent failIntent = new Intent();
					Logger.debug("wappayview",
							"wappayview" + json.getString("ERRORCODE"));
					this.activity.setResult(
							Util.getErrorCode(json.getString("ERRORCODE")),
							failIntent);
					this.activity.finish();

				}
			} catch (JSONException e) {
				// A body that is not JSON, or that lacks a field read above, ends in the same
				// query-failed dialog 5 as a timeout.
				e.printStackTrace();
				this.activity.bankUrlMessage = this.activity.getResources()
						.getString(R.string.account_netbank_inquery_failed);
				this.activity.showDialog(5);
			}
		} else {
			this.activity.bankUrlMessage = this.activity.getResources()
					.getString(R.string.account_netbank_inquery_failed);
			this.activity.showDialog(5);
		}

		super.onPostExecute(responseData);
	}
}
