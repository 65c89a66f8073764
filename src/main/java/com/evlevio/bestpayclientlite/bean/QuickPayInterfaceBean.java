/*
 * Sends the card payment requests to one HTTP POST endpoint: card info query, open or bind,
 * payment, unbind, payment cancel and account info query. Each runs synchronously in the calling
 * thread and returns an android Message. Every public method rebuilds the shared params field from
 * the same six base parameters (method, ENCRYPT, TIMESTAMP, SESSIONKEY from ApplicationVar, V,
 * SIG) plus its own fields. For that reason, concurrent calls on one instance would overwrite each
 * other's list. Message.what reports which request produced a parsed reply or how the transport
 * failed. Message.obj holds the map built by the matching private parser, whose "result" is "1"
 * for success, "2" for a server error code, or "3" for a reply that could not be parsed.
 */
package com.evlevio.bestpayclientlite.bean;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.net.HttpRequest;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快钱卡支付接口信息
 */
public class QuickPayInterfaceBean {

	/**
	 * Holds only the parameters of the most recent request, because every public request method
	 * replaces it with a new list.
	 */
	List<NameValuePair> params;

	/**
	 * Source of the session key, product number and location, read each time a request is built.
	 */
	ApplicationVar var;
	private Handler mHandle;
	AsyncTask<String, Integer, String> task;

	/**
	 * Passed to HttpRequest.httpRequest with every request.
	 */
	private Context mContext;

	/** 1.构造函数 */
	public QuickPayInterfaceBean(Context context,ApplicationVar applicationVar) {
		
		var = applicationVar;
		mContext = context;
	}

	/** 2.快钱卡信息查询接口 */
	public Message cardNoQueryInfoBean() {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		// The first six entries are the base set every method in this class sends; PRODUCTNO and
		// LOCATION follow as this request's own fields.
		params.add(new BasicNameValuePair("method", "cardNoQueryInfo"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));

		// For this method, what is 101 for a parsed reply, 201 for a null reply, 301 for
		// ClientProtocolException and 401 for any other IOException; the other methods use 2, 3
		// and 4 for those failures.
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			// Only a non-null reply is parsed; on every failure path obj stays null.
			if (response != null) {
				msg.what = 101;
				Map<String, Object> queryBalanceMap = cardNoQueryInfoJson(response);
				msg.obj = queryBalanceMap;
				
			} else {
				msg.what = 201;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 301;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 401;
		}

		return msg;

	}

