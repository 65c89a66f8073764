/*
 * Sends an account-opening request off the UI thread and fills the opening screen from the reply.
 * onPreExecute shows dialog 4. doInBackground sends the product number and location with the
 * session key held by the application object. onPostExecute runs back on the UI thread: it removes
 * dialog 4 and parses the JSON reply. A success code reveals the body and shows the user name, ID
 * type and ID number. Any other code, or a reply that cannot be read, stores a notice in the
 * activity's noticeMessage and shows dialog 2.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class OpenAccountTask extends AsyncTask<String, Void, String> {
   final Account_OpenAccountActivity activity;

   OpenAccountTask(Account_OpenAccountActivity account_OpenAccountActivity) {
		this.activity = account_OpenAccountActivity;
	}

protected final void onPreExecute() {
      this.activity.showDialog(4);
   }

   /**
    * Expects arguments[0] as the product number and arguments[1] as the location; fewer than two
    * elements throws ArrayIndexOutOfBoundsException. The base params come from
    * Util.getJsonHttpParams with the openaccount command and the session key, and the two fields
    * are appended to them.
    */
   private String requestOpenAccount(String[] arguments) {
      String productNo = arguments[0];
      String location = arguments[1];
      String sessionKey = ((ApplicationVar)this.activity.getApplication()).getSessionKey();
      List params = Util.getJsonHttpParams(this.activity, "openaccount", "", sessionKey);
      params.add(new BasicNameValuePair("PRODUCTNO", productNo));
      params.add(new BasicNameValuePair("LOCATION", location));
      // Stays empty if either exception is caught, so onPostExecute fails to parse it and takes
      // the JSONException branch.
      String responseResult = "";

      try {
         String url = "https://client.wallet-service.example:8091/MEPF_INF2/" + "httppost";
         responseResult = BestPayRequest.send(url, params, this.activity);
      } catch (ClientProtocolException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return responseResult;
   }

   protected final String doInBackground(String[] arguments) {
      return this.requestOpenAccount(arguments);
   }

   protected final void onPostExecute(String result) {
      // Removed before parsing so the progress dialog closes on every outcome, including the
      // branches that open dialog 2.
      this.activity.removeDialog(4);

      try {
         JSONObject response = new JSONObject(result);
         String errorCode = response.getString("ERRORCODE");
         // Only the exact code 000000 counts as success. If USERNAME, IDTYPE or IDNO is then
         // missing, getString throws and the catch below shows the generic notice, after the
         // layouts have already been switched.
         if("000000".equals(errorCode)) {
            this.activity.waitingLayout.setVisibility(View.GONE);
            this.activity.crmBody.setVisibility(View.VISIBLE);
            TextView textView = (TextView)this.activity.findViewById(R.id.account_open_account_username);
            String text = response.getString("USERNAME");
            textView.setText(text);
            textView = (TextView)this.activity.findViewById(R.id.account_open_account_id_type);
            // The IDTYPE code is shown as the name returned by Util.getIDType.
            text = Util.getIDType(response.getString("IDTYPE"));
            textView.setText(text);
            textView = (TextView)this.activity.findViewById(R.id.account_open_account_id_num);
            text = response.getString("IDNO");
            textView.setText(text);
         } else {
            Account_OpenAccountActivity openAccountActivity = this.activity;
            StringBuilder message = new StringBuilder(String.valueOf(response.getString("ERRORMSG")));
            // The notice is the message followed by the code in parentheses, e.g. ERRORMSG "x" and
            // ERRORCODE "100001" give "x(100001)".
            openAccountActivity.noticeMessage = message.append("(").append(response.getString("ERRORCODE")).append(")").toString();
            this.activity.showDialog(2);
         }
      } catch (JSONException e) {
         // Reached for a reply that is not JSON, including the empty string left by a network
         // error, or one missing a field read above; the fixed text asks the user to retry later.
         e.printStackTrace();
         this.activity.noticeMessage = "请求失败，请稍后重试";
         this.activity.showDialog(2);
      }

      super.onPostExecute(result);
   }
}
