/*
 * Runs the real-name authentication query for RealnameVerifyActivity off the main thread and turns
 * the reply into dialogs or a handler message. onPreExecute shows dialog 3, doInBackground posts
 * the request, and onPostExecute removes dialog 3 and branches on ERRORCODE. Success goes to the
 * activity's handler, 010040 starts an automatic re-login answered by VerifyCallback, and 200010
 * shows dialog 7. Any other code or unreadable reply sets the activity's message and shows dialog
 * 4.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.request.RealnameApproveInfo;
import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.AutoLoginManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RealnameVerifyTask extends AsyncTask {
	
	final RealnameVerifyActivity activity;

	RealnameVerifyTask(RealnameVerifyActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] is sent as PRODUCTNO and params[1] as LOCATION, so fewer than two values throws
	 * ArrayIndexOutOfBoundsException. The session key is read from ApplicationVar at call time.
	 */
	private String postAuthentication(String... params) {
		ApplicationVar appVar = (ApplicationVar) activity.getApplication();
		String sessionKey = appVar.getSessionKey();

		String url = "https://api.payment.example:8091/MEPF_INF2/httppost";
		List<NameValuePair> parameters = Util.getJsonHttpParams(activity,
				"queryAuthentication.idcard", "", sessionKey);
		final String id = params[0];
		final String token = params[1];

		NameValuePair paraToken = new BasicNameValuePair("PRODUCTNO", id);
		parameters.add(paraToken);

		String result = "";
		NameValuePair paraSP = new BasicNameValuePair("LOCATION", token);

		parameters.add(paraSP);

		try {
			// Transport failures are not thrown: the exception's message, possibly null, is
			// returned in place of a body and sorted out in onPostExecute.
			result = BestPayRequest.send(url, parameters, activity);
		} catch (ClientProtocolException e) {
			result = e.getMessage();
		} catch (IOException e) {
			result = e.getMessage();
		}
		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The argument array must be a String[] itself, or this cast throws ClassCastException.
		return postAuthentication((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String jsString = (String) result;
		super.onPostExecute(jsString);
		// Dialog 3 is the progress dialog from onPreExecute and is removed before any other dialog
		// is shown.
		activity.removeDialog(3);

		Log.i("info", "result received");

		// Null covers an exception without a message, and the timeout string covers the
		// connect-timeout reply; any other non-JSON text falls to the JSONException branch.
		if (jsString == null || jsString.equals(activity.getResources().getString(
				R.string.conntect_time_out))) {
			activity.message = activity
					.getString(R.string.verify_failed2);
			activity.showDialog(4);
		} else {

			try {

				JSONObject jsonObject = new JSONObject(jsString);
				String retCode = jsonObject.getString("ERRORCODE");

				if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
					// 提交次数
					String count = jsonObject.getString("COUNT");
					// 产品号码
					String productNo = jsonObject.getString("PRODUCTNO");
					// 客户号码
					String customerNo = jsonObject.getString("CUSTOMERNO");
					// 实名登记姓名
					String customerName = jsonObject
							.getString("CUSTOMERNAME");
					// 客户级别
					String customerGrade = jsonObject
							.getString("CUSTOMERGRADE");
					// 认证状态
					String checkFlag = jsonObject.getString("CHECKFLAG");
					// 实名登记证件
					String idType = jsonObject.getString("IDTYPE");
					// 实名登记证件号码
					String idNo = jsonObject.getString("IDNO");
					String requestTime = jsonObject.getString("REQUESTTIME");
					// 更换渠道
					String requestChannel = jsonObject
							.getString("REQUESTCHANNEL");

					// Each of the ten fields is read with getString, so a success reply missing
					// any of them throws JSONException and ends in the verify_failed dialog.
					RealnameApproveInfo rai = new RealnameApproveInfo(
							count, productNo, customerNo, customerName,
							customerGrade, checkFlag, idType, idNo,
							requestTime, requestChannel);

					// Passed to the activity's handler as what = 1, with the parsed info as the
					// message object.
					Message msg = new Message();
					msg.what = 1;
					msg.obj = rai;
					activity.handler.sendMessage(msg);

				} else if ("010040".equals(jsonObject.getString("ERRORCODE"))) {
					// 登陆状态异常
					ApplicationVar appVar = (ApplicationVar) activity
							.getApplication();
					AutoLoginManager alg = new AutoLoginManager(
							activity, appVar);
					// Dialog 3 is shown again for the re-login; VerifyCallback removes it on every
					// outcome.
					activity.showDialog(3);
					alg.autoLogin(new VerifyCallback(this));
				} else if("200010".equals(retCode)){
					activity.showDialog(7);
				}else {
					// ERRORMSG must be present as well; otherwise the JSONException branch shows
					// the generic failure text. Example: ERRORMSG "x" with code 123 becomes
					// "x(123)".
					String errorMsg = jsonObject.getString("ERRORMSG");
					activity.message = errorMsg + "(" + retCode + ")";
					activity.showDialog(4);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.message = activity.getString(R.string.verify_failed);
				activity.showDialog(4);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground, and dialog 3 stays up until onPostExecute
		// removes it.
		activity.message = activity
				.getString(R.string.verify_status_message);
		activity.showDialog(3);
	}
}
