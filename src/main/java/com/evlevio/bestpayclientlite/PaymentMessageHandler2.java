/*
 * Reacts to server-reply messages for the payment screen after the base class has seen them, and
 * sends follow-up requests mostly through RequestBuilder. A 1009 message with arg1 8 sends the
 * user info query. The 1023 reply stores session data in the shared app object, then either offers
 * an upgrade or sends the balance query. The 1002 reply stores balance and credit and sets
 * accountOpened. A 1022 message queues request 1007 once per activity via exitFlag, and a 1020
 * message sends device info while loginFlag is set.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.InstallResultHandler;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import java.util.HashMap;

final class PaymentMessageHandler2 extends InstallResultHandler {

	final PaymentActivity_20120301 activity;

	PaymentMessageHandler2(PaymentActivity_20120301 activity, ActivityImpl impl) {
		super(impl);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;
		case 1002/* 返回话费余额 */: {
			Bundle bundle = message.getData();
			activity.dismissProgress();
			final String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				// Util.StringToInt converts BALANCE and CREDIT. accountOpened becomes true here,
				// and every failure branch sets it false.
				activity.app.setStatus(Util.StringToInt(bundle.getString("BALANCE")));
				activity.app.setRetryCount(Util.StringToInt(bundle.getString("CREDIT")));
				activity.accountOpened = true;

			} else if ("008102".equals(errorCode)
					|| BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| "090004".equals(errorCode)) {
				// Recoverable failures, including 008102 and 090004, offer a retry through
				// PaymentBalanceRetryListener or a cancel that finishes with result 2. Other codes
				// use the generic error view.
				activity.showConfirm(activity.getString(R.string.lite_pay_querybalance_error) + message.getData().getString("ERRORMSG"),
						activity.getString(R.string.lite_pay_dialog_note), activity.getString(R.string.lite_pay_dialog_retry), activity.getString(R.string.lite_pay_dialog_cancel), new PaymentBalanceRetryListener(this), new PaymentCancelFinishListener(this));
				activity.accountOpened = false;

			} else {
				activity.showErrorMessage(message.getData());
				activity.accountOpened = false;
			}
			// This check runs after every outcome of the balance reply. If the stored product
			// number differs from the order's, an extra alert is shown whose listener finishes
			// with result 5.
			if (!activity.orderInfo.getProductNo().equals(activity.app.getProductNo())) {
				activity.showAlert(activity.getString(R.string.lite_pay_product_error), new PaymentProductErrorListener(this));

			}
			break;
		}

		case 1023/* 收到自动更新返回 */: {
			Bundle bundle = message.getData();
			final String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				// Session values are stored on every successful reply, before the upgrade decision
				// and regardless of its outcome.
				activity.app.setProductNo(bundle.getString("PRODUCTNO"));
				activity.app.setLocation(bundle.getString("LOCATION"));
				activity.app.setKeyMod(bundle.getString("KEYMOD"));
				activity.app.setKid(bundle.getString("KID"));
				activity.app.setPublicKey(bundle.getString("PUBLICEKEY"));
				activity.app.setSessionKey(bundle.getString("SESSIONKEY"));
				final String showString = activity.getString(R.string.lite_pay_checkupdate);
				// compareVersion decides whether to prompt. FORCEUPGRADE "1" forces the prompt and
				// rewrites ISOPTIONAL to "0" in the bundle.
				boolean isPromote = Util.compareVersion(activity, bundle.getString("VERSION"));
				// 是否强制升级
				if (("1").equals(bundle.getString("FORCEUPGRADE"))) {
					bundle.putString("ISOPTIONAL", "0");
					isPromote = true;
				}
				if (isPromote) {
					activity.dismissProgress();
					final String optional = bundle.getString("ISOPTIONAL");
					// 是否强制升级
					String showText = showString;
					// A non-optional update uses the alternate prompt text. Its second button then
					// finishes with result 2 instead of going on to the balance query.
					if (("0").equals(optional)) {
						showText = activity.getString(R.string.lite_pay_checkupdate_2);
					}
					final String url = bundle.getString("URL");
					activity.showConfirm(showText, "提示", activity.getString(R.string.lite_pay_checkupdate_confirm), activity
							.getString(R.string.lite_pay_dialog_cancel), new PaymentUpdateDownloadListener(this, url), new PaymentOptionalUpdateListener(this, optional));
				} else {
					// With no upgrade prompt the flow goes straight to the balance query, and the
					// progress stays shown.
					RequestBuilder.sendBalanceQuery(activity);
				}
			}
			else if (BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode) || BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| "090004".equals(errorCode)) {
				// Response, network, request and 090004 failures offer a retry that restarts from
				// the user info query, or an exit with result 2.
				activity.dismissProgress();
				activity.showConfirm(activity.getString(R.string.lite_pay_login_error) + message.getData().getString("ERRORMSG"),
						activity.getString(R.string.lite_pay_dialog_note), activity.getString(R.string.lite_pay_dialog_retry), activity.getString(R.string.lite_pay_dialog_cancel), new PaymentRestartListener(this), new PaymentExitListener(this));
				activity.accountOpened = false;

			} else {
				activity.dismissProgress();
				// Any other code, including null, shows ERRORMSG followed by the code in
				// parentheses. For example, "Denied" with "100001" shows "Denied(100001)".
				activity.showAlert(message.getData().getString("ERRORMSG") + "(" + message.getData().getString("ERRORCODE") + ")", new PaymentExitWithIntentListener(this));
			}
			break;
		}

		case 1009: {
			// arg1 is both the shown prefix and the result code. For example, arg1 5 with message
			// "x" shows "5x" and later finishes with result 5.
			final int errorCode = message.arg1;
			if (message.arg1 == 8) {
				RequestBuilder.sendUserInfoQuery(activity);
			} else {
				activity.dismissProgress();
				String errorMessage = message.getData().getString("message");
				errorMessage = "" + message.arg1 + errorMessage;
				activity.showAlert(errorMessage, new PaymentResultCodeIntentListener(this, errorCode));
			}
			break;
		}

		case 1022: {
			// exitFlag makes request 1007 go out at most once, however many 1022 messages arrive.
			if (!activity.exitFlag) {

				final HashMap map = new HashMap();
				map.put("order", activity.orderInfo);
				RequestDispatcher.enqueue(new RequestContext(1007, activity, map));
				activity.exitFlag = true;
			}
			break;
		}

		case 1020: {
			// Device info is sent only while loginFlag is set; otherwise the message is ignored.
			if (activity.loginFlag) {
				RequestBuilder.sendDeviceInfo(activity);

			}
			break;
		}

		}
	}
}
