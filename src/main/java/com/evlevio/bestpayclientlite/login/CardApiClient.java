/*
 * Calls the card service over HTTP POST to list bound cards, open or bind a card, remove a binding
 * and pay with a bound card, and wraps each outcome in an android Message. Every public call
 * builds a new parameter list from fixed protocol values plus the session key, product number and
 * location read from ApplicationVar. It sends the list with BestPayRequest.send and passes any
 * body to one of the static parsers. Message.what says how the exchange ended, and obj, when a
 * body arrived, holds the parser's map with "result" set to "1", "2" or "3".
 */
package com.evlevio.bestpayclientlite.login;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.evlevio.bestpayclientlite.network.BestPayRequest;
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

public final class CardApiClient {

	/**
	 * Single endpoint for all four calls; the "method" parameter selects the operation.
	 */
	private static final String URL = "https://api.wallet.example:8091/MEPF_INF2/httppost";


	private Context context;

	/**
	 * Every public call replaces this list, so it holds only the most recent request's parameters.
	 */
	List requestParams;

	/**
	 * Read again on every call, so the session key, product number and location must already be
	 * set when a call is made.
	 */
	ApplicationVar appVar;

	public CardApiClient(Context context, ApplicationVar appApplicationVar) {
		this.appVar = appApplicationVar;
		this.context = context;
	}

	/**
	 * Copies ERRORCODE and ERRORMSG into the map first. On "000000" it stores a CardQueryResult
	 * with one CardBinding per BINDINFOLIST entry under "success" and sets result "1". Any other
	 * code sets result "2" and an "error" text such as "msg[123456]". A JSON failure sets result
	 * "3" but keeps entries already added, so errorCode can be present without "success".
	 */
	private static Map parseBindingList(String jsonStr) {
		Map resultMap = new HashMap();
		CardQueryResult cqr = new CardQueryResult();
		List bindingList = new ArrayList();

		try {
			JSONObject rootObj = new JSONObject(jsonStr);

			String errorCode = rootObj.getString("ERRORCODE");
			String errorMsg = rootObj.getString("ERRORMSG");
			resultMap.put("errorCode", errorCode);
			resultMap.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {
				cqr.setProductNo(rootObj.getString("PRODUCTNO"));
				cqr.setUserStatus(rootObj.getString("USERSTATUS"));

				rootObj.getString("BINDINFOLIST");
				JSONArray bindingArray = rootObj.getJSONArray("BINDINFOLIST");
				// Every entry must carry all four keys; a single missing key aborts the whole list
				// with result "3".
				for (int i = 0; i < bindingArray.length(); i++) {
					CardBinding cardBinding = new CardBinding();
					cardBinding.setCardBindingId(bindingArray.getJSONObject(i)
							.getString("CARDBINDINGID"));
					cardBinding.setCardType(bindingArray.getJSONObject(i)
							.getString("CARDTYPE"));
					cardBinding.setBindingName(bindingArray.getJSONObject(i)
							.getString("BINDINGNAME"));
					cardBinding.setCardNoSuffix(bindingArray.getJSONObject(i)
							.getString("CARDNOSUFFIX"));

					bindingList.add(cardBinding);
				}

				cqr.setBindings(bindingList);

				resultMap.put("success", cqr);
				resultMap.put("result", "1");

			} else {
				resultMap.put("result", "2");
				resultMap.put("error", errorMsg + "[" + errorCode + "]");
			}

		} catch (JSONException e) {
			resultMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}

		return resultMap;
	}

	/**
	 * Uses the same result scheme as parseBindingList, but its success payload is a map of five
	 * answer fields stored under their server key names, such as "ORDERSEQ".
	 */
	private static Map parseQueryResult(String jsonStr) {
		Map resultMap = new HashMap();
		Map innerMap = new HashMap();

		try {
			JSONObject rootObj = new JSONObject(jsonStr);

			String errorCode = rootObj.getString("ERRORCODE");
			String errorMsg = rootObj.getString("ERRORMSG");
			resultMap.put("errorCode", errorCode);
			resultMap.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {
				innerMap.put("USERIDENTIFIER", rootObj
						.getString("USERIDENTIFIER"));
				innerMap.put("ORDERSEQ", rootObj.getString("ORDERSEQ"));
				innerMap.put("ORDERREQTIME", rootObj.getString("ORDERREQTIME"));
				innerMap.put("IDENTITYID", rootObj.getString("IDENTITYID"));
				innerMap.put("REALNAME", rootObj.getString("REALNAME"));

				resultMap.put("success", innerMap);
				resultMap.put("result", "1");

			} else {
				resultMap.put("result", "2");
				resultMap.put("error", errorMsg + "[" + errorCode + "]");
			}

		} catch (JSONException e) {
			resultMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}

		return resultMap;
	}

