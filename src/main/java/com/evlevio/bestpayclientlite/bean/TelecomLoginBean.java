/*
 * Drives a telecom account login and, on success, stores the session in SharedPreferences and in
 * the ApplicationVar object shared by the app. telecomLogin picks one of three paths: a token
 * login when a login token is saved for the same product number; a CTWAP login when mobile data is
 * connected on a CTWAP access point and the IMSI is outside the listed prefixes; otherwise a
 * request for an SMS auth code, after which the caller passes the code to login. Each path runs as
 * an AsyncTask whose doInBackground posts parameters through HttpRequest and whose onPostExecute
 * parses the JSON reply. It then reports through the LoginResult1 callback or opens an
 * account-open or activation screen. The context must be a PaymentActivity, and telecomLogin must
 * run before login because it sets the preferences, editor, application object and callback that
 * every task uses.
 */
package com.evlevio.bestpayclientlite.bean;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.Account_TelecomActivate;
import com.evlevio.bestpayclientlite.Account_TelecomOpen;
import com.evlevio.bestpayclientlite.PaymentActivity;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.ParamsList;
import com.evlevio.bestpayclientlite.util.Util;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电信用户登录：
 * 已保存登录Token且产品号一致时使用Token登录，
 * 否则在CTWAP网络下进行CTWAP登录，其余情况发送短信验证码登录。
 */
public class TelecomLoginBean {
	/**
	 * Cast to Activity and PaymentActivity in the code below, so callers must pass a
	 * PaymentActivity or the failure branches throw ClassCastException.
	 */
	private Context mContext;
	private String productNo;//产品号
	private SharedPreferences pref;
	/**
	 * Shared by every task's onPostExecute; it is created in telecomLogin, so it is null until
	 * that method has run.
	 */
	private SharedPreferences.Editor mEditor;
	/**
	 * Set by telecomLogin; every task outcome is reported through it, except when a success opens
	 * another screen instead.
	 */
	private LoginResult1 mLoginResult;
	private boolean isAuto = false;//手动登录
	protected ApplicationVar app;
	/**
	 * Most recently started task; login checks its status so that a second submission while it
	 * runs does not send another request.
	 */
	private AsyncTask<Void, Void, Object> mTask;
	
	public TelecomLoginBean(Context context, String productNo){
		// Only stores the arguments; nothing is read or sent until telecomLogin is called.
		this.mContext = context;
		this.productNo = productNo;
	}
	
