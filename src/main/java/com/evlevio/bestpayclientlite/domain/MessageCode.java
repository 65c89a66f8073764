/*
 * Integer codes that name message types for login, balance and order queries, payments, SMS codes,
 * network switching and client updates. Each one is a plain int, so two constants with equal
 * values cannot be told apart at run time.
 */
package com.evlevio.bestpayclientlite.domain;

public class MessageCode {
	public static final int MESSAGE_TYPE_LOGIN = 1001;
	public static final int MESSAGE_TYPE_QUERYBALANCE = 1002;
	public static final int MESSAGE_TYPE_QUERYBALANCE_BESTPAYCARD = 1003;
	public static final int MESSAGE_TYPE_BESTPAY_PW = 1004;
	public static final int MESSAGE_TYPE_CREDITPAY_NOPW = 1005;
	public static final int MESSAGE_TYPE_WAPBANKPAY = 1006;   //网银支付
	/**
	 * Shares 1006 with MESSAGE_TYPE_WAPBANKPAY, so a receiver cannot tell the two apart, and the
	 * two cannot both be case labels in one switch.
	 */
	public static final int MESSAGE_TYPE_PAY = 1006;   
	public static final int MESSAGE_TYPE_CHECKUPDATE=1007;//检查客户端是否更新
	public static final int MESSAGE_TYPE_NETERROR=1008;//联网错误
	public static final int MESSAGE_TYPE_ORDERERROR=1009;//订单错误
	public static final int MESSAGE_TYPE_GETSMSCODE=1010; //获取短信验证码
	public static final int MESSAGE_TYPE_GETPOINTAMOUNT=1011; //查询积分余额
	public static final int MESSAGE_TYPE_QUERYORDER=1012; //订单查询
	
	/**
	 * The update codes and the ones after them continue the sequence from 1013 to 1025 without
	 * gaps.
	 */
	public static final int MSG_UPDATE_SIZE=1013;
	public static final int MSG_UPDATE_FAIL=1014;
	public static final int MSG_OPEN_FILE=1015;
	public static final int MSG_SD_NOTEXIST=1016;
	public static final int MSG_SHOW_UPDATE_PROGRESS=1017;
	public static final int MSG_TYPE_ACCOUNT_CHARGE_ORDER=1018; //账户充值
	public static final int MSG_TYPE_CHARGE_11888_CHECK=1019; //11888充值卡面值检测
	public static final int MSG_TYPE_CHANGE_NET_OK=1020; //自动切换网络成功
	public static final int MSG_TYPE_CHANGE_SMS_TIME=1021; //改变短信等待时间
	public static final int MSG_TYPE_NET_TO_WAP_OK=1022; //自动切换网络成功
	public static final int MSG_TYPE_NEW_LOGIN=1023; //新版登陆
	public static final int MSG_TYPE_SENDAUTHCODE_LOGIN=1024; //获取验证码
	public static final int MSG_TYPE_LOGIN_AC=1025;
	
	
	
	/**
	 * The client auto-update codes start at 11026, outside the 1001 to 1025 range above.
	 */
	public static final int MSG_CLIENT_UPDATE=11026; //客户端自动版本更新
	public static final int MSG_CLIENT_UPDATE_NULL=11027; //客户端自动版本更新,无升级版本
	public static final int MSG_CLIENT_UPDATE_TIMEOUT=11028; //客户端自动版本更新,超时
	public static final int MSG_CLIENT_UPDATE_NET_ERROR=11029; //客户端自动版本更新,联接错误
}
