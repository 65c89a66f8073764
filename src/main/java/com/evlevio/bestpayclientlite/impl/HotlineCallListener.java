/*
 * Confirm-button handler for the hotline prompt: it closes the dialog, then starts a phone call
 * through the pay activity held by the result handler.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class HotlineCallListener implements DialogInterface.OnClickListener {
	final PayResultHandler handler;
	
	HotlineCallListener(PayResultHandler h) {
		handler = h;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // ACTION_CALL dials at once rather than opening the dialer.
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:11888"));
        handler.payActivity.startActivity(intent);
    }
}
