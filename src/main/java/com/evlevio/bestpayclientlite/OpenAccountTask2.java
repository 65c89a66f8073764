/*
 * Background task that opens an account. It shows dialog 1, then off the UI thread posts six
 * caller-supplied fields, the common request parameters and the session key to the payment
 * endpoint. Afterwards it removes the dialog and parses the JSON reply. An ERRORCODE of "000000"
 * stores the success text, sets result 1 and shows dialog 3. Any other code shows dialog 2 with
 * ERRORMSG and the code, and an unparseable reply shows dialog 2 with the timeout text.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class OpenAccountTask2 extends AsyncTask<String, Void, String> {

    final Account_OpenAccountActivity activity;

    OpenAccountTask2(Account_OpenAccountActivity account_OpenAccountActivity) {
	activity = account_OpenAccountActivity;
    }

    @Override
    protected final void onPreExecute() {
	activity.showDialog(1);
    }

    /**
     * @param params
     * <br />
     *            [productNo]
     * <br />
     *            [userName]
     * <br />
     *            [idType]
     * <br />
     *            [idNo]
     * <br />
     *            [location]
     * <br />
     *            [reference]
     */
    private String buildOpenAccountRequest(final String... params) {
	// BEGIN 开通账户
	String productNo = params[0];
	String userName = params[1];
	String idType = params[2];
	String idNo = params[3];
	String location = params[4];
	String reference = params[5];

	ApplicationVar applicationVariable = ((ApplicationVar) activity
		.getApplication());
	// The session key from the application goes into the common parameters built for method
	// openaccount.noncrm, ahead of the six account fields.
	String sessionKey = applicationVariable.getSessionKey();

	List<BasicNameValuePair> pairs = RequestUtil.buildCommonParams(activity,
		"openaccount.noncrm", "", sessionKey);
	// 请求参数
	pairs.add(new BasicNameValuePair("PRODUCTNO", productNo));
	pairs.add(new BasicNameValuePair("USERNAME", userName));
	pairs.add(new BasicNameValuePair("IDTYPE", idType));
	pairs.add(new BasicNameValuePair("IDNO", idNo));
	pairs.add(new BasicNameValuePair("LOCATION", location));
	pairs.add(new BasicNameValuePair("REFERENCE", reference));

	// If the send throws, r_body stays an empty string. onPostExecute then fails to parse it, logs
	// the error, and opens the error dialog.
	String r_body = "";
	try {
	    r_body = BestPayRequest.send(
		    "https://client.payment.example:8091/MEPF_INF2/httppost",
		    pairs, activity);
	} catch (ClientProtocolException e) {
	    e.printStackTrace();
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return r_body;
	// END 开通账户
    }

    @Override
    protected String doInBackground(String... params) {
	// Runs on the worker thread. params must hold at least six strings in the order listed above,
	// because indexes 0 through 5 are read without a length check.
	return buildOpenAccountRequest(params);
    }

    @Override
    protected void onPostExecute(String r_body) {
	// The dialog is removed before parsing, so it closes whether the reply succeeds, fails or
	// cannot be parsed.
	activity.removeDialog(1);
	JSONObject json;
	try {
	    json = new JSONObject(r_body);
	    String rps = json.getString("ERRORCODE");
	    if ("000000".equals(rps)) {
		activity.successMessage = activity.getResources().getString(
			R.string.account_open_account_res_succ);
		// Result code 1 is what the launching screen receives when this activity finishes.
		activity.setResult(1);
		activity.showDialog(3);
	    } else {
		// Example: ERRORMSG "x" with ERRORCODE "123" gives errorMessage "x(123)".
		activity.errorMessage = json.getString("ERRORMSG") + "(" + rps + ")";
		activity.showDialog(2);
	    }
	} catch (JSONException e) {
	    e.printStackTrace();
	    activity.errorMessage = activity.getString(R.string.conntect_time_out);
	    activity.showDialog(2);
	}
	super.onPostExecute(r_body);
    }
}
