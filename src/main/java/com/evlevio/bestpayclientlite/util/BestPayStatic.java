/*
 * Shared constants: preference keys for saved credentials, login token and session data, plus
 * broadcast action names, extra keys, message codes, login-type codes and the server endpoint.
 * Many string values are storage keys, so changing one leaves data saved under the old key
 * unreachable.
 */
package com.evlevio.bestpayclientlite.util;

public class BestPayStatic {
	public static final String IS_C_SAVE = "isC_Sava";
	public static final String C_SAVE = "C_Save";
	public static final String IS_G_SAVE_ACC = "isSava_Acc";
	public static final String G_SAVE_ACC = "G_Save_Acc";
	public static final String IS_G_SAVE_PSW = "isSave_Psw";
	public static final String G_SAVE_PSW = "G_Save_Psw";
	
	// 登陆类型：登陆成功时 设置
	public static final String LOGIN_TYPE = "login_type"; // 登陆类型 0-未登录 1-c 2-G..
	public static final int LOGIN_TYPE_C = 1;

	/**
	 * Both login requests post to this endpoint; the "method" parameter selects the operation.
	 */
	public static final String URL = "https://203.0.113.10:7091/MEPF_INF2/httppost";
	public static final String BESTPAY_URL = "bestpay_url";
	// 广播消息
	public static final String ACTION_DOWN_SUCESS = "bestpay_action_down_sucess";
	public static final String ACTION_DOWN_CANCEL = "bestpay_action_down_cancel";
	public static final String ACTION_DOWN_FAIL = "bestpay_action_down_fail";
	public static final String ACTION_DOWN_UPDATE = "bestpay_action_dowm_update";
	public static final String ACTION_APPSTATE_CHANGE = "bestpay_action_appstate_change";

	// 下载服务透传
	public static final String APP_COUNT = "app_count";
	public static final String APP_DOWN_APPID = "down_appid";
	public static final String APP_DOWN_PROGRESS = "down_progress";
	public static final String APPS_IS_PRE_INSTALLED = "is_pre_installed";
	public static final String IS_AUTO_RECEIVE_SMS = "is_auto_receive_sms";
	public static final String IS_TESTART_APP = "is_restart_app";
    
	
	// 网络变化包括
	public static final String NET_IS_CHANGE_NETWORK = "net_is_change_network";
	public static final String NET_CONNECT_CHANGE_TYPE = "connect_change_type";
	public static final String NET_CTNET_APNID = "net_ctnet_apnid"; 
	
	/**
	 * The payment variants append "_payment" to the base keys, e.g.
	 * "net_is_change_network_payment", giving distinct keys.
	 */
	public static final String NET_IS_CHANGE_NETWORK_PAYMENT = NET_IS_CHANGE_NETWORK+"_payment";
	public static final String NET_CONNECT_CHANGE_TYPE_PAYMENT = NET_CONNECT_CHANGE_TYPE+"_payment";
	public static final String NET_CTNET_APNID_PAYMENT = NET_CTNET_APNID+"_payment";

	// 请求
	public static final int MSG_TIMEOUT = 107;
	public static final int MSG_NET_ERROR = 108;
	public static final int MSG_RESPONSE_NULL = 109;

	// 参数
	public static final String LOCATION = "bestpay_location_update";
	public static final String PRODUCTNO = "bestpay_productno_update";
	//参数保存---缓存读取，  分别为 登陆成功登陆地址,LoginToken,LoginToken时间点
	public static final String LOCATION_TOKEN = "bestpay_location_token";
	public static final String PRODUCTNO_TOKEN = "bestpay_productno_token";
	public static final String LOGINTOKEN = "bestpay_logintoken";
	public static final String LOGINTOKEN_TIME = "bestpay_logintoken_time";
	//PIN码相关
	public static final String PIN_IS_SETTED_PIN = "issettedpincode";
	public static final String PIN_CODE = "pincode";
	public static final String UN_ACCOUNT = "200010"; //未开户标志
	public static final String PIN_ERROR_DATE = "pin_error_date";
	public static final String PIN_ERROR_COUNT = "pin_error_count";
	
	public static final String NET_TYPE_CTNET_CTWAP = "ctnet_ctwap"; 
	//登陆类型  0-正常登陆  1-SessionKey异常
	public static final int LOGIN_NORMAL = 0;
	public static final int LOGIN_SESSIONKEY = 1;
	
	// 登录类型：异网
	public static final int LOGIN_TYPE_G = 2 ;
	public static final int LOGIN_TYPE_NO = 0 ;
	
}
