/*
 * Starts an automatic login from saved credentials, choosing token or account-and-password login
 * by the stored login type and reporting through a LoginCallback. The background tasks it starts
 * read this helper's context, appVar, prefs, shared editor and callback.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclient.lib.BestpayJNI;

public final class LoginHelper {
	ApplicationVar appVar;

	LoginCallback callback;

	Context context;

	SharedPreferences prefs;

	SharedPreferences.Editor editor;

	public LoginHelper(Context context, ApplicationVar var) {
		this.context = context;
		this.appVar = var;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.editor = this.prefs.edit();
	}

	// Login type 1 logs in with the saved token, type 2 with the saved account and password
	public final void login(LoginCallback callback) {
		this.callback = callback;

		int loginType = this.appVar.getLoginType();

		if (loginType == 1) {
			String loginToken = this.prefs.getString(
					"bestpay_logintoken", "");
			// A missing token asks for manual login rather than sending a request.
			if (loginToken == null || loginToken.equals(""))
				callback.onLoginRequired();
			else {
				TokenLoginTask tokenLoginTask = new TokenLoginTask(this,
						(byte) 0);
                tokenLoginTask.execute();
			}
		} else if (loginType == 2) {
			String account = this.prefs.getString("G_Save_Acc", "");
			String password = "";
			String encodePasswd = this.prefs.getString("G_Save_Psw", "");
			BestpayJNI bestpayJNI = new BestpayJNI();
			// The saved password is stored encoded; if nothing was saved it stays empty and leads
			// to onLoginRequired.
			if (!encodePasswd.equals(""))
				password = bestpayJNI.bestpayPasswordDecode(encodePasswd);
			if ((password == null) || (password.equals(""))
					|| (account == null) || (account.equals("")))
				callback.onLoginRequired();
			else {
				PasswordLoginTask passwordLoginTask = new PasswordLoginTask(
						this, account, password, (byte) 0);
                passwordLoginTask.execute();
			}
		} else {
			callback.onError();
		}
		// Runs before the started task's onPostExecute; the tasks restore type 1 or 2 only on
		// success, so after a failure the next call reports onError.
		this.appVar.setLoginType(0);
	}
}
