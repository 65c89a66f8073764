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

	final PaymentActivity_20120301 activity6;

	PaymentMessageHandler2(PaymentActivity_20120301 activity, ActivityImpl impl) {
		super(impl);
		activity6 = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			break;
		case 1002/* 返回话费余额 */: {
			Bundle bundle = message.getData();
			activity6.dismissProgress();
			final String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				activity6.app.setStatus(Util.StringToInt(bundle.getString("BALANCE")));
				activity6.app.setRetryCount(Util.StringToInt(bundle.getString("CREDIT")));
				activity6.accountOpened = true;

			} else if ("008102".equals(errorCode)
					|| BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| "090004".equals(errorCode)) {
				activity6.showConfirm(activity6.getString(R.string.lite_pay_querybalance_error) + message.getData().getString("ERRORMSG"),
						activity6.getString(R.string.lite_pay_dialog_note), activity6.getString(R.string.lite_pay_dialog_retry), activity6.getString(R.string.lite_pay_dialog_cancel), new PaymentBalanceRetryListener(this), new PaymentCancelFinishListener(this));
				activity6.accountOpened = false;

			} else {
				activity6.showErrorMessage(message.getData());
				activity6.accountOpened = false;
			}
			if (!activity6.orderInfo.getProductNo().equals(activity6.app.getProductNo())) {
				activity6.showAlert(activity6.getString(R.string.lite_pay_product_error), new PaymentProductErrorListener(this));

			}
			break;
		}

		case 1023/* 收到自动更新返回 */: {
			Bundle bundle = message.getData();
			final String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				activity6.app.setProductNo(bundle.getString("PRODUCTNO"));
				activity6.app.setLocation(bundle.getString("LOCATION"));
				activity6.app.setKeyMod(bundle.getString("KEYMOD"));
				activity6.app.setKid(bundle.getString("KID"));
				activity6.app.setPublicKey(bundle.getString("PUBLICEKEY"));
				activity6.app.setSessionKey(bundle.getString("SESSIONKEY"));
				final String showString = activity6.getString(R.string.lite_pay_checkupdate);
				boolean isPromote = Util.compareVersion(activity6, bundle.getString("VERSION"));
				// 是否强制升级
				if (("1").equals(bundle.getString("FORCEUPGRADE"))) {
					bundle.putString("ISOPTIONAL", "0");
					isPromote = true;
				}
				if (isPromote) {
					activity6.dismissProgress();
					final String optional = bundle.getString("ISOPTIONAL");
					// 是否强制升级
					String showText = showString;
					if (("0").equals(optional)) {
						showText = activity6.getString(R.string.lite_pay_checkupdate_2);
					}
					final String url = bundle.getString("URL");
					activity6.showConfirm(showText, "提示", activity6.getString(R.string.lite_pay_checkupdate_confirm), activity6
							.getString(R.string.lite_pay_dialog_cancel), new PaymentUpdateDownloadListener(this, url), new PaymentOptionalUpdateListener(this, optional));
				} else {
					RequestBuilder.sendBalanceQuery(activity6);
				}
			}
			else if (BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode) || BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| "090004".equals(errorCode)) {
				activity6.dismissProgress();
				activity6.showConfirm(activity6.getString(R.string.lite_pay_login_error) + message.getData().getString("ERRORMSG"),
						activity6.getString(R.string.lite_pay_dialog_note), activity6.getString(R.string.lite_pay_dialog_retry), activity6.getString(R.string.lite_pay_dialog_cancel), new PaymentRestartListener(this), new PaymentExitListener(this));
				activity6.accountOpened = false;

			} else {
				activity6.dismissProgress();
				activity6.showAlert(message.getData().getString("ERRORMSG") + "(" + message.getData().getString("ERRORCODE") + ")", new PaymentExitWithIntentListener(this));
			}
			break;
		}

		case 1009: {
			final int errorCode = message.arg1;
			if (message.arg1 == 8) {
				RequestBuilder.sendUserInfoQuery(activity6);
			} else {
				activity6.dismissProgress();
				String errorMessage = message.getData().getString("message");
				errorMessage = "" + message.arg1 + errorMessage;
				activity6.showAlert(errorMessage, new PaymentResultCodeIntentListener(this, errorCode));
			}
			break;
		}

		case 1022: {
			if (!activity6.exitFlag) {

				final HashMap map = new HashMap();
				map.put("order", activity6.orderInfo);
				RequestDispatcher.enqueue(new RequestContext(1007, activity6, map));
				activity6.exitFlag = true;
			}
			break;
		}

		case 1020: {
			if (activity6.loginFlag) {
				RequestBuilder.sendDeviceInfo(activity6);

			}
			break;
		}

		}
	}
}
