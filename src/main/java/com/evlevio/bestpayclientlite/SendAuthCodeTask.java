package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send an SMS auth code. Results are reported through note and dialog 2.
 */
final class SendAuthCodeTask extends AsyncTask {
	final RegisterActivity activity;
	String productNo;
	ApplicationVar app;

	SendAuthCodeTask(RegisterActivity activity, String productNo) {
		this.activity = activity;
		this.productNo = productNo;
		this.app = (ApplicationVar) activity.getApplication();
	}

	/**
	 * Network failures are turned into the conntect_time_out text, which onPostExecute checks for.
	 */
	private Object requestAuthCode() {
		List nvps = RequestUtil.buildCommonParams(activity,
				"sendauthcode.openbestpay", "", "");
		nvps.add(new BasicNameValuePair("PRODUCTNO", productNo));
		nvps.add(new BasicNameValuePair("LOCATION", ""));
		String httpResponse = null;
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
		return requestAuthCode();
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.removeDialog(1);
		// If the result is not a String, note keeps its get_sms_msg text from onPreExecute and
		// dialog 2 still shows.
		if ((result instanceof String)) {
			if (!result.equals(activity.getResources().getString(
					R.string.conntect_time_out)))
				try {
					JSONObject jResult = new JSONObject((String) result);
					// Only ERRORCODE "000000" counts as success and starts the countdown.
					if ("000000".equals(jResult.getString("ERRORCODE"))) {
						activity.note = activity
								.getString(R.string.get_sms_msg_succes);
						// 启动发送验证码倒计时计时器
						activity.countdownTimer = new Timer();
						// The first tick comes after 100 ms, then one tick every 1000 ms.
						activity.countdownTimer.schedule(new CountdownTask(
								activity), 100L, 1000L);
					} else {
						// Shown as message plus code, e.g. "text(010037)".
						activity.note = jResult.getString("ERRORMSG") + "("
								+ jResult.getString("ERRORCODE") + ")";
					}
				} catch (JSONException e) {
					// A body that is not JSON, or lacks ERRORCODE, is reported as a failed send.
					activity.note = activity
							.getString(R.string.get_sms_msg_failed);
				}
			else
				activity.note = activity
						.getString(R.string.get_sms_msg_failed);
		}
		activity.showDialog(2);
		super.onPostExecute(result);
	}

	@Override
	protected final void onPreExecute() {
		// note is set before showDialog(1) on each path.
		activity.note = activity.getString(R.string.get_sms_msg);
		activity.showDialog(1);
		super.onPreExecute();
	}
}
