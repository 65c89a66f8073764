/*
 * Main-thread handler for the results of the user-info, pre-apply, payment and unbind-card
 * requests posted by the worker runnables. Every message re-enables the pay button first and
 * removes dialogs 60, 61 and 4 last. A what of 201, 301 or 401 reports user-info code 5, and 2, 3
 * and 4 post network errors. Codes 101 to 104 read a result map from msg.obj, whose "result"
 * string selects success ("1"), server error ("2"), JSON error ("3") or unknown. They then update
 * the activity's fields and message board.
 */
package com.evlevio.bestpayclientlite;

import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.login.CardQueryResult;
import com.plugin.PluginLauncher;

import java.util.Map;

/* 用户信息/预申请/支付/解绑卡请求结果处理 */
final class PaymentHandler2 extends Handler {

    final PaymentActivityReal paymentActivity;

    PaymentHandler2(PaymentActivityReal paymentActivity) {
	this.paymentActivity = paymentActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
	// 请求返回后重新启用按钮
	if (paymentActivity.payButton != null) {
	    // The button is re-enabled for every message, undoing the disable done on confirm, so the
	    // user can try again after any outcome.
	    paymentActivity.payButton.setEnabled(true);
	}
	int what = msg.what;
	// These three codes skip the result map and report code 5, the same code used when a user-info
	// reply map is null.
	if (what == 201 || what == 301 || what == 401) {
	    paymentActivity.handleUserInfoResult(5);
	} else if (what == 2) {
	    paymentActivity.updateMsgBoard("网络异常，请检查您的网络连接或联系客服处理(response null)");
	} else if (what == 3) {
	    paymentActivity.updateMsgBoard("网络异常，请检查您的网络连接或联系客服处理(ClientProtocolException)");
	} else if (what == 4) {
	    paymentActivity.updateMsgBoard("网络异常，请检查您的网络连接或联系客服处理(IOException)");
	} else {
	    // For any other what, msg.obj must be a Map or null. A what outside 101 to 104 passes the
	    // cast but matches no case and goes straight to the dialog removal.
	    @SuppressWarnings("unchecked")
	    Map<String, Object> userInfo = (Map<String, Object>) msg.obj;
	    switch (what) {
	    case 101:
		// 获取用户信息
		if (userInfo != null) {
		    String res = (String) userInfo.get("result");
		    if (res.equals("1")) {
			CardQueryResult cardQueryResult = (CardQueryResult) userInfo
				.get("success");
			// quickPayStatus and cardList are overwritten only on success; the error branches
			// leave their earlier values.
			paymentActivity.quickPayStatus = cardQueryResult.getUserStatus()
				.toString();
			paymentActivity.cardList = cardQueryResult.getBindings();

			// 就获取用户信息而言，正常返回的状态码为code=1
			paymentActivity.handleUserInfoResult(1);
		    } else if (res.equals("2")) {
			// 就获取用户信息而言，服务器异常返回的状态码为code=2
			paymentActivity.handleUserInfoResult(2);
			String error = (String) userInfo.get("error");
			paymentActivity.updateMsgBoard("用户信息获取失败，请联系客服处理(服务器异常:"
				+ error + ")");
		    } else if (res.equals("3")) {
			// 就获取用户信息而言，解析JSON错误的状态码为code=3
			paymentActivity.handleUserInfoResult(3);
			paymentActivity.updateMsgBoard("用户信息获取失败，请联系客服处理(JSON)");
		    } else {
			// 就获取用户信息而言，未知异常的状态码为code=4
			paymentActivity.handleUserInfoResult(4);
			paymentActivity.updateMsgBoard("用户信息获取失败，请联系客服处理(未知异常)");
		    }
		} else {
		    // 就获取用户信息而言，自定义的错误的状态码为code=5
		    paymentActivity.handleUserInfoResult(5);
		    paymentActivity.updateMsgBoard("用户信息获取失败，请联系客服处理(null)");
		}
		break;
	    case 102:
		// 预申请
		if (userInfo != null) {
		    String res = (String) userInfo.get("result");
		    if (res.equals("1")) {
			@SuppressWarnings("unchecked")
			Map<String, String> succ = (Map<String, String>) userInfo
				.get("success");
			// 获得预申请信息
			paymentActivity.bindStatus = succ.get("USERIDENTIFIER");
			paymentActivity.lastSmsCode = succ.get("ORDERSEQ");
			paymentActivity.cachedLocation = succ.get("ORDERREQTIME");
			paymentActivity.certNumber = succ.get("IDENTITYID");
			paymentActivity.orderId2 = succ.get("REALNAME");

			paymentActivity.onPreApplySuccess();
			// 按插件模式启动插件
			if (paymentActivity.mode == 0) {
			    PluginLauncher.launch(paymentActivity, paymentActivity.requestParams);
			} else if (paymentActivity.mode == 1) {
			    PluginLauncher.launchAlternate(paymentActivity, paymentActivity.requestParams);
			}
		    } else if (res.equals("2")) {
			String error = (String) userInfo.get("error");
			paymentActivity.updateMsgBoard("预申请失败，请联系客服处理(服务器异常:"
				+ error + ")");
		    } else if (res.equals("3")) {
			paymentActivity.updateMsgBoard("预申请失败，请联系客服处理(JSON)");
		    } else {
			paymentActivity.updateMsgBoard("预申请失败，请联系客服处理(未知异常)");
		    }
		} else {
		    paymentActivity.updateMsgBoard("预申请接口调用失败，请联系客服处理(null)");
		}
		break;
	    case 103:
		if (userInfo != null) {
		    String res = (String) userInfo.get("result");
		    if (res.equals("1")) {
			// On success, pendingCount is reset to 0 before dialog 130 is shown.
			paymentActivity.pendingCount = 0;
			paymentActivity.showDialog(130);
		    } else if (res.equals("2")) {
			String errorCode = (String) userInfo.get("errorCode");
			// The codes 200022 and 200023 get their own dialogs (67 and 68) and keep the current
			// pay type. Every other payment failure, including the JSON, unknown and null cases,
			// selects the bank-card radio and refreshes the pay type.
			if (errorCode.equals("200022")) {
			    paymentActivity.showDialog(67);
			} else if (errorCode.equals("200023")) {
			    paymentActivity.showDialog(68);
			} else {
			    String error = (String) userInfo.get("error");
			    paymentActivity
				    .updateMsgBoard("支付失败，请联系客服处理(服务器异常:" + error
					    + ")");
			    paymentActivity.bankCardRadio.setChecked(true);
			    paymentActivity.refreshPayType();
			}
		    } else if (res.equals("3")) {
			paymentActivity.updateMsgBoard("支付失败，请联系客服处理(JSON)");
			paymentActivity.bankCardRadio.setChecked(true);
			paymentActivity.refreshPayType();
		    } else {
			paymentActivity.updateMsgBoard("支付失败，请联系客服处理(未知异常)");
			paymentActivity.bankCardRadio.setChecked(true);
			paymentActivity.refreshPayType();
		    }
		} else {
		    paymentActivity.updateMsgBoard("支付失败，请联系客服处理(null)");
		    paymentActivity.bankCardRadio.setChecked(true);
		    paymentActivity.refreshPayType();
		}
		break;
	    case 104:
		if (userInfo != null) {
		    String res = (String) userInfo.get("result");
		    if (res.equals("1")) {
			// Only a successful unbind selects the bank-card radio and refreshes the pay type;
			// unbind failures just post a message.
			paymentActivity.updateMsgBoard("解绑卡成功");
			paymentActivity.bankCardRadio.setChecked(true);
			paymentActivity.refreshPayType();
		    } else if (res.equals("2")) {
			String error = (String) userInfo.get("error");
			paymentActivity.updateMsgBoard("解绑卡失败，请联系客服处理(服务器异常:"
				+ error + ")");
		    } else if (res.equals("3")) {
			paymentActivity.updateMsgBoard("解绑卡失败，请联系客服处理(JSON)");
		    } else {
			paymentActivity.updateMsgBoard("解绑卡失败，请联系客服处理(未知异常)");
		    }
		} else {
		    paymentActivity.updateMsgBoard("解绑卡失败，请联系客服处理(null)");
		}
		break;
	    }
	}
	/* 取消对话框 */
	paymentActivity.removeDialog(60);
	paymentActivity.removeDialog(61);
	paymentActivity.removeDialog(4);
    }
}
