package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.crypto.rsa.PasswordEncryptor;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submits the account opening request.
 */
final class RegisterTask extends AsyncTask {
	final RegisterActivity activity;
	String productNo;
	String password;
	ApplicationVar app;
	String userName;
	String idNo;
	String reference;
	String authCode;

	public RegisterTask(RegisterActivity activity, String productNo,
			String password, String userName, String idNo, String reference,
			String authCode) {
		this.activity = activity;
		this.productNo = productNo;
		this.password = password;
		this.userName = userName;
		this.idNo = idNo;
		this.reference = reference;
		this.authCode = authCode;
	}

	/**
	 * Requires app to be set. onPreExecute sets it, and it runs before doInBackground.
	 */
	private Object submitRegister() {
		String httpResponse = null;
		List nvps = RequestUtil.buildCommonParams(activity,
				"openaccount.other", "", "");
		nvps.add(new BasicNameValuePair("PRODUCTNO", productNo));
		nvps.add(new BasicNameValuePair("AUTHCODE", authCode));
		new PasswordEncryptor();
		// The password is sent only RSA-encrypted, with the public key and modulus held in
		// ApplicationVar.
		nvps.add(new BasicNameValuePair(
				"LOGINPASSWORD",
				PasswordEncryptor.encrypt(password, "", app.getPublicKey(),
						app.getKeyMod())));
		nvps.add(new BasicNameValuePair("KID", app.getKid()));
		nvps.add(new BasicNameValuePair("USERNAME", userName));
		// idTypeCode, provinceCode and cityCode are read from the activity when the request is
		// built, not when the task is created.
		nvps.add(new BasicNameValuePair("IDTYPE", activity.idTypeCode));
		nvps.add(new BasicNameValuePair("IDNO", idNo));
		nvps.add(new BasicNameValuePair("AREACODE", activity.provinceCode));
		nvps.add(new BasicNameValuePair("CITYCODE", activity.cityCode));
		nvps.add(new BasicNameValuePair("REFERENCE", reference));
		try {
			httpResponse = RequestSender.sendRequest(
					"https://client.pay-service.example/MEPF_INF2/httppost",
					nvps, activity);
		} catch (ClientProtocolException e) {
			e.getMessage();
			httpResponse = activity.getResources().getString(
					R.string.conntect_time_out);
		} catch (IOException e) {
			e.getMessage();
			httpResponse = activity.getResources().getString(
					R.string.conntect_time_out);
		}
		return httpResponse;
	}

	@Override
	protected final Object doInBackground(Object[] arg0) {
		return submitRegister();
	}

	@Override
	protected final void onPostExecute(Object result) {
		System.out.println("注册结果 result = " + result);
		activity.removeDialog(1);
		// If the result is not a String, the progress dialog is removed and no result dialog is
		// shown.
		if ((result instanceof String)) {
			if (!result.equals(activity.getResources().getString(
					R.string.conntect_time_out)))
				try {
					JSONObject jResult = new JSONObject((String) result);
					// Success goes to dialog 4. Every other outcome goes to dialog 2.
					if ("000000".equals(jResult.getString("ERRORCODE"))) {
						activity.note = activity
								.getString(R.string.register_success);
						activity.showDialog(4);
					} else {
						// Server errors show as message plus code, e.g. "text(010037)".
						activity.note = jResult.getString("ERRORMSG") + "("
								+ jResult.getString("ERRORCODE") + ")";
						activity.showDialog(2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.note = activity
							.getString(R.string.get_sms_msg_failed);
					activity.showDialog(2);
				}
			else {
				activity.note = activity
						.getString(R.string.get_sms_msg_failed);
				activity.showDialog(2);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		activity.note = activity.getString(R.string.register_msg);
		activity.showDialog(1);
		// Set here on the UI thread before doInBackground reads it.
		this.app = (ApplicationVar) activity.getApplication();
		super.onPreExecute();
	}
}
