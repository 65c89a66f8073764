/*
 * Fetches the identity on file for a number and fills the open-account form with it. execute()
 * takes the number and location, and dialog 4 shows while the request runs. A success reply puts
 * the returned name, certificate type and ID number into the inputs. IDTYPE chooses the text given
 * to the five background labels: 6 and A each have their own string, and every other value gets
 * the default. A server error or an unparseable reply goes to dialog 2 through confirmMessage.
 */
package com.evlevio.bestpayclientlite;

import android.os.AsyncTask;
import android.view.View;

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
 * 电信开户页面的身份信息请求
 */
final class TelecomOpenTask extends AsyncTask {
	
	TelecomOpenTask(final Account_TelecomOpen activity) {
		super();
		this.activity = activity;
		
	}
	
	/** 
	 * 请求身份信息
	 */
	private String requestOpen(final String... params) {
		
		String productNo = params[0];
		String location = params[1];
		String sessionKey = ((ApplicationVar)activity.getApplication()).getSessionKey();
		List<NameValuePair> paramList = RequestUtil.buildCommonParams(activity, "openaccount", "", sessionKey);
		paramList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		paramList.add(new BasicNameValuePair("LOCATION", location));
		String result = null;
		String requestPath = "https://client.payserver.example/MEPF_INF2/httppost"; 
		try {
			result = RequestSender.sendRequest(requestPath, paramList, activity);
		} catch (ClientProtocolException e) {
			// The exception text is not JSON, so onPostExecute reports it in dialog 2 with the
			// connect-timeout text.
			result = e.toString();
		} catch (IOException e) {
			result = e.toString();
		}
		return result;
	}
	
	/** 请求中显示的对话框 */
	@Override
	protected void onPreExecute() {
		activity.showDialog(4);
	}
	
	/** 请求后台处理 */
	@Override
	protected Object doInBackground(final Object... params) {
		return requestOpen((String[])params);
	}
	
    /** 请求完成  */
    @Override
    protected void onPostExecute(final Object result) {
    	String data = (String) result;
    	activity.removeDialog(4);
    	// 平台返回消息处理
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(data);
			if("000000".equals(jsonObject.getString("ERRORCODE"))) { // 如果成功
				// USERNAME is read first; if it is missing, getString throws here and the form is
				// left unchanged.
				activity.nameInput.setText(jsonObject.getString("USERNAME"));
				String idType = jsonObject.getString("IDTYPE");
				// All three branches hide idTypeBg and set the same five labels; only the string
				// resource differs.
				if (idType.equals("6")) {
					activity.phoneBg.setText(activity.getString(R.string.telecom_open_temporary_id_type));
					activity.nameBg.setText(activity.getString(R.string.telecom_open_temporary_id_type));
					activity.idTypeBg.setText(activity.getString(R.string.telecom_open_temporary_id_type));
					activity.idTypeBg.setVisibility(View.INVISIBLE);
					activity.descriptionBg.setText(activity.getString(R.string.telecom_open_temporary_id_type));
					activity.postBg.setText(activity.getString(R.string.telecom_open_temporary_id_type));
				} else if (idType.equals("A")) {
					activity.phoneBg.setText(activity.getString(R.string.telecom_open_bussiness_id_type));
					activity.nameBg.setText(activity.getString(R.string.telecom_open_bussiness_id_type));
					activity.idTypeBg.setText(activity.getString(R.string.telecom_open_bussiness_id_type));
					activity.idTypeBg.setVisibility(View.INVISIBLE);
					activity.descriptionBg.setText(activity.getString(R.string.telecom_open_bussiness_id_type));
					activity.postBg.setText(activity.getString(R.string.telecom_open_bussiness_id_type));
				} else {
					activity.phoneBg.setText(activity.getString(R.string.telecom_open_id_type));
					activity.nameBg.setText(activity.getString(R.string.telecom_open_id_type));
					activity.idTypeBg.setText(activity.getString(R.string.telecom_open_id_type));
					activity.idTypeBg.setVisibility(View.INVISIBLE);
					activity.descriptionBg.setText(activity.getString(R.string.telecom_open_id_type));
					activity.postBg.setText(activity.getString(R.string.telecom_open_id_type));
				}
				// The raw IDTYPE code is shown as the readable type returned by
				// RequestUtil.getCertificateType.
				activity.idTypeText.setText(RequestUtil.getCertificateType(jsonObject.getString("IDTYPE")));
				// IDNO is read last, so when it is missing the name and type are already filled
				// before the error dialog appears.
				activity.idNumberInput.setText("" + jsonObject.getString("IDNO"));
			} else {
				activity.confirmMessage = jsonObject.getString("ERRORMSG") + 
						"(" + jsonObject.getString("ERRORCODE") + ")";
				activity.showDialog(2);
			}
		} catch (JSONException e) {
			// A reply that is not JSON is logged and reported in dialog 2.
			e.printStackTrace();
			activity.confirmMessage = activity.getString(R.string.conntect_time_out);
			activity.showDialog(2);
		}
		
		super.onPostExecute(result);
    }

	final Account_TelecomOpen activity;
}
