/*
 * Application subclass holding login and account state for the whole app. Values needed across
 * restarts are written to the default SharedPreferences by their setters with a synchronous commit
 * and cached in a field; most matching getters re-read the preference on each call, so the field
 * only mirrors the last read. Session key, account name, status, retry count, login state,
 * real-name status and the PayOrder and AccountState objects live only in memory and are lost with
 * the process. prefs is assigned in onCreate, so the accessors that touch it need onCreate to have
 * run first.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclientlite.login.AccountState;
import com.evlevio.bestpayclientlite.order.PayOrder;

public class ApplicationVar extends Application {

	private String productNo;

	private String clientProductNo;

	private String location;

	private String loginToken;

	private String bestpayLoginToken;

	private String keyMod;

	private String kid;

	private SharedPreferences prefs;

	private String sessionKey;

	private String url;

	private int loginState;

	private String accountName;

	/**
	 * Cached copy of the bestpay_logintype preference; getLoginType re-reads it and gives 0 when
	 * it was never saved.
	 */
	private int loginType;

	private String publicKey;

	private long timestamp;

	private boolean accountOpen;

	private int status;

	private int retryCount;

	/**
	 * Boxed, so setAutoLoginFlag(null) is stored as is and getAutoLoginFlag can then return null.
	 */
	private Boolean autoLoginFlag = false;

	private AccountState settings;

	private PayOrder helper;

	private PayOrder userInfo = null;
	
	private PayOrder callback = null;
	
	private boolean inited = false;

	private String realNameStatus;

	// 支付校验方式：没有应答设置它；非 0 = 只凭支付密码支付（0 = 另加校验页）
	private int payMode = 1;

	public void setRealNameStatus(String realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public String getRealNameStatus() {
		return realNameStatus;
	}

	public int getPayMode() {
		return payMode;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSettings(AccountState setting) {
		this.settings = setting;
	}

	public void setHelper(PayOrder helper) {
		this.helper = helper;
	}

	public void setUserInfo(PayOrder userInfo) {
		this.userInfo = userInfo;
	}

	public void setCallback(PayOrder callback) {
		this.callback = callback;
	}

	public void setAutoLoginFlag(Boolean autoLoginFlag) {
		this.autoLoginFlag = autoLoginFlag;
	}

	public Boolean getAutoLoginFlag() {
		return autoLoginFlag;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setAccountOpen(boolean accountOpen) {
		// The preference is committed synchronously before returning, so isAccountOpen, which
		// reads the preference, sees the new value at once.
		Editor editor = prefs.edit();
		editor.putBoolean("account_open", accountOpen);
		editor.commit();
		this.accountOpen = accountOpen;
	}

	public boolean isAccountOpen() {
		// Gives false when the preference was never written.
		this.accountOpen = prefs.getBoolean("account_open", false);
		return this.accountOpen;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public void setBestpayLoginToken(String bestpayLoginToken) {
		// Stored under bestpay_logintoken, the key LoginHelper and TokenLoginTask read for token
		// login.
		Editor editor = prefs.edit();
		editor.putString("bestpay_logintoken", bestpayLoginToken);

		editor.commit();

		this.bestpayLoginToken = bestpayLoginToken;
	}

	public void setInited(boolean inited) {
		this.inited = inited;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setLoginType(int loginType) {
		Editor editor = prefs.edit();
		editor.putInt("bestpay_logintype", loginType);
		editor.commit();
		this.loginType = loginType;
	}

	public void setUrl(String url) {
		Editor editor = prefs.edit();
		editor.putString("bestpay_url", url);
		editor.commit();
		this.url = url;
	}

	public int getStatus() {
		return status;
	}

	
	public void setLoginToken(String loginToken) {

		// Stored under logintoken, which getLoginToken reads back, giving an empty string when
		// absent.
		Editor editor = prefs.edit();
		editor.putString("logintoken", loginToken);
		editor.commit();

		this.loginToken = loginToken;
	}

	public int getRetryCount() {
		return retryCount;
	}


	public void setProductNo(String productNo) {
		Editor editor = prefs.edit();
		editor.putString("bestpay_productno", productNo);
		editor.commit();
		this.productNo = productNo;
	}

	public int getLoginState() {
		return this.loginState;
	}

	public void setClientProductNo(String clientProductNo) {

		Editor editor = prefs.edit();
		editor.putString("bestpay_client_productno", clientProductNo);
		editor.commit();
		this.clientProductNo = clientProductNo;
	}

	public PayOrder getHelper() {
		return helper;
	}

	public void setBestpayCard(String bestpayCard) {
		// Persisted only: no field caches it, and getBestpayCard reads the preference directly,
		// empty when absent.
		Editor editor = prefs.edit();
		editor.putString("BESTPAYCARD", bestpayCard);
		editor.commit();
	}

	public String getUrl() {
		// Falls back to a built-in endpoint when no URL was saved.
		this.url = prefs.getString("bestpay_url",
				"https://client.pay.example/MEPF_INF2/httppost");
		return this.url;
	}

	public void setLocation(String location) {
		Editor editor = prefs.edit();

		editor.putString("bestpay_location", location);
		editor.commit();

		this.location = location;
	}

	public String getLoginToken() {
		this.loginToken = prefs.getString("logintoken", "");
		return this.loginToken;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getProductNo() {
		// Gives an empty string when never saved; getClientProductNo, getKid, getPublicKey and
		// getKeyMod follow the same rule.
		this.productNo = prefs.getString("bestpay_productno", "");
		return this.productNo;
	}

	public void setKid(String kid) {
		Editor editor = prefs.edit();
		editor.putString("bestpay_kid", kid);
		editor.commit();
		this.kid = kid;
	}

	public String getClientProductNo() {

		this.clientProductNo = prefs.getString("bestpay_client_productno", "");
		return this.clientProductNo;
	}

	public void setPublicKey(String publicKey) {

		Editor editor = prefs.edit();
		editor.putString("bestpay_publickey", publicKey);
		editor.commit();
		this.publicKey = publicKey;
	}

	public String getBestpayCard() {
		return prefs.getString("BESTPAYCARD", "");
	}

	public void setKeyMod(String keyMod) {
		Editor editor = prefs.edit();
		editor.putString("bestpay_keymod", keyMod);
		editor.commit();
		this.keyMod = keyMod;
	}

	public String getLocation() {
		// Unlike the other getters, a non-empty cached location is returned without re-reading
		// prefs; only a null or empty field falls back to the preference, empty when absent.
		if (this.location == null || this.location.equals("")) {
			this.location = prefs.getString("bestpay_location", "");
		}
		return this.location;
	}

	public String getAccountName() {
		return this.accountName;
	}

	public String getKid() {
		this.kid = prefs.getString("bestpay_kid", "");
		return this.kid;
	}


	@Override
	public void onCreate() {
		// Assigned first so that any accessor called during the rest of startup, including from
		// CrashHandler.init, which receives this application, finds prefs set.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		super.onCreate();
		// CrashHandler comes from its getInstance method and is set up with the application
		// context and this object.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext(), this);
	}

	public String getPublicKey() {
		this.publicKey = prefs.getString("bestpay_publickey", "");
		return this.publicKey;
	}

	public String getKeyMod() {
		this.keyMod = prefs.getString("bestpay_keymod", "");
		return this.keyMod;
	}

	public int getLoginType() {
		// Gives 0 when never saved, which LoginHelper.login answers with onError.
		this.loginType = prefs.getInt("bestpay_logintype", 0);
		return this.loginType;
	}

	public PayOrder getUserInfo() {
		return this.userInfo;
	}

	public AccountState getSettings() {
		return settings;
	}

	private final String productNoKey = "bestpay_productno";
	private final String locationKey = "bestpay_location";
	private final String loginTokenKey = "bestpay_logintoken";
	private final String clientProductNoKey = "bestpay_client_productno";
	private final String sessionKeyKey = "bestpay_sessionkey";
	private final String kidKey = "bestpay_kid";
	private final String publicKeyKey = "bestpay_publickey";
	private final String keyModKey = "bestpay_keymod";
	private final String loginTypeKey = "bestpay_logintype";
}
