/*
 * Drives the old login screen by reacting to messages that carry server replies; the base class
 * sees each message first. A 1009 message with arg1 8 queues request 1001. A successful 1001 reply
 * whose product number matches the order stores session data in the shared app object and queues
 * request 1002. The 1002 reply stores balance and credit and sets accountOpened. A 1022 message
 * queues request 1007 at most once, guarded by exitFlag, and the 1007 reply may offer an upgrade
 * before it queues 1008 in every case. The dialog listeners in this package receive this handler
 * so they can reach the activity.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.InstallResultHandler;
import com.evlevio.bestpayclientlite.service.RequestContext;
import com.evlevio.bestpayclientlite.service.RequestDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class OldLoginMessageHandler extends InstallResultHandler {

	final PaymentActivity_bk_oldlogin activity;

	OldLoginMessageHandler(PaymentActivity_bk_oldlogin activity, ActivityImpl impl) {
		super(impl);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Every message goes to the base class first; codes not listed below then fall into the
		// empty default case.
		super.handleMessage(message);
		switch (message.what) {

		default:
			break;
		case 1001: {
			Bundle data = message.getData();
			final String errorCode = data.getString("ERRORCODE");
			// Only the exact success string continues the login. Any other code, including null,
			// shows the server's ERRORMSG with OldLoginErrorExitListener, which finishes with
			// result 5.
			if ("000000".equals(errorCode)) {
				// The reply's product number must equal the order's. A mismatch stores no session
				// values and shows the product error alert instead.
				if (data.getString("PRODUCTNO").equals(activity.orderInfo.getProductNo())) {
					// These values go into the shared app object before the request is built,
					// because the product number and location parameters below are read back from
					// it.
					activity.app.setProductNo(data.getString("PRODUCTNO"));
					activity.app.setLocation(data.getString("LOCATION"));
					activity.app.setKeyMod(data.getString("KEYMOD"));
					activity.app.setKid(data.getString("KID"));
					activity.app.setPublicKey(data.getString("PUBLICEKEY"));
					activity.app.setSessionKey(data.getString("SESSIONKEY"));

					final List params = new ArrayList();
					final String SDKVersion = android.os.Build.VERSION.SDK;
					final String androidVerID = android.os.Build.VERSION.RELEASE;
					// This fallback is sent when the package lookup below throws
					// NameNotFoundException; the exception is only printed.
					String SOFTVersionId = "1.0.0";

					try {
						final PackageManager packageManager = activity.getPackageManager();
						final PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 16384);
						SOFTVersionId = packageInfo.versionName.toString();

					} catch (final PackageManager.NameNotFoundException e) {

						e.printStackTrace();
					}
					final String phonePhone = android.os.Build.MODEL;

					
					final String imsi =  Util.getImsi(activity);
					params.add(new BasicNameValuePair("IMSI", imsi));
					params.add(new BasicNameValuePair("CURRENTVERSION", SOFTVersionId));
					params.add(new BasicNameValuePair("SYSTEM", "android"));
					params.add(new BasicNameValuePair("SYSVERSION", androidVerID));
					params.add(new BasicNameValuePair("PHONE", phonePhone));
					params.add(new BasicNameValuePair("PRODUCTNO", activity.app.getProductNo()));
					String location = activity.app.getLocation();
					params.add(new BasicNameValuePair("LOCATION", location));

					// The progress stays shown on this path; it is dismissed in the 1002 case.
					RequestDispatcher.enqueue(new RequestContext(1002, activity, params));
				} else {
					// Only this branch dismisses the progress; the success branch leaves it up for
					// the request it queues.
					activity.dismissProgress();
					activity.showAlert(activity.getString(R.string.lite_pay_product_error), new OldLoginProductErrorListener(this));
				}
			} else {
				activity.showAlert(data.getString("ERRORMSG"), new OldLoginErrorExitListener(this));
			}
			break;
		}

		case 1020: {
			// Request 1019 is queued only while the activity's loginFlag is set. Here IMSI goes in
			// a map under the lower-case key imsi, not as a name-value pair.
			if (activity.loginFlag) {

				final HashMap map = new HashMap();
				final String imsi = Util.getImsi(activity);
				map.put("imsi", imsi);
				RequestDispatcher.enqueue(new RequestContext(1019, activity, map));
			}
			break;
		}

		case 1022: {
			// exitFlag is set right after queuing, so repeated 1022 messages send request 1007
			// only once for this activity.
			if (!activity.exitFlag) {

				final HashMap map = new HashMap();
				map.put("order", activity.orderInfo);
				RequestDispatcher.enqueue(new RequestContext(1007, activity, map));

				activity.exitFlag = true;
			}
			break;
		}

		case 1002/* 返回话费余额 */: {
			Bundle bundle = message.getData();
			activity.dismissProgress();
			final String errorCode = bundle.getString("ERRORCODE");
			// On success, BALANCE is parsed as a decimal int into setStatus and CREDIT into
			// setRetryCount.
			if ("000000".equals(errorCode)) {
				activity.app.setStatus(Integer.parseInt(bundle.getString("BALANCE")));
				activity.app.setRetryCount(Integer.parseInt(bundle.getString("CREDIT")));
				activity.accountOpened = true;

			} else if (BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| "090004".equals(errorCode)) {
				// Request, network, response and 090004 failures offer a retry that re-queues
				// 1008, or a cancel handled by DismissAndFinishListener. Any other code goes to
				// the generic error view. accountOpened becomes false on both failure branches.
				activity.showConfirm(activity.getString(R.string.lite_pay_querybalance_error) + message.getData().getString("ERRORMSG"), 
						activity.getString(R.string.lite_pay_dialog_note), activity.getString(R.string.lite_pay_dialog_retry), activity.getString(R.string.lite_pay_dialog_cancel), 
						new OldLoginBalanceRetryListener(this), new DismissAndFinishListener(this));
				activity.accountOpened = false;

			} else {
				activity.showErrorMessage(message.getData());
				activity.accountOpened = false;
			}
			break;
		}

		case 1009: {
			final int errorCode = message.arg1;
			// Only arg1 8 queues request 1001, keyed by IMSI. Any other value dismisses the
			// progress and shows an alert.
			if (message.arg1 == 8) {
				final HashMap map = new HashMap();
				final String imsi = Util.getImsi(activity);
				map.put("imsi", imsi);
				RequestDispatcher.enqueue(new RequestContext(1001, activity, map));
			} else {
				activity.dismissProgress();
				String errorMessage = message.getData().getString("message");
				// arg1 is prefixed to the text and also passed on as the result code. For example,
				// arg1 3 with message "x" shows "3x" and hands 3 to
				// DismissAndFinishWithCodeListener.
				errorMessage = "" + message.arg1 + errorMessage;
				activity.showAlert(errorMessage, new DismissAndFinishWithCodeListener(this, errorCode));
			}
			break;
		}

		case 1007/* 收到自动更新返回 */: {
			final Bundle bundle = message.getData();
			final String errorCode = message.getData().getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				// An empty VERSION skips the upgrade prompt. Otherwise compareVersion decides
				// whether to prompt, and FORCEUPGRADE "1" overrides that decision.
				if (!"".equals(bundle.getString("VERSION"))) {
					boolean isPromote = Util.compareVersion(activity, bundle.getString("VERSION"));
					if (("1").equals(bundle.getString("FORCEUPGRADE"))) {
						// Rewriting ISOPTIONAL to "0" in the bundle makes
						// OldLoginOptionalUpdateListener finish with result 2 when it is clicked.
						bundle.putString("ISOPTIONAL", "0");
						isPromote = true;
					}
					if (isPromote) {
						activity.dismissProgress();
						final String optional = bundle.getString("ISOPTIONAL");
						final String url = bundle.getString("URL");
						activity.showConfirm(activity.getString(R.string.lite_pay_checkupdate), "提示", activity.getString(R.string.lite_pay_checkupdate_confirm), 
								activity.getString(R.string.lite_pay_dialog_cancel), new OldLoginUpdateDownloadListener(this, url), new OldLoginOptionalUpdateListener(this, optional));
					}
				}
			} else {
				activity.showErrorMessage(message.getData());
			}
			// The 1008 query is queued whether or not an upgrade dialog is shown, and also after
			// an error reply.
			final List params = new ArrayList();
			params.add(new BasicNameValuePair("PRODUCTNO", activity.app.getProductNo()));
			params.add(new BasicNameValuePair("ACCOUNT", "00"));
			String location = activity.app.getLocation();
			params.add(new BasicNameValuePair("LOCATION", location));
			RequestDispatcher.enqueue(new RequestContext(1008, activity, params));
			break;
		}
		}
	}
}
