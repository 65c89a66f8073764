/*
 * Fetches account balances and profile fields from the server and stores them in the shared
 * ApplicationVar, then reports one outcome message to the Handler. appVar is flagged inited for
 * the duration of the request and cleared just before the message is sent. The result is chosen on
 * a single Message: OK when ERRORCODE is 000000 and an AccountInfo has been stored,
 * SESSIONKEY_FAIL for 010040, and FAILED for other codes. Parse errors, null responses, protocol
 * errors and other I/O errors each have their own code.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.bean.AccountInfo;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.Util;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryAccountInfoThread implements Runnable {

	private Context mContext;
	private ApplicationVar appVar;
	private Handler mHandler;
	private List<NameValuePair> mParams;
	
	public static final int QUERY_ACCOUNT_INFO_MSG_OK = 12090501;
	public static final int QUERY_ACCOUNT_INFO_MSG_FAILED = 12090502;
	public static final int QUERY_ACCOUNT_INFO_MSG_NET_ERROR = 12090503;
	public static final int QUERY_ACCOUNT_INFO_MSG_TIMEOUT = 12090504;
	public static final int QUERY_ACCOUNT_INFO_MSG_RESPONSE_NULL = 12090505;
	public static final int QUERY_ACCOUNT_INFO_MSG_JSON_ERROR = 12090506;
	public static final int SESSIONKEY_FAIL = 12090507;
	
	
	public QueryAccountInfoThread(Context context,ApplicationVar appVar,Handler handler,List<NameValuePair> params){
		mContext = context;
		this.appVar = appVar;
		mHandler = handler;
		mParams = params;
	}
	
	@Override
	public void run() {
		// One Message is built up across the branches and sent once at the end, so each path only
		// sets what and, on failure, arg1 and obj.
		Message msg = new Message();
		try {
			// Set before the request and reset at the end, so other code reading the flag sees
			// true while this query is in progress.
			appVar.setInited(true);
			String response = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", mParams, mContext);
			Log.i("life", "调用查询余额和个人信息接口返回的response是否为空:"+(response==null));
			if(response==null){
				msg.what = QUERY_ACCOUNT_INFO_MSG_RESPONSE_NULL;
			}else{
				JSONObject jsonObject = null;
				String errorcode = null;
				String errormsg = null;
				try {
					jsonObject = new JSONObject(response);
					errorcode = jsonObject.getString("ERRORCODE");
					errormsg = jsonObject.getString("ERRORMSG");
				} catch (JSONException e) {
					// A parse failure leaves errorcode null and stays JSON_ERROR, and a reply
					// with ERRORCODE but no ERRORMSG can still end as OK.
					msg.what = QUERY_ACCOUNT_INFO_MSG_JSON_ERROR;
				}
				// The AccountInfo is stored through setSettings only on success; every other
				// outcome leaves the previous settings in place.
				if("000000".equals(errorcode)){
					AccountInfo info = new AccountInfo();
					try {
						// Only keys that are present are copied, and BALANCE and CREDIT go through
						// Util.getTxnAmount. The two log lines read BALANCE and CREDIT with
						// optString, so a reply lacking either is still stored.
						if(jsonObject.has("BALANCE"))
							info.setBalance(Util.getTxnAmount(jsonObject.getString("BALANCE")));
						Log.i("life", "翼支付账户余额："+jsonObject.optString("BALANCE"));
						if(jsonObject.has("CREDIT"))
							info.setCredit(Util.getTxnAmount(jsonObject.getString("CREDIT")));
						Log.i("life", "天翼积分余额："+jsonObject.optString("CREDIT"));
						if(jsonObject.has("USERNAME"))
							info.setUserName(jsonObject.getString("USERNAME"));
						if(jsonObject.has("IDTYPE"))
							info.setTypeID(jsonObject.getString("IDTYPE"));
						if(jsonObject.has("IDNO"))
							info.setNumberID(jsonObject.getString("IDNO"));
						if(jsonObject.has("GENDER"))
							info.setGender(jsonObject.getString("GENDER"));
						if(jsonObject.has("TELEPHONE"))
							info.setTelephone(jsonObject.getString("TELEPHONE"));
						if(jsonObject.has("EMAIL"))
							info.setEmail(jsonObject.getString("EMAIL"));
						if(jsonObject.has("PROVINCE"))
							info.setProvince(jsonObject.getString("PROVINCE"));
						if(jsonObject.has("CITY"))
							info.setCity(jsonObject.getString("CITY"));
						if(jsonObject.has("DISTRICT"))
							info.setDistrict(jsonObject.getString("DISTRICT"));
						if(jsonObject.has("ADDRESS"))
							info.setAddress(jsonObject.getString("ADDRESS"));
						appVar.setSettings(info);
						msg.what = QUERY_ACCOUNT_INFO_MSG_OK;
					} catch (JSONException e) {
						e.printStackTrace();
						msg.what = QUERY_ACCOUNT_INFO_MSG_JSON_ERROR;
					}
				}else if("010040".equals(errorcode)){
					msg.what = SESSIONKEY_FAIL;
				}else if(msg.what != QUERY_ACCOUNT_INFO_MSG_JSON_ERROR){
					msg.what = QUERY_ACCOUNT_INFO_MSG_FAILED;
					msg.arg1 = Util.getErrorCode(errorcode);
					msg.obj = errormsg+"("+errorcode+")";
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = QUERY_ACCOUNT_INFO_MSG_NET_ERROR;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = QUERY_ACCOUNT_INFO_MSG_TIMEOUT;
		}		
		// Cleared before sending, so the handler already sees the flag as false when it receives
		// the result.
		appVar.setInited(false);
		mHandler.sendMessage(msg);
	}

}
