/*
 * Turns the outcome of a WapPay payment query into UI on the main thread; each handled message
 * first removes progress dialog 2. What 627 is success and 628 a server error. For these, arg2 1
 * shows a result dialog (3 or 4) and arg2 2 finishes the screen with a result code. 628 is acted
 * on only when wapType is "wap_type_pay". 629 and 630 show dialog 5, and 631 shows dialog 7.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Logger;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.util.RequestUtil;

final class WapPayHandler extends Handler {
    final WapPay pay;

    WapPayHandler(final WapPay paramWapPay) {
	super();
	this.pay = paramWapPay;
    }

    @Override
    public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		case 627:
			this.pay.removeDialog(2);

			if (paramMessage.arg2 == 1) {
				final Bundle localBundle1 = new Bundle();
				localBundle1.putString("MSG",
						"\u652f\u4ed8\u6210\u529f");
				this.pay.showResultDialog(3,
						localBundle1);
			}else if (paramMessage.arg2 == 2){
				Intent intent = new Intent();

                // A success with arg2 2 returns result code 0 to the caller.
                this.pay.setResult(0, intent);

                this.pay.finish();
			}
			break;
		case 628:
			this.pay.removeDialog(2);
			if (pay.wapType.equals("wap_type_pay")) {
				if (paramMessage.arg2 == 1) {
					final Bundle localBundle2 = new Bundle();
					// The text reads obj(code), where code is RequestUtil.sequentialNumber applied
					// to arg1.
					localBundle2.putString("ERRORMSG", new StringBuilder(String.valueOf(paramMessage.obj)).append("(")
						.append(RequestUtil.sequentialNumber(paramMessage.arg1)).append(")").toString());
					this.pay.showResultDialog(4, localBundle2);
				}else if (paramMessage.arg2 == 2){
					Intent intent = new Intent();
					Logger.debug("wappayview", "wappayview_test"+paramMessage.arg1);

	                // arg1 is handed back to the caller unchanged as the result code.
	                this.pay.setResult(paramMessage.arg1, intent);

	                this.pay.finish();
				}
			}
			break;
		case 629:
		case 630:
			this.pay.removeDialog(2);
			this.pay.showDialog(5);
			break;

		case 631:
			this.pay.removeDialog(2);
			this.pay.showDialog(7);
			break;

		default:
			break;
		}
    }
}
