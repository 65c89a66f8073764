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

	final PaymentAcitivity_v1_6_0 activity3;

	PaymentAcitivityHandler(
			PaymentAcitivity_v1_6_0 activity32,
			ActivityImpl appContext2) {
		super(appContext2);
		activity3 = activity32;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1002: {
			Bundle bundle = msg.getData();
			activity3.dismissProgress();
			String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				// 成功
				activity3.appContext
						.setStatus(RequestUtil.toIntOrZero(bundle
								.getString("BALANCE")));
				activity3.appContext
						.setRetryCount(RequestUtil.toIntOrZero(bundle
								.getString("CREDIT")));
				activity3.accountOpened = true;
				if (activity3.clickedViewId != -1) {
					activity3
							.handlePaymentClick(activity3.clickedViewId);
				}
			} else if ("008102".equals(errorCode)
					|| RequestSender.CODE_SERVER_ERROR.equals(errorCode)
					|| RequestSender.CODE_PARAM_ERROR.equals(errorCode)
					|| RequestSender.CODE_NO_NETWORK.equals(errorCode)
					|| "090004".equals(errorCode)) {
				// 查询用户信息接口
				activity3.showConfirmDialog(
						new StringBuilder(
								activity3.getString(R.string.lite_pay_querybalance_error))
								.append(msg.getData().getString(
										"ERRORMSG"))
								.toString(),
						activity3
								.getString(R.string.lite_pay_dialog_note),
						activity3
								.getString(R.string.lite_pay_dialog_retry),
								activity3
								.getString(R.string.lite_pay_dialog_cancel),
						new BalanceRetryListener(
								this),
						new BalanceCancelListener(
								this));
				activity3.accountOpened = false;
			} else if (errorCode.equals("010040")) {
				activity3.appContext.setLoginType(0);
				PaymentAcitivity_v1_6_0.requestLogin(activity3);
				activity3.accountOpened = false;
			} else {
				activity3.showErrorDialog(msg
						.getData());
				activity3.accountOpened = false;
			}
			break;
		}
		case 1006: {
			Bundle result = msg.getData();

			if ("000000".equals(result
					.getString("ERRORCODE"))) {
				// 成功
				// 第三方支付页面路径
				if (result.getString("BANKURL") != null
						&& !"".equals(result.get("BANKURL"))) {
					Intent intent = new Intent(
							activity3,
							WapPayConfirmActivity.class);
					Bundle bundle_order = new Bundle(msg.getData());
					bundle_order.putSerializable("order",
							activity3.appContext
							.getHelper());
					bundle_order.putString("type", "bank");
					intent.putExtras(bundle_order);
					activity3.startActivityForResult(
							intent, 2);
				}
			} else {
				if (msg.getData().getString("ERRORCODE")
						.equals("010040")) {
					activity3.appContext.setLoginType(0);
					PaymentAcitivity_v1_6_0.requestLogin(activity3);
				} else {
					activity3.showErrorDialog(msg
							.getData());
				}
			}
			break;
		}
		case 1009: {
			int resultCode = msg.arg1;
			if (msg.arg1 == 8) {
				RequestBuilder.sendVersionCheck(activity3);
			} else {
				activity3.dismissProgress();

				String ERRORCODE = msg.getData().getString("message");
				activity3.showAlertDialog(msg.arg1
						+ ERRORCODE, new ResultCodeListener(
								this, resultCode));

			}
			break;
		}
		case 1020: {
			if (activity3.updating) {
				RequestBuilder.sendDeviceInfo(activity3);
			}
			break;
		}
		case 11026: {
			Bundle result2 = msg.getData();
			String ERRORCODE = result2.getString("ERRORCODE");
			if (ERRORCODE.equals("000000")) {
				activity3.appContext.setKid(result2
								.getString("KID"));
				activity3.appContext.setKeyMod(result2
								.getString("KEYMOD"));
				activity3.appContext.setLocation(result2
								.getString("LOCATION"));
				activity3.appContext.setProductNo(result2
								.getString("PRODUCTNO"));
				activity3.appContext.setPublicKey(result2
								.getString("PUBLICEKEY"));
				String isVerForce = result2
						.getString("FORCEUPGRADE");
						activity3.updateFlag = result2
						.getString("ISOPTIONAL");
						activity3.tempText = result2
						.getString("URL");
						activity3.statusText = result2
						.getString("VERSION");
						activity3.getString(
								R.string.lite_pay_checkupdate);
						boolean needUpgrade = RequestUtil.checkVersion(
								activity3,
								activity3.statusText);
						if (isVerForce.equals("1")) {
							activity3.updateFlag = "0";
							activity3.showDialog(527);
						} else if (needUpgrade) {
							if (activity3.updateFlag.equals("0")) {
								activity3.showDialog(527);
							} else {
								activity3.showDialog(527);
							}

						} else {
							PaymentAcitivity_v1_6_0.checkSavedAccount(activity3);
						}
			} else if (RequestSender.CODE_SERVER_ERROR.equals(ERRORCODE)
					|| RequestSender.CODE_PARAM_ERROR.equals(ERRORCODE)
					|| RequestSender.CODE_NO_NETWORK.equals(ERRORCODE)
					|| "090004".equals(ERRORCODE)) {
				activity3.dismissProgress();
				activity3.showConfirmDialog(
						activity3
						.getString(R.string.check_updata_failed)
						+ msg.getData().getString(
								"ERRORMSG"),
								activity3
								.getString(R.string.lite_pay_dialog_note),
								activity3
								.getString(R.string.lite_pay_dialog_retry),
								activity3
								.getString(R.string.lite_pay_dialog_cancel),
								new UpdateRetryListener(
										this),
										new UpdateCancelListener(
												this));
			} else {
				activity3.showAlertDialog(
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
			if (activity3.amount == 0) {
				activity3.showDialog(9527);
			}
			activity3.progressDialog2
			.setMessage((String) msg.obj);
			String current = ((String) msg.obj).substring(
					((String) msg.obj).indexOf(":") + 1,
					((String) msg.obj).indexOf("k"));
			double total = Double.valueOf(((String) msg.obj).substring(
					((String) msg.obj).lastIndexOf(":") + 1,
					((String) msg.obj).lastIndexOf("k")));
			if (total - activity3.amount > 100) {
				activity3.amount = total;
				activity3.progressHelper.updateProgress(Double.valueOf(current),
						total);
			}
			break;
		}
		case 901002: {
			activity3.progressHelper.clearNotification();
			activity3.removeDialog(9527);
			PaymentAcitivity_v1_6_0.installApk(activity3,
					(String) msg.obj);
			if (activity3.updateFlag.equals("0")) {
				activity3.finish();
			}
			break;
		}
		case 901003: {
			if (activity3.payType < 3) {
				activity3.progressDialog2
				.setMessage(R.string.msg_update_error);
				activity3.checkUpdate(
						activity3.tempText,
						"appclient");
				activity3.payType++;
			} else {
				activity3.progressHelper.cancelDownload();
				activity3.showDialog(37);
			}

			break;
		}

		}
	}
}
