/*
 * Submits real-name verification data in the background and updates RealnameVerifyActivity with
 * the outcome. onPreExecute sets a message and shows dialog 6, doInBackground posts five string
 * parameters with the session key, and onPostExecute removes dialog 6 before branching on the
 * reply's ERRORCODE. Success reworks the screen and shows dialog 5, 010040 starts an auto-login
 * through RealnameVerifyCallback, and every other failure sets activity.message and shows dialog
 * 4.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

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

/**
 * 提交实名认证信息
 * 
 */
final class RealnameVerifyTask2 extends AsyncTask<String, Void, String> {

	final RealnameVerifyActivity activity;

	RealnameVerifyTask2(RealnameVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.message = activity.getString(R.string.verify_commit_message);
		activity.showDialog(6);
		super.onPreExecute();
	}

	@Override
	protected final String doInBackground(String... params) {
		return this.verify(params);
	}

	/**
	 * Expects params in the order product number, name, certificate number, photo, location; fewer
	 * than five throws ArrayIndexOutOfBoundsException on the background thread.
	 */
	private String verify(String[] params) {

		// Every returning path overwrites this; on a network exception it becomes the exception
		// message, which may be null.
		String result = "";

		String productno = params[0];
		String name = params[1];
		String certnum = params[2];
		String photo = params[3];
		String location = params[4];

		ApplicationVar app = (ApplicationVar) activity.getApplication();

		String sessionkey = app.getSessionKey();
		List<NameValuePair> ipDatas = Util.getJsonHttpParams(activity,
				"authentication.idcard", "", sessionkey);

		// Strips CR and LF so the photo goes out as one unbroken value.
		photo = photo.replace("\n", "");
		photo = photo.replace("\r", "");

		ipDatas.add(new BasicNameValuePair("PRODUCTNO", productno));
		ipDatas.add(new BasicNameValuePair("NAME", name));
		// The certificate type is always sent as 1, whatever the caller passes.
		ipDatas.add(new BasicNameValuePair("CERTTYPE", "1"));
		ipDatas.add(new BasicNameValuePair("CERTNUM", certnum));
		ipDatas.add(new BasicNameValuePair("PHOTO", photo));
		ipDatas.add(new BasicNameValuePair("LOCATION", location));

		try {
			result = BestPayRequest.send(
					"https://client.wallet.example:8091/MEPF_INF2/httppost",
					ipDatas, activity);
		} catch (ClientProtocolException e) {
			result = e.getMessage();
		} catch (IOException e) {
			result = e.getMessage();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String result) {
		// 取消提示框
		activity.removeDialog(6);
		// A null result, or one equal to the conntect_time_out string, falls to the verify_failed4
		// branch.
		if (result != null && !result.equals(activity.getString(R.string.conntect_time_out))) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				// getString throws JSONException when ERRORCODE is absent, as does parsing a reply
				// that is not JSON; both land in the verify_failed3 branch.
				String errorcode = jsonObject.getString("ERRORCODE");
				if ("000000".equals(errorcode)) {
					activity.getApplication();
					activity.statusButton.setText(R.string.verify_status2);
					activity.commandLayout.setVisibility(View.VISIBLE);
					activity.commitButton.setVisibility(View.GONE);
					activity.commitButton.setEnabled(false);

					// The deadline sits inside a red font tag, and the HTML is parsed into styled
					// text.
					activity.descriptionView
							.setText(Html
									.fromHtml(activity
											.getString(R.string.verify_commit_message2)
											+ "<font color=#C75555>"
											+ activity.deadline
											+ "</font>"
											+ activity
													.getString(R.string.verify_commit_message4)));

					// The count line changes only for status 1 with commitCount 0 (shows 1) or
					// status 3 with commitCount 1 (shows 2); any other pair leaves commandView as
					// it was.
					if (activity.verifyStatus == 1) {
						if (activity.commitCount == 0)
							activity.commandView
									.setText(Html
											.fromHtml(activity
													.getString(R.string.verify_commit_count1)
													+ "<font color=#C75555>1</font>"
													+ activity
															.getString(R.string.verify_commit_info)));
					} else if (activity.verifyStatus == 3) {
						if (activity.commitCount == 1) {
							activity.commandView
									.setText(Html
											.fromHtml(activity
													.getString(R.string.verify_commit_count1)
													+ "<font color=#C75555>2</font>"
													+ activity
															.getString(R.string.verify_commit_info)));
						}
					}
					activity.spannedMessage = Html
							.fromHtml(activity
									.getString(R.string.verify_commit_message1)
									+ "<font color=#C75555>"
									+ activity.deadline
									+ "</font>"
									+ activity
											.getString(R.string.verify_commit_message4));
					activity.showDialog(5);
				} else if ("010040".equals(errorcode)) {
					ApplicationVar app = (ApplicationVar) activity
							.getApplication();
					// 自动登录
					AutoLoginManager al = new AutoLoginManager(activity, app);
					// Dialog 6 is shown again because each callback method removes it when the
					// auto-login finishes.
					activity.showDialog(6);
					al.autoLogin(new RealnameVerifyCallback(this));
				} else {
					// For example, ERRORMSG "Bad name" with code 123456 gives "Bad name(123456)".
					activity.message = jsonObject.getString("ERRORMSG") + "("
							+ errorcode + ")";
					activity.showDialog(4);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.message = activity.getString(R.string.verify_failed3);
				activity.showDialog(4);
			}
		} else {
			activity.message = activity.getString(R.string.verify_failed4);
			activity.showDialog(4);
		}
		super.onPostExecute(result);
	}
}
