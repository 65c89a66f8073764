/*
 * Handles the replies to the payment screen's background requests: balance query (1002), the bank
 * payment reply (1006), a request status (1009), a device-info trigger (1020), the update check
 * (11026) and the app download's progress, completion and failure (901001 to 901003).
 * ApkInstallHandler's handleMessage sees each message first. The switch then reads the reply
 * Bundle or msg.obj and updates PaymentAcitivity_v1_6_0's fields, dialogs and app context.
 * Retryable errors get a retry/cancel dialog whose listeners hold this handler, and code 010040
 * resets the login type and starts the login flow.
 */
package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.service.RequestBuilder;
import com.evlevio.bestpayclientlite.util.RequestUtil;

final class PaymentAcitivityHandler extends
		ApkInstallHandler {

	final PaymentAcitivity_v1_6_0 activity;

	PaymentAcitivityHandler(
			PaymentAcitivity_v1_6_0 activity32,
			ActivityImpl appContext2) {
		super(appContext2);
		activity = activity32;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The parent handler receives every message before the switch, including ids the switch
		// also handles.
		super.handleMessage(msg);
		switch (msg.what) {
		case 1002: {
			Bundle bundle = msg.getData();
			// The progress shown during the balance query is closed before any outcome is shown.
			activity.dismissProgress();
			String errorCode = bundle.getString("ERRORCODE");
			// On success, BALANCE becomes the app context's status and CREDIT its retry count,
			// each converted through toIntOrZero.
			if ("000000".equals(errorCode)) {
				// 成功
				activity.appContext
						.setStatus(RequestUtil.toIntOrZero(bundle
								.getString("BALANCE")));
				activity.appContext
						.setRetryCount(RequestUtil.toIntOrZero(bundle
								.getString("CREDIT")));
				activity.accountOpened = true;
				// clickedViewId is -1 when no payment button press is waiting; otherwise that
				// press is replayed now that the balance is known.
				if (activity.clickedViewId != -1) {
					activity
							.handlePaymentClick(activity.clickedViewId);
				}
			} else if ("008102".equals(errorCode)
					|| RequestSender.CODE_SERVER_ERROR.equals(errorCode)
					|| RequestSender.CODE_PARAM_ERROR.equals(errorCode)
					|| RequestSender.CODE_NO_NETWORK.equals(errorCode)
					|| "090004".equals(errorCode)) {
				// 查询用户信息接口
				activity.showConfirmDialog(
						new StringBuilder(
								activity.getString(R.string.lite_pay_querybalance_error))
								.append(msg.getData().getString(
										"ERRORMSG"))
								.toString(),
						activity
								.getString(R.string.lite_pay_dialog_note),
						activity
								.getString(R.string.lite_pay_dialog_retry),
								activity
								.getString(R.string.lite_pay_dialog_cancel),
						new BalanceRetryListener(
								this),
						new BalanceCancelListener(
								this));
				activity.accountOpened = false;
			} else if (errorCode.equals("010040")) {
				activity.appContext.setLoginType(0);
				PaymentAcitivity_v1_6_0.requestLogin(activity);
				activity.accountOpened = false;
			} else {
				activity.showErrorDialog(msg
						.getData());
				activity.accountOpened = false;
			}
			break;
		}
		case 1006: {
			Bundle result = msg.getData();

			// Only a successful reply with a non-empty BANKURL opens WapPayConfirmActivity; a
			// success without one does nothing here.
			if ("000000".equals(result
					.getString("ERRORCODE"))) {
				// 成功
				// 第三方支付页面路径
				if (result.getString("BANKURL") != null
						&& !"".equals(result.get("BANKURL"))) {
					Intent intent = new Intent(
							activity,
							WapPayConfirmActivity.class);
					// The new Bundle copies the reply's extras and adds the order helper under
					// "order" plus type "bank"; request code 2 tags the confirm screen's result.
					Bundle bundle_order = new Bundle(msg.getData());
					bundle_order.putSerializable("order",
							activity.appContext
							.getHelper());
					bundle_order.putString("type", "bank");
					intent.putExtras(bundle_order);
					activity.startActivityForResult(
							intent, 2);
				}
			} else {
				if (msg.getData().getString("ERRORCODE")
						.equals("010040")) {
					activity.appContext.setLoginType(0);
					PaymentAcitivity_v1_6_0.requestLogin(activity);
				} else {
					activity.showErrorDialog(msg
							.getData());
				}
			}
			break;
		}
		case 1009: {
			int resultCode = msg.arg1;
			// arg1 8 continues with the version check. Any other value is shown in front of the
			// "message" text and later returned as the activity result; for example, arg1 3 with
			// "x" shows "3x" and finishes with result 3.
			if (msg.arg1 == 8) {
				RequestBuilder.sendVersionCheck(activity);
			} else {
				activity.dismissProgress();

				String ERRORCODE = msg.getData().getString("message");
				activity.showAlertDialog(msg.arg1
						+ ERRORCODE, new ResultCodeListener(
								this, resultCode));

			}
			break;
		}
		case 1020: {
			// Device info is sent only while the activity's updating flag is set.
			if (activity.updating) {
				RequestBuilder.sendDeviceInfo(activity);
			}
			break;
		}
		case 11026: {
			Bundle result2 = msg.getData();
			String ERRORCODE = result2.getString("ERRORCODE");
			// On success the key id, key modulus, location, product number and public key go into
			// the app context before the upgrade decision.
			if (ERRORCODE.equals("000000")) {
				activity.appContext.setKid(result2
								.getString("KID"));
				activity.appContext.setKeyMod(result2
								.getString("KEYMOD"));
				activity.appContext.setLocation(result2
								.getString("LOCATION"));
				activity.appContext.setProductNo(result2
								.getString("PRODUCTNO"));
				activity.appContext.setPublicKey(result2
								.getString("PUBLICEKEY"));
				String isVerForce = result2
						.getString("FORCEUPGRADE");
						activity.updateFlag = result2
						.getString("ISOPTIONAL");
						activity.tempText = result2
						.getString("URL");
						activity.statusText = result2
						.getString("VERSION");
						activity.getString(
								R.string.lite_pay_checkupdate);
						boolean needUpgrade = RequestUtil.checkVersion(
								activity,
								activity.statusText);
						// FORCEUPGRADE "1" sets updateFlag to "0", and a newer version keeps
						// ISOPTIONAL; both open dialog 527. updateFlag "0" later makes download
						// completion and PaymentRetryListener close the activity.
						if (isVerForce.equals("1")) {
							activity.updateFlag = "0";
							activity.showDialog(527);
						} else if (needUpgrade) {
							if (activity.updateFlag.equals("0")) {
								activity.showDialog(527);
							} else {
								activity.showDialog(527);
							}

						} else {
							// No upgrade is needed, so the flow continues with the saved-account
							// check.
							PaymentAcitivity_v1_6_0.checkSavedAccount(activity);
						}
			} else if (RequestSender.CODE_SERVER_ERROR.equals(ERRORCODE)
					|| RequestSender.CODE_PARAM_ERROR.equals(ERRORCODE)
					|| RequestSender.CODE_NO_NETWORK.equals(ERRORCODE)
					|| "090004".equals(ERRORCODE)) {
				// For retryable codes, retry resends the version check and cancel finishes with
				// result 2.
				activity.dismissProgress();
				activity.showConfirmDialog(
						activity
						.getString(R.string.check_updata_failed)
						+ msg.getData().getString(
								"ERRORMSG"),
								activity
								.getString(R.string.lite_pay_dialog_note),
								activity
								.getString(R.string.lite_pay_dialog_retry),
								activity
								.getString(R.string.lite_pay_dialog_cancel),
								new UpdateRetryListener(
										this),
										new UpdateCancelListener(
												this));
			} else {
				// Other errors show ERRORMSG followed by ERRORCODE in brackets and finish with
				// result 2 when dismissed.
				activity.showAlertDialog(
						msg.getData().getString("ERRORMSG")
						+ "("
						+ msg.getData()
						.getString("ERRORCODE")
						+ ")", new ErrorDismissListener(
								this));
			}

			break;
		}
		case 901001: {
			if (activity.amount == 0) {
				activity.showDialog(9527);
			}
			activity.progressDialog2
			.setMessage((String) msg.obj);
			// current is the text between the first ':' and the first 'k', and total the text
			// between the last ':' and the last 'k'; "got:120k total:480k" gives "120" and 480.0.
			String current = ((String) msg.obj).substring(
					((String) msg.obj).indexOf(":") + 1,
					((String) msg.obj).indexOf("k"));
			double total = Double.valueOf(((String) msg.obj).substring(
					((String) msg.obj).lastIndexOf(":") + 1,
					((String) msg.obj).lastIndexOf("k")));
			// The progress helper is updated only when the total exceeds the stored amount by more
			// than 100; a first total of 480 passes because 480 - 0 > 100.
			if (total - activity.amount > 100) {
				activity.amount = total;
				activity.progressHelper.updateProgress(Double.valueOf(current),
						total);
			}
			break;
		}
		case 901002: {
			// The notification and dialog 9527 are cleared before installing the file named by
			// msg.obj.
			activity.progressHelper.clearNotification();
			activity.removeDialog(9527);
			PaymentAcitivity_v1_6_0.installApk(activity,
					(String) msg.obj);
			// Only when updateFlag is "0", as after a forced upgrade, does the payment screen
			// close once the install starts.
			if (activity.updateFlag.equals("0")) {
				activity.finish();
			}
			break;
		}
		case 901003: {
			// payType values 0, 1 and 2 restart the download from tempText, the URL from reply
			// 11026; after three restarts the download is cancelled and dialog 37 is shown.
			if (activity.payType < 3) {
				activity.progressDialog2
				.setMessage(R.string.msg_update_error);
				activity.checkUpdate(
						activity.tempText,
						"appclient");
				activity.payType++;
			} else {
				activity.progressHelper.cancelDownload();
				activity.showDialog(37);
			}

			break;
		}

		}
	}
}
