/*
 * Starts an external payment plugin activity from a host activity, and ships the plugin APK in the
 * host's assets. The method midario checks whether the plugin package is installed and copies the
 * bundled APK into the cache directory. If the plugin is missing, or older than the bundled copy,
 * it asks the user to install it. Otherwise it deletes the cached copy and starts the plugin for a
 * result, with every caller parameter as an extra. The install prompt goes through the static
 * Handler hInstall, which reads the static activity field that midario sets first. register and
 * bindCard differ only in request code and urlaction.
 */
package com.midario;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;

public class Plugin {
	
	/**
	 * Package of the plugin, the activity class started inside it, and the asset name, which is
	 * also the file name used in the cache directory.
	 */
	private final static String PackageName = "com.midario.plugin.tbh.ct";
	private final static String ClassName = "com.midario.plugin.tbh.ct.MidarioPlugin1";
	private final static String ApkName = "MidarioPluginCT.apk";

	private final static String PARAMS = "params";
	
	private final static String APP_ID = "appID";
	private final static String URLACTION = "urlaction";

	/**
	 * Public keys that callers use in the params Hashtable; each key and its value are passed to
	 * the plugin unchanged.
	 */
	public final static String MERCHANT_ID	= "merchID";	//申请到的商户编号
	public final static String ORDER_ID	= "orderID";		//商户请求编号
	public final static String ORDER_NAME	= "orderName";		//订单名称
	public final static String ORDER_AMOUNT	= "orderAmount";			//订单金额
	public final static String USER_ID	= "userID";	//用户标识

	public final static String CARD_TYPE = "cardType";
	public final static String CARD_TYPE_CREDIT = "2";//传2，仅能使用信用卡
	public final static String CARD_TYPE_DEBIT = "1";//传1，仅能使用储蓄卡
	public final static String CARD_TYPE_ALL = "3";//传3，信用卡和储蓄卡均可使用
	
	public final static String REAL_EDIT = "realEdit";
	public final static String REAL_EDIT_ENABLE = "1";	//1允许用户输入姓名进行认证
	public final static String REAL_EDIT_DISABLE = "0";	//0禁止用户输入姓名进行认证，直接使用realName进行认证
	
	//certType，证件类型
	public final static String CERT_TYPE = "certType";
	//CERT_TYPE_IDCARD，证件类型-是：身份证；
	public final static String CERT_TYPE_IDCARD = "1";
	//CERT_TYPE_OIDCARD，证件类型-是：军官证；
	public final static String CERT_TYPE_OIDCARD = "4";
	//CERT_TYPE_PASSPORT，证件类型-是：护照；
	public final static String CERT_TYPE_PASSPORT = "2";
	//CERT_TYPE_HOME，证件类型-是：回乡证；
	public final static String CERT_TYPE_HOME = "3";
	
	public final static String REAL_NAME = "realName";	//用户姓名
	public final static String CERT_NO = "cert"; //证件号
	
	public final static String USER_MOBILE = "mobile";	//手机号
	public final static String TRANS_SEQ = "transSeq";	//交易流水号
	public final static String TRANS_DATETIME = "transDateTime";	//交易时间
	
	/**
	 * Request codes for startActivityForResult, so the host's onActivityResult can tell a register
	 * result from a bind-card result.
	 */
	public final static int REQUEST_REGISTER = 2147483600;
	public final static int REQUEST_BINDCARD = 2147483500;
	
	/**
	 * Last activity passed to midario; hInstall shows its confirm dialog on this activity.
	 */
	private static Activity activity;
	
	/**
	 * 用户认证界面
	 * @param activityFrom	启动插件的activity
	 * @param params		请求参数
	 * */
	public static void register(Activity activityFrom, Hashtable<String, String> params){
		String urlAction = "toVerifyPage";
		midario(activityFrom, params, REQUEST_REGISTER, urlAction);
	}
	
	/**
	 * 直接绑卡
	 * @param activityFrom	启动插件的activity
	 * @param params		请求参数
	 * */
	public static void bindCard(Activity activityFrom, Hashtable<String, String> params){
		String urlAction = "toBindPage";
		midario(activityFrom, params, REQUEST_BINDCARD, urlAction);
	}
	
