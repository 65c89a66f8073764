/*
 * Runs four remote card-binding calls and returns each outcome as an android.os.Message: query
 * bound cards, open or bind a card, remove a binding, and pay with a bound card. Each public
 * method rebuilds the envelope fields with the session key, product number and location from
 * ApplicationVar, then posts them through RequestSender and blocks until the reply text returns.
 * The Message what code identifies the method or the kind of failure, and obj holds the parsed
 * map. The private parsers put "result" "1" for server code "000000", "2" for any other code and
 * "3" for JSON that cannot be read.
 */
package com.evlevio.bestpayclientlite.payment;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.login.CardBinding;
import com.evlevio.bestpayclientlite.login.CardQueryResult;
import com.evlevio.bestpayclientlite.network.RequestSender;
import com.evlevio.bestpayclientlite.util.ApplicationVar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardBindingService {
	ApplicationVar applicationVar;
	private Context context;

	/**
	 * Replaced by a fresh list in each public method, so it only ever holds the most recent
	 * request.
	 */
	List params;

	public CardBindingService(Context context, ApplicationVar app) {
		this.applicationVar = app;
		this.context = context;
	}

	/**
	 * Both error keys are stored before the branch, so they are present whenever they parse. A
	 * non-success code adds "error" as message plus bracketed code, for example ERRORMSG "bad"
	 * with ERRORCODE "E1" gives "bad[E1]". A missing later key jumps to the catch, giving result
	 * "3" with no success entry.
	 */
	private static Map parseCardList(String json) {
		Map orderListMap = new HashMap();
		CardQueryResult caqr = new CardQueryResult();
		List list = new ArrayList();

		try {
			JSONObject jsonObject = new JSONObject(json);
			String errorCode = jsonObject.getString("ERRORCODE");
			String errorMsg = jsonObject.getString("ERRORMSG");

			orderListMap.put("errorCode", errorCode);
			orderListMap.put("errorMsg", errorMsg);

			if (!errorCode.equals("000000")) {
				orderListMap.put("result", "2");
				orderListMap.put("error", errorMsg + "[" + errorCode + "]");
				return orderListMap;

			} else {
				caqr.setProductNo(jsonObject.getString("PRODUCTNO"));
				caqr.setUserStatus(jsonObject.getString("USERSTATUS"));

				// The value is discarded. A missing BINDINFOLIST throws JSONException here, before
				// the array is read.
				jsonObject.getString("BINDINFOLIST");
				JSONArray bindinfoArray = jsonObject.getJSONArray("BINDINFOLIST");
				// An empty array still yields result "1", with a CardQueryResult holding an empty
				// binding list.
				for (int i = 0; i < bindinfoArray.length(); i++) {
					CardBinding bankCard = new CardBinding();
					bankCard.setCardBindingId(bindinfoArray.getJSONObject(i).getString("CARDBINDINGID"));
					bankCard.setCardType(bindinfoArray.getJSONObject(i).getString("CARDTYPE"));
					bankCard.setBindingName(bindinfoArray.getJSONObject(i).getString("BINDINGNAME"));
					bankCard.setCardNoSuffix(bindinfoArray.getJSONObject(i).getString("CARDNOSUFFIX"));
					list.add(bankCard);
				}
				caqr.setBindings(list);
				orderListMap.put("success", caqr);
				orderListMap.put("result", "1");
				return orderListMap;
			}
		} catch (JSONException e) {
			orderListMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return orderListMap;
	}

	/**
	 * Uses the same result codes and error text as parseCardList. On success, "success" holds a
	 * map of the five user fields under their JSON key names. If any of those keys is missing, no
	 * success entry is stored.
	 */
	private static Map parseUserInfo(String json) {
		Map uiMap = new HashMap();
		Map uInfo = new HashMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String errorCode = jsonObject.getString("ERRORCODE");
			String errorMsg = jsonObject.getString("ERRORMSG");

			uiMap.put("errorCode", errorCode);
			uiMap.put("errorMsg", errorMsg);

			if (!errorCode.equals("000000")) {
				uiMap.put("result", "2");
				uiMap.put("error", errorMsg + "[" + errorCode + "]");
			} else {
				uInfo.put("USERIDENTIFIER", jsonObject.getString("USERIDENTIFIER"));
				uInfo.put("ORDERSEQ", jsonObject.getString("ORDERSEQ"));
				uInfo.put("ORDERREQTIME", jsonObject.getString("ORDERREQTIME"));
				uInfo.put("IDENTITYID", jsonObject.getString("IDENTITYID"));
				uInfo.put("REALNAME", jsonObject.getString("REALNAME"));
				uiMap.put("success", uInfo);
				uiMap.put("result", "1");
			}
		} catch (JSONException e) {
			uiMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return uiMap;
	}

	/**
	 * On success the stored success value is the code itself, always "000000", so callers
	 * distinguish outcomes only through "result".
	 */
	private static Map parseResult(String json) {
		Map retMap = new HashMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String errorCode = jsonObject.getString("ERRORCODE");
			String errorMsg = jsonObject.getString("ERRORMSG");
			retMap.put("errorCode", errorCode);
			retMap.put("errorMsg", errorMsg);

			if (!errorCode.equals("000000")) {
				retMap.put("result", "2");
				retMap.put("error", errorMsg + "[" + errorCode + "]");
			} else {
				retMap.put("success", errorCode);
				retMap.put("result", "1");
			}
		} catch (JSONException e) {
			retMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return retMap;
	}

	/**
	 * Gives the same map as parseResult for the same input.
	 */
	private static Map parseRepealResult(String json) {
		Map retMap = new HashMap();
		try {
			JSONObject jsonObject = new JSONObject(json);
			String errorCode = jsonObject.getString("ERRORCODE");
			String errorMsg = jsonObject.getString("ERRORMSG");
			retMap.put("errorCode", errorCode);
			retMap.put("errorMsg", errorMsg);

			if (!errorCode.equals("000000")) {
				retMap.put("result", "2");
				retMap.put("error", errorMsg + "[" + errorCode + "]");
			} else {
				retMap.put("success", errorCode);
				retMap.put("result", "1");
			}
		} catch (JSONException e) {
			retMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}
		return retMap;
	}

	/**
	 * 查询已绑定银行卡
	 */
	public final Message queryCardInfo() {
		// Reply codes are 101 with the parsed map, 201 when sendRequest returns null, 301 on
		// ClientProtocolException and 401 on any other IOException. The other three methods use 2,
		// 3 and 4 for these failures instead.
		Map returnMap = new HashMap();
		params = new ArrayList();
		params.add(new BasicNameValuePair("method", "cardNoQueryInfo"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		// All four methods send this same fixed TIMESTAMP string.
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", applicationVar.getProductNo()));
		params.add(new BasicNameValuePair("LOCATION", applicationVar.getLocation()));
		Message msg = new Message();

		try {
			String json = RequestSender.sendRequest("https://api.payservice.example/MEPF_INF2/httppost", params, context);
			if (json != null) {
				msg.what = 101;
				// JSON problems are reported inside the map as result "3", never through what.
				msg.obj = parseCardList(json);
			} else {
				msg.what = 201;
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so this catch has to stay before the
			// IOException one to keep its own code.
			e.printStackTrace();
			msg.what = 301;
		} catch (IOException e) {
			e.printStackTrace();
			msg.what = 401;
		}
		return msg;
	}

	/**
	 * 开通或绑定银行卡
	 */
	public final Message openOrBindCard(String applyType) {
		// applyType is passed through unchecked as APPLYTYPE. A reply gives what 102 with the
		// parseUserInfo map.
		Map returnMap = new HashMap();
		params = new ArrayList();
		params.add(new BasicNameValuePair("method", "cardNoOpenOrBinding"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", applicationVar.getProductNo()));
		// MOBILE gets the same product number as PRODUCTNO.
		params.add(new BasicNameValuePair("MOBILE", applicationVar.getProductNo()));
		params.add(new BasicNameValuePair("APPLYTYPE", applyType));
		params.add(new BasicNameValuePair("LOCATION", applicationVar.getLocation()));
		Message msg = new Message();

		try {
			String json = RequestSender.sendRequest("https://api.payservice.example/MEPF_INF2/httppost", params, context);
			if (json != null) {
				msg.what = 102;
				msg.obj = parseUserInfo(json);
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
	 * 解绑卡接口
	 */
	public final Message repealCard(String cardBindingId, String cardNoSuffix) {
		// A reply gives what 104 with the parseRepealResult map. Failures use 2, 3 and 4, as in
		// openOrBindCard.
		Map returnMap = new HashMap();
		params = new ArrayList();
		params.add(new BasicNameValuePair("method", "cardNoRepeal"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("PRODUCTNO", applicationVar.getProductNo()));
		params.add(new BasicNameValuePair("CARDBINDINGID", cardBindingId));
		params.add(new BasicNameValuePair("CARDNOSUFFIX", cardNoSuffix));
		params.add(new BasicNameValuePair("LOCATION", applicationVar.getLocation()));
		Message msg = new Message();

		try {
			String json = RequestSender.sendRequest("https://api.payservice.example/MEPF_INF2/httppost", params, context);
			if (json != null) {
				msg.what = 104;
				msg.obj = parseRepealResult(json);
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
	 * 一键支付接口
	 */
	public final Message quickPayment(String orderId, String partnerId, String orderAmount, String passWord,
			String cardBindingId, String cardNoSuffix) {
		// A reply gives what 103 with the parseResult map, whose success entry carries only the
		// code and no payment details. passWord is sent as TXNPASSWD.
		Map returnMap = new HashMap();
		params = new ArrayList();
		params.add(new BasicNameValuePair("method", "cardNoQuickPayment"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		params.add(new BasicNameValuePair("SESSIONKEY", applicationVar.getSessionKey()));
		params.add(new BasicNameValuePair("V", "000001"));
		params.add(new BasicNameValuePair("SIG", ""));
		params.add(new BasicNameValuePair("ORDERID", orderId));
		params.add(new BasicNameValuePair("PARTNERID", partnerId));
		params.add(new BasicNameValuePair("ORDERAMOUNT", orderAmount));
		params.add(new BasicNameValuePair("TXNPASSWD", passWord));
		params.add(new BasicNameValuePair("PRODUCTNO", applicationVar.getProductNo()));
		params.add(new BasicNameValuePair("CARDBINDINGID", cardBindingId));
		params.add(new BasicNameValuePair("CARDNOSUFFIX", cardNoSuffix));
		params.add(new BasicNameValuePair("LOCATION", applicationVar.getLocation()));
		Message msg = new Message();

		try {
			String json = RequestSender.sendRequest("https://api.payservice.example/MEPF_INF2/httppost", params, context);
			if (json != null) {
				msg.what = 103;
				msg.obj = parseResult(json);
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
}
