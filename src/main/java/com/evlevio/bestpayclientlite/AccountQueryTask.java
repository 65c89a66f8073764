/*
 * Fetches an account holder's profile in the background and fills the activity's name,
 * certificate-type and certificate-number fields from it. onPreExecute shows dialog 4.
 * doInBackground posts a "queryinfo" request built from the common parameters plus product number
 * and location. onPostExecute removes dialog 4 before it reads the reply. A transport failure
 * becomes the R.string.conntect_time_out text, and both that and a server error code are reported
 * through the activity's errorMessage field and dialog 5.
 */
package com.evlevio.bestpayclientlite;

import android.app.Application;
import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.model.PersonInfo;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountQueryTask extends AsyncTask{

	/**
	 * Activity whose views, dialogs, resources and errorMessage field the task reads and writes.
	 */
	final Account_TelecomActivate activity;


    AccountQueryTask(final Account_TelecomActivate paramAccount_TelecomActivate) {
		super();
		activity = paramAccount_TelecomActivate;
    }


    /**
     * Param[0] must be the product number and Param[1] the location. The method returns the raw
     * reply body, or the conntect_time_out string when sending throws, so onPostExecute detects
     * failure by comparing against that string.
     */
    private String queryAccount(String... Param) {

    	String productNo = Param[0];
        String location = Param[1];

    	final Application localApplication = activity.getApplication();
    	// The session key from the application object goes into the common parameters as the
    	// account name. The cast requires the application to be an ApplicationVar.
    	String accountName = ((ApplicationVar) localApplication).getSessionKey();

    	String response = null;
		List localArrayList = RequestUtil.buildCommonParams(activity, "queryinfo", "", accountName);

		localArrayList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		localArrayList.add(new BasicNameValuePair("LOCATION", location));

		try {
		    response = RequestSender.sendRequest("https://client.paygate.example/MEPF_INF2/httppost",
			    localArrayList, activity);

		} catch (ClientProtocolException e) {
		    e.getMessage();
		    response = activity.getResources().getString(R.string.conntect_time_out);

		} catch (IOException e) {
		    e.getMessage();
		    response = activity.getResources().getString(R.string.conntect_time_out);
		}

		return response;
    }


    @Override
    protected final Object doInBackground(Object... params) {
		// The cast requires the array given to execute to be a String[] holding the product
		// number, then the location.
		String[] param = (String[]) params;
		return queryAccount(param);

    }

    @Override
    protected final void onPostExecute(Object result) {

    	String result_t = (String) result;
		JSONObject jsonObj = null;
		// Dialog 4 was shown in onPreExecute; removing it here, before any branch, closes it on
		// every outcome.
		activity.removeDialog(4);
		System.out.println("result = "+result_t);
		// Failure is detected by comparing the whole reply with the conntect_time_out string that
		// queryAccount substitutes when sending throws.
		if(!result_t.equals(activity.getResources().getString(R.string.conntect_time_out)))
		{
			try {
			    jsonObj = new JSONObject((String) result_t);
			    // ERRORCODE "000000" means success; any other code is reported as
			    // ERRORMSG(ERRORCODE) in dialog 5.
			    if ("000000".equals(jsonObj.getString("ERRORCODE"))) {
			    	PersonInfo localAccountInfo = new PersonInfo(jsonObj);

			    	activity.nameText.setText(localAccountInfo.username);

			    	// The label is the type name returned by RequestUtil.getCertificateType,
			    	// followed by a colon.
			    	activity.idTypeText.setText(new StringBuilder(String.valueOf(
			    		RequestUtil.getCertificateType(localAccountInfo.idtype))).append(":").toString());

			    	// Shown unmasked by default; only type "1" numbers of length 15, or longer
			    	// than 16, are masked below.
			    	String s2 = localAccountInfo.idno;

			    	// mask the middle digits of the certificate number
			    	if ((localAccountInfo.idtype.equals("1")) && (localAccountInfo.idno.length() > 16)) {

						// Longer than 16 characters: keep the first 6, add 8 stars, then keep
						// everything from index 14. An 18-character number therefore shows 6 + 8 +
						// 4 characters and stays 18 long.
						s2 = new StringBuilder(String.valueOf(localAccountInfo.idno.substring(0, 6))).append("********").append(localAccountInfo.idno.substring(14)).toString();
			    	}else if ((localAccountInfo.idtype.equals("1")) && (localAccountInfo.idno.length() == 15)) {

						// Exactly 15 characters: keep the first 4, add 7 stars, then keep the last
						// 4 from index 11, so the length stays 15.
						s2 = new StringBuilder(String.valueOf(s2.substring(0, 4))).append("*******").append(localAccountInfo.idno.substring(11)).toString();
			    	}

			    	activity.idNumberText.setText(s2);

			    } else {
					// For example, a message "msg" with code "010040" is stored as "msg(010040)".
					activity.errorMessage = new StringBuilder(String.valueOf(jsonObj.getString("ERRORMSG"))).append("(").append(jsonObj.getString("ERRORCODE")).append(")").toString();
					activity.showDialog(5);
			    }
			} catch (JSONException e) {
			    // An unparsable reply is logged and reported in dialog 5; the fields keep their previous text.
			    e.printStackTrace();
			    activity.errorMessage = (activity.getResources().getString(R.string.conntect_time_out));
			    activity.showDialog(5);
			}
		} else{
			activity.errorMessage = (activity.getResources().getString(R.string.conntect_time_out));
			activity.showDialog(5);
		}
		super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
		activity.showDialog(4);
    }

}
