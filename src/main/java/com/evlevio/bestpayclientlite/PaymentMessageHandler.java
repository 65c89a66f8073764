package com.evlevio.bestpayclientlite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.login.AccountState;
import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.impl.ApkInstallHandler;
import com.evlevio.bestpayclientlite.ui.CustomToast;
import com.evlevio.bestpayclientlite.ui.LoadingDialog2;
import com.evlevio.bestpayclientlite.util.ApplicationVar;
import com.evlevio.bestpayclientlite.util.LoginHelper;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：支付页面所有消息处理器
 */
final class PaymentMessageHandler extends ApkInstallHandler {

	final PaymentActivityReal activity4;

	PaymentMessageHandler(PaymentActivityReal activity, ActivityImpl activity2) {
		// activity2 goes to the base handler, and every branch below works on activity.
		super(activity2);
		activity4 = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The base handler receives every message before this switch.
		super.handleMessage(msg);
		switch (msg.what) {
		case 33:
			activity4.showDialog(13);
			break;
		case 35:
			LoadingDialog2.setMessage(((Integer) msg.obj).intValue());
			break;
		// 获取验证码后，改变按钮状态
		case 36:
			// A countdown tick. Once the counter drops below zero, the poll timer is cancelled,
			// the button returns to manual mode, and the counter is reset to 30 for the next
			// request. Otherwise msg.obj is the button text.
			if (activity4.countdownSeconds < 0) {
				if (activity4.pollTimer != null) {
					activity4.pollTimer.cancel();
				}

				activity4.btnGetCode.setEnabled(true);
				activity4.btnGetCode.setVisibility(View.VISIBLE);
				activity4.btnGetCode.setText(R.string.shoudong);
				activity4.countdownSeconds = 30;
			} else {
				activity4.btnGetCode.setText((String) msg.obj);
			}
			break;

		case 100:
			// 如果是银联卡支付
			if (activity4.payChannel.equals("04")) {
				// 如果是WAP支付
				if (activity4.payMode == 2) {
					activity4.prepareWapPay();
					activity4.startWapPayment();
				} else {
					activity4.bankType = 8;
					activity4.unionPayReceiver = new UnionPayResultReceiver(activity4.payMode);
					OrderSubmitTask orderSubmitTask = new OrderSubmitTask(activity4, activity4.productNo, activity4.orderAmount, activity4.goodsCount, activity4.goodsName, activity4.partnerId,
							activity4.orderId, activity4.location, activity4.unionPayReceiver, true, activity4.payTypeCode);
					orderSubmitTask.execute();
				}
			} else if (activity4.payChannel.equals("05")) {
				// dirty selects pay code "00" with mode 0 (WAP retryCount 1), which requires login
				// type 1 or 2 and a flag of "1" or "4". Otherwise pay code "01" with mode 1 (WAP
				// retryCount 2) is used without those checks.
				if (activity4.dirty) {
					int loginType = activity4.appVar.getLoginType();
					String realNameAuthFlag = activity4.appVar.getRealNameStatus();

					if (loginType == 1) {
						if (realNameAuthFlag.equals("1") || realNameAuthFlag.equals("4")) {
							if (activity4.payMode == 2) {
								activity4.retryCount = 1;
								activity4.bankType = 5;
								activity4.startWapPayment();
							} else {
								activity4.requestPayCode("00");
								activity4.mode = 0;
							}
						} else {
							activity4.showTip("用户未进行实名认证，请到我的账户进行高级实名认证。");

							Intent realNameActivity = new Intent(activity4, RealnameVerifyActivity.class);
							activity4.startActivity(realNameActivity);
						}
					} else if (loginType == 2) {
						if ("1".equals(realNameAuthFlag) || "4".equals(realNameAuthFlag)) {
							if (activity4.payMode == 2) {
								activity4.retryCount = 1;
								activity4.bankType = 5;
								activity4.startWapPayment();
							} else {
								activity4.requestPayCode("00");
								activity4.mode = 0;
							}

						} else {
							activity4.showTip("用户未进行实名认证，请到我的账户进行高级实名认证。");

							Intent realNameActivity = new Intent(activity4, RealnameVerifyActivity.class);
							activity4.startActivity(realNameActivity);
						}
					} else {
						activity4.showTip("用户尚未登录，请先登录。");
						// Outside WAP mode, the payment view is replaced by the login view. In WAP
						// mode only the toast is shown.
						activity4.cTabSelected = false;
						if (activity4.payMode != 2) {
							activity4.container.removeAllViews();
							activity4.container.addView(activity4.buildLoginView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						}
					}

				} else {

					if (activity4.payMode == 2) {
						activity4.retryCount = 2;
						activity4.bankType = 5;
						activity4.startWapPayment();
					} else {
						activity4.requestPayCode("01");
						activity4.mode = 1;
					}

				}
			}
			break;

		case 107:
			// 超时异常
			if (activity4.isSure) {
				// Dialog 50 is open when isSure is set, and the waiting dialog 4 otherwise. Each
				// failure branch removes whichever one applies.
				activity4.removeDialog(50);
			} else {
				// 去除等待对话框
				activity4.removeDialog(4);
			}
			activity4.pendingCount = 1;
			activity4.showErrorDialog(activity4.getResources().getString(R.string.timeout_message_2));
			break;
		case 108:
		case 2004:
			// 网络异常
			activity4.pendingCount = 1;
			if (activity4.isSure) {
				activity4.removeDialog(50);
				// The lookup uses the pendingCount of 1 set just above.
				if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效
					ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
					// 接口需要登录
					LoginHelper loginHelper = new LoginHelper(activity4, appVar);
					activity4.showDialog(4);
					loginHelper.login(new DialogCallback(this));
				} else {
					activity4.showErrorDialog(activity4.getResources().getString(R.string.network_error_pay));
				}
			} else {
				// 去除等待对话框
				activity4.removeDialog(4);
				if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效

					ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
					// 接口需要登录
					LoginHelper loginHelper = new LoginHelper(activity4, appVar);
					activity4.showDialog(4);
					loginHelper.login(new DialogCallback(this));
				} else {
					activity4.showErrorDialog(activity4.getResources().getString(R.string.network_error_pay));
				}
			}

			break;

		case 109:
			// 网关支付失败
			if (activity4.isSure) {
				activity4.removeDialog(50);
			} else {
				// 去除等待对话框
				activity4.removeDialog(4);
			}
			activity4.pendingCount = 1;
			activity4.showErrorDialog(activity4.getResources().getString(R.string.pay_error));
			break;

		case 621:
		case 623:
			if (activity4.isSure) {
				activity4.removeDialog(50);
			} else {
				// 去除等待对话框
				activity4.removeDialog(4);
			}
			// Success leaves pendingCount at 0, while every failure branch sets it to 1 or to
			// msg.arg1.
			activity4.pendingCount = 0;
			activity4.showDialog(130);
			// 保存用户的卡号信息
			if (activity4.bankType == 5) {
				SharedPreferences accountSettings = PreferenceManager.getDefaultSharedPreferences(activity4);
				SharedPreferences.Editor editor = accountSettings.edit();
				editor.putString("payment_bestpay_card_num", activity4.cardNoEdit.getText().toString());
				editor.commit();
			}
			new LoginHelper(activity4, activity4.appVar).login(new BalanceQueryCallback(this));
			if (activity4.payMode != 2) {
				activity4.resetPayState();
			}
			break;

		case 622:
			if (activity4.isSure) {
				activity4.removeDialog(50);
			} else {
				// 去除等待对话框
				activity4.removeDialog(4);
			}
			// arg1 is the index passed to RequestUtil.getErrorCode. For the three codes below,
			// errorMessage is set before dialog 2013112502 is requested.
			activity4.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010002")
					|| RequestUtil.sequentialNumber(activity4.pendingCount).equals("010003")
					|| RequestUtil.sequentialNumber(activity4.pendingCount).equals("008102")) {
				activity4.errorMessage = msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")";
				activity4.showDialog(2013112502);
			} else if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity4, appVar);
				activity4.showDialog(4);
				// On an expired session, this logs in again and continues through
				// PaymentDialogCallback. Case 624 uses ProductInfoCallback instead.
				loginHelper.login(new PaymentDialogCallback(this));
			} else {
				activity4.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")");
			}
			Log.d("payment", "payment_response:" + msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")");
			break;
		case 624:
			// 去除等待对话框
			activity4.removeDialog(4);

			activity4.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010002")
					|| RequestUtil.sequentialNumber(activity4.pendingCount).equals("010003")
					|| RequestUtil.sequentialNumber(activity4.pendingCount).equals("008102")) {
				activity4.errorMessage = msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")";
				activity4.showDialog(2013112502);
			} else if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity4, appVar);
				activity4.showDialog(4);
				loginHelper.login(new ProductInfoCallback(this));
			} else {
				activity4.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")");
			}
			Log.d("payment", "payment_response:" + msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")");
			break;

		case 625: {
			String hideMessage = (String) msg.obj;
			activity4.removeDialog(17);
			int tokenLength = msg.arg2;
			// arg2 picks the target screen. 2, 4 and 6 open WapPay with WAP_TYPE, 3 opens
			// AliPayActivity without it, and any other value only dismisses dialog 17. SESSIONKEY
			// carries userId and GOODSNAME carries goodsName.
			if (tokenLength == 2) {
				Intent paymentIntent = new Intent(activity4, WapPay.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity4.productNo);
				bundle.putString("ORDERID", activity4.orderId);
				bundle.putString("LOCATION", activity4.location);
				bundle.putString("SESSIONKEY", activity4.userId);
				bundle.putString("GOODSNAME", activity4.goodsName);
				bundle.putString("WAP_TYPE", "wap_type_pay");
				paymentIntent.putExtras(bundle);
				activity4.startActivityForResult(paymentIntent, 0);
			} else if (tokenLength == 3) {
				Intent paymentIntent = new Intent(activity4, AliPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity4.productNo);
				bundle.putString("ORDERID", activity4.orderId);
				bundle.putString("LOCATION", activity4.location);
				bundle.putString("SESSIONKEY", activity4.userId);
				bundle.putString("GOODSNAME", activity4.goodsName);
				paymentIntent.putExtras(bundle);
				activity4.startActivityForResult(paymentIntent, 0);

			} else if (tokenLength == 6 || tokenLength == 4) {
				Intent paymentIntent = new Intent(activity4, WapPay.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity4.productNo);
				bundle.putString("ORDERID", activity4.orderId);
				bundle.putString("LOCATION", activity4.location);
				bundle.putString("SESSIONKEY", activity4.userId);
				bundle.putString("GOODSNAME", activity4.goodsName);
				bundle.putString("WAP_TYPE", "wap_type_pay");
				paymentIntent.putExtras(bundle);
				activity4.startActivityForResult(paymentIntent, 0);

			}

			break;
		}
		case 626:
			activity4.removeDialog(17);
			activity4.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity4, appVar);
				// Dialog 17 is removed above and shown again while the new login runs.
				activity4.showDialog(17);
				loginHelper.login(new PayTypeCallback(this));
			} else {
				activity4.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity4.pendingCount) + ")");
			}
			break;

		case 688:
			activity4.removeDialog(61);
			new CustomToast(activity4, "即将进入天翼银宝，请稍候").show();
			break;
		case 689:
			activity4.removeDialog(61);
			new CustomToast(activity4, "进入天翼银宝失败，请重试").show();
			break;
		case 695:
		case 696:
			activity4.removeDialog(61);
			activity4.showErrorDialog(activity4.getResources().getString(R.string.network_error_pay));
			break;
		case 697:
			activity4.removeDialog(61);
			activity4.showErrorDialog(activity4.getResources().getString(R.string.timeout_note));
			break;
		case 698:
			activity4.openBestpayClient();
			break;
		case 699:
			activity4.removeDialog(61);
			new CustomToast(activity4, "您的手机卡暂不支持天翼银宝充值方式，须更换电信UIM卡方能使用。详情请咨询4000-0-00000 ！").showWithDuration(6000);
			break;

		case 1006:
			if ("000000".equals(msg.getData().getString("ERRORCODE"))) {
				// On success, an absent or empty BANKURL does nothing further. The confirm screen
				// returns with request code 2.
				if (msg.getData().getString("BANKURL") != null && !"".equals(msg.getData().get("BANKURL"))) {
					Intent confirmIntent = new Intent(activity4, WapPayConfirmActivity.class);
					Bundle bankBundle = new Bundle(msg.getData());
					bankBundle.putSerializable("order", activity4.appContext.getHelper());
					bankBundle.putString("type", "bank");
					confirmIntent.putExtras(bankBundle);
					activity4.startActivityForResult(confirmIntent, 2);
				}
			} else if (msg.getData().getString("ERRORCODE").equals("010040")) {// session失效
				activity4.appContext.setLoginType(0);
				activity4.reLogin();
			} else {
				activity4.handleBankPayError(msg.getData());
			}
			break;

		case 1009: {
			int checkResult = msg.arg1;
			// arg1 of 8 means the order check passed. Any other value is shown before the message
			// and passed on to OrderCheckCallback.
			if (msg.arg1 == 8) {
				System.out.println("订单检测通过");
				activity4.startPayment();
			} else {
				activity4.dismissProgress();
				String checkMessage = msg.getData().getString("message");
				activity4.showAlertDialog(String.valueOf(msg.arg1) + checkMessage, new ResultCodeIntentClickListener(this, checkResult));
			}
			break;
		}

		case 6477:
		case 6479:
			activity4.removeDialog(17);
			activity4.pendingCount = 1;
			activity4.showErrorDialog(activity4.getResources().getString(R.string.network_error_pay));

			break;
		case 6478:
			activity4.removeDialog(17);
			activity4.pendingCount = 1;
			activity4.showErrorDialog(activity4.getResources().getString(R.string.timeout_message_2));
			break;

		case 11026: {
			Bundle data = msg.getData();
			String eCode = data.getString("ERRORCODE");
			if (eCode.equals("000000")) {
				activity4.appContext.setKid(data.getString("KID"));
				activity4.appContext.setKeyMod(data.getString("KEYMOD"));
				activity4.appContext.setLocation(data.getString("LOCATION"));
				activity4.appContext.setProductNo(data.getString("PRODUCTNO"));
				activity4.appContext.setPublicKey(data.getString("PUBLICEKEY"));
				// Read back only after the appContext setters above, and before persisting the
				// values.
				activity4.publicKey = activity4.appVar.getPublicKey();
				activity4.keyMod = activity4.appVar.getKeyMod();
				activity4.kid = activity4.appVar.getKid();
				SharedPreferences accountSettings = PreferenceManager.getDefaultSharedPreferences(activity4);
				SharedPreferences.Editor editor = accountSettings.edit();
				editor.putString("publickey", activity4.publicKey);
				editor.putString("keymod", activity4.keyMod);
				editor.putString("kid", activity4.kid);
				editor.commit();
				activity4.location = activity4.appVar.getLocation();
				String forceFlag = data.getString("FORCEUPGRADE");
				activity4.forceUpdateFlag = data.getString("ISOPTIONAL");
				activity4.bankName = data.getString("URL");
				activity4.newVersionName = data.getString("VERSION");

				activity4.getString(R.string.lite_pay_checkupdate);
				boolean isList = RequestUtil.checkVersion(activity4, activity4.newVersionName);

				// 比较版本号，不相同下载新版本,否则进行下一步处理
				if (forceFlag.equals("1")) {// 如果为强制的话
					activity4.forceUpdateFlag = "0";
					activity4.showDialog(527);
				} else if (isList) {// 新的版本大于当前版本，需要更新

					// 询问是否立即更新，强制升级/可选升级
					if (activity4.forceUpdateFlag.equals("0")) {

						activity4.showDialog(527);
					} else {

						activity4.showDialog(527);
					}

				} else {
					System.out.println("没有新版本更新！");
					activity4.startPayment();

				}
			} else {
				activity4.showAlertDialog(msg.getData().getString("ERRORMSG") + "(" + msg.getData().getString("ERRORCODE") + ")", new FinishResultTwoListener(this));
			}

			break;
		}
		case 11027:
		case 11028:
		case 11029: {
			activity4.dismissProgress();
			String upresponse = activity4.getString(R.string.check_updata_failed);
			upresponse += msg.getData().getString("ERRORMSG");
			activity4.showConfirmDialog(upresponse, activity4.getString(R.string.lite_pay_dialog_note), activity4.getString(R.string.lite_pay_dialog_retry), activity4.getString(R.string.lite_pay_dialog_cancel),
					new ResultCodeTwoListener(this), new StartPaymentListener(this));

			break;
		}

		case 901001: {
			// A stored progress of exactly 0.0 means this is the first progress message, so the
			// download dialog is shown once here.
			if (activity4.downloadProgress == 0.0) {
				System.out.println("download begin");
				activity4.showDialog(9527);
			}
			System.out.println("downloading....");
			String s = (String) msg.obj;
			activity4.downloadDialog.setMessage(s);
			// 解析下载进度 :
			String temp = s.substring(s.indexOf(":") + 1, s.indexOf("k"));
			String tem = s.substring(s.lastIndexOf(":") + 1, s.lastIndexOf("k"));
			double values = Double.valueOf(tem);
			// The bar redraws only when the figure has grown by more than 100 since the last
			// redraw. For example, 2048 after 1900 is skipped, while 2048 after 1900 updates and
			// the stored value becomes 2048.
			if (values - activity4.downloadProgress > 100.0) {
				activity4.downloadProgress = values;
				activity4.progressHelper.updateProgress(Double.valueOf(temp), values);
			}
			break;
		}
		case 901002: {
			System.out.println("download end");
			activity4.progressHelper.clearNotification();
			activity4.removeDialog(9527);
			String path = (String) msg.obj;
			if (activity4.pluginDownloading) { // 快捷支付插件：装上，支付接着走
				activity4.pluginDownloading = false;
				activity4.pluginPath = path;
				PaymentActivityReal.installPlugin(activity4, path, "MidarioPluginCT");
				break;
			}
			activity4.installApk(path);
			// If payment has not completed, the screen closes with result code 2 after the install
			// starts.
			if (!activity4.paymentDone) {
				Intent result = new Intent();
				activity4.setResult(2, result);
				activity4.finish();
			}
			break;
		}
		case 901003:
			if ("04".equals(activity4.payChannel) || "05".equals(activity4.payChannel)) {
				activity4.progressHelper.cancelDownload();
				activity4.showDialog(537);
			} else if (activity4.updateRetryCount < 3) {
				LoadingDialog2.setMessage(R.string.msg_update_error);
				// bankName holds the URL field from the update response, set in 11026 and 9052701.
				activity4.checkUpdate(activity4.bankName, "bestpay");
				activity4.updateRetryCount++;
			} else {
				activity4.progressHelper.cancelDownload();
				activity4.showDialog(537);
			}
			break;

		case 8282101: {// 请求成功
			String creditReceived = (String) msg.obj;
			String creditRemain;
			try {
				JSONObject jsonObject = new JSONObject(creditReceived);
				creditRemain = jsonObject.getString("CREDITPRICE");
			} catch (JSONException e) {
				// An unparseable reply shows an empty value followed by the unit.
				creditRemain = "";
				e.printStackTrace();
			}

			activity4.labelFee.setText(creditRemain + activity4.getResources().getString(R.string.fen));

			break;
		}

		// 在获取积分返回信息时,判断用户是否失效
		case 8282102:
			// Stored first so the text is still available if the credit error is shown.
			activity4.noticeMessage = (String) msg.obj;

			activity4.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity4.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity4, appVar);
				activity4.showDialog(28);
				loginHelper.login(new SessionRefreshCallback(this));

			} else {
				activity4.showCreditError(activity4.noticeMessage);
			}
			break;

		case 8282103:
		case 8282104:
		case 8282105:
			activity4.noticeMessage = activity4.getResources().getString(R.string.get_order_credit_fail);
			activity4.showCreditError(activity4.noticeMessage);
			break;

		case 9052701: {// 版本验证成功,处理响应结果

			activity4.removeDialog(61);
			String errorStr = "";
			String errorCode = "";
			String productNo = "";
			String location = "";
			String kid = "";
			String publicKey = "";
			String keymod = "";
			String productName = "";
			String productDesc = "";
			String fileSize = "";
			String isForcefulUpgrade = "0";
			JSONObject jsonObjectUpdate;
			try {
				// ERRORCODE and ERRORMSG are required. If either is missing, JSONException skips
				// everything, including message 100, and dialog 61 has already been removed.
				jsonObjectUpdate = new JSONObject(msg.obj.toString());
				System.out.print("jsonObjectUpdate========" + jsonObjectUpdate);
				errorCode = jsonObjectUpdate.getString("ERRORCODE");
				errorStr = jsonObjectUpdate.getString("ERRORMSG");

				if (errorCode.equals("000000")) {

					if (jsonObjectUpdate.has("PRODUCTNO")) {
						productNo = jsonObjectUpdate.getString("PRODUCTNO");
					}

					if (jsonObjectUpdate.has("LOCATION")) {
						location = jsonObjectUpdate.getString("LOCATION");
					}

					if (jsonObjectUpdate.has("KID")) {
						kid = jsonObjectUpdate.getString("KID");
					}

					if (jsonObjectUpdate.has("PUBLICEKEY")) {
						publicKey = jsonObjectUpdate.getString("PUBLICEKEY");
					}

					if (jsonObjectUpdate.has("KEYMOD")) {
						keymod = jsonObjectUpdate.getString("KEYMOD");
					}

					if (jsonObjectUpdate.has("TITLE")) {
						productName = jsonObjectUpdate.getString("TITLE");
					}

					if (jsonObjectUpdate.has("MSG")) {
						productDesc = jsonObjectUpdate.getString("MSG");
					}

					if (jsonObjectUpdate.has("VERSION")) {
						activity4.newVersionName = jsonObjectUpdate.getString("VERSION");
					}

					if (jsonObjectUpdate.has("VERDESC")) {
						activity4.smsContent = jsonObjectUpdate.getString("VERDESC");
					}

					if (jsonObjectUpdate.has("URL")) {
						activity4.bankName = jsonObjectUpdate.getString("URL");
					}

					if (jsonObjectUpdate.has("ISOPTIONAL")) {
						activity4.forceUpdateFlag = jsonObjectUpdate.getString("ISOPTIONAL");
					}

					if (jsonObjectUpdate.has("FORCEUPGRADE")) {
						isForcefulUpgrade = jsonObjectUpdate.getString("FORCEUPGRADE");
					}

					if (jsonObjectUpdate.has("FILESIZE")) {
						fileSize = jsonObjectUpdate.getString("FILESIZE");
					}

					// VERSION and URL keep their earlier values when absent from the response,
					// because they are activity fields and are not reset here. Only an empty
					// string sends the flow past the update check.
					if (("").equals(activity4.newVersionName) || ("").equals(activity4.bankName)) {
						if (activity4.checked) {
							activity4.handler3.sendEmptyMessage(100);
							// This break leaves the whole switch, not just the if, so no version
							// comparison follows.
							break;
						} else {
							activity4.showDialog(72);
							break;
						}
					} else if (isForcefulUpgrade.equals("1")) {
						activity4.forceUpdateFlag = "0";
						activity4.showDialog(528);
						break;
					}
					// 比较版本号，不相同下载新版本,否则进行下一步处理
					if (RequestUtil.checkVersion(activity4.newVersionName, activity4.pluginVersion)) {
						// 询问是否立即更新，强制升级/可选升级
						if (activity4.forceUpdateFlag.equals("0")) {
							System.out.println("强制更新");
							activity4.showDialog(528);
						} else {

							System.out.println("可选择更新");
							activity4.showDialog(528);
						}

					} else {
						System.out.println("无新版本，无需更新");
						activity4.handler3.sendEmptyMessage(100);

					}

				} else if (errorCode.equals("707")) {
					// 直接进行下一步处理
					activity4.handler3.sendEmptyMessage(100);
				} else {
					// 其他情况则不进行版本验证，直接进行下一步处理
					activity4.handler3.sendEmptyMessage(100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 9052702:
		case 9052703:// 版本验证异常相关处理
		case 9052704:
			activity4.removeDialog(61);
			// A new request is sent only when the count is 1 or 2, and the count is incremented
			// either way. From 3 on, dialog 80 is shown instead.
			if (activity4.httpRetryCount < 3) {
				if (activity4.httpRetryCount == 1) {
					String urlAddress = "https://client.paygate.example/MEPF_INF2/httppost";
					activity4.startVersionUpdate(urlAddress, activity4.payChannel, activity4.pluginVersion);
				} else if (activity4.httpRetryCount == 2) {
					String urlAddress = "https://client.paygate.example/MEPF_INF2/httppost";
					activity4.startVersionUpdate(urlAddress, activity4.payChannel, activity4.pluginVersion);
				}
				activity4.httpRetryCount = activity4.httpRetryCount + 1;
			} else {
				// 所有http请求都失败情况下，
				activity4.showDialog(80);
			}
			break;

		case 11080501:// 获取智能短信验证码成功
			activity4.btnGetCode.setEnabled(false);
			activity4.removeDialog(21);
			activity4.labelAmount.setVisibility(View.VISIBLE);
			activity4.layoutAmount.setVisibility(View.VISIBLE);
			activity4.labelAmount.setText(R.string.waiting_receive_sms);
			activity4.smsNoteLine.setVisibility(View.VISIBLE);
			// A new timer ticks after 100 ms and then every second. It is cancelled only by the
			// countdown branch above.
			activity4.pollTimer = new Timer();
			activity4.pollTimer.schedule(new RetryCountdownTask(activity4), 100L, 1000L);

			break;
		case 11080502: {
			// 获取智能短信验证码相关错误
			Log.d("payment", "SmsAuthCodeThread_FAIL");
			activity4.btnGetCode.setEnabled(true);
			activity4.btnGetCode.setVisibility(View.VISIBLE);
			activity4.removeDialog(21);
			// The button is re-enabled before the login or error path so the user can request a
			// code again.
			if (RequestUtil.sequentialNumber(msg.arg1).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity4, appVar);
				activity4.showDialog(21);
				loginHelper.login(new ProductLoadCallback(this));
			} else {
				activity4.showSmsCodeError((String) msg.obj + "(" + RequestUtil.sequentialNumber(msg.arg1) + ")");
			}

			break;
		}
		case 11080503:
		case 11080504:// 智能验证码网络异常
		case 11080505:// 智能验证码结果为空
			activity4.removeDialog(21);
			activity4.btnGetCode.setVisibility(View.VISIBLE);
			activity4.btnGetCode.setEnabled(true);
			activity4.smsNoteLine.setVisibility(View.VISIBLE);
			activity4.labelAmount.setVisibility(View.VISIBLE);
			activity4.layoutAmount.setVisibility(View.VISIBLE);
			activity4.labelAmount.setText(R.string.recevice_fail);
			break;

		case 12090501: {
			if (activity4.payMode != 2) {
				AccountState resultValue = activity4.appVar.getSettings();
				if (resultValue != null) {
					activity4.balanceText.setText(resultValue.getRealNameStatus());
				} else {
					activity4.balanceText.setText("未返回结果");
				}
				// A null balance value or order amount leaves the layout unchanged.
				if (resultValue != null && resultValue.getRealNameStatus() != null && activity4.orderAmount != null) {
					try {
						// orderAmount is divided by 100 before comparing. For example, orderAmount
						// "1500" gives 15.0, so a balance of "12.50" counts as insufficient and
						// the card list and inputs are disabled.
						if (Double.parseDouble(resultValue.getRealNameStatus()) < Double.parseDouble(activity4.orderAmount) / 100.0) {
							activity4.balanceTipsText.setVisibility(View.VISIBLE);
							activity4.pageContainer.setVisibility(View.VISIBLE);
							activity4.cardListLayout.setVisibility(View.GONE);
							activity4.accountButton.setEnabled(false);
							activity4.passwordEdit.setEnabled(false);
							activity4.layoutBottom.setVisibility(View.GONE);
							if (activity4.popupWindow != null && activity4.popupWindow.isShowing()) {
								activity4.popupWindow.dismiss();
							}
						} else {
							activity4.balanceTipsText.setVisibility(View.GONE);
							activity4.pageContainer.setVisibility(View.GONE);
							activity4.cardListLayout.setVisibility(View.VISIBLE);
							activity4.layoutBottom.setVisibility(View.VISIBLE);
							activity4.accountButton.setEnabled(true);
							activity4.passwordEdit.setEnabled(true);
						}
					} catch (Exception e) {
						activity4.balanceTipsText.setVisibility(View.GONE);
						activity4.accountButton.setEnabled(true);
						activity4.passwordEdit.setEnabled(true);
					}
				}
			}
			break;
		}
		case 12090502:
		case 12090503:
		case 12090504:
		case 12090505:
		case 12090506:
			if (activity4.payMode != 2) {
				activity4.balanceText.setText("未返回结果");
			}
			break;
		case 12090507: {
			// 提示用户从新获取
			System.out.println("QueryAccountInfoThread SESSIONKEY_FAIL");
			System.out.println("SESSIONKEY====***");
			ApplicationVar appVar = (ApplicationVar) activity4.getApplication();
			// 接口需要登录
			LoginHelper loginHelper = new LoginHelper(activity4, appVar);
			// Logs in again without showing a waiting dialog.
			loginHelper.login(new LoginExpiredCallback(this));
			break;
		}
		default:
			break;
		}

	}

}
