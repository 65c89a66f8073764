/*
 * Opens an account for the current product number through one of two forms, and both show that
 * number from ApplicationVar. onCreate starts OpenAccountCheckTask with the number and location.
 * The first form submits OpenAccountConfirmTask with an optional post number. The second submits
 * OpenAccountNonCrmTask with name, ID type, ID number and optional post number. Every new task
 * replaces the single asyncTask field, which onDestroy cancels if it is still running, and
 * onCreateDialog builds the waiting and message dialogs from numbered ids and the noticeMessage
 * and confirmMessage fields.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

// 开通天翼账户
public class Account_OpenAccountActivity extends Activity implements
		View.OnClickListener {
	LinearLayout crmBody;
	LinearLayout notCrmBody;
	LinearLayout waitingLayout;
	private Button crmSureButton;
	private Button crmCancelButton;
	private Button notCrmSureButton;
	private Button notCrmCancelButton;
	private Button agreeButton;
	private TextView crmNumText;
	private EditText crmPostNum;
	private TextView notCrmNumText;
	private EditText notCrmName;
	private EditText notCrmIdNum;
	private EditText notCrmPostNum;
	private CheckBox crmAgreeBox;
	private CheckBox notCrmAgreeBox;
	/**
	 * Holds only the most recently started task; starting another drops the reference to the one
	 * before.
	 */
	AsyncTask asyncTask;
	String noticeMessage;
	String confirmMessage;
	/**
	 * Dialog ids for onCreateDialog: 1 and 4 build waiting dialogs, 2 shows noticeMessage and 3
	 * shows confirmMessage.
	 */
	private final int codeOne = 1;
	private final int codeTwo = 2;
	private final int codeThree = 3;
	private final int codeFour = 4;
	/**
	 * Spinner labels in display order. Position i matches idType i + 1 under the numbering noted
	 * on idType, so the second entry is type 2.
	 */
	private static final String[] idTypeNames = { "身份证", "护照", "军官证", "士兵证",
		"回乡证", "临时身份证", "户口薄", "警官证", "台胞证" };
	private Spinner idTypeSpinner;
	private ArrayAdapter adapter;
	int idType = 1; // 默认：1-身份证 2-护照 3-军官证 4-士兵证 5-回乡证 6-临时身份证 7-户口薄 8-警官证 9-台胞证

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_open_accountactivity);
		crmBody = (LinearLayout) findViewById(R.id.account_crm_open_account_body);
		notCrmBody = (LinearLayout) findViewById(R.id.account_not_crm_open_account_body);
		waitingLayout = (LinearLayout) findViewById(R.id.account_open_msg_waiting);
		crmSureButton = (Button) findViewById(R.id.account_crm_open_account_sure);
		crmCancelButton = (Button) findViewById(R.id.account_crm_open_account_cancel);
		crmSureButton.setOnClickListener(this);
		crmCancelButton.setOnClickListener(this);
		notCrmSureButton = (Button) findViewById(R.id.account_notcrm_open_account_sure);
		notCrmCancelButton = (Button) findViewById(R.id.account_notcrm_open_account_cancel);
		notCrmSureButton.setOnClickListener(this);
		notCrmCancelButton.setOnClickListener(this);

		agreeButton = (Button) findViewById(R.id.open_account_agree_content_crm);
		agreeButton.setOnClickListener(this);
		// The field is reused, so after this line it holds the second agreement button. Both
		// buttons keep this activity as click listener and open the same page.
		agreeButton = (Button) findViewById(R.id.open_account_agree_content_not_crm);
		agreeButton.setOnClickListener(this);
		crmAgreeBox = (CheckBox) findViewById(R.id.open_account_agree_crm);
		notCrmAgreeBox = (CheckBox) findViewById(R.id.open_account_agree_not_crm);

		String productNo = ((ApplicationVar) getApplication()).getProductNo();
		crmNumText = (TextView) findViewById(R.id.account_crmopen_account_num);
		crmNumText.setText(productNo);
		notCrmNumText = (TextView) findViewById(R.id.account_notcrmopen_account_num);
		notCrmNumText.setText(productNo);
		notCrmName = (EditText) findViewById(R.id.account_not_crm_open_account_username);
		notCrmIdNum = (EditText) findViewById(R.id.account_not_crm_open_account_id_num);
		notCrmPostNum = (EditText) findViewById(R.id.account_not_crm_open_account_post_num);
		crmPostNum = (EditText) findViewById(R.id.account_crm_open_account_post_num);
		// 添加Spinner
		idTypeSpinner = (Spinner) findViewById(R.id.account_not_crm_open_account_id_type);
		// The closed spinner uses the platform item layout, while the open list uses the app's own
		// dropdown layout.
		adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, idTypeNames);
		adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
		idTypeSpinner.setAdapter(adapter);
		idTypeSpinner.setOnItemSelectedListener(new IdTypeSelectedListener(this));
		
		// The account check starts as soon as the views are bound, with the product number and
		// location as its two parameters.
		asyncTask = new OpenAccountCheckTask(this);
		String mobile = ((ApplicationVar) this.getApplication())
				.getProductNo();
		String location = ((ApplicationVar) this.getApplication())
				.getLocation();
		asyncTask.execute(new String[] { mobile, location });
	}

	/**
	 * Starts a fresh OpenAccountCheckTask with the same inputs as onCreate, because an AsyncTask
	 * can be executed only once.
	 */
	final void checkAccount() {
		asyncTask = new OpenAccountCheckTask(this);
		String mobile = ((ApplicationVar) this.getApplication())
				.getProductNo();
		String location = ((ApplicationVar) this.getApplication())
				.getLocation();
		asyncTask.execute(new String[] { mobile, location });
	}

	/**
	 * Queries the identity held for the number (READY 1) and fills crmBody from it.
	 */
	final void requestProduct() {
		asyncTask = new OpenAccountTask(this);
		ApplicationVar appVar = (ApplicationVar) this.getApplication();
		asyncTask.execute(new String[] { appVar.getProductNo(), appVar.getLocation() });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_crm_open_account_sure:
			// The post number is optional and an empty field passes. Otherwise the trimmed text
			// must be exactly 11 characters long and pass isDigits, so a 10-digit entry shows
			// note6.
			if (crmPostNum.getText().toString().trim().length() > 0
					&& (crmPostNum.getText().toString().trim().length() != 11 || !RequestUtil
							.isDigits(crmPostNum.getText().toString().trim()))) {
				new CustomToast(this, getResources().getString(
						R.string.account_open_account_notcrm_note6)).show();
			} else {
				if (!crmAgreeBox.isChecked()) {
					new CustomToast(this, getResources().getString(
							R.string.account_open_account_notcrm_note5)).show();
				} else {
					// Parameters reach OpenAccountConfirmTask by position: number, location, post
					// number.
					asyncTask = new OpenAccountConfirmTask(this);
					String mobile = ((ApplicationVar) this.getApplication())
							.getProductNo();
					String location = ((ApplicationVar) this.getApplication())
							.getLocation();
					// This value is sent trimmed, matching the text the check above used.
					String postNum = crmPostNum.getText().toString().trim();

					asyncTask.execute(new String[] { mobile, location, postNum });
				}
			}
			break;
		case R.id.account_crm_open_account_cancel:
			finish();
			break;
		case R.id.account_notcrm_open_account_sure:
			// Checks run in a fixed order and stop at the first failure, each with its own toast:
			// name, ID number, agreement box, post number, special characters, then the ID card
			// rule.
			if (notCrmName.getText().toString().trim().equals("")) {
				new CustomToast(this, getResources().getString(
						R.string.account_open_account_notcrm_note1)).show();
			} else if (notCrmIdNum.getText().toString().trim().equals("")) {
				new CustomToast(this, getResources().getString(
						R.string.account_open_account_notcrm_note3)).show();
			} else if (!notCrmAgreeBox.isChecked()) {
				new CustomToast(this, getResources().getString(
						R.string.account_open_account_notcrm_note5)).show();
			} else if (notCrmPostNum.getText().toString().trim().length() > 0
					&& (notCrmPostNum.getText().toString().trim().length() != 11 || !RequestUtil
							.isDigits(notCrmPostNum.getText().toString().trim()))) {
				new CustomToast(this, getResources().getString(
						R.string.account_open_account_notcrm_note6)).show();
			} else if (!RequestUtil
					.hasNoSpecialChars(notCrmIdNum.getText().toString())) {
				new CustomToast(this, "证件号码不能含有特殊字符").show();
			} else {
				String idNum= notCrmIdNum.getText().toString();
				// Only types 1 and 6, the first and sixth spinner entries, get the
				// RequestUtil.isValidIdCard test. Other types need only the checks above.
				if(idType == 1 || idType == 6) {
					if(!RequestUtil.isValidIdCard(idNum)){
						// noticeMessage is set as well as toasted, so a codeTwo dialog created
						// afterwards would show this text.
						noticeMessage = getResources().getString(R.string.account_open_account_notcrm_note4);
						new CustomToast(this, noticeMessage).show();
						// Returning here leaves asyncTask untouched, so no request is sent for a
						// card number that fails the check.
						return;
					}
				}

				asyncTask = new OpenAccountNonCrmTask(this);
				String mobile = ((ApplicationVar) this.getApplication())
						.getProductNo();
				String name = notCrmName.getText().toString();
				String type = String.valueOf(idType);
				String num = notCrmIdNum.getText().toString();
				String location = ((ApplicationVar) this.getApplication())
						.getLocation();
				String postNum = notCrmPostNum.getText().toString().trim();

				// Six values by position: number, name, ID type as its decimal string, ID number,
				// location and post number. Only the post number is trimmed.
				asyncTask.execute(new String[] { mobile, name, type, num,
						location, postNum });
			}
			break;
		case R.id.account_notcrm_open_account_cancel:
			finish();
			break;
		case R.id.open_account_agree_content_crm:
		case R.id.open_account_agree_content_not_crm:
			// Both agreement buttons open the help web view and name the page through the WEBVIEW
			// extra.
			Intent intent = new Intent(this, More_HelpWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("WEBVIEW",
					"BIBestpay_openAccountAgree.html");
			intent.putExtras(bundle);

			this.startActivity(intent);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialogBuilder builder = null;
		LoadingDialogBuilder2 loadingDialogBuilder = null;
		Dialog dialog = null;

		// When a dialog is shown through showDialog, Android calls this only the first time for
		// each id unless that dialog is removed. The message fields are therefore read at that
		// moment, and an unknown id returns null.
		switch (id) {

		case codeOne:
			loadingDialogBuilder = new LoadingDialogBuilder2(
					Account_OpenAccountActivity.this);
			loadingDialogBuilder.setTitle(R.string.note).setMessage(
					R.string.account_open_account_open_waiting);
			dialog = loadingDialogBuilder.create();
			break;
		case codeTwo:
			builder = new CustomDialogBuilder(
					Account_OpenAccountActivity.this);
			builder.setTitle(R.string.note)
					.setMessage(noticeMessage)
					.setNegativeButton(R.string.sure, new AccountRemoveDialog2Listener(this));

			dialog = builder.create();
			break;
		case codeThree:
			builder = new CustomDialogBuilder(
					Account_OpenAccountActivity.this);
			builder.setTitle(R.string.note)
					.setMessage(confirmMessage)
					.setPositiveButton(R.string.sure, new AccountRemoveDialog3FinishListener(this));
			dialog = builder.create();
			break;
		case codeFour:
			loadingDialogBuilder = new LoadingDialogBuilder2(
					Account_OpenAccountActivity.this);
			loadingDialogBuilder.setTitle(R.string.note).setMessage(
					R.string.account_open_account_open_msg_waiting);
			dialog = loadingDialogBuilder.create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task in RUNNING state is cancelled, with interruption allowed. A pending or
		// finished task, or one whose reference was replaced, is left alone.
		if (this.asyncTask != null
				&& this.asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			this.asyncTask.cancel(true);
		}
	}

}
