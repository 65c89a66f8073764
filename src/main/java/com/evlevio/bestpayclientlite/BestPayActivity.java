/*
 * Pays an order from the account balance using only a password, on top of PayActivityImpl.
 * initViews takes the order from appContext.getHelper(). onCreate sets up a CreditCardPayAction
 * and shows the balance, password and charge layouts. It hides charg_11888 when the login type is
 * 2. submitPayment encrypts the password and submits once the password input reports it valid.
 */
package com.evlevio.bestpayclientlite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclientlite.pay.CreditCardPayAction;
import com.evlevio.bestpayclientlite.impl.PayActivityImpl;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

public class BestPayActivity extends PayActivityImpl{
	
	@Override
	public final void submitPayment(){
		if(passInput.isPasswordValid()){
			showProgressById(R.string.lite_pay_waiting_pay);
			PasswordEncryptor utilService=new PasswordEncryptor();
			// The second encrypt argument is the product number prefixed with "00000"; the result
			// is stored in payParams.productName before submit.
			payParams.productName=utilService.encrypt(passInput.getPassword(), "00000"+orderInfo.getProductNo(), orderInfo.getOrderId(), appContext.getPublicKey(), appContext.getKeyMod());
			payParams.submit();
		}else{
			showMessage(getString(R.string.lite_pay_error_password_length));
		}
	}
	
	@Override
	public final void initViews(){
		orderInfo=appContext.getHelper();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payParams=new CreditCardPayAction();
		titleText.setText(R.string.lite_pay_type_bestpay_account);
		balanceLayout.setVisibility(View.VISIBLE);
		passwordLayout.setVisibility(View.VISIBLE);
		chargeLayout.setVisibility(View.VISIBLE);
		// Login type 2 hides charg_11888 and gives chargeButton a different background.
		if(((ApplicationVar)this.getApplication()).getLoginType()==2){
			charg_11888.setVisibility(View.GONE);
			chargeButton.setBackgroundResource(R.drawable.btn_rect_all_bg);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The keyboard is hidden before the default Back handling runs.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			passInput.hideKeyboard();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
