/*
 * Chooses and starts a login path for one product number and reports results through a
 * LoginCallback. startLogin must run first, because it stores the callback and loads the
 * preferences, editor and ApplicationVar that the background tasks read through this object. A
 * stored login token for the same number leads to LoginTask. Otherwise the SIM and data state
 * choose between AuthenticateLoginTask and SmsCodeTask, and submitLogin finishes the SMS path.
 */
package com.evlevio.bestpayclientlite.login;

import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

public final class LoginManager {

	Context context;

	SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;

	LoginCallback callback;

	protected ApplicationVar appState;

	private boolean busy = false;

	String productNo;

	/**
	 * Holds the task started last; submitLogin checks it before starting another.
	 */
	private AsyncTask loginTask;

	/**
	 * context is cast to Activity in startLogin and to PaymentActivityReal on failure paths, so it
	 * must be both.
	 */
	public LoginManager(Context context, String productNo) {
		this.context = context;
		this.productNo = productNo;
	}

	private void requestSmsCode() {
		loginTask = new SmsCodeTask(this, productNo).execute(new Void[0]);
	}

	public final void startLogin(LoginCallback callback) {

		this.callback = callback;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		appState = ((ApplicationVar) ((Activity) context).getApplication());

		String TOKEN_PRODUCTNO = prefs.getString("bestpay_productno_token", "");
		prefsEditor = prefs.edit();

		String TOKEN_LOGINTOKEN = prefs.getString("bestpay_logintoken", "");

		final boolean LOGINTOKEN_EXIST = TOKEN_LOGINTOKEN != null
				&& !TOKEN_LOGINTOKEN.equals("");

		// The token path runs only when a non-empty login token exists and the stored number
		// equals this one; a token saved for another number falls through to the SIM-based choice.
		if (LOGINTOKEN_EXIST && TOKEN_PRODUCTNO != null
				&& !TOKEN_PRODUCTNO.equals("")
				&& TOKEN_PRODUCTNO.equals(productNo)) {
			Util.getUrl(appState);

			// Without an available APN, no task starts and the login fails with the timeout message.
			if (NetworkUtils.isApnAvailable(context)) {
				loginTask = new LoginTask(this).execute(new Void[0]);
			} else {
				((PaymentActivityReal) context).setPayInfo(context.getResources()
						.getString(R.string.conntect_time_out));
				callback.onLoginFailed("");
			}

		} else {
			String IMSI = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			Log.i("info", "imsi=" + IMSI);
			// A missing subscriber id, or one starting with any of the four listed prefixes,
			// always leads to SMS verification.
			if (IMSI == null) {
				requestSmsCode();
			} else if (IMSI.startsWith("46000") || IMSI.startsWith("46001")
					|| IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
				requestSmsCode();
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Network authentication is tried only when getCtwapId is not -1 and the data
				// state is 2, TelephonyManager's connected state; otherwise SMS is used.
				if (NetworkUtils.getCtwapId(context) != -1
						&& telephonyManager.getDataState() == 2) {
					loginTask = new AuthenticateLoginTask(this).execute(new Void[0]);
				} else {
					requestSmsCode();
				}
			}
		}

	}

	/**
	 * A null or empty code fails at once with the timeout message and sends nothing. While the
	 * last task is still running, the code is dropped without any callback.
	 */
	public final void submitLogin(String smsCode) {
		if ((smsCode == null) || (smsCode.equals(""))) {
			((PaymentActivityReal) context).setPayInfo(context.getResources()
					.getString(R.string.conntect_time_out));
			callback.onLoginFailed("");
			return;
		}

		if (loginTask == null
				|| loginTask.getStatus() != AsyncTask.Status.RUNNING) {
			loginTask = new SmsLoginTask(this, smsCode).execute(new Void[0]);
			busy = false;
		}
	}
}
