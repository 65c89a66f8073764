/*
 * Chooses between automatic login and asking the user to log in, based on the login type held in
 * ApplicationVar and on credentials saved in the default shared preferences. When the needed
 * credentials exist, LoginHelper performs the login with the caller's callback.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclient.lib.BestpayJNI;

public final class AutoLoginManager {
	LoginCallback callback;

	Context context;

	ApplicationVar app;

	SharedPreferences prefs;

	Editor editor;

	public AutoLoginManager(Context context, ApplicationVar app) {
		this.context = context;
		this.app = app;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();
	}

	public final void autoLogin(LoginCallback callback) {
		this.callback = callback;
		
		// 1: token login, 2: password login
		int loginType=app.getLoginType();
		
		if (loginType == 1) {
			String loginToken = prefs.getString("bestpay_logintoken", "");
			if (loginToken == null || loginToken.equals("")) {
				callback.onLoginRequired();
			} else {
				new LoginHelper(context, app).login(callback); // LoginHelper runs the token login
			}
		} else if (loginType == 2) {
			
			String account = prefs.getString("G_Save_Acc", "");
			String encriPassword = prefs.getString("G_Save_Psw", "");
			
			String password="";
			BestpayJNI bestpayJNI = new BestpayJNI();
			// Decoding is skipped for an empty stored password, so password stays empty and the
			// user is sent to manual login.
			if (!encriPassword.equals("")) {
				password = bestpayJNI.bestpayPasswordDecode(encriPassword);
			}
			
			if (password == null || password.equals("") || account == null
					|| account.equals("")) {
				callback.onLoginRequired();
			} else {
				new LoginHelper(context, app).login(callback); // and the password login
			}
		} else {
			callback.onError();
		}
		// Runs after every branch, so a later call reports an error unless the login type is set
		// again.
		app.setLoginType(0);
	}

}
