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

	final PaymentActivity_bk_oldlogin activity7;

	OldLoginMessageHandler(PaymentActivity_bk_oldlogin activity, ActivityImpl impl) {
		super(impl);
		activity7 = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {

		default:
			break;
		case 1001: {
			Bundle data = message.getData();
			final String errorCode = data.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				if (data.getString("PRODUCTNO").equals(activity7.orderInfo.getProductNo())) {
					activity7.app.setProductNo(data.getString("PRODUCTNO"));
					activity7.app.setLocation(data.getString("LOCATION"));
					activity7.app.setKeyMod(data.getString("KEYMOD"));
					activity7.app.setKid(data.getString("KID"));
					activity7.app.setPublicKey(data.getString("PUBLICEKEY"));
					activity7.app.setSessionKey(data.getString("SESSIONKEY"));

					final List params = new ArrayList();
					final String SDKVersion = android.os.Build.VERSION.SDK;
					final String androidVerID = android.os.Build.VERSION.RELEASE;
					String SOFTVersionId = "1.0.0";

					try {
						final PackageManager packageManager = activity7.getPackageManager();
						final PackageInfo packageInfo = packageManager.getPackageInfo(activity7.getPackageName(), 16384);
						SOFTVersionId = packageInfo.versionName.toString();

					} catch (final PackageManager.NameNotFoundException e) {

						e.printStackTrace();
					}
					final String phonePhone = android.os.Build.MODEL;

					
					final String imsi =  Util.getImsi(activity7);
					params.add(new BasicNameValuePair("IMSI", imsi));
					params.add(new BasicNameValuePair("CURRENTVERSION", SOFTVersionId));
					params.add(new BasicNameValuePair("SYSTEM", "android"));
					params.add(new BasicNameValuePair("SYSVERSION", androidVerID));
					params.add(new BasicNameValuePair("PHONE", phonePhone));
					params.add(new BasicNameValuePair("PRODUCTNO", activity7.app.getProductNo()));
					String location = activity7.app.getLocation();
					params.add(new BasicNameValuePair("LOCATION", location));

					RequestDispatcher.enqueue(new RequestContext(1002, activity7, params));
				} else {
					activity7.dismissProgress();
					activity7.showAlert(activity7.getString(R.string.lite_pay_product_error), new OldLoginProductErrorListener(this));
				}
			} else {
				activity7.showAlert(data.getString("ERRORMSG"), new OldLoginErrorExitListener(this));
			}
			break;
		}

		case 1020: {
			if (activity7.loginFlag) {

				final HashMap map = new HashMap();
				final String imsi = Util.getImsi(activity7);
				map.put("imsi", imsi);
				RequestDispatcher.enqueue(new RequestContext(1019, activity7, map));
			}
			break;
		}

		case 1022: {
			if (!activity7.exitFlag) {

				final HashMap map = new HashMap();
				map.put("order", activity7.orderInfo);
				RequestDispatcher.enqueue(new RequestContext(1007, activity7, map));

				activity7.exitFlag = true;
			}
			break;
		}

		case 1002/* 返回话费余额 */: {
			Bundle bundle = message.getData();
			activity7.dismissProgress();
			final String errorCode = bundle.getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				activity7.app.setStatus(Integer.parseInt(bundle.getString("BALANCE")));
				activity7.app.setRetryCount(Integer.parseInt(bundle.getString("CREDIT")));
				activity7.accountOpened = true;

			} else if (BestPayRequest.ERROR_CODE_REQUEST.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_NO_NETWORK.equals(errorCode)
					|| BestPayRequest.ERROR_CODE_RESPONSE.equals(errorCode)
					|| "090004".equals(errorCode)) {
				activity7.showConfirm(activity7.getString(R.string.lite_pay_querybalance_error) + message.getData().getString("ERRORMSG"), 
						activity7.getString(R.string.lite_pay_dialog_note), activity7.getString(R.string.lite_pay_dialog_retry), activity7.getString(R.string.lite_pay_dialog_cancel), 
						new OldLoginBalanceRetryListener(this), new DismissAndFinishListener(this));
				activity7.accountOpened = false;

			} else {
				activity7.showErrorMessage(message.getData());
				activity7.accountOpened = false;
			}
			break;
		}

		case 1009: {
			final int errorCode = message.arg1;
			if (message.arg1 == 8) {
				final HashMap map = new HashMap();
				final String imsi = Util.getImsi(activity7);
				map.put("imsi", imsi);
				RequestDispatcher.enqueue(new RequestContext(1001, activity7, map));
			} else {
				activity7.dismissProgress();
				String errorMessage = message.getData().getString("message");
				errorMessage = "" + message.arg1 + errorMessage;
				activity7.showAlert(errorMessage, new DismissAndFinishWithCodeListener(this, errorCode));
			}
			break;
		}

		case 1007/* 收到自动更新返回 */: {
			final Bundle bundle = message.getData();
			final String errorCode = message.getData().getString("ERRORCODE");
			if ("000000".equals(errorCode)) {
				if (!"".equals(bundle.getString("VERSION"))) {
					boolean isPromote = Util.compareVersion(activity7, bundle.getString("VERSION"));
					if (("1").equals(bundle.getString("FORCEUPGRADE"))) {
						bundle.putString("ISOPTIONAL", "0");
						isPromote = true;
					}
					if (isPromote) {
						activity7.dismissProgress();
						final String optional = bundle.getString("ISOPTIONAL");
						final String url = bundle.getString("URL");
						activity7.showConfirm(activity7.getString(R.string.lite_pay_checkupdate), "提示", activity7.getString(R.string.lite_pay_checkupdate_confirm), 
								activity7.getString(R.string.lite_pay_dialog_cancel), new OldLoginUpdateDownloadListener(this, url), new OldLoginOptionalUpdateListener(this, optional));
					}
				}
			} else {
				activity7.showErrorMessage(message.getData());
			}
			final List params = new ArrayList();
			params.add(new BasicNameValuePair("PRODUCTNO", activity7.app.getProductNo()));
			params.add(new BasicNameValuePair("ACCOUNT", "00"));
			String location = activity7.app.getLocation();
			params.add(new BasicNameValuePair("LOCATION", location));
			RequestDispatcher.enqueue(new RequestContext(1008, activity7, params));
			break;
		}
		}
	}
}