	/**
	 * Uses the same scheme with no payload: on success, "success" holds the code "000000" itself,
	 * so callers only need "result".
	 */
	private static Map parseSimpleResult(String jsonStr) {
		Map resultMap = new HashMap();
		try {
			JSONObject rootObj = new JSONObject(jsonStr);

			String errorCode = rootObj.getString("ERRORCODE");
			String errorMsg = rootObj.getString("ERRORMSG");
			resultMap.put("errorCode", errorCode);
			resultMap.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {

				resultMap.put("success", errorCode);
				resultMap.put("result", "1");

			} else {
				resultMap.put("result", "2");
				resultMap.put("error", errorMsg + "[" + errorCode + "]");
			}

		} catch (JSONException e) {
			resultMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}

		return resultMap;
	}

	/**
	 * Behaves exactly like parseSimpleResult and is the parser repealCard uses.
	 */
	private static Map parseRepealResult(String jsonStr) {
		Map resultMap = new HashMap();
		try {
			JSONObject rootObj = new JSONObject(jsonStr);

			String errorCode = rootObj.getString("ERRORCODE");
			String errorMsg = rootObj.getString("ERRORMSG");
			resultMap.put("errorCode", errorCode);
			resultMap.put("errorMsg", errorMsg);

			if (errorCode.equals("000000")) {

				resultMap.put("success", errorCode);
				resultMap.put("result", "1");

			} else {
				resultMap.put("result", "2");
				resultMap.put("error", errorMsg + "[" + errorCode + "]");
			}

		} catch (JSONException e) {
			resultMap.put("result", "3");
			Log.e("OrderQueryBean", "Json to entity Error");
			e.printStackTrace();
		}

		return resultMap;
	}

