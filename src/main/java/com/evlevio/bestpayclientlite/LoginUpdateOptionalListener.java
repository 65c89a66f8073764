/*
 * Cancel button of the older login screen's update prompt; what it does depends on the ISOPTIONAL
 * value captured when the prompt was built.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

final class LoginUpdateOptionalListener implements DialogInterface.OnClickListener {
    final LoginActivityHandler handler;
    private final String isOptional;

    LoginUpdateOptionalListener(LoginActivityHandler handler2, String str) {
        handler = handler2;
        isOptional = str;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// Only the exact string 0 exits with result 2; null or any other value just closes the
    	// dialog.
    	if("0".equals(isOptional)) {
            dialog.dismiss();
            handler.activity.setResult(2);
            handler.activity.finish();
    	} else {
	    	dialog.dismiss();
    	}
    }
}
