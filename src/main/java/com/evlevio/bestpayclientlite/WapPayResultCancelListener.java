/*
 * Cancel handler for result dialog 6 that reads PAY_TYPE from pay.dialogArgs. Type 3 removes the
 * dialog and leaves the screen open, type 4 finishes WapPay with RESULT_CANCELED, and other types
 * do nothing.
 */
package com.evlevio.bestpayclientlite;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class WapPayResultCancelListener implements DialogInterface.OnCancelListener
{
	final WapPay pay;

	WapPayResultCancelListener(WapPay paramWapPay)
	{
		this.pay = paramWapPay;
	}

	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		// A missing PAY_TYPE reads as 0 and so falls through both branches.
		int i = this.pay.dialogArgs.getInt("PAY_TYPE");
		this.pay.dialogArgs.getInt("PAY_RESULTE");


		if(i == 3)
		{
		  this.pay.removeDialog(6);

		}else if(i == 4){
			Intent intent = new Intent();

	        pay.setResult(Activity.RESULT_CANCELED, intent);

	        pay.finish();
		}
	}
}
