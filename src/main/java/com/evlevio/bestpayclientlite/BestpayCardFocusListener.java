/*
 * Shows the keyboard popup while the Bestpay card number field has focus and hides it when focus
 * leaves. The anchor view depends on payMode: mode 2 anchors on the recharge layout, and every
 * other mode anchors on the payment layout.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class BestpayCardFocusListener implements View.OnFocusChangeListener {
	final PaymentActivityReal activity;

	BestpayCardFocusListener(PaymentActivityReal paymentActivity)
	{
		activity = paymentActivity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean hasFocus)
	{
		if (hasFocus)
		{
			activity.initKeyboard(
					R.id.payment_bestpay_pay_card_num_edit);
			if (activity.payMode == 2)
			{
				activity.popupWindow.showAtLocation(
						(View) activity.findViewById(R.id.payment_recharge_layout), 83, 3, 0);
			}
			else
			{
				activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.payment_layout), 83, 3,
						0);
			}
		}
		else if ((activity.popupWindow != null) && (activity.popupWindow.isShowing()))
		{
			// Because of the null and isShowing checks, losing focus before any popup exists does
			// nothing.
			activity.popupWindow.dismiss();
		}
	}
}
