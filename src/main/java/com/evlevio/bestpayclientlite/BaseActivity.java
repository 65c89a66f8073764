/*
 * Base activity that sends the user to LoginActivity and reports a successful login back to
 * subclasses. startLogin launches it for a result with request code 1021, and onActivityResult
 * calls the overridable onLoginSuccess hook only when that login finished with result code 1023
 * and ApplicationVar reports a login type above zero. onCreateDialog also builds a not-logged-in
 * prompt for id 9005 and passes other ids to Activity.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.evlevio.bestpayclientlite.ui.CustomDialogBuilder;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

public class BaseActivity extends Activity {
	/**
	 * Subclasses must not use this id for their own dialogs, or this prompt takes its place.
	 */
	public final int notLoginDialogId=9005;
	/**
	 * Links startLogin to the check in onActivityResult; the two must keep the same value.
	 */
	public final int loginRequestCode=1021;
	static void noOp(){
	}
	
	void onLoginSuccess(){
		
	}
	
	/**
	 * The login type is passed to LoginActivity as the "login_type" extra.
	 */
	public final void startLogin(int loginType){
		Intent intent=new Intent(this,LoginActivity.class);
		intent.putExtra("login_type", loginType);
		startActivityForResult(intent,loginRequestCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==loginRequestCode){
			ApplicationVar applicationVar=(ApplicationVar)getApplication();
			Log.d("login", "loginType:"+applicationVar.getLoginType());
			// Only resultCode 1023 passes, since 1023 already differs from 1022. The hook also
			// needs a login type greater than zero.
			if(applicationVar.getLoginType()>0&&resultCode!=1022&&resultCode==1023){
				onLoginSuccess();
			}
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id){
		// Has cancel and confirm buttons plus a cancel listener, each a separate listener bound to
		// this activity.
		case notLoginDialogId:
			CustomDialogBuilder notLogin=new CustomDialogBuilder(this);
			notLogin.setTitle(R.string.note_1)
				.setMessage(R.string.not_login_msg)
				.setNegativeButton(R.string.cancel, new BaseDialogDismissListener(this))
				.setPositiveButton(R.string.sure, new BaseDialogOptionListener(this))
				.setCancelable(true)
				.setOnCancelListener(new BaseDialogCancelListener(this));
			dialog=notLogin.createTitledDialog();
			break;
		default:
			dialog=super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

}