	/**
	 * 开始登录
	 */
	public void telecomLogin(LoginResult1 loginResult){
		mLoginResult = loginResult;
		// Preferences, editor and application object are resolved here rather than in the
		// constructor, so every later call depends on this method running first.
		pref = PreferenceManager.getDefaultSharedPreferences(mContext);
		app = (ApplicationVar) ((Activity) mContext).getApplication();
		// Product number recorded by the last successful login; the empty default means none has
		// been stored.
		String tokenPhone = pref.getString("bestpay_productno_token", "");
		mEditor = pref.edit();
		//判断登录Token是否已经有值且与当前产品号一致
		if(isTokenValid() && tokenPhone!= null && !tokenPhone.equals("") && tokenPhone.equals(productNo)){
			LoginToken(Util.getUrl(app));
		}else{
			//Token无效，进行联网验证
			CtwapLogin();
		}
	}
	/**
	 * 移动网登录
	 * 是否是联通或则移动网络，卡在不在位
	 */
	private void CtwapLogin(){
		TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI= phoneMgr.getSubscriberId();
		Log.i("info", "imsi="+IMSI);
		// When the subscriber id is unavailable, or starts with any of the four listed prefixes,
		// CTWAP is skipped and an SMS code is requested instead.
		if(IMSI==null){
			GetSmsMsg();
			return;
		}else if(IMSI.startsWith("46000") || IMSI.startsWith("46001") || IMSI.startsWith("46002") || IMSI.startsWith("46007")){
			GetSmsMsg();
			return;
		}
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// CTWAP is tried only when NetworkUtils returns an access point id other than -1 and
		// mobile data is connected; otherwise the SMS path is used.
		if(NetworkUtils.getCtwapId(mContext)!=-1 && telephonyManager.getDataState()==TelephonyManager.DATA_CONNECTED){
			mTask = new loginCTWAP().execute();
		}else{
			GetSmsMsg();
		}
		
	}
	/**
	 * 判断是否已保存登录Token
	 * @return
	 */
	private Boolean isTokenValid(){
		// Only checks that a token string is stored; the saved bestpay_logintoken_time is not read
		// here.
		String loginToken = pref.getString("bestpay_logintoken", "");
		return loginToken != null && !loginToken.equals("");
	}
	/**
	 * 登陆Toke
	 * @param result
	 */
	protected void LoginToken(String result){
		// With no network connection, no task starts and the login fails with the timeout message.
		if(NetworkUtils.isApnAvailable(mContext)) {
		mTask = new LoginToken().execute();
		} else {
			((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
			mLoginResult.LoginFailed("");
		}
	}
	/**
	 * 获取短信
	 */
	private void GetSmsMsg(){
		// Replaces whatever task mTask held before, without cancelling it.
		mTask = new GetSmsMsg(productNo).execute();
	}
	
	/**
	 * Asks the server to send an SMS auth code to the product number. On success LoginSMSSuccess
	 * tells the caller to collect the code and call login.
	 */
	private class GetSmsMsg extends AsyncTask<Void, Void, Object> {
		private String mPhoneNumber;
		public GetSmsMsg(String phoneNumber) {
			this.mPhoneNumber = phoneNumber;
		}

		@Override  
        protected void onPreExecute() {  
			super.onPreExecute();
        }
		
		@Override
        protected Object doInBackground(Void... params) {
			// Util.getJsonHttpParams supplies the common request fields for the named method; this
			// task adds only the product number and an empty location.
			List<NameValuePair> json_params = Util.getJsonHttpParams(mContext, "sendauthcode.login","", "");
			json_params.add(new BasicNameValuePair("PRODUCTNO", mPhoneNumber));
			json_params.add(new BasicNameValuePair("LOCATION", ""));
			String result = "";
			try {
				// Network exceptions become the connection-timeout string, which onPostExecute
				// recognises by comparing against the same resource.
				result = HttpRequest.httpRequest(Util.getUrl(app), json_params, mContext);
				return result;
			} catch (ClientProtocolException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			} catch (IOException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			System.out.println("GetSmsMsg result = " + result);
			Log.i("info", "GetSmsMsg result = " + result);
			// doInBackground returns a String in every branch: either the reply or the timeout
			// text.
			if(result instanceof String){
				if (!result.equals(mContext.getResources().getString(R.string.conntect_time_out))) {
					try {
						JSONObject jsonObject = new JSONObject((String) result);
						jsonObject.getString("ERRORCODE");
						// Code 000000 means success; every other code is shown as ERRORMSG
						// followed by the code in brackets.
						if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
							// C_Save keeps the number the code was sent to; this class never reads
							// it back.
							mEditor.putString("C_Save", mPhoneNumber);
							mEditor.commit();
							mLoginResult.LoginSMSSuccess();
						} else if (jsonObject.getString("ERRORCODE").equals("010036")) {
				    		String errorcode = "999000";
				    		String errorMsg = "";
							int showErrorCode = 1;
							if (jsonObject != null) {
								if (jsonObject.has("ERRORCODE")) {
									// The code is parsed as an int, so leading zeros are dropped
									// ("010036" becomes 10036), and it passes through
									// Util.intFormatSix before display.
									showErrorCode = Integer.valueOf(jsonObject
											.getString("ERRORCODE"));
								} else {
									showErrorCode = Integer.valueOf(errorcode);
								}
								if (jsonObject.has("ERRORMSG")) {
									errorMsg = jsonObject.getString("ERRORMSG");
								}
							}
							((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
							mLoginResult.LoginFailed("");
				    	} else {
				    		String errorcode = "999000";
				    		String errorMsg = "";
							int showErrorCode = 1;
							if (jsonObject != null) {
								if (jsonObject.has("ERRORCODE")) {
									showErrorCode = Integer.valueOf(jsonObject
											.getString("ERRORCODE"));
								} else {
									showErrorCode = Integer.valueOf(errorcode);
								}
								if (jsonObject.has("ERRORMSG")) {
									errorMsg = jsonObject.getString("ERRORMSG");
								}
							}
							((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
				    		mLoginResult.LoginFailed(Util.intFormatSix(showErrorCode));
				    	}
					} catch (JSONException e) {
				    	((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
				    	mLoginResult.LoginFailed("");
					}
				}else {
					((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
					mLoginResult.LoginFailed("");
				}
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Submits the SMS auth code to login.ac together with device identifiers; it is started only
	 * from the public login method.
	 */
	private class login extends AsyncTask<Void, Void, Object> {
		private String smsVarify;
		private boolean isAuto;
		private login(String smsVarify, boolean isAuto){
			this.smsVarify = smsVarify;
			this.isAuto = isAuto;
		}
		@Override  
        protected void onPreExecute() {  
			super.onPreExecute();
        }
		
		@Override
        protected Object doInBackground(Void... params) {
			// AsyncTask reuses pool threads, and calling Looper.prepare on a thread that already
			// has a Looper throws RuntimeException, so the exception is caught and the task
			// continues.
			try {
				Looper.prepare();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			String channelId = Util.getChanel(mContext);
	    	String type = "01";//登陆时固定
			TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI= phoneMgr.getSubscriberId();
			String result = "";
			List<NameValuePair> json_params = Util.getJsonHttpParams(mContext, "login.ac","", "");
			json_params.add(new BasicNameValuePair("CHANNELID", channelId));
			json_params.add(new BasicNameValuePair("TYPE", type));
			json_params.add(new BasicNameValuePair("PRODUCTNO", productNo));
			json_params.add(new BasicNameValuePair("AUTHCODE", smsVarify));
			json_params.add(new BasicNameValuePair("IMSI", IMSI));
			json_params.add(new BasicNameValuePair("IMEI", phoneMgr.getDeviceId()));
			json_params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
			json_params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(mContext)));
			try {
				result = HttpRequest.httpRequest(Util.getUrl(app), json_params, mContext);
				return result;
			} catch (ClientProtocolException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			} catch (IOException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// There is no instanceof check here; doInBackground returns a String in every branch.
			if (!result.equals(mContext.getResources().getString(R.string.conntect_time_out))) {
				try {
					JSONObject jsonObject = new JSONObject((String) result);
					// 错误编码
					String strErrCode = jsonObject.getString("ERRORCODE");
					// On success, the product number, location and new login token are saved for
					// the next telecomLogin token check, and the session fields are copied into
					// the application object.
					if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
						String appphone = jsonObject.getString("PRODUCTNO");
						/*记录登录成功的各项信息*/
						String ux = jsonObject.getString("LOCATION");
						String sessionKey = jsonObject.getString("SESSIONKEY");
						String kid = jsonObject.getString("KID");
						String publickey = jsonObject.getString("PUBLICEKEY");
						String kidmod = jsonObject.getString("KEYMOD");
						jsonObject.getString("LASTLOGIN");
						jsonObject.getString("TITLE");
						jsonObject.getString("MSG");
						String loginToken = jsonObject.getString("LOGINTOKEN");
						String accountStatus = jsonObject.getString("ACCOUNTSTATUS");
						//是否可以开通
						String isCanOpen = jsonObject.getString("READY");
						//开通不可以原因提示
						String openTips = jsonObject.getString("TIPS");
						//获取用户是否实名制
						String realNameStatus = jsonObject.getString("REALNAMESTATUS");
						//是否激活
						String isActiviation = jsonObject.getString("ISACTIVATION");
						//是否强制升级
						jsonObject.getString("ISENFORCE");
						
						mEditor.putString("bestpay_productno_update", appphone);
						mEditor.putString("bestpay_productno_token", appphone);
						mEditor.putString("bestpay_location_update", ux);
						mEditor.putString("bestpay_location_token", ux);
						mEditor.putString("bestpay_logintoken", loginToken);
						// Time of the login in milliseconds; it is written on every success path
						// but not read within this class.
						mEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
						
						// commit writes synchronously, so the token is stored before any screen
						// change below.
						mEditor.commit();
						app.setKid(kid);
						app.setKeyMod(kidmod);
						app.setLocation(ux);
						app.setProductNo(appphone);
						app.setPublicKey(publickey);
						app.setSessionKey(sessionKey);
						app.setLoginToken(loginToken);
						app.setLoginType(1);
						app.setRealNameStatus(realNameStatus);
						// ACCOUNTSTATUS 0 marks the account as not open and 1 as open; any other
						// value leaves the flag unchanged.
						if(accountStatus.equals("0")){
							app.setAccountOpen(false);
						}else if(accountStatus.equals("1")){
							app.setAccountOpen(true);
						}
						// Status 0 opens Account_TelecomOpen with the READY and TIPS values and
						// finishes this activity. Status 1 with ISACTIVATION 0 opens the
						// activation screen. Everything else reports LoginSuccess. The two screen
						// changes do not call the callback.
						if (accountStatus != null && accountStatus.equals("0")) {
							Intent intent = new Intent();
							intent.setClass(mContext, Account_TelecomOpen.class);
							intent.putExtra("openaccountready", isCanOpen);
							intent.putExtra("openaccounttips", openTips);
							mContext.startActivity(intent);
							((Activity) mContext).finish();
						}else if(accountStatus.equals("1")){
							if(isActiviation!= null && isActiviation.equals("0")){
								//激活页面
								Intent intent = new Intent();
								intent.setClass(mContext, Account_TelecomActivate.class);
								mContext.startActivity(intent);
								((Activity) mContext).finish();
							}else{
								mLoginResult.LoginSuccess();
							}
						}else{
							mLoginResult.LoginSuccess();
						}
						
					} else if (strErrCode.equals("010037")) {
						String errorcode = "999000";
			    		String errorMsg = "";
			    		int showErrorCode = 1;
						if (jsonObject != null) {
							if (jsonObject.has("ERRORCODE")) {
								showErrorCode = Integer.valueOf(jsonObject
										.getString("ERRORCODE"));
							} else {
								showErrorCode = Integer.valueOf(errorcode);
							}
							if (jsonObject.has("ERRORMSG")) {
								errorMsg = jsonObject.getString("ERRORMSG");
							}
						}
						((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
						mLoginResult.LoginFailed("");
					} else {
						String errorcode = "999000";
			    		String errorMsg = "";
			    		int showErrorCode = 1;
						if (jsonObject != null) {
							if (jsonObject.has("ERRORCODE")) {
								showErrorCode = Integer.valueOf(jsonObject
										.getString("ERRORCODE"));
							} else {
								showErrorCode = Integer.valueOf(errorcode);
							}
							if (jsonObject.has("ERRORMSG")) {
								errorMsg = jsonObject.getString("ERRORMSG");
							}
						}
						((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
						mLoginResult.LoginFailed(Util.intFormatSix(showErrorCode));
				    	
					}
				} catch (JSONException e) {
					e.printStackTrace();
					((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
					mLoginResult.LoginFailed("");
				}
			}else{
				((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
				mLoginResult.LoginFailed("");
			}
			super.onPostExecute(result);
		}
	}
	//使用token来登录
		private class LoginToken extends AsyncTask<Void, Void, Object>{

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected Object doInBackground(Void... params) {
				try {
					// Same reason as in the login task: a reused pool thread may already have a
					// Looper, and the exception is ignored.
					Looper.prepare();
				} catch (java.lang.RuntimeException e) {
				}
				// Reads the number and location saved by the last successful login, not the
				// productNo field; telecomLogin only reaches here when the two numbers match.
				String prono = pref.getString("bestpay_productno_token", "");
				String location = pref.getString("bestpay_location_token", "");
				String result = "";
		    	ParamsList param = new ParamsList();
		    	List<NameValuePair> loginTokenParam = param.getLoginTokenParams(mContext,prono,location);
		    	try {
					// Unlike the other tasks, this request goes to its own fixed URL rather than
					// to Util.getUrl(app).
					result = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", loginTokenParam,
							mContext);
					return result;
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					result = mContext.getResources().getString(R.string.conntect_time_out);
					return result;
				} catch (IOException e) {
					e.printStackTrace();
					result = mContext.getResources().getString(R.string.conntect_time_out);
					return result;
				}
			}
			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof String) {
					if (!result.equals(mContext.getResources().getString(R.string.conntect_time_out))) {
						try {
							JSONObject jsonObject = new JSONObject((String) result);
							// 错误编码
							if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
								String appphone = jsonObject.getString("PRODUCTNO");
								/*记录登录成功的各项信息*/
								String ux = jsonObject.getString("LOCATION");
								String sessionKey = jsonObject.getString("SESSIONKEY");
								String kid = jsonObject.getString("KID");
								String publickey = jsonObject.getString("PUBLICEKEY");
								String kidmod = jsonObject.getString("KEYMOD");
								jsonObject.getString("LASTLOGIN");
								jsonObject.getString("TITLE");
								jsonObject.getString("MSG");
								String accountStatus = jsonObject.getString("ACCOUNTSTATUS");
								//是否可以开通
								String isCanOpen = jsonObject.getString("READY");
								//开通不可以原因提示
								String openTips = jsonObject.getString("TIPS");
								//获取用户是否实名制
								String realNameStatus = jsonObject.getString("REALNAMESTATUS");
								//是否激活
								String isActiviation = jsonObject.getString("ISACTIVATION");
								//是否强制升级
								jsonObject.getString("ISENFORCE");
								
								// A token login leaves the stored bestpay_logintoken and the
								// application's token as they are; only the number, location and
								// time are rewritten.
								mEditor.putString("bestpay_productno_update", appphone);
								mEditor.putString("bestpay_productno_token", appphone);
								mEditor.putString("bestpay_location_update", ux);
								mEditor.putString("bestpay_location_token", ux);
								mEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
								
								mEditor.commit();
								app.setKid(kid);
								app.setKeyMod(kidmod);
								app.setLocation(ux);
								app.setProductNo(appphone);
								app.setPublicKey(publickey);
								app.setSessionKey(sessionKey);
								// Login type 1 is set on all three success paths.
								app.setLoginType(1);
								app.setRealNameStatus(realNameStatus);
								if(accountStatus.equals("0")){
									app.setAccountOpen(false);
								}else if(accountStatus.equals("1")){
									app.setAccountOpen(true);
								}
								if (accountStatus != null && accountStatus.equals("0")) {
									Intent intent = new Intent();
									intent.setClass(mContext, Account_TelecomOpen.class);
									intent.putExtra("openaccountready", isCanOpen);
									intent.putExtra("openaccounttips", openTips);
									mContext.startActivity(intent);
									((Activity) mContext).finish();
								}else if(accountStatus.equals("1")){
									if(isActiviation!= null && isActiviation.equals("0")){
										//激活页面
										Intent intent = new Intent();
										intent.setClass(mContext, Account_TelecomActivate.class);
										mContext.startActivity(intent);
										((Activity) mContext).finish();
									}else{
										mLoginResult.LoginSuccess();
									}
								}else{
									mLoginResult.LoginSuccess();
								}
								
							} else {
								
								String errorcode = "999000";
					    		String errorMsg = "";
				    			int showErrorCode = 1;
								if (jsonObject != null) {
									if (jsonObject.has("ERRORCODE")) {
										showErrorCode = Integer.valueOf(jsonObject
												.getString("ERRORCODE"));
									} else {
										showErrorCode = Integer.valueOf(errorcode);
									}
									if (jsonObject.has("ERRORMSG")) {
										errorMsg = jsonObject.getString("ERRORMSG");
									}
								}
								// For code 010046 the saved token is removed, so isTokenValid
								// fails on the next telecomLogin and that attempt goes through
								// CTWAP or SMS instead.
								if ("010046".equals(Util.intFormatSix(showErrorCode))) {
									mEditor.remove("bestpay_logintoken");
									mEditor.commit();
								}
								((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
								mLoginResult.LoginFailed(Util.intFormatSix(showErrorCode));
								}
						} catch (JSONException e) {
							e.printStackTrace();
							((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
							mLoginResult.LoginFailed("");
						}
					} else{
						((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
						mLoginResult.LoginFailed("");
					}
				}
				super.onPostExecute(result);
			}
		}
		public void login(String smsVarify, boolean isAuto){
			// A null or empty code is reported as the timeout message without contacting the
			// server.
			if(smsVarify == null || smsVarify.equals("")){
				((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
				mLoginResult.LoginFailed("");
				return;
			}
			// While the previous task is RUNNING, the call returns without any callback; a
			// finished task does not block a new one.
			if(mTask!= null && mTask.getStatus() == AsyncTask.Status.RUNNING){
				return;
			}
			mTask = new login(smsVarify, isAuto).execute();
			// The bean's flag is set after the task starts; the task keeps its own copy passed
			// through the constructor.
			this.isAuto = isAuto;
		}
		
	/**
	 * Implemented by the caller; every method is called from onPostExecute on the main thread.
	 * LoginDateInvalid is called only by the CTWAP task, when ISSMS is 01.
	 */
	public interface LoginResult1{
		//登录成功
		public void LoginSuccess();
		//短信验证码发送成功
		public void LoginSMSSuccess();
		//快捷登录过期
		public void LoginDateInvalid();
		/**
		 * 
		 * @param code 错误码，空字符串表示不带错误码
		 */
		public void LoginFailed(String code);
	}
	
	/**
	 * Attempts a login without an auth code over CTWAP, sending system, device model, app version
	 * and device identifiers. The ISSMS value in a successful reply decides the outcome.
	 */
	private class loginCTWAP extends AsyncTask<Void, Void, Object> {
		@Override  
        protected void onPreExecute() {  
			super.onPreExecute();
        }
		
		@Override
        protected Object doInBackground(Void... params){
			try {
				Looper.prepare();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			String channelId = Util.getChanel(mContext);
	    	String type = "01";//登陆时固定
			TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI= phoneMgr.getSubscriberId();
			String sdk_release = Build.VERSION.RELEASE;//设备系统版本
			String phone = Build.MODEL;// 手机型号
			String imsi = IMSI;//获取用户ID,国际移动用户的惟一标识
			String currentversion = "1.0.0";
			// If the package info cannot be read, the version sent stays at 1.0.0.
			try {
				currentversion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
						PackageManager.GET_CONFIGURATIONS).versionName.toString();
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
			String systemversion = sdk_release;// 客户端系统平台操作系统版本
			String system = "Android";
			String result = "";
			List<NameValuePair> json_params = Util.getJsonHttpParams(mContext, "authenticateLogin.ctwap","", "");
			json_params.add(new BasicNameValuePair("CHANNELID", channelId));
			json_params.add(new BasicNameValuePair("TYPE", type));
			json_params.add(new BasicNameValuePair("PRODUCTNO", productNo));
			json_params.add(new BasicNameValuePair("LOCATION", app.getLocation()));//CTWAP时上次登录保存的ux
			json_params.add(new BasicNameValuePair("IMSI", imsi));
			json_params.add(new BasicNameValuePair("CURRENTVERSION", currentversion));
			json_params.add(new BasicNameValuePair("SYSTEM", system));
			json_params.add(new BasicNameValuePair("SYSVERSION", systemversion));
			json_params.add(new BasicNameValuePair("PHONE", phone));   //手机型号
			json_params.add(new BasicNameValuePair("IMEI", phoneMgr.getDeviceId()));//获取手机IMEI
			json_params.add(new BasicNameValuePair("BTMAC", Util.getBTMac()));
			json_params.add(new BasicNameValuePair("WIFIMAC", Util.getWifiMac(mContext)));
			try {
				result = HttpRequest.httpRequest(Util.getUrl(app), json_params, mContext);
				return result;
			} catch (ClientProtocolException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			} catch (IOException e) {
				e.getMessage();
				result = mContext.getResources().getString(R.string.conntect_time_out);
				return result;
			}
		}
		
		@Override
		protected void onPostExecute(Object result) {
			if (!result.equals(mContext.getResources().getString(R.string.conntect_time_out))) {
				try {
					JSONObject jsonObject = new JSONObject((String) result);
					// 错误编码
					jsonObject.getString("ERRORCODE");
					if ("000000".equals(jsonObject.getString("ERRORCODE"))) {
						// ISSMS 00 completes the login exactly as the SMS login does, and 01
						// reports LoginDateInvalid; any other value ends with no callback.
						String isSms = jsonObject.getString("ISSMS");
						if(isSms!= null && isSms.equals("00")){
							/*登录成功*/
							String appphone = jsonObject.getString("PRODUCTNO");
							/*记录登录成功的各项信息*/
							String ux = jsonObject.getString("LOCATION");
							String sessionKey = jsonObject.getString("SESSIONKEY");
							String kid = jsonObject.getString("KID");
							String publickey = jsonObject.getString("PUBLICEKEY");
							String kidmod = jsonObject.getString("KEYMOD");
							jsonObject.getString("LASTLOGIN");
							jsonObject.getString("TITLE");
							jsonObject.getString("MSG");
							String loginToken = jsonObject.getString("LOGINTOKEN");
							String accountStatus = jsonObject.getString("ACCOUNTSTATUS");
							//是否可以开通
							String isCanOpen = jsonObject.getString("READY");
							//开通不可以原因提示
							String openTips = jsonObject.getString("TIPS");
							//获取用户是否实名制
							String realNameStatus = jsonObject.getString("REALNAMESTATUS");
							//用户是否已经激活
							String isActiviation = jsonObject.getString("ISACTIVATION");
							//是否强制升级
							jsonObject.getString("ISENFORCE");
							
							mEditor.putString("bestpay_productno_update", appphone);
							mEditor.putString("bestpay_productno_token", appphone);
							mEditor.putString("bestpay_location_update", ux);
							mEditor.putString("bestpay_location_token", ux);
							mEditor.putString("bestpay_logintoken", loginToken);
							mEditor.putLong("bestpay_logintoken_time", System.currentTimeMillis());
							mEditor.commit();
							
							app.setKid(kid);
							app.setKeyMod(kidmod);
							app.setLocation(ux);
							app.setProductNo(appphone);
							app.setPublicKey(publickey);
							app.setSessionKey(sessionKey);
							app.setLoginToken(loginToken);
							app.setRealNameStatus(realNameStatus);
							app.setLoginType(1);
							if(accountStatus.equals("0")){
								app.setAccountOpen(false);
							}else if(accountStatus.equals("1")){
								app.setAccountOpen(true);
							}
							if (accountStatus != null && accountStatus.equals("0")) {
								Intent intent = new Intent();
								intent.setClass(mContext, Account_TelecomOpen.class);
								intent.putExtra("openaccountready", isCanOpen);
								intent.putExtra("openaccounttips", openTips);
								mContext.startActivity(intent);
								((Activity) mContext).finish();
							}else if(accountStatus.equals("1")){
								if(isActiviation!= null && isActiviation.equals("0")){
									//激活页面
									Intent intent = new Intent();
									intent.setClass(mContext, Account_TelecomActivate.class);
									mContext.startActivity(intent);
									((Activity) mContext).finish();
								}else{
									mLoginResult.LoginSuccess();
								}
							}else{
								mLoginResult.LoginSuccess();
							}
							
						}else if(isSms!=null && isSms.equals("01")){
							mLoginResult.LoginDateInvalid();
						}
					} else if (jsonObject.getString("ERRORCODE").equals("010036")) {
						String errorcode = "999000";
			    		String errorMsg = "";
		    			int showErrorCode = 1;
						if (jsonObject != null) {
							if (jsonObject.has("ERRORCODE")) {
								showErrorCode = Integer.valueOf(jsonObject
										.getString("ERRORCODE"));
							} else {
								showErrorCode = Integer.valueOf(errorcode);
							}
							if (jsonObject.has("ERRORMSG")) {
								errorMsg = jsonObject.getString("ERRORMSG");
							}
						}
						((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
				    	mLoginResult.LoginFailed("");
			    	} else {
			    		String errorcode = "999000";
			    		String errorMsg = "";
		    			int showErrorCode = 1;
						if (jsonObject != null) {
							if (jsonObject.has("ERRORCODE")) {
								showErrorCode = Integer.valueOf(jsonObject
										.getString("ERRORCODE"));
							} else {
								showErrorCode = Integer.valueOf(errorcode);
							}
							if (jsonObject.has("ERRORMSG")) {
								errorMsg = jsonObject.getString("ERRORMSG");
							}
						}
						((PaymentActivity)mContext).setPayMsg(errorMsg+"("+ Util.intFormatSix(showErrorCode)+")");
			    		mLoginResult.LoginFailed(Util.intFormatSix(showErrorCode));
			    	}
				} catch (JSONException e) {
					e.printStackTrace();
			    	((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
			    	mLoginResult.LoginFailed("");
				}
			} else {
				((PaymentActivity)mContext).setPayMsg(mContext.getResources().getString(R.string.conntect_time_out));
				mLoginResult.LoginFailed("");
			}
			super.onPostExecute(result);
		}
	}

}
