/*
 * Cancel button of the update prompt built from a 1023 reply; what it does depends on the
 * ISOPTIONAL string captured when the prompt was built.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.service.RequestBuilder;

final class UpdateOptionalListener implements DialogInterface.OnClickListener {
    final PaymentActivityHandler handler;
    private final String isOptional;

    UpdateOptionalListener(PaymentActivityHandler handler2, String str) {
        handler = handler2;
        isOptional = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// Exactly 0, which FORCEUPGRADE 1 also sets, exits with result 2; anything else, null
    	// included, closes the dialog and sends the balance query the update prompt held back,
    	// under a waiting progress.
    	if("0".equals(isOptional)) {
            dialog.dismiss();
            handler.activity.setResult(2);
            handler.activity.finish();
    	} else {
	    	dialog.dismiss();
	        handler.activity.showProgress(handler.activity.getString(R.string.lite_pay_querybalance_waiting));
	        RequestBuilder.sendBalanceQuery(handler.activity);
    	}
    }
}
