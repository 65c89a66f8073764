/*
 * Static helpers that gather device and app details (OS release, device model, app version name,
 * IMSI, channel) into request parameter lists for the server. TaskTokenLogin only builds and
 * returns its list for the caller to send. Every other method wraps its list in a Task with a
 * fixed task code and submits it at once with doTask. Where the version name is read, a failed
 * package lookup leaves it at "1.0.0".
 */
package com.evlevio.bestpayclientlite.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;
import com.evlevio.bestpayclientlite.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TaskCommon {

	/**
	 * Builds the token-login request with a full header block and device fields; the caller sends
	 * it. The list's insertion order is the order in which the fields appear.
	 */
	public static List<NameValuePair> TaskTokenLogin(Activity ui,String productno,String location) {

		TelephonyManager phoneMgr = (TelephonyManager) ui.getSystemService(Context.TELEPHONY_SERVICE);
		String sdk_release = android.os.Build.VERSION.RELEASE; 
		String model = android.os.Build.MODEL;
		
		
		String imsi = phoneMgr.getSubscriberId();
		
		String chanelId = Util.getChanel(ui);
		// The IMSI must be 15 digits to be kept; for example, a 14-digit value or one that holds a
		// letter is replaced.
		if (imsi == null || imsi.equals("") || !Util.isNumeric(imsi) || imsi.length() != 15) {
			imsi = "46003"; // 查找不到IMSI值时传默认标识 "46003"（电信）
		}

		String currentVersion = "1.0.0";
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ui);
		// Reads the token stored under "bestpay_logintoken"; "123" is sent when none has been
		// saved.
		String logintoken = prefs.getString("bestpay_logintoken", "123");

		// On NameNotFoundException the stack trace is printed and currentVersion keeps "1.0.0".
		try {
			currentVersion = ui.getPackageManager().getPackageInfo(ui.getPackageName(),
					16384).versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The header fields method, ENCRYPT, TIMESTAMP, SESSIONKEY, V and SIG are fixed constants
		// here and do not depend on the device.
		params.add(new BasicNameValuePair("method", "login.tk"));
		params.add(new BasicNameValuePair("ENCRYPT", ""));
		params.add(new BasicNameValuePair("TIMESTAMP", "100039"));
        params.add(new BasicNameValuePair("SESSIONKEY", ""));
        params.add(new BasicNameValuePair("V", "000001"));
        params.add(new BasicNameValuePair("SIG", ""));

		params.add(new BasicNameValuePair("CHANNELID", chanelId));
		params.add(new BasicNameValuePair("TYPE", "00"));
		params.add(new BasicNameValuePair("LOGINTOKEN", logintoken));
		params.add(new BasicNameValuePair("CURRENTVERSION", currentVersion));

		params.add(new BasicNameValuePair("SYSTEM", "android"));
		params.add(new BasicNameValuePair("SYSVERSION", sdk_release));
		params.add(new BasicNameValuePair("PHONE", model));
		params.add(new BasicNameValuePair("PRODUCTNO", productno));
		params.add(new BasicNameValuePair("LOCATION", location));
		params.add(new BasicNameValuePair("IMSI", imsi));
		// IMEI, BTMAC and WIFIMAC are always sent empty.
		params.add(new BasicNameValuePair("IMEI", ""));
		params.add(new BasicNameValuePair("BTMAC", ""));
		params.add(new BasicNameValuePair("WIFIMAC", ""));
		
		return params;
	}
	
	
	/**
	 * Submits an update check as TASK_CLIENT_UPDATE. Unlike TaskTokenLogin, it takes the IMSI from
	 * Util.getImsi and sends PRODUCTNO and LOCATION empty.
	 */
	public static void TaskCheckUpadate(ActivityImpl ui)
	{
		String sdk_release = android.os.Build.VERSION.RELEASE;
        String model = android.os.Build.MODEL;
        TelephonyManager phoneMgr = (TelephonyManager) ui.getSystemService(Context.TELEPHONY_SERVICE);
        String currentVersion = "1.0.0";
        try {
			currentVersion = ui.getPackageManager().getPackageInfo(ui.getPackageName(),
					16384).versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String chanelId = Util.getChanel(ui);
		List<BasicNameValuePair> listdata=new ArrayList<BasicNameValuePair>();
		listdata.add(new BasicNameValuePair("CHANNELID",chanelId));
		listdata.add(new BasicNameValuePair("TYPE","01"));
		listdata.add(new BasicNameValuePair("IMSI",Util.getImsi(ui)));
		listdata.add(new BasicNameValuePair("CURRENTVERSION",currentVersion));
		listdata.add(new BasicNameValuePair("SYSTEM","android"));
		listdata.add(new BasicNameValuePair("SYSVERSION",sdk_release));
		listdata.add(new BasicNameValuePair("PHONE",model));
		listdata.add(new BasicNameValuePair("PRODUCTNO",""));
		listdata.add(new BasicNameValuePair("LOCATION",""));
		
		Task task = new Task(Task.TASK_CLIENT_UPDATE, ui, listdata);
		task.doTask();
		
	}
	
	/**
	 * Submits TASK_CLIENT_LNU with the login token held by ui.av. It sends no CHANNELID, unlike
	 * the update check.
	 */
	public static void TaskNewLogin(ActivityImpl ui)
	{
		String sdk = android.os.Build.VERSION.SDK;
        String sdk_release = android.os.Build.VERSION.RELEASE;
        
        String currentVersion = "1.0.0";
        try {
			currentVersion = ui.getPackageManager().getPackageInfo(ui.getPackageName(),
					16384).versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
        String model = android.os.Build.MODEL;
        List<BasicNameValuePair> listdata=new ArrayList<BasicNameValuePair>();
        
     	listdata.add(new BasicNameValuePair("TYPE","01"));
     	listdata.add(new BasicNameValuePair("IMSI",Util.getImsi(ui)));
     	listdata.add(new BasicNameValuePair("CURRENTVERSION",currentVersion));
     	listdata.add(new BasicNameValuePair("LOGINTOKEN",ui.av.getLoginToken()));
     	listdata.add(new BasicNameValuePair("SYSTEM","android"));
     	listdata.add(new BasicNameValuePair("SYSVERSION",sdk_release));
     	listdata.add(new BasicNameValuePair("PHONE",model));
     	listdata.add(new BasicNameValuePair("PRODUCTNO",""));
     	listdata.add(new BasicNameValuePair("LOCATION",""));
     	Task task = new Task(Task.TASK_CLIENT_LNU, ui, listdata);
		task.doTask();
	}
	
	/**
	 * Submits the SMS-code login as TASK_LOGIN_AC, pairing the phone number with the code the user
	 * entered.
	 */
	public static void TaskSmsCodeLogin(String phone,String smscode,ActivityImpl ui)
	{
		  List<BasicNameValuePair>  listdata = new ArrayList<BasicNameValuePair>();
		  
		  listdata.add(new BasicNameValuePair("TYPE", "01"));
		  listdata.add(new BasicNameValuePair("PRODUCTNO", phone));
		  listdata.add(new BasicNameValuePair("AUTHCODE", smscode));
		  listdata.add(new BasicNameValuePair("IMSI", Util.getImsi(ui)));
		  
		  Task task = new Task(Task.TASK_LOGIN_AC, ui, listdata);
		  task.doTask();
		
	}
	

	/**
	 * Asks the server to send a login code to the given phone as TASK_SENDAUTHCODE_LOGIN, with
	 * LOCATION sent empty.
	 */
	public static void TaskGetSmsCode(String phone,ActivityImpl ui)
	{
		  List<BasicNameValuePair>  listdata = new ArrayList<BasicNameValuePair>();
		  
		  listdata.add(new BasicNameValuePair("PRODUCTNO", phone));
		  listdata.add(new BasicNameValuePair("LOCATION", ""));

		  
		  Task task = new Task(Task.TASK_SENDAUTHCODE_LOGIN, ui, listdata);
		  task.doTask();
		
	}

	
	/**
	 * Sends the same fields as TaskNewLogin except LOGINTOKEN, under TASK_CLIENT_CHECKNET_TEST.
	 */
	public static void TaskTest(ActivityImpl ui)
	{
		 String sdk = android.os.Build.VERSION.SDK;
	     String sdk_release = android.os.Build.VERSION.RELEASE;
	     String currentVersion = "1.0.0";
	        try {
				currentVersion = ui.getPackageManager().getPackageInfo(ui.getPackageName(),
						16384).versionName.toString();
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}
	        String model = android.os.Build.MODEL;
	        List<BasicNameValuePair> listdata=new ArrayList<BasicNameValuePair>();
			listdata.add(new BasicNameValuePair("TYPE","01"));
	       	listdata.add(new BasicNameValuePair("IMSI",Util.getImsi(ui)));
	       	listdata.add(new BasicNameValuePair("CURRENTVERSION",currentVersion));
	       	listdata.add(new BasicNameValuePair("SYSTEM","android"));
	       	listdata.add(new BasicNameValuePair("SYSVERSION",sdk_release));
	       	listdata.add(new BasicNameValuePair("PHONE",model));
	       	listdata.add(new BasicNameValuePair("PRODUCTNO",""));
	       	listdata.add(new BasicNameValuePair("LOCATION",""));
	       
	       	Task task = new Task(Task.TASK_CLIENT_CHECKNET_TEST, ui, listdata);
			task.doTask();
		
	}

	
	/**
	 * Submits a balance query as TASK_CLIENT_QUERYBALANCE. The product number and location come
	 * from ui.av, and ACCOUNT is fixed.
	 */
	public static void TaskQueryBalance(ActivityImpl ui)
	{
		
		List<BasicNameValuePair> listdata=new ArrayList<BasicNameValuePair>();
		listdata.add(new BasicNameValuePair("PRODUCTNO",ui.av.getProductNo()));
		listdata.add(new BasicNameValuePair("ACCOUNT", "00"));//--天翼账户类型（默认为00天翼账户）
		listdata.add(new BasicNameValuePair("LOCATION", ui.av.getLocation()));
		
	
		Task task = new Task(Task.TASK_CLIENT_QUERYBALANCE, ui, listdata);
		task.doTask();
		
	}


}
