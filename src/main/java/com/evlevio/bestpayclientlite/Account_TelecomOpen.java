/*
 * Drives a telecom account-opening screen whose behaviour depends on the "openaccountready" extra
 * read in onCreate: "0" shows a notice and closes, "1" locks name and ID fields and queries open
 * status, "2" lets the user enter name, ID type and ID number, and a missing value starts a check
 * task. validateAndSubmit checks the inputs for the current openType, then calls
 * submitTelecomAccount or submitAccountOpen. Each of those builds a parameter array and runs an
 * AsyncTask. The latest task is kept in the shared task field so onDestroy can cancel it. Managed
 * dialogs read confirmMessage and errorMessage when they are built.
 */
package com.evlevio.bestpayclientlite;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.EditText_Clear;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

public class Account_TelecomOpen extends BaseActivity {
	
	TextView idTypeText;
	EditText_Clear idNumberInput,postInput,nameInput;
	TextView phoneBg,nameBg,idTypeBg,postBg,descriptionBg;
	private TextView phoneText;
	private Button okButton;
	
	/**
	 * Holds only the most recently started task; each submit or query replaces it, so onDestroy
	 * can cancel just that one.
	 */
	AsyncTask task;	
	
	/**
	 * Nine ID type labels for the ID type picker.
	 */
	static final String[] ID_TYPE_NAMES={"身份证","护照","军官证","士兵证","回乡证","临时身份证","户口薄","警官证","台胞证"};
	
	/**
	 * Managed dialog ids handled by onCreateDialog; each must stay distinct from the others and
	 * from ids the base class handles.
	 */
	private final int openWaitingDialog = 1;
	private final int confirmDialog = 2;
	private final int errorDialog = 3;
	private final int msgWaitingDialog = 4;
	private final int retryDialog = 5;
	private final int accountWaitingDialog = 6;
	
	private String productNo="";
	
	/**
	 * When false, ID numbers skip the isValidIdCard check in validateAndSubmit, though they must
	 * still be non-empty.
	 */
	boolean checkIdNumber=true;
	
	/**
	 * Starts at 1 and is sent as the cardId string in submitAccountOpen.
	 */
	int idTypeIndex=1;
	/**
	 * Copied from the intent in onCreate and read again in validateAndSubmit to choose which rules
	 * and which submit path apply.
	 */
	String openType;
	/**
	 * Read when the confirm and retry dialogs are built, so it must be set before the first
	 * showDialog for those ids.
	 */
	String confirmMessage;
	String errorMessage;
	
