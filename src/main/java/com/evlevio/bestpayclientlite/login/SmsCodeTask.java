/*
 * Requests an SMS verification code for a product number in the background and reports the outcome
 * on the UI thread. It relies on startLogin having loaded owner.appState, which supplies the URL,
 * and owner.prefsEditor, which stores the number under "C_Save" on success before onSmsSent runs.
 * Network errors become the timeout string, and both that string and unreadable answers end in
 * onLoginFailed with an empty code.
 */
package com.evlevio.bestpayclientlite.login;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.util.Log;

import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.BestPayRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class SmsCodeTask extends AsyncTask {

	final LoginManager owner;

	private String productNo;

	public SmsCodeTask(LoginManager outer, String temProductNo) {
		owner = outer;
		productNo = temProductNo;
	}

	private Object sendSmsCode() {
		List params = Util.getJsonHttpParams(owner.context,
				"sendauthcode.login", "", "");
		// Uses the number given to this task rather than the stored token, and sends LOCATION
		// empty.
		params.add(new BasicNameValuePair("PRODUCTNO", productNo));
		params.add(new BasicNameValuePair("LOCATION", ""));

		Object result;

		try {
			result = BestPayRequest.send(Util.getUrl(owner.appState),
					params, owner.context);
		} catch (ClientProtocolException e) {
			e.getMessage();
			result = owner.context.getResources().getString(
					R.string.conntect_time_out);
		} catch (IOException e) {
			e.getMessage();
			result = owner.context.getResources().getString(
					R.string.conntect_time_out);
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return sendSmsCode();
	}

	@Override
	protected void onPostExecute(Object result) {
		System.out.println("GetSmsMsg result = " + result);
		Log.i("info", "GetSmsMsg result = " + result);

		int errorCode;
		// A null result is ignored entirely, with no message and no callback.
		if (result instanceof String) {
			// set once the server answer has been handled; otherwise a timeout is reported
			boolean handled = false;
			if (!result.equals(owner.context.getResources().getString(
					R.string.conntect_time_out))) {
				try {
					JSONObject jsonRet = new JSONObject((String) result);
					jsonRet.getString("ERRORCODE");
					if ("000000".equals(jsonRet.getString("ERRORCODE"))) {
						owner.prefsEditor.putString("C_Save", productNo);
						owner.prefsEditor.commit();
						owner.callback.onSmsSent();

					} else {
						// Code "010036" is shown like any other error but reported with an empty
						// code, the same value a timeout passes; every other code is passed
						// formatted.
						if (jsonRet.getString("ERRORCODE").equals("010036")) {
							if (jsonRet.has("ERRORCODE")) {
								errorCode = Integer.valueOf(jsonRet
										.getString("ERRORCODE")).intValue();
							} else {
								errorCode = Integer.valueOf("999000").intValue();
							}
							String errorMsg;
							if (jsonRet.has("ERRORMSG")) {
								errorMsg = jsonRet.getString("ERRORMSG");
							} else {
								errorMsg = "";
							}
							((PaymentActivityReal) owner.context).setPayInfo(errorMsg
									+ "(" + Util.intFormatSix(errorCode)
									+ ")");
							owner.callback.onLoginFailed("");

						} else {
							if (jsonRet.has("ERRORCODE")) {
								errorCode = Integer.valueOf(jsonRet
										.getString("ERRORCODE"));
							} else {
								errorCode = Integer.valueOf("999000");
							}
							String errorMsg;
							if (jsonRet.has("ERRORMSG")) {
								errorMsg = jsonRet.getString("ERRORMSG");
							} else {
								errorMsg = "";
							}
							((PaymentActivityReal) owner.context).setPayInfo(errorMsg
									+ "(" + Util.intFormatSix(errorCode)
									+ ")");
							owner.callback.onLoginFailed(Util
									.intFormatSix(errorCode));
						}
					}
					handled = true;
				} catch (JSONException e) {

				}
			}

			// Covers the timeout string and any body that is not JSON or lacks ERRORCODE, whose
			// exception is swallowed above.
			if (!handled) {
				((PaymentActivityReal) owner.context).setPayInfo(owner.context
						.getResources().getString(R.string.conntect_time_out));
				owner.callback.onLoginFailed("");
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
