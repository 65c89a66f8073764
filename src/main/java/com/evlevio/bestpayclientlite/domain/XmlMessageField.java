/*
 * Field names used in the client's XML messages, each constant equal to its own name, plus one
 * code value. getFields returns all of them in a new array on each call, so a caller may change
 * its copy without touching later results.
 */
package com.evlevio.bestpayclientlite.domain;

public class XmlMessageField {
	public static final String PARTNERID="PARTNERID";
	public static final String PARTNERNAME ="PARTNERNAME";
	public static final String PRODUCTNO="PRODUCTNO";                             //商品号（130的手机号）
	public static final String PARTNERORDERID="PARTNERORDERID";
	public static final String ORDERID="ORDERID";
	public static final String TXNAMOUNT="TXNAMOUNT";
	public static final String RATING="RATING";
	public static final String GOODSNAME="GOODSNAME";
	public static final String GOODSCOUNT="GOODSCOUNT";
	
	
	public static final String LOCATION="LOCATION";                           //返回主叫号码5位归属地
	public static final String SESSIONKEY="SESSIONKEY";
	public static final String KID="KID";                                     //秘书钥的序号索引
	
	public static final String PUBLICEKEY="PUBLICEKEY";                       //公钥
	public static final String KEYMOD="KEYMOD";                               //公钥模
	public static final String CREDIT="CREDIT";                               //爱心币个数
	public static final String BALANCE="BALANCE";                             //钱包余额
	public static final String BANKURL="BANKURL";                             //银行URL地址
	
	public static final String AUTHCODE="AUTHCODE";
	/**
	 * Holds a value for ERRORCODE rather than a field name, yet getFields lists it among the
	 * names.
	 */
	public static final String ERRORCODE_SUCCESS="000000";
	public static final String ERRORCODE="ERRORCODE";
	public static final String ERRORMSG="ERRORMSG";
	public static final String SIG="SIG";
	
	public static final String CARDNO="CARDNO";
	public static final String TXNPASSWD="TXNPASSWD";
	public static final String PAGEID="PAGEID";
	public static final String CREDITPRICE="CREDITPRICE";
	public static final String CURRENTVERSION="CURRENTVERSION";
	public static final String SYSTEM="SYSTEM";
	public static final String SYSVERSION="SYSVERSION";
	public static final String PHONE="PHONE";
	public static final String VERSION="VERSION";
	public static final String ISOPTIONAL="ISOPTIONAL";
	public static final String URL="URL";
	public static final String IMSI="IMSI";
	public static final String LOGINTOKEN="LOGINTOKEN";
	
	public static final String TYPE="TYPE";
	public static final String PAYTYPE="PAYTYPE";
	public static final String CLIENTORDERSEQ = "CLIENTORDERSEQ";
	
	public static final String READY="READY";
	public static final String TIPS="TIPS";
	public static final String FORCEUPGRADE="FORCEUPGRADE";
	public static final String TITLE="TITLE";
	public static final String MSG="MSG";
	
	public static String[] getFields(){
		// Every constant of the class is listed and AUTHCODE appears three times, so the array has
		// 45 entries for 43 distinct strings; the order does not follow the declarations above.
		String[] fields = {
				AUTHCODE,AUTHCODE,ERRORCODE_SUCCESS,ERRORCODE,
				ERRORMSG,SIG,PRODUCTNO,LOCATION,SESSIONKEY,KID,
				PUBLICEKEY,KEYMOD,CREDIT,BALANCE,BANKURL,TXNAMOUNT,AUTHCODE,
				PARTNERID,ORDERID,PAYTYPE,CARDNO,TXNPASSWD,PAGEID,CREDITPRICE,
				CURRENTVERSION,SYSTEM,SYSVERSION,PHONE,VERSION,ISOPTIONAL,
				URL,IMSI,LOGINTOKEN,CLIENTORDERSEQ,PARTNERNAME,RATING,GOODSNAME,
				GOODSCOUNT,PARTNERORDERID,READY,TIPS,FORCEUPGRADE,TYPE,TITLE,MSG
		};
		return fields;
	}
}
