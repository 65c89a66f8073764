/*
 * Opens an account outside the CRM path on a background thread. onPreExecute shows dialog 1, and
 * doInBackground posts the product number, user name, ID type, ID number, location and reference
 * under the openaccount.noncrm command with the session key. onPostExecute removes dialog 1. It
 * shows dialog 3 with the success text and result code 1 when ERRORCODE is "000000"; otherwise it
 * shows dialog 2 with the message and code.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.carrier.NetworkClient;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非CRM开户异步请求
 */
final class OpenAccountNonCrmTask extends AsyncTask<Object, Object, Object>{
	final Account_OpenAccountActivity activity;
	OpenAccountNonCrmTask(Account_OpenAccountActivity activity){
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// Arguments must come as a String array of at least six values in this order. A shorter
		// array throws ArrayIndexOutOfBoundsException on the background thread.
		String[] param = (String[])arg0;
		String productNo =  param[0];
		String username = param[1];
		String idType = param[2];
		String idNo = param[3];
		String location = param[4];
		String reference = param[5];
		String key = ((ApplicationVar)activity.getApplication()).getSessionKey();
		List<NameValuePair> nameValuePairs = Util.getJsonHttpParams(activity,"openaccount.noncrm","",key);
		nameValuePairs.add(new BasicNameValuePair("PRODUCTNO", productNo));
		nameValuePairs.add(new BasicNameValuePair("USERNAME", username));
		nameValuePairs.add(new BasicNameValuePair("IDTYPE", idType));
		nameValuePairs.add(new BasicNameValuePair("IDNO", idNo));
		nameValuePairs.add(new BasicNameValuePair("LOCATION",location));
		nameValuePairs.add(new BasicNameValuePair("REFERENCE",reference));
		return NetworkClient.postForm(nameValuePairs, activity);
	}
	
	@Override
	protected final void onPostExecute(Object result){
		String resultString = (String)result;
		activity.removeDialog(1);
		JSONObject jObject;
		try {
			jObject = new JSONObject(resultString);
			if("000000".equals(jObject.getString("ERRORCODE"))){
				activity.confirmMessage = activity.getResources().getString(R.string.account_open_account_res_succ);
				activity.setResult(1);
				activity.showDialog(3);
			}else{
				// For example, ERRORMSG "x" with ERRORCODE "1" becomes the notice "x(1)".
				activity.noticeMessage = jObject.getString("ERRORMSG")+"("+jObject.getString("ERRORCODE")+")";
				activity.showDialog(2);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.noticeMessage = e.getMessage();
			activity.showDialog(2);
		}
		super.onPostExecute(resultString);
	}
	
	@Override
	protected final void onPreExecute(){
		activity.showDialog(1);
	}
}
