/*
 * Turns messages posted to it into dialogs and results on an AliPayActivity. Each handled case
 * first removes dialog 1, and unknown what codes do nothing. For 627 and 628, arg2 picks the
 * outcome: 1 shows a dialog built from a bundle, 2 sets a result and finishes, and any other value
 * only removes dialog 1.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.util.Logger;

final class AliPayResultHandler extends Handler {

	final AliPayActivity activity;

	AliPayResultHandler(AliPayActivity alipayactivity) {
		super();
		activity = alipayactivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		case 627: {
			System.out.println("PAYQUERYRESULT_OK");
			activity.removeDialog(1);
			if (message.arg2 == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("MSG", "支付成功");
				activity.showDialogWithArgs(3, bundle);
			} else if (message.arg2 == 2) {
				Intent intent = new Intent();
				activity.setResult(0, intent);
				activity.finish();
			}
		}
			break;

		case 628: {
			System.out.println("PAYQUERYRESULT_ERROR");
			activity.removeDialog(1);
			if (message.arg2 == 1) {
				Bundle bundle = new Bundle();
				// The error text is obj followed by arg1, formatted by Util.intFormatSix, in
				// parentheses.
				bundle.putString("ERRORMSG",
						message.obj + "("
								+ Util.intFormatSix(message.arg1)
								+ ")");
				System.out.println(message.obj + "("
						+ Util.intFormatSix(message.arg1) + ")");
				activity.showDialogWithArgs(4, bundle);
			} else if (message.arg2 == 2) {
				Intent intent = new Intent();
				Logger.debug("wappayview",
						"wappayview_test" + message.arg1);
				// arg1 becomes the result code here, so the caller receives the error code rather
				// than 0.
				activity.setResult(message.arg1, intent);
				activity.finish();
			}
		}
			break;

		// 629 falls through to 630, so both show dialog 5.
		case 629:

		case 630: {
			activity.removeDialog(1);
			activity.showDialog(5);
		}
			break;

		case 631:
			activity.removeDialog(1);
			activity.showDialog(7);
			break;
		}
	}

}
