/*
 * Static helpers for the payment client's requests and forms: regex checks for input fields,
 * conversion between yuan and fen amounts, version comparison, MD5 and Base64 encoding, and a
 * builder for the common request parameters. buildCommonParams keeps a request counter in default
 * SharedPreferences and mirrors its latest value in the static sequenceId field. Most other
 * methods are independent and keep no state.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public final class RequestUtil {
	
	/**
	 * Mirrors the last counter value written by buildCommonParams; the persisted preference, not
	 * this field, is the source for the next value.
	 */
	private static long sequenceId=0;
	private static String sessionKey="";
	private static String androidVersionStr = "ANDORID21";
	private static String sig = "127.0.0.1";
	private static String v="000001";

	public RequestUtil() {
		super();
	}

	/**
	 * The pattern uses "*", so an empty string counts as valid, as it also does for isDigits.
	 */
	public static boolean isWordChars(String s){
		return Pattern.compile("[a-zA-Z_0-9]*").matcher(s).matches();
	}
	public static boolean hasNoSpecialChars(String s){
		// find() searches anywhere in the string, so a single listed ASCII or full-width
		// punctuation mark makes the result false.
		String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(s);
		return !m.find();
	}
	
	public static boolean isDigits(String s){
		return Pattern.compile("[0-9]*").matcher(s).matches();
	}
	/**
	 * 检查前三位是否在前缀列表中
	 * @param bankId
	 * @return
	 */
	public static boolean isInPrefixList(String bankId){
		// Compares the first three characters against the shared prefix list; inputs shorter than
		// three characters make subSequence throw.
		return cardPrefixes.contains(bankId.subSequence(0, 3));
	}
	
	/**
	 * Uses "+", so unlike isWordChars and isDigits the empty string fails.
	 */
	public static boolean isAlphanumeric(String s){
		//字母数字
		return Pattern.compile("[A-Za-z0-9]+").matcher(s).matches();
	}
	
    public static boolean isValidIdCard (String IDStr)
    {
    	if ( IDStr.length() !=18) return false;
    	// Needs exactly 18 characters, the first 17 digits, and a last character that is a digit
    	// or a lowercase "x"; an uppercase "X" is rejected.
    	return isDigits(IDStr.substring(0, 17)) && (isDigits(IDStr.substring(17)) || IDStr.substring(17).equals("x") );
    }
    
	public static String getEmpty(){
		return "";
	}
	public static boolean hasValidDecimals(String amount){
		// The substring starts at the dot, so ".234" has length 4 and "1.234" fails, while "1.23"
		// passes.
		if (amount.contains(".") && amount.substring(amount.indexOf(".")).length() > 3 ){
			return false;
		}
		return true;
	}
	public static String yuanToFen(String amount){
		double a;
		try {
			a = Double.parseDouble(amount);
		} catch (Exception e) {
			return new StringBuilder(String.valueOf(0.00)).toString();
		}
		// Multiplies by 100 and rounds to the nearest whole fen, so "12.345" gives 1234.5, which
		// rounds to "1235"; unparseable input returns "0.0".
		String fenStr = String.valueOf((int)Math.round(a*100));
		if (fenStr.contains("."))
			fenStr = (String) fenStr.subSequence(0, fenStr.indexOf(".")-1);
		return fenStr;
	}
	/**
	 * 从末尾向前依次截取并解析为整数
	 */
	public static int parseNumberSuffix(String s){
		int result = 0;
		// Widens the parsed suffix one character at a time and stops at the first non-digit; for
		// "abc123" it parses "3", "23", "123", then stops at 'c'. A digit run too long for int
		// makes parseInt throw.
		for (int idx = s.length() - 1; idx >= 0; idx--) {
			if (isDigits(s.substring(idx, idx + 1))) {
				result = Integer.parseInt(s.substring(idx));
			} else {
				break;
			}
		}
		return result;
	}
    /**
     *  检查当前apk版本是否为最新版
     * @param context
     * @param updateVersion Remote Version
     * @return
     */
    public static boolean checkVersion(Context context,String updateVersion) {
        // 获取当前软件的版本号
        String version = "1.0.0";
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logger.debug("","version_1:" + version + "|" + updateVersion);
        // Returns true only when the remote version is strictly higher, comparing major, minor and
        // patch numerically; "1.2.9" against remote "1.10.0" returns true at the minor step. Both
        // strings need three numeric parts unless an earlier part already decides.
        if( updateVersion != null && !"".equals(updateVersion)){
            String [] curVer = version.split("\\.");
            String [] versionTemp = updateVersion.split("\\.");
            if( Integer.parseInt(curVer[0]) < Integer.parseInt(versionTemp[0]) ){
                Logger.debug("","version_1:" + versionTemp[0] + "|" + curVer[0]);
                return true;
            }else if( Integer.parseInt(curVer[0]) > Integer.parseInt(versionTemp[0]) ){
                return false;
            }else if(Integer.parseInt(curVer[1]) < Integer.parseInt(versionTemp[1])) {
                Logger.debug("","version_2:" + versionTemp[1] + "|" + curVer[1]);
                return true;
            }else if( Integer.parseInt(curVer[1]) > Integer.parseInt(versionTemp[1]) ){
                return false;
            }else if(Integer.parseInt(curVer[2]) < Integer.parseInt(versionTemp[2])) {
                Logger.debug("","version_3:" + versionTemp[2] + "|" + curVer[2]);
                return true;
            }else{
                return false;
            }
        }else{
            return false;
        }
    }
	
    /**
     * Same comparison as the other overload, but with both versions passed in; each "lower" branch
     * only logs and then reaches the final return true.
     */
    public static boolean checkVersion(String updateVersion, String version){
		if( updateVersion != null && !"".equals(updateVersion)){
			String [] curVer = version.split("\\.");
			String [] versionTemp = updateVersion.split("\\.");
			if( Integer.parseInt(curVer[0]) < Integer.parseInt(versionTemp[0]) ){
				Logger.debug("","version_1:" + versionTemp[0] + "|" + curVer[0]);
			}else if( Integer.parseInt(curVer[0]) > Integer.parseInt(versionTemp[0]) ){
				return false;
			}else if(Integer.parseInt(curVer[1]) < Integer.parseInt(versionTemp[1])) {
				Logger.debug("","version_2:" + versionTemp[1] + "|" + curVer[1]);
			}else if( Integer.parseInt(curVer[1]) > Integer.parseInt(versionTemp[1]) ){
				return false;
			}else if(Integer.parseInt(curVer[2]) < Integer.parseInt(versionTemp[2])) {
				Logger.debug("","version_3:" + versionTemp[2] + "|" + curVer[2]);
			}else{
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	public static boolean isPackageExists(String pn, Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);  
        for(PackageInfo pi : pinfo){  
             if(pn.equals(pi.packageName)) return true;  
        }  
     return false;  
   }  
	
	public static Boolean isBlank(String s){
		// Checks "" before null, and "".equals(null) is false, so null also yields true.
		return (("".equals(s) || s == null) ? true :false);
	}
	
	public static String currentTimestamp(){
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date curDate = new Date();
		return df.format(curDate);
	}
	
	/**
	 * 
	 * 产生6位补零的数字串
	 */
	public static String sequentialNumber (int i){
		String zeros="000000";
		String s = String.valueOf(i);
		// Left-pads to six digits, so 42 becomes "000042"; numbers longer than six characters make
		// the substring start negative and throw.
		return zeros.substring(0, 6-s.length()) + s;
	}
	
	public static int toIntOrZero(String s){
		// The null check comes before isDigits, so null, "", and any non-digit input give 0.
		return ((("".equals(s) || s == null || !isDigits(s)) ? 0 : Integer.parseInt(s)));
	}
	/**
	 * 返回渠道号
	 * @param context
	 * @return
	 */
	public static String getChannelCode(Context context){
		String channelCode = "000000";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Any failure, including an app with no meta-data bundle, is swallowed and leaves the
			// default "000000".
			Object value = appInfo.metaData.get("");
			if (value != null){
				channelCode = value.toString();
			}
		} catch (Exception ex) {
		}
		return channelCode;
	}
	
	 private final static char[] HEX_DIGITS={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
	 
	 /**
	  * 获取要访问的URL地址
	  * @param appVar
	  * @return
	  */
	public static String getPostUrl(ApplicationVar appVar)
	{
		String mUrl = appVar.getUrl();
		// A null or empty URL from appVar falls back to the built-in gateway address.
		return mUrl == null || mUrl.equals("") ? "https://client.paygateway.example/MEPF_INF2/httppost" : mUrl;
	}
	/**
	 * Refers to the same list object as Util.TelecomMobilePrefix, so changes through either name
	 * are seen by both.
	 */
	public static final ArrayList cardPrefixes = Util.TelecomMobilePrefix;
	public static final ArrayList secondaryPrefixes = new ArrayList();
	
	 
	
	public static String toBase64(ByteArrayOutputStream data) {

		byte[] encodeTemp = null;
		try {
			encodeTemp = new byte[data.size()];
			encodeTemp = data.toByteArray();
			data.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Base64.DEFAULT inserts line breaks into longer output and adds a trailing newline.
		String encode = new String(Base64.encode(encodeTemp,Base64.DEFAULT));
		return encode;

	}
	/**
	 * 产生MD5摘要。
	 * 
	 * @param input
	 *            要产生摘要的数据。
	 * 
	 * @return 返回摘要的MD5字符串。
	 */
	public static String md5Hex(byte[] input) {
		// 16进制字符。
		char htoc[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a','b', 'c', 'd', 'e', 'f' };
		final String md5_algorithm = "MD5";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(md5_algorithm);

			messageDigest.update(input);

			byte[] dig = messageDigest.digest();

			char[] str = new char[32];

			int j = 0;

			for (int i = 0; i < 16; i++) {
				byte tmp = dig[i];
				// The byte is sign-extended to int before the shift, so the mask is needed: 0xA7
				// (-89) becomes 0xFFFFFFA7, shifts to 0x0FFFFFFA, masks to 0xA, and yields "a7"
				// with the low nibble.
				str[j++] = htoc[(tmp >>> 4) & 0x0f]; // 高4位。
				str[j++] = htoc[tmp & 0x0f]; // 低4位。
			}
			String s = new String(str);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			// On any digest failure the caller gets null rather than a string.
			return null;
		}
	}
	
	public static List buildCommonParams(Context context, String method, String xmlEncryptKey, String mpaK1) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("ENCRYPT", xmlEncryptKey));
		Context mContext = context;
		SharedPreferences aSettings = PreferenceManager.getDefaultSharedPreferences(mContext);// 从shared_prefs文件中获取sequenceId
		// The counter is read, incremented, and committed synchronously before use, so a stored 41
		// goes out as "000042"; "%06d" sets only a minimum width, so values past 999999 have seven
		// digits.
		sequenceId = aSettings.getLong("SEQUENCEID", 0) + 1;// 初始值为0

		// 保存sequenceId
		SharedPreferences.Editor aPrefsEditor = aSettings.edit();
		aPrefsEditor.putLong("SEQUENCEID", sequenceId);
		aPrefsEditor.commit();

		// 格式化sequenceId,使成为6位整数
		String sSequence = String.format("%06d", sequenceId);
		params.add(new BasicNameValuePair("TIMESTAMP", sSequence));
		params.add(new BasicNameValuePair("SESSIONKEY", mpaK1));
		params.add(new BasicNameValuePair("V", v));
		params.add(new BasicNameValuePair("SIG", ""));

		return params;
	}
	
	public static String centsToYuan(String cents) {
		
		String result = "";
		try {
			// "1234" is scaled to 1234.00 and divided to 12.34; with a fraction, "1234.567" rounds
			// half-up to 1234.57, and ROUND_UP then gives 12.35. Unparseable input returns "".
			BigDecimal b1 = new BigDecimal(cents);
			b1 = b1.setScale(2,BigDecimal.ROUND_HALF_UP);
			BigDecimal b2 = b1.divide(new BigDecimal("100"),2,BigDecimal.ROUND_UP);
			result =b2.toString();
		} catch (Exception e) {
		}
		return result;
		
	}
	
	public static boolean isValidMobile(String mobiles){
		// Accepts 11 digits starting 13x, 145, 147, 15x except 154, or 18x except 184; the class
		// [^4,\D] also rules out a comma and non-digits.
		String telRegex = "^((13[0-9])|(14[57])|(15[^4,\\D])|(18[0-35-9]))\\d{8}$";// 以13，14，15，18开头共11位的手机号码
		return Pattern.compile(telRegex).matcher(mobiles).matches();   
	}
	public static String getMacAddress2(Context mContext) { 
		  /**
		    * 请先在AndroidManifest.xml中加入权限
		    * <uses-permission android:name="android.permission.ACCESS_WIFI_STATE" />
		    */
		  // 取得本地MAC   
		  WifiManager wifiMan = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE); 
		  WifiInfo wifiInfo = wifiMan.getConnectionInfo(); 
		  return wifiInfo.getMacAddress();
	} 
	
	/**
	 * 随机产生0到999之间的数
	 * @return
	 */
	public static String randomSuffix(){
		// The result has no zero padding, so 7 comes back as "7".
		return Integer.toString((Math.abs(new Random().nextInt())) % 1000);
	}
	
	/**
	 * 返回汉化的证件类型名称
	 * @param certificateType
	 * @return
	 */
	public static String getCertificateType(String certificateType){
		String ct = "其他";
		// Codes "1" to "9" and "A" have their own names, and any other code maps to the default; a
		// null argument makes equals throw.
		if(certificateType.equals("1"))
			ct = "身份证";
		else if(certificateType.equals("2"))
			ct = "护照";
		else if(certificateType.equals("3"))
			ct = "军官证";
		else if(certificateType.equals("4"))
			ct = "士兵证";
		else if(certificateType.equals("5"))
			ct = "回乡证";
		else if(certificateType.equals("6"))
			ct = "临时身份证";
		else if(certificateType.equals("7"))
			ct = "户口簿";
		else if(certificateType.equals("8"))
			ct = "警官证";
		else if(certificateType.equals("9"))
			ct = "台胞证";
		else if(certificateType.equals("A"))
			ct = "营业执照";
		return ct;
	}
}
