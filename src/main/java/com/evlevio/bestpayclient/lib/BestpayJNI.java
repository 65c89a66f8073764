/*
 * Java entry points to native password encoding and decoding routines in a loaded library.
 */
package com.evlevio.bestpayclient.lib;

public class BestpayJNI 
{
	// 密码加密
	public native String bestpayPasswordEncode(String s);
	
	// 密码解密
	public native String bestpayPasswordDecode(String s);
	
	static 
	{
		System.loadLibrary("bestpayencode-jni");
	}
}
