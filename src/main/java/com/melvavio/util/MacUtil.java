/*
 * Computes an HMAC-MD5 of a message with a key given in hex, and returns the 16-byte result as 32
 * uppercase hex characters.
 */
package com.melvavio.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 *@description
 * mac生成类
 */
public class MacUtil {
	public static String genMac(String message,String key) throws Exception {
		// getBytes() uses the platform default charset, so a non-ASCII message can yield a
		// different MAC on another platform.
		byte[] msgByte = message.getBytes();
		Mac mac = Mac.getInstance("HmacMD5");
		byte[] key1 = HexUtils.fromHex(key);
		SecretKeySpec sKey = new SecretKeySpec(key1,
				"DESede");
		mac.init(sKey);
		byte[] data = mac.doFinal(msgByte);
		message = HexUtils.toHex(data);
		return message;
	}

	public static void main(String[] args) throws Exception {

		String message = "<PARAMETERS><QUERYTYPE>1</QUERYTYPE><QUERYACCOUNTTYPE></QUERYACCOUNTTYPE><BILLORGID>3400003401001001</BILLORGID><ACCOUNTNO>222222</ACCOUNTNO></PARAMETERS>";
		// Only the text between the PARAMETERS tags is MACed, not the tags themselves.
		String b = message.substring(message.indexOf("<PARAMETERS>")+"<PARAMETERS>".length(), message.indexOf("</PARAMETERS>"));
		System.out.println(b);
		System.out.println(genMac(b, "3132333435363738"));
	}
}
