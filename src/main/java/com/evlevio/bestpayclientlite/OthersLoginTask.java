/*
 * Runs the other-network password login off the UI thread. The constructor shows dialog 2,
 * doInBackground builds and posts the login form, and onPostExecute closes that dialog and reads
 * the reply. On success the reply is copied into the activity's appVar and shared preferences, the
 * account and an encoded password are optionally saved, and the screen finishes. Any failure puts
 * a message in noteMessage and shows dialog 1. The key pair read from appVar to encrypt the
 * password is the same pair a success reply overwrites.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Logger;
import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异网登录的页面登陆任务
 */
final class OthersLoginTask extends AsyncTask {
	
	/**
	 * The waiting dialog appears as soon as the task is created, before execute() is called; only
	 * onPostExecute closes it.
	 */
	OthersLoginTask(final OthersLogin activity,final String productNo,final String pass) {
		super();
		this.activity = activity;
		this.productNo = productNo;
		this.password = pass;
		activity.showDialog(2);
	}

	/** 
	 * 登录请求
	 * @return 请求返回结果
	 */
	private Object sendLogin() {
		try{
			// Looper.prepare throws a RuntimeException if the thread already has a looper, for
			// example on a reused pool thread. That case is only logged and the login continues.
			Looper.prepare();
		}catch(RuntimeException e){
			Logger.debug("com.evlevio.bestpayclient.OthersLogin", e.getMessage());
		}
		
		TelephonyManager mTelephonyMgr = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = mTelephonyMgr.getSubscriberId();
		// IMSI 无效时使用默认值
		if (null == imsi||"".equals(imsi) || !RequestUtil.isDigits(imsi) || imsi.length() != 15) {
			imsi = "46003";
		}
		
		// If sending throws, this empty string is returned. onPostExecute cannot parse it and
		// shows the generic login-failed text.
		String result = "";
		List<NameValuePair> paramList = RequestUtil.buildCommonParams(activity, "login.pw", "", "");
        paramList.add(new BasicNameValuePair("CHANNELID",RequestUtil.getChannelCode(activity)));
        paramList.add(new BasicNameValuePair("PRODUCTNO", productNo));
       
        // The password is encrypted with the public key and modulus held in appVar at send time.
        PasswordEncryptor encryptor = new PasswordEncryptor();
        paramList.add(new BasicNameValuePair("LOGINPASSWORD",
                encryptor.encrypt(password, "", activity.appVar.getPublicKey(), activity.appVar.getKeyMod())));
        Logger.enableVerbose();
        Logger.info("info", "account=" + productNo);
        paramList.add(new BasicNameValuePair("KID", activity.appVar.getKid()));
        paramList.add(new BasicNameValuePair("IMSI", imsi));
        paramList.add(new BasicNameValuePair("IMEI", mTelephonyMgr.getDeviceId()));
        paramList.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
        paramList.add(new BasicNameValuePair("WIFIMAC", RequestUtil.getMacAddress2(activity)));
		try {
            result = RequestSender.sendRequest("https://client.payserver.example/MEPF_INF2/httppost", paramList, activity);
    
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 请求后台处理 */
	@Override
	protected Object doInBackground(final Object... params) {
		return sendLogin();
	}
	
    /** 请求完成  */
    @Override
    protected void onPostExecute(final Object result) {
    	System.out.println(" 异网登录 的result received = "+(result != null));
    	activity.dismissDialog(2);
    	// A null result fails this test, so the waiting dialog closes and no message is shown.
    	if(result instanceof String){
        	// A reply equal to the connect-timeout resource string is treated as a timeout and
        	// gets the login_failed2 text instead of being parsed.
        	if(!result.equals(activity.getResources().getString(R.string.conntect_time_out))) {
        		// 平台返回消息处理
        		try {
					JSONObject jsonObject = new JSONObject((String) result);
					final String retCode = jsonObject.getString("ERRORCODE");
					// Each key below is read with getString, which throws when the key is missing.
					// A success reply lacking any of them, LASTLOGIN included, ends in the
					// parse-failure branch before anything is stored.
					if ("000000".equals(jsonObject.getString("ERRORCODE"))) { // 如果成功
						String productNo = jsonObject.getString("PRODUCTNO");
						String location = jsonObject.getString("LOCATION");
						String sessionKey = jsonObject.getString("SESSIONKEY");
						String kid = jsonObject.getString("KID");
						String publicKey = jsonObject.getString("PUBLICEKEY");
						String keyMod = jsonObject.getString("KEYMOD");
						jsonObject.getString("LASTLOGIN");
						
						//记录当前登陆手机信息
						activity.prefsEditor.putString("bestpay_productno_update", productNo);
						activity.prefsEditor.putString("bestpay_location_update", location);
						activity.prefsEditor.commit();
						
						activity.appVar.setKid(kid);
						activity.appVar.setKeyMod(keyMod);
						activity.appVar.setLocation(location);
						activity.appVar.setProductNo(productNo);
						activity.appVar.setPublicKey(publicKey);
						activity.appVar.setSessionKey(sessionKey);
						activity.appVar.setLoginType(2);
						
						// Saving the password also saves the account, and the account-only flag is
						// checked only when the password flag is off. The saved account is the
						// number the user typed, not the one in the reply.
						if (activity.isSavePassword) {
							activity.prefsEditor.putString("G_Save_Acc",this.productNo);

							BestpayJNI bestpayjni = new BestpayJNI();
							activity.prefsEditor.putString("G_Save_Psw",
									bestpayjni.bestpayPasswordEncode(password));
						} else if (activity.isSaveAccount) {
							activity.prefsEditor.putString("G_Save_Acc",this.productNo);
						}
						activity.prefsEditor.commit();
						// On success the screen finishes and no dialog is shown.
						activity.finish();
					} else {
						// The failure text is the server message followed by the code in
						// parentheses.
						activity.noteMessage = jsonObject.getString("ERRORMSG") + 
								"(" + retCode + ")";
						activity.showDialog(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.noteMessage = activity.getString(R.string.login_failed);
					activity.showDialog(1);
				}
        	} else { // 如果超时
        		activity.noteMessage = activity.getString(R.string.login_failed2);
				activity.showDialog(1);
        	} 
    	}
		super.onPostExecute(result);
    }
    /**
     * The number and plain password the task was created with. The password goes into the
     * encrypted request and, when saving is on, into the encoded stored copy.
     */
    String productNo;
    String password;
	
	final OthersLogin activity;
	
}
