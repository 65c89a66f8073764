/*
 * Looks up account details for a phone number in the background and fills the Account_TelecomOpen
 * form with them. onPreExecute shows dialog 4. doInBackground posts an openaccount request
 * carrying the session key, product number and location. onPostExecute removes dialog 4 and parses
 * the reply on the UI thread. A 000000 ERRORCODE fills the name, ID type and ID number; anything
 * else puts text in pendingMessage and shows dialog 2.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.view.View;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class TelecomOpenQueryTask extends AsyncTask {

	final Account_TelecomOpen openActivity;

	TelecomOpenQueryTask(Account_TelecomOpen openactivity) {

		super();
		openActivity = openactivity;

	}

	/**
	 * Network exceptions yield their description instead of JSON.
	 */
	private String postQueryRequest(String[] params) {
		
		// params must hold at least two strings, the product number first and then the location;
		// fewer throw on the background thread.
		String productNo =params[0];
		String location = params[1];
		ApplicationVar application = (ApplicationVar) openActivity.getApplication();
		String sessionKey = application.getSessionKey();
		// Util.getJsonHttpParams supplies the base parameter list for the openaccount command. The
		// two fields below are appended to it, so the list must be mutable.
		List postData = Util.getJsonHttpParams(openActivity, "openaccount", "", sessionKey);

		postData.add(new BasicNameValuePair("PRODUCTNO", productNo));
		postData.add(new BasicNameValuePair("LOCATION", location));
		 
		try {
			String url ="https://client.paygateway.example:8091/MEPF_INF2/httppost";
			String resultJson = BestPayRequest.send(url,postData, openActivity);
			return resultJson;
		} catch (ClientProtocolException e) {
			
			// The exception text is not JSON, so onPostExecute fails to parse it and shows the
			// timeout message instead.
			return e.toString();
		} catch (IOException e) {
			
			return e.toString();
		}
	}
	
	protected final Object doInBackground(Object aobj[]) {
		// The cast needs execute to receive a String[] array object. Separate string arguments
		// passed to the raw execute would arrive as an Object[] and fail here.
		String[] params = (String[]) aobj;

		return postQueryRequest(params);

	}

	protected final void onPostExecute(Object obj) {

		String str = (String) obj;
		openActivity.removeDialog(4);

		JSONObject jsonobject1;
		try {
			jsonobject1 = new JSONObject(str);

			if ("000000".equals(jsonobject1.getString("ERRORCODE"))) {

				openActivity.nameInput.setText(jsonobject1.getString("USERNAME"));

				String str4 = jsonobject1.getString("IDTYPE");
				// IDTYPE picks the string resource for the five background views: 6 and A each
				// have their own text, and any other value gets the general one. idTypeBgView is
				// hidden in every branch.
				if (str4.equals("6")) {
					openActivity.phoneBgView.setText(openActivity.getString(R.string.telecom_open_temporary_id_type));
					openActivity.nameBgView.setText(openActivity.getString(R.string.telecom_open_temporary_id_type));
					openActivity.idTypeBgView.setText(openActivity.getString(R.string.telecom_open_temporary_id_type));
					openActivity.idTypeBgView.setVisibility(View.INVISIBLE);
					openActivity.descriptionBgView.setText(openActivity.getString(R.string.telecom_open_temporary_id_type));
					openActivity.postBgView.setText(openActivity.getString(R.string.telecom_open_temporary_id_type));
				} else if (str4.equals("A")) {
					openActivity.phoneBgView.setText(openActivity.getString(R.string.telecom_open_bussiness_id_type));
					openActivity.nameBgView.setText(openActivity.getString(R.string.telecom_open_bussiness_id_type));
					openActivity.idTypeBgView.setText(openActivity.getString(R.string.telecom_open_bussiness_id_type));
					openActivity.idTypeBgView.setVisibility(View.INVISIBLE);
					openActivity.descriptionBgView.setText(openActivity.getString(R.string.telecom_open_bussiness_id_type));
					openActivity.postBgView.setText(openActivity.getString(R.string.telecom_open_bussiness_id_type));
				} else {
					openActivity.phoneBgView.setText(openActivity.getString(R.string.telecom_open_id_type));
					openActivity.nameBgView.setText(openActivity.getString(R.string.telecom_open_id_type));
					openActivity.idTypeBgView.setText(openActivity.getString(R.string.telecom_open_id_type));
					openActivity.idTypeBgView.setVisibility(View.INVISIBLE);
					openActivity.descriptionBgView.setText(openActivity.getString(R.string.telecom_open_id_type));
					openActivity.postBgView.setText(openActivity.getString(R.string.telecom_open_id_type));
				}

				openActivity.idTypeView.setText(Util.getIDType(jsonobject1
						.getString("IDTYPE")));

				openActivity.idNumberInput.setText(jsonobject1.getString("IDNO")
						+ "");

			} else {

				// For example, ERRORMSG X with ERRORCODE 100001 gives pendingMessage X(100001),
				// which is set before dialog 2 is shown.
				openActivity.pendingMessage = jsonobject1
						.getString("ERRORMSG")
						+ "("
						+ jsonobject1.getString("ERRORCODE") + ")";
				openActivity.showDialog(2);
			}
		} catch (JSONException e) {
			
			// A reply that is not JSON, or that lacks one of these keys, is logged and shown to
			// the user. Fields filled before the failing key keep their new text.
			e.printStackTrace();
			openActivity.pendingMessage = openActivity.getString(R.string.conntect_time_out);
			openActivity.showDialog(2);
		}

		super.onPostExecute(obj);
	}

	protected final void onPreExecute() {
		// Runs on the UI thread before the request starts; onPostExecute removes dialog 4 as its
		// first step.
		openActivity.showDialog(4);
	}

}