	/**
	 * 启动快捷支付插件
	 * @param activityFrom	启动插件的activity
	 * @param params		请求参数
	 * @param requestCode	startActivityForResult的请求码
	 * @param urlAction		启动交易入口
	 * */
	private static void midario(Activity activityFrom, Hashtable<String, String> params, int requestCode, String urlAction){
		// A null activity or an empty map returns silently; params itself must not be null.
		if (activityFrom == null || params.isEmpty()){
			return;
		}

		activity = activityFrom;
		String apkPath = activityFrom.getCacheDir().getAbsolutePath()+"/";
		// Ends true only when the plugin is installed and no newer bundled version was found; only
		// then is the plugin launched.
		boolean bVerify = false;
		if (checkBrowser(activityFrom, PackageName)){//安装了插件
			bVerify = true;
			// If the asset copy fails, bVerify stays true and the installed plugin is launched
			// with no version check.
			if (retrieveApkFromAssets(activityFrom, ApkName, apkPath+ApkName)){
				Integer verNew = getVersionCode(activityFrom, true, apkPath+ApkName);
				Integer verOld = getVersionCode(activityFrom, false, PackageName);
				// Bundled versionCode 5 against installed 3 prompts an install and skips the
				// launch; if either code cannot be read (null), the installed plugin is launched.
				if (verNew != null && verOld != null && verNew > verOld){
					bVerify = false;
					installApk("翼支付快捷支付插件发现新版本，是否更新？", apkPath+ApkName);
				}
			}
		} else {
			// When the plugin is absent and the asset copy fails, nothing is shown and nothing is
			// launched.
			if (retrieveApkFromAssets(activityFrom, ApkName, apkPath+ApkName)){
				String msg = "为了确保您的支付安全，需要您安装翼支付快捷支付插件，才能进行支付。点击确认，立即安装。";
				installApk(msg, apkPath+ApkName);
			}
		}
		if (bVerify){
			// Launch only after the cached APK is removed or already absent; a failed delete means
			// no launch.
			if (FileUtil.deleteFile(apkPath+ApkName)){
				closeProgress();
				
				ComponentName comp = new ComponentName(PackageName, ClassName);
				Bundle bundle = new Bundle();
				// 应用和订单信息
				Hashtable<String, String> tParam = params;
				String params_link = "";
				// Hashtable iteration order is unspecified, so {orderID=1, merchID=M} may yield
				// "orderID=1&merchID=M" or the reverse; values are joined without encoding.
				Iterator<String> itr = tParam.keySet().iterator();
				while (itr.hasNext()){
					if (params_link.length() > 0){
						params_link += "&";
					}
					String key = itr.next();
					String value = tParam.get(key);
					params_link = params_link + key + "=" + value;
					bundle.putString(key, value);
				}
				bundle.putString(PARAMS, params_link);
				// The host's own package name is sent as appID.
				bundle.putString(APP_ID, activityFrom.getPackageName());
				if (urlAction != null) {
					bundle.putString(URLACTION, urlAction);
				}

				Intent intent=new Intent();
				intent.setComponent(comp);
				intent.putExtras(bundle);
				activityFrom.startActivityForResult(intent, requestCode);
			}
		}
	}
	
	private static Handler	hInstall;
	
	static {
		// The no-argument Handler binds to the Looper of the thread that first loads this class,
		// so dialogs are shown on that thread.
		hInstall = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				try {
					closeProgress();
					Bundle bd = msg.getData();
					String msginfo = bd.getString("message");
					String path = bd.getString("path");
					showInstallConfirmDialog(activity, msginfo, path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Only posts the prompt text and APK path to hInstall; the overload taking an Activity is the
	 * one that opens the system installer.
	 */
	private static void installApk(String msg, String cachePath){
		Message msgMsg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("message", msg);
		bundle.putString("path", cachePath);
		msgMsg.setData(bundle);
		hInstall.sendMessage(msgMsg);
	}
	
	/**
	 * OK opens the installer; Cancel does nothing, so the plugin is not started in that call.
	 */
	private static void showInstallConfirmDialog(Activity activity, String msg, final String cachePath){
		AlertDialog.Builder tDialog = new AlertDialog.Builder(activity);
		tDialog.setIcon(android.R.drawable.ic_dialog_alert);
		tDialog.setTitle("安装提示");
		tDialog.setMessage(msg);
		tDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Resolves to installApk(Activity, String), using this method's activity
				// parameter.
				installApk(activity, cachePath);
			}
		});
		
		tDialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		tDialog.show();
	}
	
