/*
 * Login screen whose account field is filled from the application state and locked. The account
 * must pass a mobile-number check and must not be a telecom number. onCreate wires the fields,
 * restores the two save-option checkboxes and, when allowed, a saved password decoded through
 * BestpayJNI. performLogin validates the input and starts OthersLoginTask, keeping it in loginTask
 * so onDestroy can cancel it while it runs. Dialog 1 shows noteMessage with a confirm button, and
 * dialog 2 is a loading dialog.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Logger;
import com.evlevio.bestpayclientlite.util.Util;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evlevio.bestpayclient.lib.BestpayJNI;
import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialogBuilder2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.RequestUtil;

public class OthersLogin extends Activity {
	  protected ApplicationVar appVar;
	  EditText accountEdit;
	  EditText passwordEdit;
	  CheckBox saveAccountCheck;
	  CheckBox savePasswordCheck;
	  Boolean isSaveAccount;
	  Boolean isSavePassword;
	  /**
	   * Text for dialog 1. It is read when that dialog is created, so it must be set before the
	   * dialog is first shown.
	   */
	  String noteMessage;
	  protected int loginType;
	  /**
	   * The most recently started login task; onDestroy cancels it only while it is still running.
	   */
	  AsyncTask loginTask;
	  private final int defaultMode = Context.MODE_PRIVATE;
	  private SharedPreferences prefs;
	  SharedPreferences.Editor prefsEditor;

    // 校验账号和密码后启动登录任务
    static void performLogin(OthersLogin login) {
        String account = login.accountEdit.getText().toString();
        String password = login.passwordEdit.getText().toString();
        // The checks run in order: empty account, empty password, invalid mobile format, then
        // telecom number. The first failing check shows its toast and stops, and only input that
        // passes all four starts the task.
        if (account != null && !account.equals("")) {
            if (password != null && !password.equals("")) {
                if (!RequestUtil.isValidMobile(account)) {
                    new CustomToast(login, login.getString(R.string.get_login_sms_failed)).showWithDuration(1);
                } else if (Util.isTelecomMobile(account)) {
                    new CustomToast(login, login.getString(R.string.is_telecom_mobile)).showWithDuration(1);
                } else {
                    Logger.enableVerbose();
                    Logger.debug("info", "productno=" + account);
                    // The task reference is kept for cancellation. A second press starts another
                    // task and overwrites this reference.
                    login.loginTask = new OthersLoginTask(login, account, password).execute(new Void[0]);
                }
            } else {
                new CustomToast(login, login.getString(R.string.login_check_psw_failed)).showWithDuration(1);
            }
        } else {
            new CustomToast(login, login.getString(R.string.login_check_account_failed)).showWithDuration(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_others);
        appVar=(ApplicationVar)getApplication();
        // The default shared preferences hold the checkbox states and the saved account and
        // encoded password, under the keys read below.
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor=prefs.edit();
        
    	Bundle bundle=getIntent().getExtras();
    	if(bundle!=null){
    		loginType=bundle.getInt("login_type");//login_type
    	}
        
        accountEdit=(EditText)findViewById(R.id.login_bestpay_account_edit);
        passwordEdit=(EditText)findViewById(R.id.login_bestpay_password_edit);
        saveAccountCheck=(CheckBox)findViewById(R.id.login_g_save_account);
        savePasswordCheck=(CheckBox)findViewById(R.id.login_g_save_password);

        // Both options default to true when nothing has been stored yet.
        isSaveAccount=prefs.getBoolean("isSava_Acc", true);
        isSavePassword=prefs.getBoolean("isSave_Psw", true);

        saveAccountCheck.setChecked(isSaveAccount);
        savePasswordCheck.setChecked(isSavePassword);
        
        saveAccountCheck.setOnCheckedChangeListener(new OthersLoginSaveAccountListener(this));
        savePasswordCheck.setOnCheckedChangeListener(new OthersLoginSavePasswordListener(this));

        // The account is fixed to the product number held in the application state and cannot be
        // edited here.
        accountEdit.setText(appVar.getProductNo());
        accountEdit.setEnabled(false);
        if(savePasswordCheck.isChecked()){
        	// The saved password is restored only if the save-password box is checked and the
        	// saved account equals the helper's product number. An empty stored value leaves the
        	// field blank.
        	if(appVar.getHelper().getProductNo().equals(prefs.getString("G_Save_Acc", ""))){
	    String setPsw = prefs.getString("G_Save_Psw", "");
	    BestpayJNI bestpayJNI=new BestpayJNI();
	    if(!setPsw.equals(""))
		passwordEdit.setText(bestpayJNI.bestpayPasswordDecode(setPsw));
        }

	}
        
        Button loginButton=(Button)findViewById(R.id.login_button);
        loginButton.setOnClickListener(new OthersLoginListener(this));
        findViewById(R.id.login_register).setOnClickListener(new RegisterClickListener(this));
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog=null;
        CustomDialogBuilder builder=new CustomDialogBuilder(this);
        switch(id){
            case 1:
                builder.setTitle(getString(R.string.note))
                       .setMessage(noteMessage)
                       .setPositiveButton(getString(R.string.sure), new OthersDialogListener(this));
                        
                dialog=builder.create();
                break;
            case 2:
				LoadingDialogBuilder2 loadingDialogBuilder = new LoadingDialogBuilder2(
						this);
				loadingDialogBuilder.setTitle(R.string.note).setMessage(R.string.login_check_message);
				dialog=loadingDialogBuilder.create();
				break;
            default:
                dialog=super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Only a running task is cancelled, with interruption. A pending or finished task is left
    	// alone and its reference is kept.
    	if((loginTask != null) && (loginTask.getStatus() == AsyncTask.Status.RUNNING)){
    		loginTask.cancel(true);
    		loginTask = null;
    	}
    }
}