	/**
	 * 2.1 解析快钱卡信息查询json
	 */
	private Map<String, Object> cardNoQueryInfoJson(String response) {
		// Every path returns a map with a "result" key, but errorCode and errorMsg are present
		// only if those two fields were read before any JSONException.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		QuickPayNoCardQueryInfo quickPayNoCardQueryInfo = new QuickPayNoCardQueryInfo();
		List<QuickPayCardInfo> bingInfoList= new ArrayList<QuickPayCardInfo>();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");

			paramMap.put("errorCode", errorCode);
			paramMap.put("errorMsg", errorMsg);

			// Only the exact code 000000 counts as success; for example, ERRORCODE 100001 with
			// ERRORMSG "fail" gives result "2" and error "fail[100001]".
			if (errorCode.equals("000000")) {

				// 1.请求成功
				
				quickPayNoCardQueryInfo.setUserAccount(jsonObj.getString("PRODUCTNO"));
				quickPayNoCardQueryInfo.setUserStatus(jsonObj.getString("USERSTATUS"));
				jsonObj.getString("BINDINFOLIST");
				JSONArray jsonArray = jsonObj.getJSONArray("BINDINFOLIST");
				
				// An empty BINDINFOLIST gives an empty card list and still result "1"; a card
				// object missing any of its four fields aborts the whole parse with result "3",
				// and the cards read so far are dropped.
				for (int i = 0; i < jsonArray.length(); i++) {
					QuickPayCardInfo quickPayCardInfo = new QuickPayCardInfo();
					quickPayCardInfo.setCardBingingId(jsonArray.getJSONObject(i).getString("CARDBINDINGID"));
					quickPayCardInfo.setCardType(jsonArray.getJSONObject(i).getString("CARDTYPE"));
					quickPayCardInfo.setBingingName(jsonArray.getJSONObject(i).getString("BINDINGNAME"));
					quickPayCardInfo.setCardNoSuffix(jsonArray.getJSONObject(i).getString("CARDNOSUFFIX"));
					bingInfoList.add(quickPayCardInfo);
				}
				quickPayNoCardQueryInfo.setBingInfoList(bingInfoList);

				paramMap.put("success", quickPayNoCardQueryInfo);
				paramMap.put("result", "1");
			} else {

				paramMap.put("result", "2");
				paramMap.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			paramMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return paramMap;
	}

	/**
	 * 快钱卡开卡解卡
	 */
	public Message cardNoOpenOrBindingBean(String applyType) {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "cardNoOpenOrBinding"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));
		// MOBILE carries the same product number as PRODUCTNO.
		params.add(new BasicNameValuePair("MOBILE", var.getProductNo()));
		// applyType is sent exactly as given, without any check here.
		params.add(new BasicNameValuePair("APPLYTYPE", applyType));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));

		// what is 102 for a parsed reply, 2 for a null reply, 3 for ClientProtocolException and 4
		// for any other IOException.
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			if (response != null) {
				msg.what = 102;
				Map<String, Object> cardNoOpenOrBindingMap = cardNoOpenOrBindingJson(response);
				msg.obj = cardNoOpenOrBindingMap;
			} else {
				msg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 4;
		}

		return msg;

	}

	/**
	 * 开卡解卡json
	 */
	private Map<String, Object> cardNoOpenOrBindingJson(String response) {
		// msgObj is the returned envelope holding the code, message and result. paramMap collects
		// the five reply fields and is nested under msgObj's "success" key only on success.
		Map<String, Object> msgObj = new HashMap<String, Object>();
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");

			msgObj.put("errorCode", errorCode);
			msgObj.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {

				// 1.请求成功
				paramMap.put("USERIDENTIFIER", jsonObj.getString("USERIDENTIFIER"));
				paramMap.put("ORDERSEQ", jsonObj.getString("ORDERSEQ"));
				paramMap.put("ORDERREQTIME", jsonObj.getString("ORDERREQTIME"));
				paramMap.put("IDENTITYID", jsonObj.getString("IDENTITYID"));
				paramMap.put("REALNAME", jsonObj.getString("REALNAME"));
				msgObj.put("success", paramMap);
				msgObj.put("result", "1");
			} else {
				msgObj.put("result", "2");
				msgObj.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			msgObj.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return msgObj;
	}

	/**
	 * 4.快钱实名认证支付接口
	 */
	public Message cardNoQuickPaymentBean(String orderId,String partnerId,String orderAmount,String psw,String cardbingingId,String cardnoSuffix) {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "cardNoQuickPayment"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERAMOUNT", orderAmount));
		params.add(new BasicNameValuePair("TXNPASSWD", psw));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));
		params.add(new BasicNameValuePair("CARDBINDINGID", cardbingingId));
		params.add(new BasicNameValuePair("CARDNOSUFFIX", cardnoSuffix));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));
		
		// what is 103 for a parsed reply; the failure codes are the same 2, 3 and 4 as in the
		// other methods.
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			if (response != null) {
				msg.what = 103;
				Map<String, Object> queryBalanceMap = cardNoQuickPaymentJson(response);
				msg.obj = queryBalanceMap;
			} else {
				msg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 4;
		}

		return msg;

	}

	/**
	 * 解析快钱支付json
	 */
	private Map<String, Object> cardNoQuickPaymentJson(String response) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");

			paramMap.put("errorCode", errorCode);
			paramMap.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {

				// 1.请求成功
				paramMap.put("success", errorCode);
				paramMap.put("result", "1");
			} else {

				paramMap.put("result", "2");
				paramMap.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			paramMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return paramMap;
	}

	/**
	 *  快钱卡解绑接口
	 */
	public Message cardNoRepealBean(String cardbingingId,String cardnoSuffix) {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "cardNoRepeal"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));
		params.add(new BasicNameValuePair("CARDBINDINGID", cardbingingId));
		params.add(new BasicNameValuePair("CARDNOSUFFIX", cardnoSuffix));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));
		
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			if (response != null) {
				// what is 104 for a parsed reply; the failure codes are the same 2, 3 and 4.
				msg.what = 104;
				Map<String, Object> queryBalanceMap = cardNoRepealJson(response);
				msg.obj = queryBalanceMap;
			} else {
				msg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 4;
		}

		return msg;

	}

	/**
	 * 解析快钱卡解绑json
	 */
	private Map<String, Object> cardNoRepealJson(String response) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");

			paramMap.put("errorCode", errorCode);
			paramMap.put("errorMsg", errorMsg);

			// Same shape as the payment reply: on 000000, "success" is the code itself and
			// "result" is "1".
			if (errorCode.equals("000000")) {

				// 1.请求成功
				paramMap.put("success", errorCode);
				paramMap.put("result", "1");
				
			} else {

				paramMap.put("result", "2");
				paramMap.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			paramMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return paramMap;
	}

	/**
	 * 5.支付信息撤销接口
	 */
	public Message cardNoPayInfoCanceledBean(String orderId,String partnerId,String orderAmount,String psw,String cardbingingId,String cardnoSuffix) {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "cardNoQuickPayment"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));

		// what is 105 for a parsed reply; the failure codes are the same 2, 3 and 4.
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			if (response != null) {
				msg.what = 105;
				Map<String, Object> queryBalanceMap = cardNoPayInfoCanceledJson(response);
				msg.obj = queryBalanceMap;
			} else {
				msg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 4;
		}

		return msg;

	}

	/**
	 * 解析支付信息撤销json
	 */
	private Map<String, Object> cardNoPayInfoCanceledJson(String response) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");
			
			paramMap.put("errorCode", errorCode);
			paramMap.put("errorMsg", errorMsg);
			
			// Same handling as the payment and unbind parsers: only 000000 gives "1", and any
			// other code gives "2" with "message[code]".
			if (errorCode.equals("000000")) {
				paramMap.put("success", errorCode);
				paramMap.put("result", "1");
			} else {

				paramMap.put("result", "2");
				paramMap.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			paramMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return paramMap;
	}

	/**
	 * 1.帐户信息查询接口
	 */
	public Message queryInfoBalanceBean() {
		Map<String, Object> QueryInfoCacheMap = new HashMap<String, Object>();

		params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("method", "queryInfoBalance"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", var.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", var.getProductNo()));//当前登录的productNo
		params.add(new BasicNameValuePair("ACCOUNT", "01"));
		params.add(new BasicNameValuePair("LOCATION", var.getLocation()));

		// what is 100 for a parsed reply; the failure codes are the same 2, 3 and 4.
		Message msg = new Message();
		try {
			String response = HttpRequest.httpRequest(
					"https://203.0.113.10:7091/MEPF_INF2/httppost", params,
					mContext);
			if (response != null) {
				msg.what = 100;
				Map<String, Object> queryBalanceMap = queryInfoBalanceJson(response);
				msg.obj = queryBalanceMap;
				
			} else {
				msg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			msg.what = 3;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 4;
		}

		return msg;

	}

	/**
	 * 解析帐户信息查询json
	 */
	private Map<String, Object> queryInfoBalanceJson(String response) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Filled only from USERNAME, IDTYPE and IDNO, and stored under "success" only when all
		// three are read without error.
		AccountInfo accountInfo = new AccountInfo();
		try {
			JSONObject jsonObj = new JSONObject(response);

			String errorCode = jsonObj.getString("ERRORCODE");
			String errorMsg = jsonObj.getString("ERRORMSG");

			paramMap.put("errorCode", errorCode);
			paramMap.put("errorMsg", errorMsg);

			// A missing USERNAME, IDTYPE or IDNO makes getString throw, so a 000000 reply without
			// them ends as result "3" with no "success" entry.
			if (errorCode.equals("000000")) {

				// 1.请求成功
				
				accountInfo.setUserName(jsonObj.getString("USERNAME"));
				accountInfo.setTypeID(jsonObj.getString("IDTYPE"));
				accountInfo.setNumberID(jsonObj.getString("IDNO"));

				paramMap.put("success", accountInfo);
				paramMap.put("result", "1");
			} else {

				paramMap.put("result", "2");
				paramMap.put("error", errorMsg + "[" + errorCode + "]");
			}
		} catch (JSONException e) {
			paramMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return paramMap;
	}
	
}
