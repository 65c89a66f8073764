/*
 * Asks the server whether a number is ready to open an account; execute() takes the number and
 * location, and dialog 6 shows meanwhile. On success, READY 0 shows the server's TIPS in dialog 3.
 * READY 1 locks the name, ID type and ID number inputs and queries the open status, and READY 2
 * unlocks them. Error 010040 restarts login. Other errors and unparseable replies go to dialog 2
 * through confirmMessage.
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
 * 电信开户页面的初始化检查请求
 */
final class TelecomOpenCheckTask extends AsyncTask {
	
	TelecomOpenCheckTask(final Account_TelecomOpen activity) {
		super();
		this.activity = activity;
		
	}
	
	/** 
	 * 初始化检查
	 */
	private String requestCheck(final String... params) {
		
		// params is read by position: number first, then location. Fewer than two values throws
		// ArrayIndexOutOfBoundsException on the worker thread.
		String productNo = params[0];
		String location = params[1];
		// The session key is read from the application object when the request is built, so it is
		// whatever the latest login stored.
		String sessionKey = ((ApplicationVar)activity.getApplication()).getSessionKey();
		List<NameValuePair> paramList = RequestUtil.buildCommonParams(activity, "openaccountcheck", "", sessionKey);
		paramList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		paramList.add(new BasicNameValuePair("LOCATION", location));
		String result = null;
		String requestPath = "https://client.payserver.example/MEPF_INF2/httppost"; 
		try {
			result = RequestSender.sendRequest(requestPath, paramList, activity);
		} catch (ClientProtocolException e) {
			// On failure the exception's text becomes the result. It starts with the class name,
			// so it cannot parse as JSON and onPostExecute shows the timeout text in dialog 2.
			result = e.toString();
		} catch (IOException e) {
			result = e.toString();
		}
		return result;
	}
	
	/** 请求中显示的对话框 */
	@Override
	protected void onPreExecute() {
		activity.showDialog(6);
	}
	
	/** 请求后台处理 */
	@Override
	protected Object doInBackground(final Object... params) {
		return requestCheck((String[])params);
	}
	
    /** 请求完成 */
    @Override
    protected void onPostExecute(final Object result) {
    	String data = (String) result;
    	activity.removeDialog(6);
    	
    	// 平台返回消息处理
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(data);
			if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
				// getInt throws if READY is missing or not numeric, which sends the reply to the
				// catch block. A value outside 0 to 2 changes nothing on screen.
				int ready = jsonObject.getInt("READY");
				// 准备好的状态
				if (ready == 0) {
					// 显示提示信息
					activity.errorMessage = jsonObject.getString("TIPS");
					activity.showDialog(3);
					
				} else if (ready == 1 || ready == 2) {
					// READY 1 locks the identity inputs and then asks for the open status; READY 2
					// only unlocks them and makes no further request.
					if (ready == 1) {
						activity.openType = "1";
						activity.nameInput.setClearable(false);
						activity.nameInput.setEditable(false, 0);
						activity.idTypeText.setEnabled(false);
						activity.idNumberInput.setClearable(false);
						activity.idNumberInput.setEditable(false, 0);
						activity.queryOpenStatus();
					} else if (ready == 2) {
						activity.openType = "2";
						activity.nameInput.setClearable(true);
						activity.nameInput.setEditable(true, 1);
						activity.idTypeText.setEnabled(true);
						activity.idNumberInput.setClearable(true);
						activity.idNumberInput.setEditable(true, 1);
					}
				}
			} else if ("010040".equals(jsonObject.getString("ERRORCODE"))) {
					// Code 010040 logs in again instead of showing the error dialog.
					activity.startLogin(1);//消息显示
					
			} else {
				// Any other code is shown as the server message with the code in parentheses.
				activity.confirmMessage = jsonObject.getString("ERRORMSG") + 
						"(" + jsonObject.getString("ERRORCODE") + ")";
				activity.showDialog(2);
			}
		} catch (JSONException e) {
			// A reply that is not JSON is logged and the timeout text is shown in dialog 2.
			e.printStackTrace();
			activity.confirmMessage = activity.getString(R.string.conntect_time_out);
			activity.showDialog(2);
		}
		
		
		super.onPostExecute(result);
    }
	
	/**
	 * The open-account screen whose dialogs, inputs, messages and openType this task sets.
	 */
	final Account_TelecomOpen activity;
}
