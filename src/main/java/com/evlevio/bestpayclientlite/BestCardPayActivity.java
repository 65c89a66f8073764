/*
 * Pays an order with a 16-digit card number and a numeric password on top of PayActivityImpl.
 * initViews takes the order from the "order" intent extra, or from appContext.getHelper() when the
 * extra is absent. onCreate sets up a DebitCardPayAction and fills the card field from the card
 * saved in appContext. submitPayment validates both inputs, encrypts the password and submits.
 */
package com.evlevio.bestpayclientlite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crypto.rsa.PasswordEncryptor;
import com.evlevio.bestpayclientlite.order.PayOrder;
import com.evlevio.bestpayclientlite.pay.DebitCardPayAction;
import com.evlevio.bestpayclientlite.impl.PayActivityImpl;
import com.evlevio.bestpayclientlite.util.RequestUtil;

public class BestCardPayActivity extends PayActivityImpl{
	private LinearLayout chargeInputLayout;
	private LinearLayout orderDetailLayout;
	private TextView chargeAmountText;
	private TextView chargeProductNoText;
	
	@Override
	public final void submitPayment(){
			// The card number must be exactly 16 characters, all digits; otherwise a length
			// message is shown and nothing is sent.
			if(cardInput.getText().toString().length()==16&&RequestUtil.isDigits(cardInput.getText().toString())){
				if(passInput.isPasswordValid()&&RequestUtil.isDigits(passInput.getPassword())){
					showProgressById(R.string.lite_pay_waiting_pay);
					PasswordEncryptor utilService=new PasswordEncryptor();
					// The encrypted result is stored in payParams.productName; its inputs are
					// password, card number, order id, public key and key modulus.
					payParams.productName=utilService.encrypt(passInput.getPassword(),
							cardInput.getText().toString(),
							orderInfo.getOrderId(),
							appContext.getPublicKey(),
							appContext.getKeyMod());
					// payParams.password receives the plain card number, and that same value is
					// saved in appContext so onCreate can prefill it next time.
					payParams.password=cardInput.getText().toString();
					appContext.setBestpayCard(payParams.password);
					payParams.submit();
				}else{
					showMessage(getString(R.string.lite_pay_error_password_length));
				}
			}else{
				showMessage(getString(R.string.lite_pay_error_bestcard_length));
			}
	}
	
	@Override
	public final void initViews(){
		// The extra is read twice; when it is missing the order comes from appContext.getHelper().
		if (getIntent().getExtras()!=null&&getIntent().getExtras().getSerializable("order")!=null){
			orderInfo=(PayOrder)getIntent().getExtras().getSerializable("order");
		}else{
			orderInfo=appContext.getHelper();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleText.setText(R.string.lite_pay_paymengt_bestcard_new_pay);
		// orderInfo is read right after super.onCreate, so it must already be set by then. Sign
		// type 1 swaps the order detail view for a charge summary.
		if(orderInfo.getSignType()==1){
			chargeInputLayout=(LinearLayout) findViewById(R.id.lite_layout_charge_input);
			chargeInputLayout.setVisibility(View.VISIBLE);
			orderDetailLayout=(LinearLayout) findViewById(R.id.lite_layout_order_detail);
			orderDetailLayout.setVisibility(View.GONE);
			chargeAmountText=(TextView) findViewById(R.id.lite_accountcharge_input_amount);
			// The amount is divided by 100 for display: a txnAmount of 1250 shows as "12.5元".
			chargeAmountText.setText(Float.valueOf(orderInfo.getTxnAmount())/100+"元");
			chargeProductNoText=(TextView) findViewById(R.id.lite_accountcharge_input_productno);
			chargeProductNoText.setText(orderInfo.getProductNo());
		}
		passInput.setHint(R.string.lite_bestpay_pay_card_pass_long);
		// payParams is created after super.onCreate, before submitPayment can run.
		payParams=new DebitCardPayAction();
		bestCardLayout.setVisibility(View.VISIBLE);
		cardInput.setText(appContext.getBestpayCard());
		passwordLayout.setVisibility(View.VISIBLE);
		produntNoLayout.setVisibility(View.GONE);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
