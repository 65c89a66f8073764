/*
 * Runs on a worker thread. It posts the given params to the fixed HTTPS endpoint and parses the
 * JSON reply. When ERRORCODE is "000000", it copies the returned fields into a new AccountState
 * and stores that on the shared ApplicationVar. Each handled outcome ends in one Message to the
 * handler, and its what code tells the receiver the case: success, no response, unparsable reply,
 * code "010040", other server error, or a protocol or I/O failure. The ApplicationVar inited flag
 * is set while the request runs.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.login.AccountState;
import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountBalanceTask implements Runnable {

	private Context context;
	private List params;
	private Handler handler;
	private ApplicationVar appVar;

	public AccountBalanceTask(Context context,ApplicationVar appVar, Handler handler, List params) {
		this.context = context;
		this.appVar = appVar;
		this.handler = handler;
		this.params = params;
	}

	@Override
	public void run() {
		
		// Declared outside the try so the generic-error branch can still put the server text into
		// message.obj.
		String errormsg = null;
		Message message = new Message();
		try {
			// Set before the network call and cleared after the outer try, so it brackets the
			// request.
			appVar.setInited(true);
			
			String path = "https://client.wallet.example:8091/MEPF_INF2/httppost";
			String reponse = BestPayRequest.send(path,params,context);
			
			Log.i("life","调用查询余额和个人信息接口返回的response是否为空:"+(reponse==null));
			
			if (reponse == null) {
				message.what = 12090505;
			}else{
				String errorcode = null;
				JSONObject jsonr = null;
				// If the reply is not JSON or lacks a key, what becomes 12090506. If ERRORCODE was
				// read but ERRORMSG is missing, errorcode keeps its value, so a "000000" reply
				// still takes the success path and overwrites 12090506.
				try {
					jsonr = new JSONObject(reponse);
					
					errorcode = jsonr.getString("ERRORCODE");
					errormsg = jsonr.getString("ERRORMSG");
				}catch(JSONException e1){
					message.what = 12090506;
				}
				
				// Each key is copied only when present, so absent keys leave the AccountState
				// defaults. BALANCE and CREDIT pass through Util.getTxnAmount before being stored.
				if("000000".equals(errorcode)){
					AccountState acstate = new AccountState();
					try{
						if(jsonr.has("BALANCE")){
							acstate.setRealNameStatus(Util.getTxnAmount(jsonr.getString("BALANCE")));
						}					
						
						Log.i("life","钱包账户余额："+jsonr.optString("BALANCE"));
						
						if(jsonr.has("CREDIT")){
							acstate.setUserStatus(Util.getTxnAmount(jsonr.getString("CREDIT")));
						}
						
						Log.i("life","钱包积分余额："+jsonr.optString("CREDIT"));
						
						if(jsonr.has("USERNAME")){
							acstate.setTips(jsonr.getString("USERNAME"));
						}
						
						if(jsonr.has("IDTYPE")){
							acstate.setMobile(jsonr.getString("IDTYPE"));
						}
												
						if(jsonr.has("IDNO")){
							acstate.setProductNo(jsonr.getString("IDNO"));
						}
						
						if(jsonr.has("GENDER")){
							acstate.setIdentity(jsonr.getString("GENDER"));
						}
						
						if(jsonr.has("TELEPHONE")){
							acstate.setLocation(jsonr.getString("TELEPHONE"));
						}
						
						if(jsonr.has("EMAIL")){
							acstate.setSessionKey(jsonr.getString("EMAIL"));
						}
						
						if(jsonr.has("PROVINCE")){
							acstate.setKid(jsonr.getString("PROVINCE"));
						}
						
						if(jsonr.has("CITY")){
							acstate.setPublicKey(jsonr.getString("CITY"));
						}
						
						if(jsonr.has("DISTRICT")){
							acstate.setKeyMod(jsonr.getString("DISTRICT"));
						}
						
						if(jsonr.has("ADDRESS")){
							acstate.setLastLogin(jsonr.getString("ADDRESS"));
						}
						
						// Settings are replaced only after every field is read. A JSONException
						// partway through keeps the previous settings and reports 12090506.
						appVar.setSettings(acstate);
						
						message.what = 12090501;
					}catch(JSONException e){
						e.printStackTrace();
						message.what = 12090506;
					}
					
				}
				else if("010040".equals(errorcode)){
					message.what = 12090507;
				}
				else if(message.what != 12090506){
					message.what = 12090502;
					message.arg1 = Util.StringToInt(errorcode);
					message.obj = errormsg+"("+errorcode+")";
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			message.what = 12090503;
		} catch (IOException e) {
			e.printStackTrace();
			message.what = 12090504;
		}
		// Runs after both catch blocks, so the flag is cleared on success and on caught failures
		// before the handler is notified.
		appVar.setInited(false);
		handler.sendMessage(message);
	}
}
