package com.evlevio.bestpayclientlite.order;

public final class ParamNames {
	/**
	 * @return 提交参数的name
	 */
	public static String[] getFieldNames() {
		// A new array is built on each call, so a caller may change it without affecting later
		// calls. The order is fixed, "AUTHCODE" appears three times, and "000000" is an entry.
		String[] fieldNames = { 
								"AUTHCODE", //交易认证码
								"AUTHCODE", //交易认证码
	                            "000000",   
								"ERRORCODE",//返回码
								"ERRORMSG", //提示信息
								"SIG", 		//SIGN签名
								"PRODUCTNO",//产品号
								"LOCATION", //所在地市编码
								"SESSIONKEY",//session秘钥
								"KID", 		//密钥编号
								"PUBLICEKEY",//公钥
								"KEYMOD",
								"CREDIT", 	//信用额度
								"BALANCE",	//余额
								"BANKURL",	//网页支付URL
								"TXNAMOUNT",//交易金额
								"AUTHCODE",	//交易认证码
								"PARTNERID",//合作商ID
								"ORDERID",	//订单号
								"PAYTYPE",	//付款方式 0翼支付卡支付1 快捷支付
								"CARDNO",
								"TXNPASSWD",
								"PAGEID", 	//页面ID
								"CREDITPRICE", //可用信用额度
								"CURRENTVERSION","SYSTEM", 
								//系统
								"SYSVERSION", 
								//系统版本
								"PHONE",//手机号
								"VERSION",//客户端版本
								"ISOPTIONAL",
								"URL",
        						"IMSI", //subscriberid
								"LOGINTOKEN",
								"CLIENTORDERSEQ",
								"PARTNERNAME",//合作商名称
								"RATING",
								"GOODSNAME",//商品名称
								"GOODSCOUNT",//购买数量
								"PARTNERORDERID",//购买订单号
                                "READY", 
								"TIPS", 
								"FORCEUPGRADE", //强制升级
								"TYPE", 
								"TITLE", 
								"MSG" };
			return fieldNames;
	}
}
