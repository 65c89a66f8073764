/*
 * Payment error codes, plus the set of codes the app intercepts. getLanJieCode builds a new map on
 * each call from five put calls, mapping each code to itself, so a caller can test a code with
 * containsKey, or with get, which returns the code or null.
 */
package com.evlevio.bestpayclientlite.domain;

import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.util.HashMap;

/**
 * 错误码
 *
 */
public class ErrorCode {

	public static final String ERRORCODE_PAY_PASSERROR = "200022";
	public static final String ERRORCODE_PAY_SMS_ERROR = "010037";;
	
	//拦截的错误码
	public static HashMap<String,String> getLanJieCode(){
		HashMap<String,String> map = new HashMap<String, String>();
		map.put(ERRORCODE_PAY_PASSERROR,ERRORCODE_PAY_PASSERROR);
		map.put(HttpRequest.ERRORCODE_CTNET,HttpRequest.ERRORCODE_CTNET);
		map.put(HttpRequest.ERRORCODE_NOMATCH,HttpRequest.ERRORCODE_NOMATCH);
		map.put(HttpRequest.ERRORCODE_NULL,HttpRequest.ERRORCODE_NULL);
		map.put("090004","090004");
		return map;
	}
}
