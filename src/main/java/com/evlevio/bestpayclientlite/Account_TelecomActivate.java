/*
 * Sets up a screen of phone number, name and ID fields, queries details for the product number,
 * and lets the user activate the account with an optional post number. onCreate binds the views,
 * wires three click listeners and starts AccountQueryTask with the number and location from
 * ApplicationVar. submitActivation checks the post number and agreement box, then starts a fresh
 * AccountActivationTask. That task takes its number from the phone text and its location from
 * default shared preferences. Six dialog ids built in onCreateDialog present waiting, confirmation
 * and error states from confirmMessage and errorMessage.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.EditText_Clear;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

// 天翼通激活
public class Account_TelecomActivate extends Activity {
	TextView phoneNumText;
	TextView nameText;
	TextView idTypeText;
	TextView idNumberText;
	EditText_Clear postNum;
	private Button okButton;
	private TextView delayText;
	String confirmMessage;
	String errorMessage;
	AsyncTask queryTask;
	/**
	 * Dialog ids: 1 and 4 are waiting dialogs for activation and for the details query, 2 shows
	 * confirmMessage, and 3, 5 and 6 show errorMessage with different buttons.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	private final int codeFive = 5;
	private final int codeSix = 6;
	/**
	 * A new task is made for every submit, as an AsyncTask can execute only once.
	 */
	AsyncTask activationTask;

	// 校验输入与协议勾选后执行激活任务
	static void submitActivation(Account_TelecomActivate activate) {
		// Because && binds tighter than ||, this reads as (non-empty and not 11 long) or not
		// isDigits. A 10-character entry always fails, and the digit test applies to every input,
		// including an empty one.
		String postNumString = activate.postNum.getText().toString().trim();
		if (postNumString.length() > 0 && postNumString.length() != 11
				|| !RequestUtil.isDigits(postNumString)) {
			new CustomToast(activate,
					activate.getString(R.string.account_open_account_notcrm_note6)).showWithDuration(1);
		} else if (!((CheckBox) activate.findViewById(R.id.telecom_account_check)).isChecked()) {
			new CustomToast(activate, activate.getString(R.string.check_agree_failed)).showWithDuration(1);
		} else {
			// The location comes from this default shared preferences key, or an empty string when
			// the key is missing, not from ApplicationVar as in onCreate.
			String location = PreferenceManager.getDefaultSharedPreferences(activate)
					.getString("bestpay_location_update", "");
			activate.activationTask = new AccountActivationTask(activate);
			// Parameters by position: the trimmed phone number shown on screen, then that
			// location.
			activate.activationTask.execute(new String[] {
					activate.phoneNumText.getText().toString().trim(), location });
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telecom_activate);
		this.postNum = ((EditText_Clear) findViewById(R.id.telecom_account_post_num));
		this.phoneNumText = ((TextView) findViewById(R.id.telecom_account_phonenum));
		this.nameText = ((TextView) findViewById(R.id.telecom_account_name));
		this.idTypeText = ((TextView) findViewById(R.id.telecom_account_id_type));
		this.idNumberText = ((TextView) findViewById(R.id.telecom_account_id_number));
		this.delayText = ((TextView) findViewById(R.id.telecom_account_delay));
		this.okButton = ((Button) findViewById(R.id.telecom_account_ok));

		this.postNum.setHint(getString(R.string.str_postnum));
		// Input type 3 is InputType.TYPE_CLASS_PHONE. With the 11-character limit it matches the
		// length the submit check expects.
		this.postNum.setInputType(3);
		postNum.setMaxLength(11);

		TextView agreeText = (TextView) findViewById(R.id.telecom_account_agree);
		// The agreement text, the delay text and the OK button each get a listener holding this
		// activity.
		agreeText.setOnClickListener(new OpenAgreementClickListener(this));
		delayText.setOnClickListener(new AccountActivateFinishListener(this));
		okButton.setOnClickListener(new AccountActivateRetryListener(this));

		// The displayed number is read from preferences key bestpay_productno_update and defaults
		// to empty. The query below sends the ApplicationVar number instead.
		SharedPreferences memLoginSettings = PreferenceManager
				.getDefaultSharedPreferences(this);
		String productNoString = memLoginSettings.getString(
				"bestpay_productno_update", "");
		phoneNumText.setText(productNoString);

		// Name and ID number are cleared before the query starts.
		nameText.setText("");
		idNumberText.setText("");

		queryTask = new AccountQueryTask(this);
		String mobile = ((ApplicationVar) this.getApplication())
				.getProductNo();
		String location = ((ApplicationVar) this.getApplication())
				.getLocation();

		queryTask.execute(new String[] { mobile, location });
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialogBuilder builder = null;
		LoadingDialogBuilder2 loadingDialogBuilder2 = null;
		Dialog dialog = null;

		// Android builds each id once and reuses it unless it is removed, so confirmMessage and
		// errorMessage are read when the dialog is first created. Ids 3, 5 and 6 share
		// errorMessage.
		switch (id) {
		case codeOne:
			loadingDialogBuilder2 = new LoadingDialogBuilder2(
					Account_TelecomActivate.this);
			loadingDialogBuilder2.setTitle(R.string.note)
					.setMessage(R.string.account_activate_waiting)
					.setCancelable(true);
			dialog = loadingDialogBuilder2.create();
			break;
		case codeTwo:
			builder = new CustomDialogBuilder(
					Account_TelecomActivate.this);
			builder.setTitle(R.string.note)
					.setMessage(this.confirmMessage)
					.setPositiveButton(R.string.sure,
							new AccountActivateOkListener(this))
					.setCancelable(true)
					.setOnCancelListener(new AccountActivateCancelListener(this));

			dialog = builder.create();
			break;
		case codeThree:
			builder = new CustomDialogBuilder(
					Account_TelecomActivate.this);
			builder.setTitle(R.string.note)
					.setMessage(this.errorMessage)
					.setNegativeButton(R.string.sure,
							new AccountErrorOkListener(this))
					.setCancelable(true)
					.setOnCancelListener(new AccountErrorCancelListener(this));
			dialog = builder.create();
			break;
		case codeFour:
			loadingDialogBuilder2 = new LoadingDialogBuilder2(
					Account_TelecomActivate.this);
			loadingDialogBuilder2
					.setTitle(R.string.per_info)
					.setMessage(R.string.per_info_query)
					.setCancelable(true)
					.setOnCancelListener(new TelecomActivateCancelListener2(this));

			dialog = loadingDialogBuilder2.create();
			break;
		case codeFive:
			builder = new CustomDialogBuilder(
					Account_TelecomActivate.this);

			builder.setTitle(getString(R.string.note))
					.setMessage(this.errorMessage)
					.setPositiveButton(R.string.sure,
							new AccountActivateDismissListener(this))
					.setCancelable(true)
					.setOnCancelListener(new TelecomActivateCancelListener(this));

			dialog = builder.create();
			break;
		// The only dialog with two actions: the positive button is labelled back and the negative
		// one retry.
		case codeSix:
			builder = new CustomDialogBuilder(
					Account_TelecomActivate.this);
			builder.setTitle(R.string.note)
					.setMessage(this.errorMessage)
					.setPositiveButton(R.string.telecom_back,
							new ActivateDialogListener(this))
					.setNegativeButton(R.string.telecom_retry,
							new RechargeConfirmListener(this)).setCancelable(true)
					.setOnCancelListener(new AccountActivateCancelDialogListener(this));
			dialog = builder.create();
			break;
		}

		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a running activation task is cancelled, with interruption allowed.
		if (this.activationTask != null
				&& this.activationTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.activationTask.cancel(true);
		}
	}
}
