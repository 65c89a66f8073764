/*
 * Runs a phone-number login screen with two starting states. If preferences hold both a saved
 * token and a product number, it shows a greeting panel with a token login button; otherwise it
 * shows the account panel, with the number taken from the application object and locked. Starting
 * a login validates the number. It then either runs AuthenticateLoginTask behind a progress
 * dialog, when the SIM and a connected data link allow it, or requests an SMS code and starts a
 * one-second countdown. An SmsCodeObserver built with the handler is registered on the SMS
 * provider in onCreate and unregistered in onDestroy, and currentTask holds the one background
 * task that finish and destroy cancel.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;
import com.evlevio.bestpayclientlite.util.SmsCodeObserver;

import java.util.Calendar;
import java.util.Timer;

public class TelecomLogin extends Activity
{
	/**
	 * The three panels are all set GONE in onCreate; then either the token panel or the account
	 * panel is made visible.
	 */
	LinearLayout tokenLayout;
	LinearLayout accountLayout;
	LinearLayout smsVerifyLayout;

	Button loginButton;
	EditText accountInput;
	EditText smsVerifyEdit;

	CheckBox saveCheckBox;

	/**
	 * Loaded from the "isC_Sava" preference, which defaults to true.
	 */
	Boolean isCSave;

	/**
	 * Refilled from accountInput on every requestSmsCode or startLogin call.
	 */
	String phoneNumber;
	String dialogMessage;

	protected ApplicationVar application;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * Dialog ids matched in onCreateDialog; ids 1 and 5 appear there as bare literals.
	 */
	private final int dialogSureMessage = 2, dialogSureSmsMessage = 3, dialogErrorMessage = 4;
	private final int dialogProgress = 6;
	private final int dialogCheck = 7;
	private final int dialogTimeout = 8;

	ProgressBar checkProgressBar;
	/**
	 * isCounting is set true by startCountdown and false by cancelAndFinish; the timer itself is
	 * cancelled in onDestroy.
	 */
	Timer countdownTimer;
	Boolean isCounting = false;
	SmsCodeObserver smsObserver;

	/**
	 * verifySmsCode starts no new login while this task is RUNNING.
	 */
	AsyncTask currentTask;

	String errorText = "";

	LoadingDialog2 progressDialog;

	private int countdownSeconds = 60;
	/**
	 * Reset to 60 by startCountdown at the start of each countdown.
	 */
	int remainingSeconds = 60;
	/**
	 * Holds the retry flag of the last login that verifySmsCode actually started.
	 */
	boolean smsRetry = false;
	private boolean tokenVerified = false;

	int currentStep = 1;
	
	/**
	 * Also passed to the SMS observer built in onCreate.
	 */
	Handler handler = new TelecomLoginHandler(this);

	/**
	 * An empty number, one failing RequestUtil.isValidMobile, or one failing Util.isTelecomMobile
	 * only shows a toast and starts nothing. Otherwise the countdown starts before the send task,
	 * so the timer is already ticking while the request is in flight.
	 */
	final void requestSmsCode() {
		phoneNumber = accountInput.getText().toString();
		if (phoneNumber == null || phoneNumber.equals("") || !RequestUtil.isValidMobile(phoneNumber)) {
			new CustomToast(this, getString(R.string.get_login_sms_failed)).showWithDuration(1);
			return;
		}
		if (!Util.isTelecomMobile(phoneNumber)) {
			new CustomToast(this, getString(R.string.not_telecom_mobile)).showWithDuration(1);
			return;
		}
		startCountdown();
		currentTask = new SendSmsCodeTask(this, phoneNumber).execute(new Void[0]);
	}

	/**
	 * The period is 1000 ms and the delay is 0, so the first CountdownTimerTask tick runs at once.
	 * Each call resets the count to 60.
	 */
	final void startCountdown() {
		remainingSeconds = 60;
		isCounting = true;
		countdownTimer = new Timer();
		countdownTimer.schedule(new CountdownTimerTask(this), 0L, 1000L);
	}

	/**
	 * Static helper that takes the activity. An empty or null code gets a toast. A call made while
	 * another task is RUNNING is dropped, and smsRetry then keeps its old value.
	 */
	static void verifySmsCode(TelecomLogin login, String code, boolean retry) {
		if (code == null || code.equals("")) {
			new CustomToast(login, login.getString(R.string.check_sms_failed)).showWithDuration(1);
			return;
		}
		if (login.currentTask == null || login.currentTask.getStatus() != AsyncTask.Status.RUNNING) {
			login.currentTask = new LoginTask2(login, code, retry, (byte) 0).execute(new Void[0]);
			login.smsRetry = retry;
		}
	}

	/**
	 * Clears the countdown flag, cancels a running task and drops it, then closes the screen.
	 */
	static void cancelAndFinish(TelecomLogin login) {
		login.isCounting = false;
		if (login.currentTask != null && login.currentTask.getStatus() == AsyncTask.Status.RUNNING) {
			login.currentTask.cancel(true);
			login.currentTask = null;
		}
		login.finish();
	}

	/**
	 * Applies the same number checks as requestSmsCode, then chooses between authenticated login
	 * and an SMS code.
	 */
	static void startLogin(TelecomLogin login) {
		login.phoneNumber = login.accountInput.getText().toString();
		if (login.phoneNumber == null || login.phoneNumber.equals("") || !RequestUtil.isValidMobile(login.phoneNumber)) {
			new CustomToast(login, login.getString(R.string.get_login_sms_failed)).showWithDuration(1);
			return;
		}
		if (!Util.isTelecomMobile(login.phoneNumber)) {
			new CustomToast(login, login.getString(R.string.not_telecom_mobile)).showWithDuration(1);
			return;
		}
		// The "phone" service is the TelephonyManager; getSubscriberId gives the SIM's IMSI and
		// can be null.
		String subscriberId = ((TelephonyManager) login.getSystemService("phone")).getSubscriberId();
		Log.i("info", "imsi=" + subscriberId);
		// SIMs of other carriers always fall back to the SMS code login
		if (subscriberId != null && !subscriberId.startsWith("46000") && !subscriberId.startsWith("46001")
				&& !subscriberId.startsWith("46002") && !subscriberId.startsWith("46007")) {
			// Reached only for a non-null IMSI that starts with none of the four listed prefixes.
			TelephonyManager telephonyManager = (TelephonyManager) login.getSystemService("phone");
			// The network type must not be -1 and the data state must be DATA_CONNECTED; any other
			// case falls through to requestSmsCode below.
			if (NetworkUtils.getNetworkType(login) != -1 && telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				// Dialog 1 is the loading dialog that onCreateDialog also stores in
				// progressDialog.
				login.showDialog(1);
				login.currentTask = new AuthenticateLoginTask(login, (byte) 0).execute(new Void[0]);
				return;
			}
		}
		// Taken for a null IMSI, any of the listed prefixes, or no connected data.
		login.requestSmsCode();
	}

	/**
	 * When NetworkUtils.isApnAvailable is false, nothing runs and no message is shown.
	 */
	protected final void checkTokenLogin() {
		if(NetworkUtils.isApnAvailable(this))
			currentTask = new LoginTokenTask2(this, (byte) 0).execute(new Void[0]);
	}

	// Logged in with an open, activated account: back to the screen that asked for the login
	final void goToMainPage() {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_telecom);
		application = (ApplicationVar) getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// Built with the handler, this activity and the sender string "11888".
		smsObserver = new SmsCodeObserver(handler, this, "11888");
		ContentResolver contentResolver = getContentResolver();
		Uri uri = Uri.parse("content://sms/");
		contentResolver.registerContentObserver(uri, true, smsObserver);
		tokenLayout = (LinearLayout)findViewById(R.id.login_token);
		tokenLayout.setVisibility(View.GONE);
		accountLayout = (LinearLayout)findViewById(R.id.layout_login_c);
		accountLayout.setVisibility(View.GONE);
		smsVerifyLayout = (LinearLayout)findViewById(R.id.sms_verify);
		smsVerifyLayout.setVisibility(View.GONE);
		loginButton = (Button)findViewById(R.id.login_button);
		accountInput = (EditText)findViewById(R.id.login_account_c);
		accountInput.requestFocus();
		accountInput.setOnFocusChangeListener(new TelecomFocusListener(this));
		smsVerifyEdit = (EditText)findViewById(R.id.sms_verify_edit);
		smsVerifyEdit.setOnFocusChangeListener(new KeyboardHideOnFocusLoss(this));

		loginButton.setOnClickListener(new NextButtonClickListener(this));
		String productNo = prefs.getString("bestpay_productno_token", "");
		String token = prefs.getString("bestpay_logintoken", "");
		// Both the token and the product number must be non-empty to take the token path.
		if((token != null && !token.equals("")) && (productNo != null && !productNo.equals(""))) {
			tokenLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.GONE);
			smsVerifyLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.GONE);
			((TextView)findViewById(R.id.phoneNu)).setText(productNo);
			TextView greeting = ((TextView)findViewById(R.id.login_time));
			Calendar calendar = Calendar.getInstance();
			// Picks the greeting by HOUR_OF_DAY, and the first matching branch wins. At 9 the "am"
			// text shows, at 7 the first branch gives "morn", and at 1 the last branch gives
			// "night".
			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			if(currentHour > 2 && currentHour < 8)
				greeting.setText(getString(R.string.token_login_text_morn));
			else if (currentHour >= 7 && currentHour < 11)
				greeting.setText(getString(R.string.token_login_text_am));
			else if (currentHour >= 11 && currentHour < 13)
				greeting.setText(getString(R.string.token_login_text5_noon));
			else if (currentHour >= 13 && currentHour < 17)
				greeting.setText(getString(R.string.token_login_text_pm));
			else if((currentHour < 24 && currentHour >= 17) || (currentHour < 3 && currentHour >= 0))
				greeting.setText(getString(R.string.token_login_text_night));
		} else {
			tokenLayout.setVisibility(View.GONE);
			smsVerifyLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			// Tags the button "login"; onKeyDown sets the same tag and text when leaving the SMS
			// panel.
			loginButton.setTag("login");
			loginButton.setText(getString(R.string.imsi_invalid_login_sure));
		}
		saveCheckBox = (CheckBox)findViewById(R.id.login_c_save);
		isCSave = prefs.getBoolean("isC_Sava", true);
		saveCheckBox.setChecked(isCSave);
		// The save check box stays hidden, but its stored state still decides the branch below.
		saveCheckBox.setVisibility(View.GONE);
		saveCheckBox.setOnCheckedChangeListener(new SavePasswordCheckListener2(this));
		String productNo2 = prefs.getString("C_Save", "");

		if(saveCheckBox.isChecked() && productNo2 != null && !productNo2.equals(""))
			accountInput.setText(productNo2);
		else
			if(application.getProductNo() != null && !application.getProductNo().equals("") && Util.isTelecomMobile(application.getProductNo()))
				accountInput.setText(application.getProductNo());
		accountInput.setText(application.getProductNo());
		// With the field locked, startLogin and requestSmsCode always read the number that
		// onCreate put here.
		accountInput.setEnabled(false);
		((TextView)findViewById(R.id.clear_login_token)).setOnClickListener(new LogoutClickListener3(this));
		((Button)findViewById(R.id.token_login)).setOnClickListener(new ReloadClickListener(this));
	}

	/**
	 * The Activity calls this once per id and caches the dialog. Dialogs built from errorText or
	 * dialogMessage therefore keep their first text until they are removed.
	 */
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		CustomDialogBuilder customdialogbuilder = new CustomDialogBuilder(this);
		switch (dialogId) {
		case 5: {
			View loadingLayout = LayoutInflater.from(this).inflate(R.layout.progress_login_layout, null);
			loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			LoadingDialogBuilder2 dialogBuilder = new LoadingDialogBuilder2(this);
			dialogBuilder.setContentView(loadingLayout);
			dialog = dialogBuilder.create();
			break;
		}
		case dialogErrorMessage:
			customdialogbuilder.setTitle(getString(R.string.note)).setMessage(errorText).setPositiveButton(R.string.sure,new TelecomLogoutListener(this));
			dialog = customdialogbuilder.create();
			break;
		case dialogSureSmsMessage:
			customdialogbuilder.setTitle(getString(R.string.note)).setMessage(dialogMessage).setPositiveButton(getString(R.string.sure), new ShowNextStepDialogListener(this));
			dialog = customdialogbuilder.create();
			break;
		case dialogSureMessage:
			customdialogbuilder.setTitle(getString(R.string.note)).setMessage(dialogMessage).setPositiveButton(getString(R.string.sure), new DismissErrorDialogListener(this));
			dialog = customdialogbuilder.create();
			break;
		case dialogCheck: {
			View checkLayout = LayoutInflater.from(this).inflate(R.layout.login_check, null);
			checkLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
			LoadingDialogBuilder2 dialogBuilder = new LoadingDialogBuilder2(this);
			checkProgressBar = ((ProgressBar)checkLayout.findViewById(R.id.login_check_pbar));
			// A maximum of 60 matches the 60-second countdown reset in startCountdown.
			checkProgressBar.setMax(60);
			dialogBuilder.setContentView(checkLayout);
			dialog = dialogBuilder.create();
			break;
		}
		case 1:
			LoadingDialogBuilder2 dialogBuilder = new LoadingDialogBuilder2(this);
			dialogBuilder.setTitle(R.string.note).setMessage(R.string.login_check_message);
			// The instance is kept in progressDialog as well as returned.
			dialog = progressDialog = dialogBuilder.create();
			break;
		default:
			dialog = super.onCreateDialog(dialogId);
			break;
		}
		return dialog;
	}

	/**
	 * The timer, any running task and the SMS observer are released here, so nothing outlives the
	 * activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		if(currentTask != null && currentTask.getStatus() == AsyncTask.Status.RUNNING) {
			currentTask.cancel(true);
			currentTask = null;
		}
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	public boolean onKeyDown(int i, KeyEvent event) {
		// Key 4 is KEYCODE_BACK and visibility 0 is VISIBLE. While the SMS panel shows, Back
		// returns to the account panel instead of closing the screen.
		if (i == 4 && smsVerifyLayout.getVisibility() == 0) {
			smsVerifyLayout.setVisibility(View.GONE);
			accountLayout.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.VISIBLE);
			loginButton.setTag("login");
			loginButton.setText(getString(R.string.imsi_invalid_login_sure));
			return true;
		} else {
			return super.onKeyDown(i, event);
		}
	}
}
