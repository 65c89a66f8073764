/*
 * Collects static helpers the client uses to build request fields, convert and format values,
 * validate user input, and copy bitmaps and database files between storage locations. Request
 * building shares state: getJsonHttpParams calls getTimeStamp, which advances a counter kept in
 * default SharedPreferences and copies it into KEEP, and getPosSeqno later reads KEEP. A sequence
 * number should therefore be issued before a POS serial is built. Amount helpers move between
 * zero-padded fen strings and yuan decimals. Version checks split dotted strings and compare the
 * first three parts numerically.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.LinearLayout;

import com.evlevio.bestpayclientlite.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Util {
	/**
	 * Last sequence value issued by getTimeStamp in this process; it stays 0 until the first call,
	 * and getPosSeqno uses its last three digits.
	 */
	private static long KEEP;
	/**
	 * Joined with OS and IP, in that order and with no separator, by getAPPFrom.
	 */
	private static String PROVINCE_CODE = "";// 归属地
	private static String OS = "ANDORID21";// 操作系统
	private static String IP = "127.0.0.1";// 终端IP地址
	/**
	 * Sent as the V parameter by getJsonHttpParams.
	 */
	private static String VERSION = "000001";// 协议版本号

	/** 电信手机号码前三位的集合 */
	public static final ArrayList<String> TelecomMobilePrefix = new ArrayList<String>() {
		private static final long serialVersionUID = 2L;
		{
			// isTelecomMobile compares a number's first three characters against these prefixes;
			// the list is a public mutable ArrayList, so additions at runtime change the check.
			add("133");
			add("153");
			add("189");
			add("180");
			add("181");
		}
	};

	/**
	 * 获取当前日期 格式：yyyyMMdd
	 * 
	 * @return
	 */
	public static String getDate() {

		// Eight digits, year then month then day. A new formatter is made on each call, so no
		// SimpleDateFormat instance is shared between threads; the other time helpers below work
		// the same way.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");

		Date currentTime = new Date();

		return format1.format(currentTime);
	}
	
	

	/**
	 * 获取系统前时间
	 * 
	 * @return
	 */
	public static String getTime2() {
		// hh is the 12-hour clock and the pattern has no AM/PM marker, so 9:30 and 21:30 give the
		// same text; getTime1 uses the 24-hour HH.
		SimpleDateFormat format1 = new SimpleDateFormat("yyMMddhhmmss");
		Date currentTime = new Date();
		return format1.format(currentTime);
	}

	/**
	 * Returns 0 for null, for empty input and for any non-digit character, so "-5" also gives 0.
	 * Digit strings outside int range still reach parseInt and throw NumberFormatException.
	 */
	public static int StringToInt(String str) {
		if(!"".equals(str) && str!=null){
			if(isNumeric(str)){
				return Integer.parseInt(str);
			}else{
				return 0;
			}
		}
		return 0;
	}
	
	public static boolean isSmsCode(String smscode){
		// The whole code must be one or more ASCII letters or digits, so an empty code fails and
		// null throws.
		Pattern p = Pattern.compile("[A-Za-z0-9]+");
		Matcher m1 = p.matcher(smscode);
		return m1.matches();
	}
	
	/**
	 * The empty-string test runs first, and "".equals(null) is false, so null falls through to the
	 * second test and returns true without throwing.
	 */
	public static Boolean isStringNull(String string){
		if("".equals(string) || string==null){
			return true;
		}
		return false;
	}
	

	/**
	 * 获取系统前时间
	 * 
	 * @return
	 */
	public static String getTime1() {
		// Fourteen digits on the 24-hour clock, with no milliseconds.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date currentTime = new Date();
		return format1.format(currentTime);
	}

	/** 获取系统时间 */
	public static String getTime() {
		// Seventeen digits: getTime1's fourteen followed by three digits of milliseconds.
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date currentTime = new Date();
		return format1.format(currentTime);
	}

	/**
	 * 获取指定格式的时间
	 * 
	 * @param format
	 * @return
	 */
	public static String getTime(String format) {
		// The caller's pattern must be valid for SimpleDateFormat, otherwise
		// IllegalArgumentException is thrown.
		SimpleDateFormat format1 = new SimpleDateFormat(format);
		Date currentTime = new Date();
		return format1.format(currentTime);
	}

	/**
	 * 将bitmap转换成 Bytes
	 * 
	 * @param bitmap
	 * @return
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		// PNG is lossless, so the quality argument of 100 has no effect; the whole encoded image
		// is held in memory.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();// 创建一个字节数组输出流,流的大小为32，当要
		// 底层会自动扩展
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** 获取APP发布处唯一标识(APPFROM)：归属地、操作系统、IP地址 */
	public static String getAPPFrom() {
		StringBuilder sb = new StringBuilder();
		return sb.append(PROVINCE_CODE).append(OS).append(IP).toString();
	}

	/**
	 * 获取交易序列号 6位 000001--999999 每次调用值递增
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getTimeStamp(Context ctx) {
		// Read, increment, store, format: with 41 stored, the method saves 42, sets KEEP to 42 and
		// returns "000042".
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		long keep = pref.getLong("SEQUENCEID", 0);
		long result = keep + 1;
		KEEP = result;

		SharedPreferences.Editor editor = pref.edit();
		editor.putLong("SEQUENCEID", result);
		// commit writes synchronously, so the new value is persisted before it is returned and the
		// sequence carries on after a restart.
		editor.commit();

		// %06d left-pads to six digits; a value above 999999 prints in full rather than wrapping.
		return String.format("%06d", result);
	}

	/**
	 * 获取Json格式的http参数
	 * 
	 * @param method
	 *            操作方法
	 * @param encrypt
	 * @param sessionkey
	 * @return
	 */
	public static List<NameValuePair> getJsonHttpParams(Context ctx,
			String method, String encrypt, String sessionkey) {
		// 实例化的键值对类表
		List<NameValuePair> json_params = new ArrayList<NameValuePair>();
		// Pairs are added in a fixed order: method, ENCRYPT, TIMESTAMP, SESSIONKEY, V, SIG.
		json_params.add(new BasicNameValuePair("method", method));
		json_params.add(new BasicNameValuePair("ENCRYPT", encrypt));
		// Each call consumes one sequence number, so building the parameters twice for one request
		// advances the stored counter twice.
		json_params.add(new BasicNameValuePair("TIMESTAMP", getTimeStamp(ctx)));
		json_params.add(new BasicNameValuePair("SESSIONKEY", sessionkey));
		json_params.add(new BasicNameValuePair("V", VERSION));
		json_params.add(new BasicNameValuePair("SIG", ""));
		return json_params;
	}
	
	public static String getPosSeqno(String productNo){
		// productNo must have at least four characters, or substring throws; only its last four
		// are kept.
		String phone = productNo.substring(productNo.length()-4, productNo.length());
		String time = getCustomerTime("yyMMddhhmmss");
		// Four phone digits, twelve time digits and three sequence digits give 19 characters; with
		// KEEP at 1042 and productNo ending in 5678, the serial is "5678" + time + "042".
		return phone + time + String.format("%03d", (KEEP%1000));
	}

	/**
	 * 获取MD5摘要
	 * 
	 * @param text
	 *            要进行摘要的原始字符串
	 * @return
	 */
	public static String getMD5(String text) {
		// getBytes uses the platform default charset, so non-ASCII text hashes according to that
		// charset.
		return getMD5(text.getBytes());
	}
	
	/**
	 * 判断是否是中国电信手机号
	 * @param phone
	 * @return
	 */
	public static boolean isTelecomMobile(String phone){
		// Throws if phone is shorter than three characters. String.subSequence returns a String,
		// so the list's equals-based contains matches it.
		return TelecomMobilePrefix.contains(phone.subSequence(0, 3));
	}

	/** 获取请求服务器地址 */
	public static String getUrl(ApplicationVar app) {
		String url = app.getUrl();
		// The application value wins whenever it is non-null and non-empty; otherwise the built-in
		// default address is used.
		if (url == null || url.equals("")) {
			url = "https://203.0.113.10:7091/MEPF_INF2/httppost";
		}
		return url;
	}

	/**
	 * Same as getTime(String): formats the current moment with the caller's pattern.
	 */
	public static String getCustomerTime(String model) {
		SimpleDateFormat format1 = new SimpleDateFormat(model);
		Date currentTime = new Date();
		return format1.format(currentTime);
	}

	/**
	 * 根据url获取Drawable的图片
	 * 
	 * @param url
	 * @return
	 */
	public static Drawable getImageByUrl(String url) {
		InputStream input = null;
		try {
			// Malformed URLs and I/O errors are printed and leave input as null instead of being
			// thrown.
			URL remoteUrl = new URL(url);
			// The cast expects the URL's content handler to return a stream; any other object type
			// raises ClassCastException, which is not caught here.
			input = (InputStream) remoteUrl.getContent();
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 生成Drawable
		Drawable drawable = Drawable.createFromStream(input, "src");
		// The stream is closed only after createFromStream has consumed it; a close failure is
		// printed and the drawable is still returned.
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * 构造手机号码
	 * 
	 * @param phone
	 *            调用方传递过来的手机号码格式
	 * @return 输出的是合法的手机号码
	 */
	public static String structurPhoneNum(String phone) {
		// Hyphens are stripped before the prefix checks, so "+86-133-1234-5678" becomes
		// "+8613312345678", fails the "86" test, then loses "+86" to give "13312345678".
		String str = phone.replace("-", "");
		if (str.startsWith("86"))
			str = str.substring(2, str.length());
		if (str.startsWith("+86"))
			str = str.substring(3, str.length());
		return str;
	}

	/**
	 * Returns the loopback literal whatever the device's real address is.
	 */
	public static String getIP() {
		return "127.0.0.1";
	}

	/**
	 * Fixed code; getAcceptseqno below returns the same string.
	 */
	public static String getAcceptorgcode() {
		return "201000000110";
	}

	public static String getAcceptseqno() {
		return "201000000110";
	}

	public static String getIDType(String idtype) {
		// Codes "1" to "9" and "A" map to document-type labels; anything else gets the generic
		// label, and a null code throws.
		if (idtype.equals("1"))
			return "身份证";
		else if (idtype.equals("2"))
			return "护照";
		else if (idtype.equals("3"))
			return "军官证";
		else if (idtype.equals("4"))
			return "士兵证";
		else if (idtype.equals("5"))
			return "回乡证";
		else if (idtype.equals("6"))
			return "临时身份证";
		else if (idtype.equals("7"))
			return "户口簿";
		else if (idtype.equals("8"))
			return "警官证";
		else if (idtype.equals("9"))
			return "台胞证";
		else if (idtype.equals("A"))
			return "营业执照";
		else
			return "其他";
	}

	public static String getTxchanel(String txchanel) {
		// Two-digit channel codes "01" to "09" map to labels; any other code gets the generic
		// label, and null throws.
		if (txchanel.equals("01"))
			return "POS";
		else if (txchanel.equals("02"))
			return "WEB";
		else if (txchanel.equals("03"))
			return "短信";
		else if (txchanel.equals("04"))
			return "IVR";
		else if (txchanel.equals("05"))
			return "OTA";
		else if (txchanel.equals("06"))
			return "WAP";
		else if (txchanel.equals("07"))
			return "营业厅";
		else if (txchanel.equals("09"))
			return "委托代扣";
		else if (txchanel.equals("08"))
			return "客户端";
		else
			return "其他";
	}

	public static String getTxntype(String txntype) {
		// Codes "00" to "05" map to transaction-type labels, any other code to the generic label.
		if (txntype.equals("00"))
			return "所有交易";
		else if (txntype.equals("01"))
			return "消费";
		else if (txntype.equals("02"))
			return "充值";
		else if (txntype.equals("03"))
			return "支付撤销";
		else if (txntype.equals("04"))
			return "支付退款";
		else if (txntype.equals("05"))
			return "充值撤销";
		else
			return "其它";
	}

	public static String getAccountType(int card) {

		String _type = "";
		// Only 1 selects "0201"; every other value, including 0 and negatives, gives "0701".
		if (1 == card) {
			_type = "0201";
		} else {
			_type = "0701";
		}
		return _type;
	}

	public static String getCardType(int cardType) {
		String _type = "";
		// Card types 0 to 6 have labels; any other value yields the unknown label.
		switch (cardType) {
		case 0:
			_type = "ICCID号";
			break;
		case 1:
			_type = "磁条卡";
			break;
		case 2:
			_type = "PBOC IC卡";
			break;
		case 3:
			_type = "EMV IC卡";
			break;

		case 4:
			_type = "贴片卡(M1)";
			break;
		case 5:
			_type = "贴片卡(CPU)";
			break;
		case 6:
			_type = "RF UIM卡";
			break;

		default:
			_type = "未知";
			break;
		}
		return _type;
	}

	public static String getAccountState(int state) {
		String _state = "";
		// States 0 to 3 map to account-status labels; other values yield the unknown label.
		switch (state) {
		case 0:
			_state = "正常";
			break;
		case 1:
			_state = "冻结";
			break;
		case 2:
			_state = "注销";
			break;
		case 3:
			_state = "未启用";
			break;
		default:
			_state = "未知";
			break;
		}
		return _state;
	}

	public static String getTxnType(int txntype) {

		String _txnType = "";
		switch (txntype) {
		// Only 5 gives "93000000"; 4 and every other value share "90000000".
		case 4:
			_txnType = "90000000";
			break;
		case 5:
			_txnType = "93000000";
			break;

		default:
			_txnType = "90000000";
			break;
		}
		return _txnType;
	}

	public static String getTxnChannel() {
		return "0";
	}

	/**
	 * Returns 32 lowercase hex characters, or null if the MD5 algorithm cannot be obtained.
	 */
	public static String getMD5(byte[] source) {
		String s = null;
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest md = java.security.MessageDigest
					.getInstance("MD5");
			md.update(source);
			byte tmp[] = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = tmp[i];
				// The byte is promoted to int with sign extension before >>>, so the & 0xf mask
				// keeps just the high nibble: byte 0xA7 gives indices 10 and 7, written as "a7".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public static String getFormatDate(String tdate) {
		// Expects at least eight characters laid out as year, month, day; a shorter string makes
		// substring throw.
		String year = tdate.substring(0, 4);
		String month = tdate.substring(4, 6);
		String day = tdate.substring(6, 8);
		return year + "年" + month + "月" + day + "日";
	}

	public static String getFormatTime(String ttime) {
		// Expects at least six characters as hour, minute, second; "093015" becomes "09点30分15秒".
		String hour = ttime.substring(0, 2);
		String minute = ttime.substring(2, 4);
		String second = ttime.substring(4, 6);
		return hour + "点" + minute + "分" + second + "秒";
	}

	public static String getTxnType(String txnType) {
		String _changetype1 = "";
		// Only the exact code "131040" gets the consumption label; every other code gets the
		// generic one.
		if (txnType.equals("131040")) {
			_changetype1 = "消费";
		}else{
			_changetype1 = "其他";
		}
		return _changetype1;
	}

	public static String getTxnFlag(String txnFlag) {
		String _changetype1 = "";
		// Only "1" is reported as a failure; any other flag, including an empty one, is reported
		// as a success.
		if (txnFlag.equals("1")) {
			_changetype1 = "交易失败";
		} else {
			_changetype1 = "交易成功";
		}
		return _changetype1;
	}

	public static String getTxnAmount(String txnAmount) {
		String ss = "";
		try {
			// Input is in fen: "1234" becomes "12.34" and "5" becomes "0.05".
			BigDecimal bd = new BigDecimal(txnAmount);
			bd = bd.setScale(2, bd.ROUND_HALF_UP);
			BigDecimal temp = new BigDecimal("100");
			// Rounding mode 0 is ROUND_UP, away from zero: "12345.6" is first set to 12345.60,
			// then 123.456 rounds up to "123.46". Null or non-numeric input is caught and returns
			// an empty string.
			BigDecimal temp1 = bd.divide(temp, 2, 0);
			ss = temp1.toString();
		} catch (Exception e) {

		}
		return ss;
	}
	
	/**
	 * 判断金额的小数位是否不超过两位(精确到分)
	 * @param PayCount
	 * @return
	 */
	   public static boolean isFen(String PayCount){
	    		// Measures from the first dot, dot included: "12.345" leaves ".345", four
	    		// characters, so it returns false, while "12.3" and "12" return true.
	    		int j=0;
	    		boolean result = true;
	    		if(PayCount.contains(".")){
	    			int j1 = PayCount.indexOf(".");
	    			String temp= PayCount.substring(j1);
	    			j = temp.length();
	    			if(j > 3){
	    				result = false;
	    		     }
	    		}
	    		return result;
	    }

	/**
	 * 判断是否是数字
	 * @param str
	 * @return 
	 */
	 public static boolean isNumeric(String str){
		 // [0-9]* also matches the empty string, so "" counts as numeric; null throws.
		 Pattern pattern = Pattern.compile("[0-9]*"); 
		 Matcher isNum = pattern.matcher(str);
		 if( !isNum.matches() ){
		 return false; 
		 } 
		 return  true; 
		 }
	 
	 /**
	  * 判断一个字符串是否包含特殊字符
	  * @param str
	  * @return 不含特殊字符返回true
	  */
	 public static boolean isHaveSpecialChar(String str){
		 // Returns true when the string holds only ASCII letters, digits and underscores; an empty
		 // string also returns true.
		 Pattern pattern = Pattern.compile("[a-zA-Z_0-9]*"); 
		 Matcher isNum = pattern.matcher(str);
		 if( !isNum.matches() ){
			 return false; 
		 } 
		 return  true; 
	 }
	 
	 /**
	  * 判断短信验证码位6位数字返回true
	  * @param str
	  * @return
	  */
	 public static boolean isNumLengthSix(String str){
		 // Exactly six ASCII digits; because isNumeric accepts "", the length test is what rejects
		 // empty input.
		 if(Util.isNumeric(str) && str.length()==6){
			 return true;
		 }
		 return false;
	 }
	 
	 /**
	  * 切割字符串
	  * @param str
	  * @return
	  */
	 public static String[] splitStr(String str){
		//分割
		 String[] ss = new String[str.split("\\|").length];
		 // String.split drops trailing empty fields, so "a|b||" yields two elements.
		 ss = str.split("\\|");
		 return ss;
	 }
	 
	 public static String[] splitVersion(String str){
		//分割
		 String[] ss = new String[str.split("\\.").length];
		 // "1.2.3" yields {"1","2","3"}; compareVersion and comparePuginVersion read the first
		 // three elements.
		 ss = str.split("\\.");
		 return ss;
	 }
	 
	 /**
	  * 获取三位随机随机数
	  * @return
	  */
	 public static String getRandom(){
		 Random random=new Random();
		 // The value is taken modulo 1000 and is not zero-padded, so 7 comes back as "7", not
		 // "007".
		 int ran = Math.abs(random.nextInt()) % 1000 ;
		 return Integer.toString(ran);
	 }
	 

	 public static float getPayCount(String PayCount){
		 float f = 0;
		 // Scanning from right to left, each non-'0' character overwrites f, so the last write is
		 // from the leftmost non-zero character; leading zeros are dropped, and empty or all-zero
		 // input leaves 0.
		 for(int i=PayCount.length()-1; i>=0; i--)
		 {
			 char c = PayCount.charAt(i);
			 if(c == '0'){
				 continue;
			 }else{
				 String s = PayCount.substring(i);
				 // Divides fen by 100: "000150" settles on "150" and returns 1.5. Float precision
				 // limits exactness for large amounts.
				 f = ((float)Float.parseFloat(s))/100;
			 }
		 }
		return f;
	 }

	 public static String getPayCount_fen(String PayCount){
		 String s = "0";
		 // Same leftward scan as getPayCount but returns the string: "000150" gives "150", and all
		 // zeros or empty input gives "0".
		 for(int i=PayCount.length()-1; i>=0; i--)
		 {
			 char c = PayCount.charAt(i);
			 if(c == '0'){
				 continue;
			 }else{
				 s = PayCount.substring(i);
			 }
		 }
		return s;
	 }
	 
	 public static int getErrorCode(String errCode){
		 int f = 0;
		 // Strips leading zeros and parses the rest: "000123" gives 123, all zeros gives 0, and
		 // digits beyond int range throw.
		 for(int i=errCode.length()-1; i>=0; i--)
		 {
			 char c = errCode.charAt(i);
			 if(c == '0'){
				 continue;
			 }else{
				 String s = errCode.substring(i);
				 f = Integer.parseInt(s);
			 }
		 }
		return f;
	 }

		/**
		 * Drawable转Bitmap
		 * @param drawable
		 * @return
		 */
		 public static Bitmap drawableToBitmap(Drawable drawable){
		        // Transparent or translucent drawables get ARGB_8888, opaque ones the smaller
		        // RGB_565; intrinsic width and height must be positive or createBitmap throws.
		        Bitmap bitmap = Bitmap.createBitmap(
		        		drawable.getIntrinsicWidth(),
		        		drawable.getIntrinsicHeight(),
		                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
		                                        : Bitmap.Config.RGB_565);             
		          Canvas canvas = new Canvas(bitmap); 
		          // Without these bounds the drawable would draw at whatever bounds it already
		          // had, so it might not fill the new bitmap.
		          drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		          drawable.draw(canvas);
		           return bitmap;
		 }
		 
		 /**
		  * 格式化金额
		  * @param number
		  * @return
		  */
		 public static String numberFormat(Double number){
			 // Always two decimals using DecimalFormat's default half-even rounding: 3.5 gives
			 // "3.50".
			 DecimalFormat decimalFormat=new DecimalFormat("0.00");
			 return decimalFormat.format(number);
		 }
		
		 /**
		  * 将一个整型不会6位字符串
		  * @param number
		  * @return
		  */
		 public static String intFormatSix(int number){
			 // Left-pads to six characters: 42 gives "000042". More than six digits makes the
			 // substring end negative and throws.
			 String numberText = String.valueOf(number);
			 String zeros = "000000";
			 return zeros.substring(0, 6-numberText.length())+numberText;
		 }
		 
		 /**
		  * 格式化txnamount 10位定长，左补零
		  * @param txnamount
		  * @return
		  */
		 public static String GetTxnamount(String txnamount){
			 String str = "000000000000";
			 // Left-pads to ten characters: "1234" gives "0000001234"; input longer than ten
			 // characters throws.
			 return str.substring(0, 10-txnamount.length()) + txnamount;
		 }
		 /** 
		  * 元转换为分
		  * @param argYuanStr
		  * @return
		  */
		 public static String yuan2fen(String argYuanStr){
				double yuan =0.0;
				int fen = 0;
				String resultStr = null;
				try {
					// Unparseable input returns String.valueOf(0.0), that is "0.0", instead of a
					// fen value.
					yuan = Double.parseDouble(argYuanStr);
				} catch (Exception e) {
					resultStr = String.valueOf(yuan);
					return resultStr;
				}
				// Going through BigDecimal.valueOf shifts the decimal text exactly, and the int
				// cast truncates: "12.345" gives 1234.5, then 1234.
				fen = (int) BigDecimal.valueOf(yuan).movePointRight(2).doubleValue();
				resultStr = String.valueOf(fen);
				if(resultStr.contains(".")){
					resultStr = (String) resultStr.subSequence(0, resultStr.indexOf(".")-1);
				}
				
				 return resultStr;
			}
		 
		 /**
		  * 指定的程序是否已经安装了
		  * @param context
		  * @param pkgName  程序名 例如"com.device.launcher39"
		  * @return
		  */
		public static boolean isPackageAlreadyInstalled(Activity context,String pkgName){
		      PackageManager pckManager = context.getPackageManager();
		      // GET_UNINSTALLED_PACKAGES also lists packages whose data remains after uninstall,
		      // so such packages count as installed here.
		      List<PackageInfo> installedList =pckManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		      int installedListSize = installedList.size();
		      PackageInfo tmpInfo;
		      for(int i=0;i<installedListSize;i++){  
		             tmpInfo = installedList.get(i);
		             // Names are compared case-insensitively, unlike isAppInstalled.
		             if(pkgName.equalsIgnoreCase(tmpInfo.packageName)){
		            return true;
		             }    
		      }   
		      return false;
		   }
		
		public static String getProvince(Context ctx,String proviceCode){
			int p = 0;
			// Null or empty codes fall to the default branch; a non-numeric code makes parseInt
			// throw.
			if(proviceCode!=null && !"".equals(proviceCode)){
				p = Integer.parseInt(proviceCode);
			}
			String province ="";
			switch (p) {
			case 1:
				province = ctx.getResources().getString(R.string.beijing);
				break;
			case 2:
				province = ctx.getResources().getString(R.string.shanghai);
				break;
			case 3:
				province = ctx.getResources().getString(R.string.tianjin);
				break;
			case 4:
				province = ctx.getResources().getString(R.string.chongqing);
				break;
			case 5:
				province = ctx.getResources().getString(R.string.hebei);
				break;
			case 6:
				province = ctx.getResources().getString(R.string.shanxi06);
				break;
			case 7:
				province = ctx.getResources().getString(R.string.neimenggu);
				break;	
			case 8:
				province = ctx.getResources().getString(R.string.liaoning);
				break;
			case 9:
				province = ctx.getResources().getString(R.string.jilin);
				break;
			case 10:
				province = ctx.getResources().getString(R.string.heilongjiang);
				break;
			case 11:
				province = ctx.getResources().getString(R.string.jiangsu);
				break;
			case 12:
				province = ctx.getResources().getString(R.string.zhejiang);
				break;
			case 13:
				province = ctx.getResources().getString(R.string.anhui);
				break;
			case 14:
				province = ctx.getResources().getString(R.string.fujian);
				break;
			case 15:
				province = ctx.getResources().getString(R.string.jiangxi);
				break;
			case 16:
				province = ctx.getResources().getString(R.string.shandong);
				break;
			case 17:
				province = ctx.getResources().getString(R.string.henan);
				break;
			case 18:
				province = ctx.getResources().getString(R.string.hubei);
				break;
			case 19:
				province = ctx.getResources().getString(R.string.hunan);
				break;
			case 20:
				province = ctx.getResources().getString(R.string.guangdong);
				break;
			case 21:
				province = ctx.getResources().getString(R.string.guangxi);
				break;
			case 22:
				province = ctx.getResources().getString(R.string.hainan);
				break;
			case 23:
				province = ctx.getResources().getString(R.string.sichuan);
				break;
			case 24:
				province = ctx.getResources().getString(R.string.guizhou);
				break;
			case 25:
				province = ctx.getResources().getString(R.string.yunnan);
				break;
			case 26:
				province = ctx.getResources().getString(R.string.xizang);
				break;
			case 27:
				province = ctx.getResources().getString(R.string.shanxi27);
				break;
			case 28:
				province = ctx.getResources().getString(R.string.gansu);
				break;
			case 29:
				province = ctx.getResources().getString(R.string.qinghai);
				break;
			case 30:
				province = ctx.getResources().getString(R.string.ningxia);
				break;
			case 31:
				province = ctx.getResources().getString(R.string.xinjiang);
				break;
			case 32:
				province = ctx.getResources().getString(R.string.taiwan);
				break;
			case 33:
				province = ctx.getResources().getString(R.string.xianggang);
				break;
			case 34:
				province = ctx.getResources().getString(R.string.aomen);
				break;

			// Codes outside 1 to 34 return an empty string.
			default:
				break;
			}
			return province;
		}
		
		/**
		 * 计算文件的MD5值
		 * @param filename  文件名
		 * @return 32位大写md5字符串
		 */
		public static String md5file(String filename) {//传入文件名
			byte[] buffer =new byte[1024];
			InputStream fis = null;
			try{
		
			// Reads the file in 1 KB chunks so large files are never held in memory.
			fis = new FileInputStream(filename);
			MessageDigest md5 = MessageDigest.getInstance("MD5");//获取加密器
			
			int numRead =0;
			// read returns -1 at end of stream, which ends the loop.
			while ((numRead = fis.read(buffer)) >0) {//读取文件输入流
				md5.update(buffer, 0, numRead);//将byte[]写到加密器
			}
			fis.close();
			// Uses toHexString, so the result is uppercase; any failure prints "error", closes the
			// stream and returns null.
			return toHexString(md5.digest());
			} catch (Exception e) {
				System.out.println("error");
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e1) {
					}
				}
				return null;
			}
		
		}
		
		/**
		* 转换字节数组为十六进制字串
		*  
		* @param b
		*            字节数组, 可以是一个字节
		* @return 十六进制字串
		*/
		public static String toHexString(byte[] b) {
		
			final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',// 字符数组
					'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' }; 
			// Two uppercase hex digits per byte, so an array of n bytes gives 2n characters.
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (int i = 0; i < b.length; i++) {
				sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
				sb.append(HEX_DIGITS[b[i] & 0x0f]);
				}
			return sb.toString();
		}
		
		/**
		 * 将以KB为单位的文件大小，转换成kb或mb显示
		 * @param size  文件大小(单位为KB)
		 * @return      文件转换后的字符串(单位为KB或MB)
		 */
		public static String KbToMb(int size)
		{
			// Up to two decimals with trailing zeros dropped: 500 gives "500KB" and 1536 gives
			// "1.5MB".
			DecimalFormat df=new DecimalFormat("###.##");
			String str="";
			float f;
			if(size<1024)
			{
				f=size;
				str=String.valueOf(df.format(new Float(f).doubleValue()));
				str+="KB";
			}else
			{
				f=((float)size/1024);
				str=String.valueOf(df.format(new Float(f).doubleValue()));
				str+="MB";
			}
			return str;
		}
		
		public static void saveMyBitmap(String bitName,Bitmap mBitmap){
			// bitName is a full file path; the file is written as PNG.
			File f = new File(bitName);
			 try {
				// A failed createNewFile is ignored, and opening the stream below can still create
				// or truncate the file.
				f.createNewFile();
			} catch (IOException e1) {

			}
			FileOutputStream fOut = null;
			try {
				fOut = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}
			// compress writes straight into the file stream, so a failure part-way can leave a
			// truncated file.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			try {
				fOut.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		
		/**
		 * 手机内存保存位图数据
		 * @param ctx
		 * @param filename
		 * @param bitmap
		 */
		public static void save(Context ctx, String filename, Bitmap bitmap){
			try {
				// MODE_PRIVATE replaces any existing file of that name in the app's private files
				// directory.
				FileOutputStream outStream = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
				try {
					outStream.write(Bitmap2Bytes(bitmap));
				} finally {
					outStream.close();
				}
			} catch (FileNotFoundException e) {

			} catch (IOException e) {

			}
		}
		
		/**
		 * 从手机内存中读取位图数据
		 * @param ctx
		 * @param filename  读取文件的名称
		 * @return
		 */
		public static Bitmap load(Context ctx,String filename){

			try {
				// Mirrors save: reads the whole private file into memory and decodes it. A missing
				// file, a read error or an empty file returns null.
				FileInputStream inStream = ctx.openFileInput(filename);
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int length = -1;
				try {
					while((length = inStream.read(buffer)) != -1 ){
						stream.write(buffer, 0, length);
					}
				} finally {
					inStream.close();
				}
				stream.close();
				return Bytes2Bimap(stream.toByteArray());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {

			}
			return null;
		}
		/**
		* 将byte数组转换为bitmap
		* @param bytes
		*            位图字节数组
		* @return
		*/
		public static Bitmap Bytes2Bimap(byte[] bytes) {
			// Empty input returns null without decoding; BitmapFactory.decodeByteArray also
			// returns null for bytes it cannot decode.
			if (bytes.length != 0) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			return null;
		}
		
		/**
		 * 拷贝数据库文件到另外一个数据库
		 * @param olddbname
		 * @param newdbname
		 * @param ctx
		 */
		public static void copyDB(String olddbname,String newdbname,Context ctx){
			// The source is resolved in the databases directory via getDatabasePath, but the copy
			// is written into the private files directory via openFileOutput.
			byte[] buffer = readInternalStoragePrivate(olddbname, ctx);
			writeInternalStoragePrivate(newdbname, buffer, ctx);
		}
		
		/**
		 * 读取DB数据
		 * @param filename
		 * @param ctx
		 * @return
		 */
		public static byte[] readInternalStoragePrivate(String filename,Context ctx) {
		    FileInputStream fis = null;
		    byte[] buffer = new byte[1024];
		    int len = 1024;
		    int nrb;
		    try {
		        // Reads the database file in 1 KB chunks into memory; errors are printed, not
		        // thrown.
		        fis = new FileInputStream(ctx.getDatabasePath(filename));
		        ByteArrayOutputStream baos = new ByteArrayOutputStream();
		        nrb = fis.read(buffer, 0, len); //read bytes from file into buffer
		        while (nrb != -1) {
		            baos.write(buffer, 0, nrb); //write bytes from buffer into output
		            nrb = fis.read(buffer, 0, len); //read more bytes from file into buffer
		        }
		        // The read buffer is replaced by the whole file contents before returning.
		        buffer = baos.toByteArray(); //return the output as a byte array
		        fis.close();
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException ioe) {
		        ioe.printStackTrace();
		    }
		    
		    return buffer;
		}
		
		/**
		 * 写入DB数据
		 * @param filename
		 * @param content
		 * @param ctx
		 */
		public static void writeInternalStoragePrivate(String filename, byte[] content,Context ctx) {
		    FileOutputStream fos = null;
		    try {
		        // Replaces any existing file; the finally block closes the stream even if write
		        // fails.
		        fos = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
		        try {
		            fos.write(content);
		        } finally {
		            fos.close();
		        }
		    } catch (FileNotFoundException e) {
		        e.printStackTrace();
		    } catch (IOException ioe) {
		        ioe.printStackTrace();
		    }
		}
		
		public static void backdbtosd(Context ctx) throws IOException {
			// Copies a fixed database path into a backup directory, creating that directory when
			// needed; I/O errors propagate to the caller.
			String predatabasename = "/data/data/com.evlevio.bestpayclient/databases/com.evlevio.bestpayclient.db";
			String databasename = "/data/data/com.evlevio.bestpayclient/dbbackup";
			 InputStream myInput;
		       
			myInput = new FileInputStream(predatabasename);
			try {
			
			File directory = new File(databasename);

			if (!directory.exists()) {
				directory.mkdirs();
			}
			// Each backup overwrites the previous one, since the file name is fixed.
			OutputStream myOutput = new FileOutputStream(directory.getPath()+"/bestpay_database.backup");
			try {
			
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			} finally {
			myOutput.close();
			}
			} finally {
			// The nested finally blocks close the output first and then the input, even when
			// copying fails.
			myInput.close();
			}
			
		}
		
		
		public static void copydbTodata(){
			// Open your local db as the input stream			
			 try{
				 
				 File dbf = new File("/data/data/com.evlevio.bestpayclient/dbbackup/bestpay_database.backup");
			     // Reverses backdbtosd: it restores only when the backup file exists, and
			     // otherwise does nothing.
			     if(dbf.exists())
				 {
					InputStream myInput = new FileInputStream("/data/data/com.evlevio.bestpayclient/dbbackup/bestpay_database.backup");
					try {
					String predatabasename = "/data/data/com.evlevio.bestpayclient/databases";
					File directory = new File(predatabasename);
					if (!directory.exists()) {
						directory.mkdirs();
					}
					// Path to the restored db
					String outFileName = directory.getPath() + "/com.evlevio.bestpayclient.db";
					// Open the db as the output stream
					OutputStream myOutput = new FileOutputStream(outFileName);
					try {
					// transfer bytes from the inputfile to the outputfile
					byte[] buffer = new byte[1024];
					int length;
					// The restored database replaces the current file in the databases directory;
					// I/O errors are printed, not thrown.
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}
					// Close the streams
					myOutput.flush();
					} finally {
					myOutput.close();
					}
					} finally {
					myInput.close();
					}
				 }
			 }catch(IOException e1){
					e1.printStackTrace();
				}			
			
		}
		
		public static boolean isIDCard(String IDStr){
			// Accepts exactly 18 characters: 17 digits plus a final digit or lowercase 'x'; an
			// uppercase 'X' is rejected.
			if(IDStr.length()!=18){
				return  false;
			}else{
			    if(isNumeric(IDStr.substring(0, 17))){
			    	if(isNumeric(IDStr.substring(17)) || IDStr.substring(17).equals("x")){
				    	return true;
			    	}else{
				    	return false;
			    	}
			    }else{
			    	return false;
			    }
			}
		}
		
		  /* 检 查 应 用 程 序 是 否 已 安 装 */ 
		  public static boolean isAppInstalled(String packagename, Context ctx) {
		      // Exact, case-sensitive package-name match over the installed package list.
		      List<PackageInfo> packs = ctx.getPackageManager().getInstalledPackages(0);//获取所有的程序包信息 
		      for (PackageInfo pi : packs) {//遍历包信息数组，同包名比较 
		          if (packagename.equals(pi.packageName)) 
		              return true; 
		          }
		      return false;
		  }

		  /* 打 印 当 前 应 用 程 序 安 装 的 所 有 package*/ 
		   public static void print(List list) {
		      // Writes each element's toString to standard output.
		      for (Object pi : list) 
		      { 
		          System.out.println(pi);
		      } 
		   }
		
		public static boolean compareVersion(Context ctx, String version){
			// Returns true when the given version is newer than the installed one; null or empty
			// input returns false, and if the installed version cannot be read, "1.0.0" is used.
			boolean is_upgrade = true;//是否升级
			String currentVersion = "1.0.0";
			try {
				currentVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_CONFIGURATIONS) .versionName.toString();
			} catch (PackageManager.NameNotFoundException e) {//获取不到版本号
				e.printStackTrace();
			}
			Logger.debug("", "version_1:"+ currentVersion + "|" + version );
			if(version == null || "".equals(version)){//为空
				is_upgrade = false;
			}else{
				
				String [] curVer = splitVersion(currentVersion);
				String [] ver = splitVersion(version);
				
				// Parts are compared as integers, not text: installed "1.2.9" against "1.10.0"
				// ties on 1, then 2 < 10 returns true. Equal versions return false, and fewer than
				// three numeric parts throws.
				if(Integer.parseInt(curVer[0])< Integer.parseInt(ver[0]) ){//第一节版本号
					is_upgrade = true;
					Logger.debug("", "version_1:"+ ver[0] + "|" + curVer[0]  );
				}else if(Integer.parseInt(curVer[0])>Integer.parseInt(ver[0])){
					is_upgrade = false;
				}else{
					if(Integer.parseInt(curVer[1])< Integer.parseInt(ver[1])){//第二节版本号
						is_upgrade = true;
						Logger.debug("", "version_2:"+ ver[1]+ "|" + curVer[1]  );
					}else if(Integer.parseInt(curVer[1])> Integer.parseInt(ver[1])){
						is_upgrade = false;
					}else{
						if(Integer.parseInt(curVer[2])<Integer.parseInt(ver[2])){//第三节版本号
							is_upgrade = true;
							Logger.debug("", "version_3:"+ ver[2]+ "|" + curVer[2] );
						}else{
							is_upgrade = false;
						}
					}
				}
			}
			return is_upgrade;
		}
		
		/**
		 * 判断手机号码的正确性
		 * @param phone
		 * @return
		 */
		public static boolean isMobie(String phone){
			// Eleven digits: 13x with any third digit, 15x except 4, or 18 followed by 0, 1, 3 or
			// 5 to 9, then eight more digits.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0135-9]))\\d{8}$");
			Matcher m = p.matcher(phone);
			return m.matches();
		}
		
		/** 仅需要输入城市或者区号即可的城市 */
		public static final ArrayList<String> Cities = new ArrayList<String>() {
			private static final long serialVersionUID = 2L;
			{
				// Six-digit region codes for which only a city or area code is asked for.
				add("999999");// 全国
				add("110000");// 北京
				add("120000");// 天津
				add("310000");// 上海
				add("500000");// 重庆
				add("710000");// 台湾
				add("810000");// 香港
				add("910000");// 澳门
			}
		};

		/**
		 * 判断是否只需要输入城市或者区号即可
		 * @param num 归属地编码
		 * @return true 为只需要区号，false，需要输入电话号码
		 */
		public static boolean isCityOnly(String num){
			// Exact string match, so codes must be given in the same six-digit form.
			return Cities.contains(num);
		}
		
		/**
		 * 获取渠道id
		 * @param ctx
		 * @return
		 */
		public static String getChanel(Context ctx){
			// Falls back to "000000" when the meta-data entry is absent or any exception occurs,
			// including a missing meta-data bundle.
			String CHANNELID = "000000";
			ApplicationInfo ai;
			try {
				ai = ctx.getPackageManager()
						.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

				 Object value = ai.metaData.get("");//读取渠道号
				 if(null!=value){
					 CHANNELID = value.toString();
				 }
			} catch (Exception e) {
				
			}
			return CHANNELID;
		}
		
		/**
		 * IMSI of the SIM; "46003" when it can't be read or is not 15 digits (the login tasks' rule)
		 */
		public static String getImsi(Context ctx){
			// Reading the subscriber ID without permission raises SecurityException, which is
			// caught and leads to the fallback.
			String imsi = null;
			try {
				imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
			} catch (SecurityException e) {
			}
			// Any value that is not exactly 15 ASCII digits is replaced by the fixed default.
			if (imsi == null || !isNumeric(imsi) || imsi.length() != 15) {
				imsi = "46003";
			}
			return imsi;
		}

		/**
		 * 获取蓝牙mac地址，目前固定返回空字符串
		 * @return
		 */
		public static String getBTMac(){
			return "";
		}
		
		/**
		 * 获取wifi mac地址
		 * @param ctx
		 * @return
		 */
		public static String getWifiMac(Context ctx){
			
			// Returns whatever address the current Wi-Fi connection info reports.
			WifiManager wifi =(WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);   
		    WifiInfo info = wifi.getConnectionInfo();       
		    return info.getMacAddress();
		}
		
		/**
		 * 设置顶部栏背景
		 * @param ctx
		 * @param layout
		 */
		public static void setTopBg(Context ctx, LinearLayout layout){
			layout.setBackgroundResource(R.drawable.bestpay_topbar);
		}
		
		/**
		 * 长按分享接口
		 * @param ctx
		 * @param msg
		 */
		public static void share(Context ctx, String msg){
			// Sends plain text through a system chooser titled with the app name, with the share
			// subject taken from resources.
			Intent intent=new Intent(Intent.ACTION_SEND);   
	        intent.setType("text/plain");   
	        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.dialog_share)); 
	        intent.putExtra(Intent.EXTRA_TEXT, msg);   
	         ctx.startActivity(Intent.createChooser(intent, ctx.getResources().getString(R.string.app_name)));
		}
		
		public static boolean isLawfulName(String str){
			 // A name is rejected if it contains any listed ASCII or full-width punctuation;
			 // letters, digits, spaces, ASCII hyphens and underscores pass.
			 String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";    
			    Pattern p = Pattern.compile(regEx);    
			    Matcher m = p.matcher(str);    
			    return !m.find();
		}
		
		/**
		 * 将图片转换成base64
		 * @param baos
		 * @return
		 */
		public static String changeImageToBase64(ByteArrayOutputStream baos){
			// Copies the stream's bytes and then closes it; closing a ByteArrayOutputStream has no
			// effect on the copied data.
			byte[] by=(byte[]) null;
			try {
				by=new byte[baos.size()];
				by = baos.toByteArray();	
				baos.close();//关闭流
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Base64.DEFAULT inserts line breaks about every 76 characters, so the result is
			// multi-line.
			String str=new String(Base64.encode(by,Base64.DEFAULT));
			return str;
		}
		
		

		/**
		 * Same three-part numeric comparison as compareVersion, but against a caller-supplied
		 * current version; null or empty puginversion returns false.
		 */
		public static boolean comparePuginVersion(Context ctx, String puginversion, String curVersion) {
			boolean is_upgrade = true;//是否升级

			if(puginversion == null || "".equals(puginversion)){//为空
				is_upgrade = false;
			}else{
				
				String [] curVer = splitVersion(curVersion);
				String [] ver = splitVersion(puginversion);
				
				if(Integer.parseInt(curVer[0])< Integer.parseInt(ver[0]) ){//第一节版本号
					is_upgrade = true;
					Logger.debug("", "version_1:"+ ver[0] + "|" + curVer[0]  );
				}else if(Integer.parseInt(curVer[0])>Integer.parseInt(ver[0])){
					is_upgrade = false;
				}else{
					if(Integer.parseInt(curVer[1])< Integer.parseInt(ver[1])){//第二节版本号
						is_upgrade = true;
						Logger.debug("", "version_2:"+ ver[1]+ "|" + curVer[1]  );
					}else if(Integer.parseInt(curVer[1])> Integer.parseInt(ver[1])){
						is_upgrade = false;
					}else{
						if(Integer.parseInt(curVer[2])<Integer.parseInt(ver[2])){//第三节版本号
							is_upgrade = true;
							Logger.debug("", "version_3:"+ ver[2]+ "|" + curVer[2] );
						}else{
							is_upgrade = false;
						}
					}
				}
			}
			return is_upgrade;
		}
}
