/*
 * Sends the account-open confirmation; execute() takes the number, location and reference in that
 * order, and dialog 1 shows meanwhile. Success marks the account open on the application object,
 * sets result 1 and shows dialog 3 with the success text in errorMessage. A server error shows its
 * message in dialog 2. A null, timeout-text or unparseable reply shows the open-timeout text in
 * dialog 5. Both failure paths set result 2.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信开户页面的开户请求
 */
final class TelecomOpenConfirmTask extends AsyncTask {
	
	TelecomOpenConfirmTask(final Account_TelecomOpen activity) {
		super();
		this.activity = activity;
		
	}
	
	/** 
	 * 开户
	 */
	private String requestConfirm(final String... params) {
		
		String productNo = params[0];
		String location = params[1];
		String reference = params[2];
		String sessionKey = ((ApplicationVar)activity.getApplication()).getSessionKey();
		List<NameValuePair> paramList = RequestUtil.buildCommonParams(activity, "openaccountconfirm", "", sessionKey);
		paramList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		paramList.add(new BasicNameValuePair("LOCATION", location));
		paramList.add(new BasicNameValuePair("REFERENCE", reference));
		String result = null;
		String requestPath = "https://client.payserver.example/MEPF_INF2/httppost"; 
		try {
			result = RequestSender.sendRequest(requestPath, paramList, activity);
		} catch (ClientProtocolException e) {
			// getMessage can be null, and onPostExecute handles a null reply the same way as the
			// timeout text.
			result = e.getMessage();
		} catch (IOException e) {
			result = e.getMessage();
		}
		return result;
	}
	
	/** 请求中显示的对话框 */
	@Override
	protected void onPreExecute() {
		activity.showDialog(1);
	}
	
	/** 请求后台处理 */
	@Override
	protected Object doInBackground(final Object... params) {
		return requestConfirm((String[])params);
	}
	
    /** 请求完成  */
    @Override
    protected void onPostExecute(final Object result) {
    	String data = (String) result;
    	activity.removeDialog(1);
		// The null check comes first so equals is never called on null. A reply equal to the
		// timeout string is not parsed at all.
		if (data != null && !data.equals(activity.getString(R.string.conntect_time_out))) {
			// 平台返回消息处理
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				if("000000".equals(jsonObject.getString("ERRORCODE"))) { // 如果成功
					((ApplicationVar)activity.getApplication()).setAccountOpen(true);
					activity.setResult(1);
					activity.errorMessage = activity.getResources().getString(R.string.account_open_account_res_succ);
					// 显示开户成功对话框
					activity.showDialog(3);
				} else {
					activity.confirmMessage = jsonObject.getString("ERRORMSG") + 
							"(" + jsonObject.getString("ERRORCODE") + ")";
					activity.showDialog(2);
					// The result only reaches the calling screen once this activity finishes;
					// setting it here does not close anything.
					activity.setResult(2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.confirmMessage = activity.getString(R.string.telecom_open_timeout);
				activity.showDialog(5);
				activity.setResult(2);
			}
		} else { // 如果超时
			activity.confirmMessage = activity.getString(R.string.telecom_open_timeout);
			activity.showDialog(5);
			activity.setResult(2);
		}
		
		
		super.onPostExecute(result);
    }

	final Account_TelecomOpen activity;
}