	private static ProgressDialog progress = null;
	/**
	 * Dismisses and clears any progress dialog; any exception from dismiss is ignored.
	 */
	private static void closeProgress() {
		try {
			if (progress != null) {

				progress.dismiss();
				progress = null;

			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Runs a chmod shell command and waits for it to finish; I/O failures are ignored, and an
	 * interrupt restores the thread's interrupt flag.
	 */
	private static void chmod(String permission, String path) {
		try {
		    String command = "chmod " + permission + " " + path;
		    Runtime runtime = Runtime.getRuntime();
		    Process process = runtime.exec(command);
		    try {
		        process.waitFor();
		    } finally {
		        process.getOutputStream().close();
		        process.getInputStream().close();
		        process.getErrorStream().close();
		    }
		} catch (IOException e) {
		} catch (InterruptedException e) {
		    Thread.currentThread().interrupt();
		}

	}

	private static void installApk(Activity activity, String url){
		try {
			File apkFile = new File(url);
			if (apkFile.exists()) {
				chmod("644", url);
				Intent intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setAction(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + url),"application/vnd.android.package-archive");
				activity.startActivity(intent);
			}
		} catch (Exception e){
		}
	}
	
	public static class FileUtil {
		
		public static boolean fileExists(String url){
			File file = new File(url);
			return file.exists();
		}
		
		/**
		 * An absent file counts as deleted and returns true.
		 */
		public static boolean deleteFile(String url){
			if (!fileExists(url)){
				return true;
			}
			File file = new File(url);
			return file.delete();
		}
	}

	/**
	 * With bApkFile true, path is an APK file; otherwise it is an installed package name. Any
	 * failure is logged and gives null.
	 */
	private static Integer getVersionCode(Activity activity, boolean bApkFile, String path){
		try {
			PackageManager oPackageManager =activity.getPackageManager();
			PackageInfo oPackageInfo = null;
			if (bApkFile){
				oPackageInfo = oPackageManager.getPackageArchiveInfo(path, 0);
			} else {
				oPackageInfo = oPackageManager.getPackageInfo(path, PackageManager.GET_UNINSTALLED_PACKAGES);
			}
			return oPackageInfo.versionCode;
		} catch (Exception e){
			Log.e("getVersionCode", bApkFile + " : " + path + " : " + e.toString());
		}
		return null;
	}

	/**
	 * True when the package manager resolves the name; GET_UNINSTALLED_PACKAGES also matches
	 * packages uninstalled while their data was kept.
	 */
	private static boolean checkBrowser(Activity activity, String browserName){
		if (browserName == null || "".equals(browserName)){
			return false;
		}
		try {
			PackageManager oPackageManager =activity.getPackageManager();
			oPackageManager.getApplicationInfo(browserName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e){
		}
		return false;
	}

	/**
	 * Overwrites apkPath with the asset in 1024-byte chunks and returns true only if the whole
	 * copy and both closes succeed.
	 */
	private static boolean retrieveApkFromAssets(Context context, String fileName, String apkPath) {
		boolean bRet = false;
	    try {
	        InputStream is = context.getAssets().open(fileName);
	        File file = new File(apkPath);
	        file.createNewFile();
	        FileOutputStream fos = new FileOutputStream(file);
	        byte[] temp = new byte[1024];
	        int i = 0;
	        // The copy loop stops when read returns 0 or -1.
	        while ((i = is.read(temp)) > 0) {
	            fos.write(temp, 0, i);
	        }
	        fos.close();
	        is.close();
	        bRet = true;
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    return bRet;
	}

}
