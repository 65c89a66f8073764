package com.evlevio.bestpayclientlite;

import android.view.View;

final class BestpayCardFocusListener implements View.OnFocusChangeListener {
	final PaymentActivity activity;

	BestpayCardFocusListener(PaymentActivity paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			PaymentActivity.bindKeyboard(activity,
					R.id.payment_bestpay_pay_card_num_edit);
			if (activity.payMode == 2)
			{
				activity.keyboardWindow.showAtLocation(
						(View) activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
			}
			else
			{
				activity.keyboardWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), 83, 3,
						0);
			}
		}
		else if ((activity.keyboardWindow != null) && (activity.keyboardWindow.isShowing()))
		{
			activity.keyboardWindow.dismiss();
		}
	}
}
