/*
 * Builds a request for the payment server's HTTP POST endpoint and returns the raw reply text.
 * normalApi creates a fixed set of base parameters: the method name, constant ENCRYPT, TIMESTAMP,
 * V and SIG values, and the session key read from the shared ApplicationVar. It appends the
 * caller's business parameters and sends the whole list through HttpRequest.httpRequest. The
 * METHOD_* constants are the method names callers pass in. The ApplicationVar given to the
 * constructor is read on every call, so it must hold the current session key before normalApi
 * runs.
 */
package com.evlevio.bestpayclientlite.api;

import com.evlevio.bestpayclientlite.util.Logger;
import android.content.Context;
import android.os.Handler;

import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;

/**
 * 所有基本接口参数的封装接口，此接口需要调用者自己封装业务接口参数传给此接口，此接口负责添加基本参数并发送请求.
 * 
 * 用法参照现有的业务接口.
 * 
 */
public class PayClientApi {

	/**
	 * 保存基本信息的集合.
	 */
	private List<NameValuePair> baseParams = new ArrayList<NameValuePair>();

	// 封装http请求对象
	private HttpRequest httpRequest;

	// 接收调用业务的回调的对象
	private Handler handler;

	/**
	 * Shared application state; normalApi reads the session key from it at each call, so a key set
	 * after login is picked up by every later request.
	 */
	private ApplicationVar av;

	/**
	 * Only the ApplicationVar is stored; the httpRequest and handler fields are left null.
	 */
	public PayClientApi(ApplicationVar av) {
		super();
		this.av = av;
	}

	/**
	 * 普通登录接口.
	 */
	public static final String METHOD_LOGIN = "login";

	/**
	 * 带验证码登录接口.
	 */
	public static final String METHOD_LOGIN_AC = "login.ac";

	/**
	 * 帐户信息查询.
	 */
	public static final String METHOD_QUERYINFO = "queryinfo";

	/**
	 * 查询余额.
	 */
	public static final String METHOD_QUERYBALANCE = "querybalance";

	/**
	 * 充值接口.
	 */
	public static final String METHOD_BESTPAYRECHARGE = "bestpayrecharge";

	/**
	 * 支付结果后台查询接口.
	 */
	public static final String METHOD_PAYQUERYRESULT = "payqueryresult";

	/**
	 * 支付宝无线wap支付接口.
	 */
	public static final String METHOD_AILIPAY = "ailipay";

	/**
	 * 短信验证码无密支付接口.
	 */
	public static final String METHOD_CREDITPAY_NOPW = "creditpay.nopw";

	/**
	 * 客户端升级接口.
	 */
	public static final String METHOD_CLIENTLITEUPDATE = "clientliteupdate";

	/**
	 * 点数查询接口.
	 */
	public static final String METHOD_POINT_GETPOINTAMOUNT = "ordercredit";

	/**
	 * 支付宝快捷支付.
	 */
	public static final String METHOD_WAPBANKPAY = "wapbankpay";

	/**
	 * 升级接口lnu.
	 */
	public static final String METHOD_CLIENT_LNU = "lnu";

	/**
	 * 短信发送登录接口
	 */
	public static final String METHOD_SENDAUTHCODE_LOGIN = "sendauthcode.login";

	/**
	 * 翼支付卡余额查询接口.
	 */
	public static final String METHOD_QUERYBALANCE_BESTPAYCARD = "querybalance.bestpaycard";

	/**
	 * 升级接口clientupdate.v2.
	 */
	public static final String METHOD_CLIENT_UPDATE = "clientupdate.v2";

	/**
	 * 实名认证接口.
	 */
	public static final String METHOD_RECHARGECHECK_11888 = "rechargecheck.11888";

	/**
	 * 信用卡短信验证接口.
	 */
	public static final String METHOD_SENDAUTHCODE_CREDIT = "sendauthcode.credit";

	/**
	 * 定制费用支付.
	 */
	public static final String METHOD_BESTPAY_PW = "bestpay.pw";

	/**
	 * 电子券接口.
	 */
	public static final String METHOD_BEST_CARD = "card";

	/**
	 * 交易结果查询接口.
	 */
	public static final String METHOD_QUERYTRANSACTION = "querytransaction";

	/**
	 * 基本接口参数封装.
	 * <p>
	 * 此接口只负责添加基本信息，具体参数封装需要调用者完成.
	 * 
	 * @param method
	 *            接口调用类型
	 * @param context
	 *            和请求关联的Activity对象.
	 * @param params
	 *            业务接口参数集合.
	 * @return 请求返回结果.
	 */
	public String normalApi(String method, Context context,
			List<BasicNameValuePair> params) {
		// A new local list per call, shadowing the field of the same name, so parameters from an
		// earlier request never carry over into this one.
		List<NameValuePair> baseParams = new ArrayList<NameValuePair>();
		baseParams.add(new BasicNameValuePair("method", method));
		baseParams.add(new BasicNameValuePair("ENCRYPT", ""));
		baseParams.add(new BasicNameValuePair("TIMESTAMP", "000004"));
		baseParams.add(new BasicNameValuePair("SESSIONKEY", av.getSessionKey()));
		baseParams.add(new BasicNameValuePair("V", "000001"));
		baseParams.add(new BasicNameValuePair("SIG", ""));

		// Business parameters follow the base ones; a null list sends only the six base
		// parameters.
		if (params != null) {
			baseParams.addAll(params);
		}

		// Stays null when either exception is caught, so a failed request returns null and callers
		// must check for it.
		String result = null;

		Logger.debug("bestpay", "method = " + method);

		// ClientProtocolException is caught before IOException because it is a subclass of it; in
		// the reverse order the first catch would make the second unreachable and fail to compile.
		try {
			result = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost",
					baseParams, context);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Logs the reply, or null when the request failed.
		Logger.debug("bestpay", result);

		return result;

	}

}