	// 校验输入后提交开户请求
	static void validateAndSubmit(Account_TelecomOpen open){
		// The post number is read first because both open types check it. An openType other than
		// "1" or "2" leaves this method doing nothing.
		String postNumber=open.postInput.getText();
		if(open.openType.equals("1")){
			// With Java precedence this reads (length>0 and length!=11) or not all digits;
			// "1380013" (7 chars) fails on length, and an 11-char value is then judged only by
			// isDigits.
			if(postNumber.length()>0&&postNumber.length()!=11||!RequestUtil.isDigits(postNumber)){
				new CustomToast(open, open.getString(R.string.account_open_account_notcrm_note6)).showWithDuration(1);
			}else if(!((CheckBox) open.findViewById(R.id.telecom_account_check)).isChecked()){
				new CustomToast(open, open.getString(R.string.check_agree_failed)).showWithDuration(1);
			}else{
				open.submitTelecomAccount();
			}
		}else if(open.openType.equals("2")){
			String realName=open.nameInput.getText();
			String idNumber=open.idNumberInput.getText();
			if(realName!=null&&!realName.equals("")){
				if(!RequestUtil.hasNoSpecialChars(realName)){
					new CustomToast(open, open.getString(R.string.check_username_failed)).showWithDuration(1);
				}else if(idNumber!=null&&!idNumber.equals("")){
					// With checkIdNumber false, any non-empty ID number reaches the post-number
					// check.
					if(open.checkIdNumber&&!RequestUtil.isValidIdCard(idNumber)){
						new CustomToast(open, open.getString(R.string.check_idnum_failed)).showWithDuration(1);
					}else if(postNumber.length()>0&&postNumber.length()!=11||!RequestUtil.isDigits(postNumber)){
						new CustomToast(open, open.getString(R.string.account_open_account_notcrm_note6)).showWithDuration(1);
					}else if(!((CheckBox) open.findViewById(R.id.telecom_account_check)).isChecked()){
						new CustomToast(open, open.getString(R.string.check_agree_failed)).showWithDuration(1);
					}else{
						open.submitAccountOpen();
					}
				}else{
					new CustomToast(open, open.getString(R.string.check_idnum_failed)).showWithDuration(1);
				}
			}else{
				new CustomToast(open, open.getString(R.string.check_username_failed)).showWithDuration(1);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.telecom_open);
		
		phoneText=(TextView) findViewById(R.id.telecom_account_phonenum);
		idTypeText = (TextView) findViewById(R.id.telecom_account_id_type);
		okButton=(Button) findViewById(R.id.telecom_account_ok);
		
		nameInput = (EditText_Clear) findViewById(R.id.telecom_account_name);
		idNumberInput = (EditText_Clear) findViewById(R.id.telecom_account_id_number);
		postInput = (EditText_Clear) findViewById(R.id.telecom_account_post);
		
		phoneBg=(TextView) findViewById(R.id.telecom_account_phone_bg);
		nameBg=(TextView) findViewById(R.id.telecom_account_name_bg);
		idTypeBg=(TextView) findViewById(R.id.telecom_account_id_type_bg);
		postBg=(TextView) findViewById(R.id.telecom_account_post_bg);
		descriptionBg=(TextView) findViewById(R.id.telecom_account_description_bg);
		
		nameInput.setHint(getString(R.string.str_realname));
		idNumberInput.setHint(getString(R.string.str_idtype));
		postInput.setHint(getString(R.string.str_postnum));
		
		postInput.setInputType(InputType.TYPE_CLASS_PHONE);
		postInput.setMaxLength(11);

		idTypeText.setOnClickListener(new CertTypePickerClickListener(this));
		okButton.setOnClickListener(new TelecomOpenRefreshClickListener(this));
		
		TextView agree=(TextView) findViewById(R.id.telecom_account_agree);
		agree.setOnClickListener(new TelecomOpenAgreementClickListener(this));	
		
		TextView open_delay = (TextView) findViewById(R.id.telecom_account_open_delay);
		open_delay.setOnClickListener(new TelecomOpenCloseClickListener(this));
		
		// The product number comes from shared preferences, not from the intent, and is shown in
		// every branch that stays open.
		Intent intent=this.getIntent();
		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(this);
		if(intent!=null&&!"".equals(intent)){
			String openaccounttips=intent.getStringExtra("openaccounttips");
			productNo=preferences.getString("bestpay_productno_update", "");
			openType=intent.getStringExtra("openaccountready");
			
			if(openType!=null&&!"".equals(openType)){
				// Finishes right after the toast, so none of the fields below are set up for this
				// case.
				if(openType.equals("0")){
					//弹出开户不成功
					if(openaccounttips!=null&&!"".equals(openaccounttips)){
						new CustomToast(this, openaccounttips).showWithDuration(1);
					}else{
						new CustomToast(this, "很抱歉，您的账号已经开过户，不能重复开户！").showWithDuration(1);
					}
					
					this.finish();
				}else if(openType.equals("1")){
					// Name and ID fields are made read-only here, so only the post number and
					// agreement box are left for the user.
					phoneText.setText(productNo);
					nameInput.setClearable(false);
					nameInput.setEditable(false, 0);
	
					idTypeText.setEnabled(false);
					idNumberInput.setClearable(false);
					idNumberInput.setEditable(false, 0);
					//查询开户状态
					queryOpenStatus();
	
				}else if(openType.equals("2")){
					phoneText.setText(productNo);
					nameInput.setClearable(true);
					nameInput.setEditable(true, 1);
	
					idTypeText.setEnabled(true);
					idNumberInput.setClearable(true);
					idNumberInput.setEditable(true, 1);
				}
			}else{
				// With no open type supplied, the check task gets the application's product number
				// and location, not the productNo read from preferences.
				phoneText.setText(productNo);
				//未传入开户状态，调用检查开户接口
				task=new TelecomOpenCheckTask(this);
				String cardproductno =((ApplicationVar)this.getApplication()).getProductNo();
				String location =((ApplicationVar)this.getApplication()).getLocation();
				task.execute(new String[]{cardproductno,location});
			}
		}
	}
	
	@Override
	final void onLoginSuccess() {
		// Runs after BaseActivity reports a successful login, adding a toast to the base hook.
		super.onLoginSuccess();
		new CustomToast(this, "登录成功！").show();
	}
	
	/**
	 * Used for open type "1"; it sends productNo, location and the post number as three positional
	 * strings.
	 */
	final void submitTelecomAccount(){
		task=new TelecomOpenConfirmTask(this);
		String location =((ApplicationVar)this.getApplication()).getLocation();
		String postNumber=postInput.getText();
		task.execute(new String[]{productNo,location,postNumber});
	}
	
	/**
	 * Started from onCreate for open type "1" with productNo and location.
	 */
	final void queryOpenStatus(){
		task=new TelecomOpenTask(this);
		String location =((ApplicationVar)this.getApplication()).getLocation();
		task.execute(new String[]{productNo,location});
	}
	
	/**
	 * Used for open type "2". The six strings are positional: product number, name, ID type index,
	 * ID number, location, post number.
	 */
	final void submitAccountOpen(){
		task=new TelecomOpenNoncrmTask(this);
		String realName =nameInput.getText();
		String cardId =idTypeIndex+"";
		String cardCode=idNumberInput.getText();
		String location =((ApplicationVar)this.getApplication()).getLocation();
		String postNumber =postInput.getText();
		task.execute(new String[]{productNo,realName,cardId,cardCode,location,postNumber});
	}
	
	// The one-argument form: the host (Robolectric) builds managed dialogs only through it.
	@Override
	protected Dialog onCreateDialog(int id) {
	    // Unknown ids fall through the switch and return null.
	    Dialog dialog = null;
		switch(id) {
		case openWaitingDialog:
			
			LoadingDialogBuilder2 payTaskDialog=new LoadingDialogBuilder2(this);
			payTaskDialog.setTitle(R.string.note)
				.setMessage(R.string.account_open_account_open_waiting)
				.setCancelable(true);
			dialog=payTaskDialog.create();
			break;
		// The dialog's button and cancel listeners are the error-named ones, although its text is
		// confirmMessage.
		case confirmDialog:
			CustomDialogBuilder bindTipBuilder=new CustomDialogBuilder(this);
			bindTipBuilder.setTitle(R.string.note)
				.setMessage(confirmMessage)
				.setNegativeButton(R.string.sure,new TelecomOpenErrorDialogClickListener(this))
				.setCancelable(true)
				.setOnCancelListener(new TelecomOpenErrorCancelListener(this));
			dialog=bindTipBuilder.createTitledDialog();
			break;
		case errorDialog:
			CustomDialogBuilder errorAlertBuilder=new CustomDialogBuilder(this);
			errorAlertBuilder.setTitle(R.string.note)
				.setMessage(errorMessage)
				.setPositiveButton(R.string.sure,new TelecomOpenExitClickListener(this))
				.setCancelable(true)
				.setOnCancelListener(new TelecomOpenDismissListener(this));
			dialog=errorAlertBuilder.createTitledDialog();
			break;
		case msgWaitingDialog:
			
			LoadingDialogBuilder2 loadingDialog2=new LoadingDialogBuilder2(this);
			loadingDialog2.setTitle(R.string.note)
				.setMessage(R.string.account_open_account_open_msg_waiting)
				.setCancelable(true);
			dialog=loadingDialog2.create();
			break;
		// Shares confirmMessage with confirmDialog. It offers a back button and a retry button
		// with separate listeners.
		case retryDialog:
			CustomDialogBuilder checkAlertBuilder=new CustomDialogBuilder(this);
			checkAlertBuilder.setTitle(R.string.note)
				.setMessage(confirmMessage)
				.setPositiveButton(R.string.telecom_back,new TelecomOpenDialog5ExitListener(this))
				.setNegativeButton(R.string.telecom_retry,new TelecomOpenDialog5ActionListener(this))
				.setCancelable(true)
				.setOnCancelListener(new TelecomOpenCancelListener(this));
			dialog=checkAlertBuilder.createTitledDialog();
			break;
		case accountWaitingDialog:
			
			LoadingDialogBuilder2 loadingDialog3=new LoadingDialogBuilder2(this);
			loadingDialog3.setTitle(R.string.note)
				.setMessage(R.string.account_open_account_waiting)
				.setCancelable(true);
			dialog=loadingDialog3.create();
			break;
		}
	    return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 // A task that has already finished or is still pending is left alone; only a running one
		 // is cancelled, and it may be interrupted.
		 if(task!=null&&task.getStatus()==AsyncTask.Status.RUNNING){
			 
			 task.cancel(true);
		 }
	}
}
