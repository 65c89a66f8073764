/*
 * Turns every message posted to the payment screen's handler into UI and state changes on the
 * owning PaymentActivityReal, after ApkInstallHandler has seen it first. The msg.what value picks
 * a branch, and each branch reads its payload from obj, arg1, arg2 or the data Bundle. Branches
 * read and write fields shared on the activity, such as pendingCount, payMode, payChannel,
 * bankType, retry counters and the countdown timer, so the activity's state when a message arrives
 * decides the outcome. Many error branches turn a numeric code into a response code with
 * RequestUtil.sequentialNumber. When that code is "010040", they log in again through LoginHelper
 * with a callback built from this handler.
 */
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

	/**
	 * The payment activity whose fields and methods every branch reads and changes; kept apart
	 * from the ActivityImpl handed to the superclass.
	 */
	final PaymentActivityReal activity;

	/**
	 * activity drives all payment-screen work in handleMessage, while activity2 is only passed to
	 * the ApkInstallHandler constructor.
	 */
	PaymentMessageHandler(PaymentActivityReal activity, ActivityImpl activity2) {
		super(activity2);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The superclass handles every message before the switch below, including codes this class
		// also handles.
		super.handleMessage(msg);
		switch (msg.what) {
		case 33:
			activity.showDialog(13);
			break;
		case 35:
			// obj must be an Integer here; any other type throws ClassCastException at the cast.
			LoadingDialog2.setMessage(((Integer) msg.obj).intValue());
			break;
		// 获取验证码后，改变按钮状态
		case 36:
			// A negative countdown means the wait is over: the poll timer is cancelled, the button
			// is restored, and countdownSeconds is reset to 30 for the next request. While the
			// countdown is running, obj is the text to show on the button. The countdown is not
			// decremented here.
			if (activity.countdownSeconds < 0) {
				if (activity.pollTimer != null) {
					activity.pollTimer.cancel();
				}

				activity.btnGetCode.setEnabled(true);
				activity.btnGetCode.setVisibility(View.VISIBLE);
				activity.btnGetCode.setText(R.string.shoudong);
				activity.countdownSeconds = 30;
			} else {
				activity.btnGetCode.setText((String) msg.obj);
			}
			break;

		case 100:
			// 如果是银联卡支付
			if (activity.payChannel.equals("04")) {
				// 如果是WAP支付
				if (activity.payMode == 2) {
					// prepareWapPay runs before startWapPayment, so the WAP setup is done before
					// the payment starts.
					activity.prepareWapPay();
					activity.startWapPayment();
				} else {
					// bankType and a new UnionPayResultReceiver bound to the current payMode are
					// stored on the activity before OrderSubmitTask is built, because the task
					// receives that receiver.
					activity.bankType = 8;
					activity.unionPayReceiver = new UnionPayResultReceiver(activity.payMode);
					OrderSubmitTask orderSubmitTask = new OrderSubmitTask(activity, activity.productNo, activity.orderAmount, activity.goodsCount, activity.goodsName, activity.partnerId,
							activity.orderId, activity.location, activity.unionPayReceiver, true, activity.payTypeCode);
					orderSubmitTask.execute();
				}
			} else if (activity.payChannel.equals("05")) {
				// When dirty is true, payment depends on login type and real-name status. When it
				// is false, payment goes straight ahead with retryCount 2 or pay code "01" and
				// mode 1.
				if (activity.dirty) {
					// loginType 1 and 2 get the same handling below, and any other value is
					// treated as not logged in.
					int loginType = activity.appVar.getLoginType();
					String realNameAuthFlag = activity.appVar.getRealNameStatus();

					if (loginType == 1) {
						// With loginType 1, a null status throws NullPointerException here. The
						// loginType 2 branch compares constant-first, so there a null status just
						// counts as unverified.
						if (realNameAuthFlag.equals("1") || realNameAuthFlag.equals("4")) {
							// Only status "1" or "4" may pay. WAP mode sets retryCount 1 and
							// bankType 5 before startWapPayment; other modes request pay code "00"
							// and set mode 0.
							if (activity.payMode == 2) {
								activity.retryCount = 1;
								activity.bankType = 5;
								activity.startWapPayment();
							} else {
								activity.requestPayCode("00");
								activity.mode = 0;
							}
						} else {
							// An unverified user gets a tip and the real-name activity is opened;
							// no payment request is sent.
							activity.showTip("用户未进行实名认证，请到我的账户进行高级实名认证。");

							Intent realNameActivity = new Intent(activity, RealnameVerifyActivity.class);
							activity.startActivity(realNameActivity);
						}
					} else if (loginType == 2) {
						if ("1".equals(realNameAuthFlag) || "4".equals(realNameAuthFlag)) {
							if (activity.payMode == 2) {
								activity.retryCount = 1;
								activity.bankType = 5;
								activity.startWapPayment();
							} else {
								activity.requestPayCode("00");
								activity.mode = 0;
							}

						} else {
							activity.showTip("用户未进行实名认证，请到我的账户进行高级实名认证。");

							Intent realNameActivity = new Intent(activity, RealnameVerifyActivity.class);
							activity.startActivity(realNameActivity);
						}
					} else {
						// A user who is not logged in gets cTabSelected cleared. Outside WAP mode,
						// the container's views are replaced by the login view, filling the
						// parent.
						activity.showTip("用户尚未登录，请先登录。");
						activity.cTabSelected = false;
						if (activity.payMode != 2) {
							activity.container.removeAllViews();
							activity.container.addView(activity.buildLoginView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						}
					}

				} else {

					// The same WAP versus pay-code split as above, but with retryCount 2 and pay
					// code "01" / mode 1.
					if (activity.payMode == 2) {
						activity.retryCount = 2;
						activity.bankType = 5;
						activity.startWapPayment();
					} else {
						activity.requestPayCode("01");
						activity.mode = 1;
					}

				}
			}
			break;

		case 107:
			// 超时异常
			if (activity.isSure) {
				activity.removeDialog(50);
			} else {
				// 去除等待对话框
				activity.removeDialog(4);
			}
			// pendingCount is set to 1 before the timeout error dialog is shown.
			activity.pendingCount = 1;
			activity.showErrorDialog(activity.getResources().getString(R.string.timeout_message_2));
			break;
		case 108:
		case 2004:
			// 网络异常
			activity.pendingCount = 1;
			if (activity.isSure) {
				activity.removeDialog(50);
				if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效
					ApplicationVar appVar = (ApplicationVar) activity.getApplication();
					// 接口需要登录
					LoginHelper loginHelper = new LoginHelper(activity, appVar);
					activity.showDialog(4);
					// Dialog 4 is shown as the waiting dialog first, and DialogCallback gets this
					// handler so login results come back through it.
					loginHelper.login(new DialogCallback(this));
				} else {
					activity.showErrorDialog(activity.getResources().getString(R.string.network_error_pay));
				}
			} else {
				// 去除等待对话框
				activity.removeDialog(4);
				if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效

					ApplicationVar appVar = (ApplicationVar) activity.getApplication();
					// 接口需要登录
					LoginHelper loginHelper = new LoginHelper(activity, appVar);
					activity.showDialog(4);
					loginHelper.login(new DialogCallback(this));
				} else {
					activity.showErrorDialog(activity.getResources().getString(R.string.network_error_pay));
				}
			}

			break;

		case 109:
			// 网关支付失败
			if (activity.isSure) {
				activity.removeDialog(50);
			} else {
				// 去除等待对话框
				activity.removeDialog(4);
			}
			activity.pendingCount = 1;
			activity.showErrorDialog(activity.getResources().getString(R.string.pay_error));
			break;

		case 621:
		case 623:
			if (activity.isSure) {
				activity.removeDialog(50);
			} else {
				// 去除等待对话框
				activity.removeDialog(4);
			}
			// Success: pendingCount 0 and dialog 130. The entered card number is saved only for
			// bankType 5. A login with BalanceQueryCallback then follows, and the pay state is
			// reset outside WAP mode.
			activity.pendingCount = 0;
			activity.showDialog(130);
			// 保存用户的卡号信息
			if (activity.bankType == 5) {
				SharedPreferences accountSettings = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = accountSettings.edit();
				editor.putString("payment_bestpay_card_num", activity.cardNoEdit.getText().toString());
				// commit writes the preference change synchronously before the login request
				// starts.
				editor.commit();
			}
			new LoginHelper(activity, activity.appVar).login(new BalanceQueryCallback(this));
			if (activity.payMode != 2) {
				activity.resetPayState();
			}
			break;

		case 622:
			if (activity.isSure) {
				activity.removeDialog(50);
			} else {
				// 去除等待对话框
				activity.removeDialog(4);
			}
			// arg1 carries the numeric result. Codes "010002", "010003" and "008102" store
			// errorMessage as message plus code for the dedicated dialog, e.g. obj "X" with code
			// "010003" gives "X(010003)". "010040" logs in again with PaymentDialogCallback;
			// anything else shows a plain error dialog.
			activity.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010002")
					|| RequestUtil.sequentialNumber(activity.pendingCount).equals("010003")
					|| RequestUtil.sequentialNumber(activity.pendingCount).equals("008102")) {
				activity.errorMessage = msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")";
				activity.showDialog(2013112502);
			} else if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity, appVar);
				activity.showDialog(4);
				loginHelper.login(new PaymentDialogCallback(this));
			} else {
				activity.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")");
			}
			// The response is logged after whichever branch ran, with the same message(code)
			// format.
			Log.d("payment", "payment_response:" + msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")");
			break;
		// Same branching as 622, except dialog 4 is always removed whatever isSure is, and
		// re-login uses ProductInfoCallback.
		case 624:
			// 去除等待对话框
			activity.removeDialog(4);

			activity.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010002")
					|| RequestUtil.sequentialNumber(activity.pendingCount).equals("010003")
					|| RequestUtil.sequentialNumber(activity.pendingCount).equals("008102")) {
				activity.errorMessage = msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")";
				activity.showDialog(2013112502);
			} else if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity, appVar);
				activity.showDialog(4);
				loginHelper.login(new ProductInfoCallback(this));
			} else {
				activity.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")");
			}
			Log.d("payment", "payment_response:" + msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")");
			break;

		case 625: {
			// obj is the URL string passed to the next screen as WAPPAYURL.
			String hideMessage = (String) msg.obj;
			// Dialog 17 is dismissed before arg2 is examined, so it closes even when no screen
			// opens.
			activity.removeDialog(17);
			int tokenLength = msg.arg2;
			// arg2 picks the target screen. 2, 4 and 6 open WapPay with WAP_TYPE, 3 opens
			// AliPayActivity without it, and any other value only dismisses dialog 17. SESSIONKEY
			// carries userId and GOODSNAME carries goodsName.
			if (tokenLength == 2) {
				Intent paymentIntent = new Intent(activity, WapPay.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity.productNo);
				bundle.putString("ORDERID", activity.orderId);
				bundle.putString("LOCATION", activity.location);
				bundle.putString("SESSIONKEY", activity.userId);
				bundle.putString("GOODSNAME", activity.goodsName);
				bundle.putString("WAP_TYPE", "wap_type_pay");
				paymentIntent.putExtras(bundle);
				activity.startActivityForResult(paymentIntent, 0);
			} else if (tokenLength == 3) {
				Intent paymentIntent = new Intent(activity, AliPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity.productNo);
				bundle.putString("ORDERID", activity.orderId);
				bundle.putString("LOCATION", activity.location);
				bundle.putString("SESSIONKEY", activity.userId);
				bundle.putString("GOODSNAME", activity.goodsName);
				paymentIntent.putExtras(bundle);
				activity.startActivityForResult(paymentIntent, 0);

			} else if (tokenLength == 6 || tokenLength == 4) {
				Intent paymentIntent = new Intent(activity, WapPay.class);
				Bundle bundle = new Bundle();
				bundle.putString("WAPPAYURL", hideMessage);
				bundle.putString("PRODUCTNO", activity.productNo);
				bundle.putString("ORDERID", activity.orderId);
				bundle.putString("LOCATION", activity.location);
				bundle.putString("SESSIONKEY", activity.userId);
				bundle.putString("GOODSNAME", activity.goodsName);
				bundle.putString("WAP_TYPE", "wap_type_pay");
				paymentIntent.putExtras(bundle);
				activity.startActivityForResult(paymentIntent, 0);

			}

			break;
		}
		// On failure, "010040" shows dialog 17 again while the login with PayTypeCallback runs;
		// other codes show message(code).
		case 626:
			activity.removeDialog(17);
			activity.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity, appVar);
				activity.showDialog(17);
				loginHelper.login(new PayTypeCallback(this));
			} else {
				activity.showErrorDialog((String) msg.obj + "(" + RequestUtil.sequentialNumber(activity.pendingCount) + ")");
			}
			break;

		// Messages 688 and 689 both close dialog 61 and only show a toast. 695 to 697 show an
		// error dialog. 698 opens the client without closing any dialog.
		case 688:
			activity.removeDialog(61);
			new CustomToast(activity, "即将进入天翼银宝，请稍候").show();
			break;
		case 689:
			activity.removeDialog(61);
			new CustomToast(activity, "进入天翼银宝失败，请重试").show();
			break;
		case 695:
		case 696:
			activity.removeDialog(61);
			activity.showErrorDialog(activity.getResources().getString(R.string.network_error_pay));
			break;
		case 697:
			activity.removeDialog(61);
			activity.showErrorDialog(activity.getResources().getString(R.string.timeout_note));
			break;
		case 698:
			activity.openBestpayClient();
			break;
		case 699:
			activity.removeDialog(61);
			// showWithDuration(6000) keeps this toast up longer than the others.
			new CustomToast(activity, "您的手机卡暂不支持天翼银宝充值方式，须更换电信UIM卡方能使用。详情请咨询4000-0-00000 ！").showWithDuration(6000);
			break;

		case 1006:
			// A "000000" result opens the confirm screen only when BANKURL is present and
			// non-empty; if it is missing or empty, nothing happens.
			if ("000000".equals(msg.getData().getString("ERRORCODE"))) {
				if (msg.getData().getString("BANKURL") != null && !"".equals(msg.getData().get("BANKURL"))) {
					Intent confirmIntent = new Intent(activity, WapPayConfirmActivity.class);
					// The Bundle copy constructor keeps the additions below out of the message's
					// own Bundle.
					Bundle bankBundle = new Bundle(msg.getData());
					bankBundle.putSerializable("order", activity.appContext.getHelper());
					bankBundle.putString("type", "bank");
					confirmIntent.putExtras(bankBundle);
					activity.startActivityForResult(confirmIntent, 2);
				}
			} else if (msg.getData().getString("ERRORCODE").equals("010040")) {// session失效
				activity.appContext.setLoginType(0);
				activity.reLogin();
			} else {
				activity.handleBankPayError(msg.getData());
			}
			break;

		case 1009: {
			// arg1 8 means the order check passed. Any other code is put in front of the message
			// text, e.g. arg1 3 with "m" gives "3m", and the same code goes to the dialog's
			// listener.
			int checkResult = msg.arg1;
			if (msg.arg1 == 8) {
				System.out.println("订单检测通过");
				activity.startPayment();
			} else {
				activity.dismissProgress();
				String checkMessage = msg.getData().getString("message");
				activity.showAlertDialog(String.valueOf(msg.arg1) + checkMessage, new ResultCodeIntentClickListener(this, checkResult));
			}
			break;
		}

		// These codes close dialog 17 and set pendingCount 1; 6478 shows the timeout text, the
		// other two the network error text.
		case 6477:
		case 6479:
			activity.removeDialog(17);
			activity.pendingCount = 1;
			activity.showErrorDialog(activity.getResources().getString(R.string.network_error_pay));

			break;
		case 6478:
			activity.removeDialog(17);
			activity.pendingCount = 1;
			activity.showErrorDialog(activity.getResources().getString(R.string.timeout_message_2));
			break;

		case 11026: {
			// ERRORCODE must be present, because equals is called on it.
			Bundle data = msg.getData();
			String eCode = data.getString("ERRORCODE");
			if (eCode.equals("000000")) {
				// The values are written to appContext and then read back from appVar, not from
				// data. Those read-back values are what get saved to the default preferences under
				// publickey, keymod and kid.
				activity.appContext.setKid(data.getString("KID"));
				activity.appContext.setKeyMod(data.getString("KEYMOD"));
				activity.appContext.setLocation(data.getString("LOCATION"));
				activity.appContext.setProductNo(data.getString("PRODUCTNO"));
				activity.appContext.setPublicKey(data.getString("PUBLICEKEY"));
				activity.publicKey = activity.appVar.getPublicKey();
				activity.keyMod = activity.appVar.getKeyMod();
				activity.kid = activity.appVar.getKid();
				SharedPreferences accountSettings = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = accountSettings.edit();
				editor.putString("publickey", activity.publicKey);
				editor.putString("keymod", activity.keyMod);
				editor.putString("kid", activity.kid);
				editor.commit();
				activity.location = activity.appVar.getLocation();
				// If FORCEUPGRADE is missing, equals below throws. "1" sets forceUpdateFlag to "0"
				// and shows dialog 527 without checking the version.
				String forceFlag = data.getString("FORCEUPGRADE");
				activity.forceUpdateFlag = data.getString("ISOPTIONAL");
				activity.bankName = data.getString("URL");
				activity.newVersionName = data.getString("VERSION");

				// The string returned here is not stored.
				activity.getString(R.string.lite_pay_checkupdate);
				// Both branches under isList show dialog 527; payment starts right away only when
				// checkVersion returns false.
				boolean isList = RequestUtil.checkVersion(activity, activity.newVersionName);

				// 比较版本号，不相同下载新版本,否则进行下一步处理
				if (forceFlag.equals("1")) {// 如果为强制的话
					activity.forceUpdateFlag = "0";
					activity.showDialog(527);
				} else if (isList) {// 新的版本大于当前版本，需要更新

					// 询问是否立即更新，强制升级/可选升级
					if (activity.forceUpdateFlag.equals("0")) {

						activity.showDialog(527);
					} else {

						activity.showDialog(527);
					}

				} else {
					System.out.println("没有新版本更新！");
					activity.startPayment();

				}
			} else {
				// A failed check shows "ERRORMSG(ERRORCODE)" with a listener built from this
				// handler.
				activity.showAlertDialog(msg.getData().getString("ERRORMSG") + "(" + msg.getData().getString("ERRORCODE") + ")", new FinishResultTwoListener(this));
			}

			break;
		}
		case 11027:
		case 11028:
		case 11029: {
			// Any of the three update-check failures closes the progress and offers retry or
			// cancel, with ERRORMSG appended to the prefix text.
			activity.dismissProgress();
			String upresponse = activity.getString(R.string.check_updata_failed);
			upresponse += msg.getData().getString("ERRORMSG");
			activity.showConfirmDialog(upresponse, activity.getString(R.string.lite_pay_dialog_note), activity.getString(R.string.lite_pay_dialog_retry), activity.getString(R.string.lite_pay_dialog_cancel),
					new ResultCodeTwoListener(this), new StartPaymentListener(this));

			break;
		}

		case 901001: {
			// A downloadProgress of 0.0 marks the first progress message, which opens dialog 9527.
			if (activity.downloadProgress == 0.0) {
				System.out.println("download begin");
				activity.showDialog(9527);
			}
			System.out.println("downloading....");
			String s = (String) msg.obj;
			activity.downloadDialog.setMessage(s);
			// 解析下载进度 :
			String temp = s.substring(s.indexOf(":") + 1, s.indexOf("k"));
			String tem = s.substring(s.lastIndexOf(":") + 1, s.lastIndexOf("k"));
			double values = Double.valueOf(tem);
			// The progress only updates when tem has grown by more than 100 since the last update.
			// E.g. stored 0 and tem 500 updates and stores 500; a next tem of 560 is skipped.
			if (values - activity.downloadProgress > 100.0) {
				activity.downloadProgress = values;
				activity.progressHelper.updateProgress(Double.valueOf(temp), values);
			}
			break;
		}
		case 901002: {
			System.out.println("download end");
			activity.progressHelper.clearNotification();
			activity.removeDialog(9527);
			String path = (String) msg.obj;
			// A plugin download clears its flag, stores the path and installs the plugin, then
			// breaks early, so the activity stays open and payment can go on.
			if (activity.pluginDownloading) { // 快捷支付插件：装上，支付接着走
				activity.pluginDownloading = false;
				activity.pluginPath = path;
				PaymentActivityReal.installPlugin(activity, path, "MidarioPluginCT");
				break;
			}
			// After a normal APK install, the activity finishes with result code 2, but only if
			// paymentDone is false.
			activity.installApk(path);
			if (!activity.paymentDone) {
				Intent result = new Intent();
				activity.setResult(2, result);
				activity.finish();
			}
			break;
		}
		case 901003:
			// Channels "04" and "05" give up at once. Other channels retry checkUpdate while
			// updateRetryCount is below 3; the counter is checked before it is increased, so there
			// are three retries before dialog 537.
			if ("04".equals(activity.payChannel) || "05".equals(activity.payChannel)) {
				activity.progressHelper.cancelDownload();
				activity.showDialog(537);
			} else if (activity.updateRetryCount < 3) {
				LoadingDialog2.setMessage(R.string.msg_update_error);
				activity.checkUpdate(activity.bankName, "bestpay");
				activity.updateRetryCount++;
			} else {
				activity.progressHelper.cancelDownload();
				activity.showDialog(537);
			}
			break;

		case 8282101: {// 请求成功
			// obj is JSON whose CREDITPRICE is shown with the unit text, e.g.
			// {"CREDITPRICE":"120"} gives "120" plus the unit. A parse failure shows just the
			// unit.
			String creditReceived = (String) msg.obj;
			String creditRemain;
			try {
				JSONObject jsonObject = new JSONObject(creditReceived);
				creditRemain = jsonObject.getString("CREDITPRICE");
			} catch (JSONException e) {
				creditRemain = "";
				e.printStackTrace();
			}

			activity.labelFee.setText(creditRemain + activity.getResources().getString(R.string.fen));

			break;
		}

		// 在获取积分返回信息时,判断用户是否失效
		case 8282102:
			// noticeMessage is stored first, so the error path below and any later use read the
			// same text.
			activity.noticeMessage = (String) msg.obj;

			activity.pendingCount = msg.arg1;
			if (RequestUtil.sequentialNumber(activity.pendingCount).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity, appVar);
				activity.showDialog(28);
				loginHelper.login(new SessionRefreshCallback(this));

			} else {
				activity.showCreditError(activity.noticeMessage);
			}
			break;

		case 8282103:
		case 8282104:
		case 8282105:
			// These codes all show the same fixed credit failure message.
			activity.noticeMessage = activity.getResources().getString(R.string.get_order_credit_fail);
			activity.showCreditError(activity.noticeMessage);
			break;

		case 9052701: {// 版本验证成功,处理响应结果

			activity.removeDialog(61);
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
				// ERRORCODE and ERRORMSG are required. If either is missing, getString throws, and
				// the catch only prints the trace, so no further step is posted.
				jsonObjectUpdate = new JSONObject(msg.obj.toString());
				System.out.print("jsonObjectUpdate========" + jsonObjectUpdate);
				errorCode = jsonObjectUpdate.getString("ERRORCODE");
				errorStr = jsonObjectUpdate.getString("ERRORMSG");

				if (errorCode.equals("000000")) {

					// Each optional key changes its value only when present. If VERSION is absent,
					// newVersionName keeps its earlier value instead of becoming empty.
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
						activity.newVersionName = jsonObjectUpdate.getString("VERSION");
					}

					if (jsonObjectUpdate.has("VERDESC")) {
						activity.smsContent = jsonObjectUpdate.getString("VERDESC");
					}

					if (jsonObjectUpdate.has("URL")) {
						activity.bankName = jsonObjectUpdate.getString("URL");
					}

					if (jsonObjectUpdate.has("ISOPTIONAL")) {
						activity.forceUpdateFlag = jsonObjectUpdate.getString("ISOPTIONAL");
					}

					if (jsonObjectUpdate.has("FORCEUPGRADE")) {
						isForcefulUpgrade = jsonObjectUpdate.getString("FORCEUPGRADE");
					}

					if (jsonObjectUpdate.has("FILESIZE")) {
						fileSize = jsonObjectUpdate.getString("FILESIZE");
					}

					// With no version or no URL, the version check is skipped. If checked is true,
					// message 100 goes to handler3 to continue payment; otherwise dialog 72 is
					// shown.
					if (("").equals(activity.newVersionName) || ("").equals(activity.bankName)) {
						if (activity.checked) {
							activity.handler3.sendEmptyMessage(100);
							break;
						} else {
							activity.showDialog(72);
							break;
						}
					} else if (isForcefulUpgrade.equals("1")) {
						activity.forceUpdateFlag = "0";
						activity.showDialog(528);
						break;
					}
					// 比较版本号，不相同下载新版本,否则进行下一步处理
					if (RequestUtil.checkVersion(activity.newVersionName, activity.pluginVersion)) {
						// 询问是否立即更新，强制升级/可选升级
						if (activity.forceUpdateFlag.equals("0")) {
							System.out.println("强制更新");
							activity.showDialog(528);
						} else {

							System.out.println("可选择更新");
							activity.showDialog(528);
						}

					} else {
						System.out.println("无新版本，无需更新");
						activity.handler3.sendEmptyMessage(100);

					}

				} else if (errorCode.equals("707")) {
					// 直接进行下一步处理
					activity.handler3.sendEmptyMessage(100);
				} else {
					// 其他情况则不进行版本验证，直接进行下一步处理
					activity.handler3.sendEmptyMessage(100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		case 9052702:
		case 9052703:// 版本验证异常相关处理
		case 9052704:
			activity.removeDialog(61);
			// While httpRetryCount is below 3, counts 1 and 2 resend the version request to the
			// same endpoint, and count 0 only increases the counter. E.g. 0→1 sends nothing, 1→2
			// and 2→3 send, and the next failure shows dialog 80.
			if (activity.httpRetryCount < 3) {
				if (activity.httpRetryCount == 1) {
					String urlAddress = "https://client.paygate.example/MEPF_INF2/httppost";
					activity.startVersionUpdate(urlAddress, activity.payChannel, activity.pluginVersion);
				} else if (activity.httpRetryCount == 2) {
					String urlAddress = "https://client.paygate.example/MEPF_INF2/httppost";
					activity.startVersionUpdate(urlAddress, activity.payChannel, activity.pluginVersion);
				}
				activity.httpRetryCount = activity.httpRetryCount + 1;
			} else {
				// 所有http请求都失败情况下，
				activity.showDialog(80);
			}
			break;

		case 11080501:// 获取智能短信验证码成功
			// The button stays disabled while the timer runs RetryCountdownTask after 100 ms and
			// then every 1000 ms; case 36 cancels it once the countdown goes negative.
			activity.btnGetCode.setEnabled(false);
			activity.removeDialog(21);
			activity.labelAmount.setVisibility(View.VISIBLE);
			activity.layoutAmount.setVisibility(View.VISIBLE);
			activity.labelAmount.setText(R.string.waiting_receive_sms);
			activity.smsNoteLine.setVisibility(View.VISIBLE);
			activity.pollTimer = new Timer();
			activity.pollTimer.schedule(new RetryCountdownTask(activity), 100L, 1000L);

			break;
		case 11080502: {
			// 获取智能短信验证码相关错误
			Log.d("payment", "SmsAuthCodeThread_FAIL");
			activity.btnGetCode.setEnabled(true);
			activity.btnGetCode.setVisibility(View.VISIBLE);
			activity.removeDialog(21);
			// This reads the code from msg.arg1 directly and leaves pendingCount unchanged.
			// Re-login reopens dialog 21 with ProductLoadCallback.
			if (RequestUtil.sequentialNumber(msg.arg1).equals("010040")) {// session失效
				ApplicationVar appVar = (ApplicationVar) activity.getApplication();
				// 接口需要登录
				LoginHelper loginHelper = new LoginHelper(activity, appVar);
				activity.showDialog(21);
				loginHelper.login(new ProductLoadCallback(this));
			} else {
				activity.showSmsCodeError((String) msg.obj + "(" + RequestUtil.sequentialNumber(msg.arg1) + ")");
			}

			break;
		}
		case 11080503:
		case 11080504:// 智能验证码网络异常
		case 11080505:// 智能验证码结果为空
			// Any of these failures restores the button and shows the receive-failure text instead
			// of the waiting text.
			activity.removeDialog(21);
			activity.btnGetCode.setVisibility(View.VISIBLE);
			activity.btnGetCode.setEnabled(true);
			activity.smsNoteLine.setVisibility(View.VISIBLE);
			activity.labelAmount.setVisibility(View.VISIBLE);
			activity.layoutAmount.setVisibility(View.VISIBLE);
			activity.labelAmount.setText(R.string.recevice_fail);
			break;

		case 12090501: {
			// Outside WAP mode, getRealNameStatus of the settings is shown and parsed as a number.
			// It is compared with orderAmount divided by 100, e.g. "5.00" against "800" gives 5.0
			// < 8.0, so the short-balance layout shows and input is disabled.
			if (activity.payMode != 2) {
				AccountState resultValue = activity.appVar.getSettings();
				if (resultValue != null) {
					activity.balanceText.setText(resultValue.getRealNameStatus());
				} else {
					activity.balanceText.setText("未返回结果");
				}
				if (resultValue != null && resultValue.getRealNameStatus() != null && activity.orderAmount != null) {
					try {
						if (Double.parseDouble(resultValue.getRealNameStatus()) < Double.parseDouble(activity.orderAmount) / 100.0) {
							activity.balanceTipsText.setVisibility(View.VISIBLE);
							activity.pageContainer.setVisibility(View.VISIBLE);
							activity.cardListLayout.setVisibility(View.GONE);
							activity.accountButton.setEnabled(false);
							activity.passwordEdit.setEnabled(false);
							activity.layoutBottom.setVisibility(View.GONE);
							if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
								activity.popupWindow.dismiss();
							}
						} else {
							activity.balanceTipsText.setVisibility(View.GONE);
							activity.pageContainer.setVisibility(View.GONE);
							activity.cardListLayout.setVisibility(View.VISIBLE);
							activity.layoutBottom.setVisibility(View.VISIBLE);
							activity.accountButton.setEnabled(true);
							activity.passwordEdit.setEnabled(true);
						}
					} catch (Exception e) {
						activity.balanceTipsText.setVisibility(View.GONE);
						activity.accountButton.setEnabled(true);
						activity.passwordEdit.setEnabled(true);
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
			// In WAP mode these failures change nothing.
			if (activity.payMode != 2) {
				activity.balanceText.setText("未返回结果");
			}
			break;
		case 12090507: {
			// 提示用户从新获取
			System.out.println("QueryAccountInfoThread SESSIONKEY_FAIL");
			System.out.println("SESSIONKEY====***");
			// The login starts with no waiting dialog, and LoginExpiredCallback receives its
			// result.
			ApplicationVar appVar = (ApplicationVar) activity.getApplication();
			// 接口需要登录
			LoginHelper loginHelper = new LoginHelper(activity, appVar);
			loginHelper.login(new LoginExpiredCallback(this));
			break;
		}
		default:
			break;
		}

	}

}
