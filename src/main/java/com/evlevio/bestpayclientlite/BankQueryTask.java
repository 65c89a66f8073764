/*
 * Queries the result of a bank recharge order in the background for a WapPay screen and reacts
 * according to the type given at construction. onPreExecute shows dialog 2, and doInBackground
 * sends a "brqueryresult" request with product number, order id and location. onPostExecute
 * removes dialog 2 before reading ERRORCODE. Code 000000 stores a success text in pay.bankMessage,
 * 010040 logs in again and lets BankQueryCallback restart the query, and other codes show result
 * dialog 6 or finish the screen. Transport failures and unparsable replies set a failure text and
 * show dialog 5.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Logger;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class BankQueryTask extends AsyncTask {

	final WapPay pay;
	/**
	 * Chooses the reaction to the reply; only 3 and 4 have branches. Any other value sets
	 * bankMessage on success and does nothing for codes other than 010040.
	 */
	private final int type;


    BankQueryTask(final WapPay paramWapPay, int type) {
		super();
		this.pay = paramWapPay;
		this.type = type;
    }


    /**
     * Param holds product number, order id and location, in that order. The method returns the
     * reply body, or the conntect_time_out string if sending throws.
     */
    private String queryBank(String... Param) {

    	String productNo = Param[0];
    	String orderID = Param[1];
        String location = Param[2];

    	final Application localApplication = this.pay.getApplication();
    	String accountName = ((ApplicationVar) localApplication).getSessionKey();

    	String response = null;
		List localArrayList = RequestUtil.buildCommonParams(pay, "brqueryresult", "", accountName);

		localArrayList.add(new BasicNameValuePair("PRODUCTNO", productNo));
		localArrayList.add(new BasicNameValuePair("ORDERID", orderID));
		localArrayList.add(new BasicNameValuePair("LOCATION", location));

		try {
		    response = RequestSender.sendRequest("https://client.paygate.example/MEPF_INF2/httppost",
			    localArrayList, pay);

		} catch (ClientProtocolException e) {
		    e.getMessage();
		    response = pay.getResources().getString(R.string.conntect_time_out);

		} catch (IOException e) {
		    e.getMessage();
		    response = pay.getResources().getString(R.string.conntect_time_out);
		}

		return response;
    }


    @Override
    protected final Object doInBackground(Object... params) {
		// The cast requires execute to receive a String[] of product number, order id and
		// location.
		String[] param = (String[]) params;
		return queryBank(param);

    }

    @Override
    protected final void onPostExecute(Object result) {

    	String result_t = (String) result;
		JSONObject jsonObj = null;
		pay.removeDialog(2);
		// A reply equal to the conntect_time_out string is the transport-failure case produced by
		// queryBank.
		if(!result_t.equals(pay.getResources().getString(R.string.conntect_time_out)))
		{
			try {
				jsonObj = new JSONObject((String) result_t);
				
				if ("000000".equals(jsonObj.getString("ERRORCODE"))) {
					
					pay.bankMessage = (pay.getResources().getString(R.string.account_net_bank_recharge_resut_success));
					// On success, type 3 closes the screen with result code 0, while type 4 shows
					// result dialog 6 with PAY_RESULTE 1.
					if(type == 3){
	            	  	Intent intent = new Intent();
	            	  	Logger.debug("wappayview","wappayview"+jsonObj.getString("ERRORCODE"));
	                    pay.setResult(0, intent);
	                    pay.finish();
					}else if(type == 4){
						final Bundle localBundle1 = new Bundle();
						// PAY_TYPE and PAY_RESULTE are read back by the result dialog's listeners
						// to decide whether to close the dialog or the screen.
						localBundle1.putInt("PAY_TYPE", type);
			            localBundle1.putInt("PAY_RESULTE", 1);
						pay.showResultDialog(6, localBundle1);
					}

				}else if("010040".equals(jsonObj.getString("ERRORCODE"))) {
						// Code 010040 triggers a fresh login under progress dialog 2.
						// BankQueryCallback removes that dialog and, on success, calls
						// startPayQuery(3), whatever this task's type was.
						ApplicationVar localApplicationVar1 = (ApplicationVar) pay.getApplication();
						LoginHelper localLoginHelper3 = new LoginHelper(pay, localApplicationVar1);
						pay.showDialog(2);
						localLoginHelper3.login(new BankQueryCallback(this));
	
				} else {
					if(type == 3){
						// Type 3 shows the failure in result dialog 6 as ERRORMSG(ERRORCODE) with
						// PAY_RESULTE 2.
						pay.bankMessage = new StringBuilder(String.valueOf(jsonObj.getString("ERRORMSG"))).append("(").append(jsonObj.getString("ERRORCODE")).append(")").toString();
						final Bundle localBundle1 = new Bundle();
						localBundle1.putInt("PAY_TYPE", type);
				        localBundle1.putInt("PAY_RESULTE", 2);
						pay.showResultDialog(6,	localBundle1);
					}else if(type == 4){
						Intent intent = new Intent();
						Logger.debug("wappayview","wappayview"+jsonObj.getString("ERRORCODE"));
		                // Type 4 finishes with the result code that RequestUtil.parseNumberSuffix
		                // derives from the error code.
		                pay.setResult(RequestUtil.parseNumberSuffix(jsonObj.getString("ERRORCODE")), intent);
		                pay.finish();
					}
				}
				
				
			} catch (JSONException e) {
			    // An unparsable reply is logged and shown as a failed query, as for a transport
			    // failure.
			    e.printStackTrace();
			    pay.bankMessage = (pay.getResources().getString(R.string.account_netbank_inquery_failed));
			    pay.showDialog(5);
			}
		} else{
			pay.bankMessage = (pay.getResources().getString(R.string.account_netbank_inquery_failed));
			pay.showDialog(5);
		}
		super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
    	pay.showDialog(2);

    }

}