	/**
	 * Asks for the cards bound to the product number. what is 101 with a parsed map when a body
	 * arrived, 201 when send returned null, 301 on a protocol error and 401 on another I/O error;
	 * only 101 sets obj. send returns the body directly, so the call blocks until the exchange
	 * ends.
	 */
	public final Message queryCardNo() {

		Map<String, String> outMap = new HashMap<String, String>();

		requestParams = new ArrayList();
		requestParams.add(new BasicNameValuePair("method", "cardNoQueryInfo"));
		// All four requests send ENCRYPT and SIG empty and the same fixed TIMESTAMP and V strings.
		requestParams.add(new BasicNameValuePair("ENCRYPT", ""));
		requestParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		requestParams.add(new BasicNameValuePair("SESSIONKEY", appVar
				.getSessionKey()));
		requestParams.add(new BasicNameValuePair("V", "000001"));
		requestParams.add(new BasicNameValuePair("SIG", ""));
		requestParams
				.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
		requestParams
				.add(new BasicNameValuePair("LOCATION", appVar.getLocation()));

		Message retMsg = new Message();
		String queryResultOfJsonStr = null;
		try {
			queryResultOfJsonStr = BestPayRequest.send(URL, requestParams,
					context);
			if (queryResultOfJsonStr != null) {
				retMsg.what = 101;
				retMsg.obj = parseBindingList(queryResultOfJsonStr);

			} else {
				retMsg.what = 201;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			retMsg.what = 301;

		} catch (IOException e) {
			e.printStackTrace();
			retMsg.what = 401;

		}

		return retMsg;
	}

	/**
	 * Sends an open-or-bind request with the caller's APPLYTYPE. An answer gives 102 with
	 * parseQueryResult's map. A null body, a protocol error and other I/O errors give 2, 3 and 4,
	 * not queryCardNo's 201/301/401, so handlers must know which call produced the Message.
	 */
	public final Message openOrBindCard(String type) {

		Map<String, String> outMap = new HashMap<String, String>();

		requestParams = new ArrayList();
		requestParams.add(new BasicNameValuePair("method",
				"cardNoOpenOrBinding"));
		requestParams.add(new BasicNameValuePair("ENCRYPT", ""));
		requestParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		requestParams.add(new BasicNameValuePair("SESSIONKEY", appVar
				.getSessionKey()));
		requestParams.add(new BasicNameValuePair("V", "000001"));
		requestParams.add(new BasicNameValuePair("SIG", ""));
		requestParams
				.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
		// The product number is sent a second time as MOBILE.
		requestParams.add(new BasicNameValuePair("MOBILE", appVar
				.getProductNo()));

		requestParams.add(new BasicNameValuePair("APPLYTYPE", type));
		requestParams
				.add(new BasicNameValuePair("LOCATION", appVar.getLocation()));
		Message retMsg = new Message();

		String stringResult = null;
		try {
			stringResult = BestPayRequest.send(URL, requestParams, context);
			if (stringResult != null) {
				retMsg.what = 102;
				retMsg.obj = parseQueryResult(stringResult);
			} else {
				retMsg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			retMsg.what = 3;

		} catch (IOException e) {
			e.printStackTrace();
			retMsg.what = 4;

		}

		return retMsg;
	}

	/**
	 * Removes the binding named by its binding id and card number suffix. An answer gives 104 with
	 * parseRepealResult's map; other outcomes give 2, 3 and 4 as in openOrBindCard.
	 */
	public final Message repealCard(String cardBindingId, String cardNoSuffix) {

		Map<String, String> outMap = new HashMap<String, String>();

		requestParams = new ArrayList();
		requestParams.add(new BasicNameValuePair("method", "cardNoRepeal"));
		requestParams.add(new BasicNameValuePair("ENCRYPT", ""));
		requestParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		requestParams.add(new BasicNameValuePair("SESSIONKEY", appVar
				.getSessionKey()));
		requestParams.add(new BasicNameValuePair("V", "000001"));
		requestParams.add(new BasicNameValuePair("SIG", ""));
		requestParams
				.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
		requestParams.add(new BasicNameValuePair("CARDBINDINGID", cardBindingId));
		requestParams.add(new BasicNameValuePair("CARDNOSUFFIX", cardNoSuffix));
		requestParams
				.add(new BasicNameValuePair("LOCATION", appVar.getLocation()));

		Message retMsg = new Message();

		String stringResult = null;
		try {
			stringResult = BestPayRequest.send(URL, requestParams, context);
			if (stringResult != null) {
				retMsg.what = 104;
				retMsg.obj = parseRepealResult(stringResult);
			} else {
				retMsg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			retMsg.what = 3;

		} catch (IOException e) {
			e.printStackTrace();
			retMsg.what = 4;

		}

		return retMsg;
	}

	/**
	 * Pays an order from a bound card, passing the order id, partner number, amount and
	 * transaction password through as given. An answer gives 103 with parseSimpleResult's map; a
	 * null body, a protocol error and other I/O errors give 2, 3 and 4.
	 */
	public final Message quickPayment(String orderid, String partnerno,
			String amount, String txnpasswd, String cardBindingId,
			String cardNoSuffix) {

		Map<String, String> outMap = new HashMap<String, String>();

		requestParams = new ArrayList();
		requestParams.add(new BasicNameValuePair("method",
				"cardNoQuickPayment"));
		requestParams.add(new BasicNameValuePair("ENCRYPT", ""));
		requestParams.add(new BasicNameValuePair("TIMESTAMP", "100039"));
		requestParams.add(new BasicNameValuePair("SESSIONKEY", appVar
				.getSessionKey()));
		requestParams.add(new BasicNameValuePair("V", "000001"));
		requestParams.add(new BasicNameValuePair("SIG", ""));

		requestParams.add(new BasicNameValuePair("ORDERID", orderid));
		requestParams.add(new BasicNameValuePair("PARTNERID", partnerno));
		requestParams.add(new BasicNameValuePair("ORDERAMOUNT", amount));

		requestParams.add(new BasicNameValuePair("TXNPASSWD", txnpasswd));

		requestParams
				.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
		requestParams.add(new BasicNameValuePair("CARDBINDINGID", cardBindingId));
		requestParams.add(new BasicNameValuePair("CARDNOSUFFIX", cardNoSuffix));
		requestParams
				.add(new BasicNameValuePair("LOCATION", appVar.getLocation()));
		Message retMsg = new Message();

		String stringResult = null;
		try {
			stringResult = BestPayRequest.send(URL, requestParams, context);
			if (stringResult != null) {
				retMsg.what = 103;
				retMsg.obj = parseSimpleResult(stringResult);
			} else {
				retMsg.what = 2;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			retMsg.what = 3;

		} catch (IOException e) {
			e.printStackTrace();
			retMsg.what = 4;

		}

		return retMsg;
	}

}
