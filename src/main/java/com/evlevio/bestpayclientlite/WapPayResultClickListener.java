/*
 * Button handler for result dialog 6 that reads PAY_TYPE from pay.dialogArgs. Type 3 removes the
 * dialog so the screen stays, type 4 finishes WapPay with RESULT_CANCELED, and other types do
 * nothing.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayResultClickListener implements DialogInterface.OnClickListener
{
	final WapPay pay;

	WapPayResultClickListener(WapPay paramWapPay)
	{
		this.pay = paramWapPay;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// Bundle.getInt yields 0 when PAY_TYPE is absent, which matches neither branch.
		int i = this.pay.dialogArgs.getInt("PAY_TYPE");
		this.pay.dialogArgs.getInt("PAY_RESULTE");


		if(i == 3)
		{
		    pay.removeDialog(6);
		}else if(i == 4){
			Intent intent = new Intent();

	        pay.setResult(Activity.RESULT_CANCELED, intent);

	        pay.finish();
		}
	}
}
