/*
 * Builds name-value parameter lists for four requests from device, package or session data, and
 * queues each on PayRequestWorker as a ServiceRequest with a type code: 1023 version check, 1020
 * user info, 1019 device info and 1008 balance query. Each method returns at once; nothing here
 * waits for or reads the reply. The three device requests share TYPE, IMSI, CURRENTVERSION,
 * SYSTEM, SYSVERSION, PHONE and empty PRODUCTNO and LOCATION. They differ by CHANNELID for the
 * version check and LOGINTOKEN for user info.
 */
package com.evlevio.bestpayclientlite.service;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evlevio.bestpayclientlite.impl.ActivityImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestBuilder {
    public static void sendVersionCheck(ActivityImpl activity) {
        activity.getSystemService(Context.TELEPHONY_SERVICE);
        String sysVersion = Build.VERSION.RELEASE;
        String phoneModel = Build.MODEL;
        String channelId = Util.getChanel(activity);

  
        // Falls back to 1.0.0 when the package lookup throws NameNotFoundException.
        String currentversion = "1.0.0";
        try {
            currentversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Entries keep the order they are added in.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("CHANNELID", channelId));
        params.add(new BasicNameValuePair("TYPE", "01"));
        params.add(new BasicNameValuePair("IMSI", Util.getImsi(activity)));
        params.add(new BasicNameValuePair("CURRENTVERSION", currentversion));
        params.add(new BasicNameValuePair("SYSTEM", "android"));
        params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
        params.add(new BasicNameValuePair("PHONE", phoneModel));
        // PRODUCTNO and LOCATION are sent empty here, unlike the balance query, which fills them
        // from appContext.
        params.add(new BasicNameValuePair("PRODUCTNO", ""));
        params.add(new BasicNameValuePair("LOCATION", ""));

        // The activity is stored in the request alongside the type code and parameters.
        PayRequestWorker.enqueue(new ServiceRequest(1023, activity, params));


    }

    public static void sendUserInfoQuery(ActivityImpl activity) {
        String providerName = Build.VERSION.SDK;
        String sysVersion = Build.VERSION.RELEASE;
        String currentversion = "1.0.0";
        try {
            currentversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phoneModel = Build.MODEL;


        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("TYPE", "01"));
        params.add(new BasicNameValuePair("IMSI", Util.getImsi(activity)));
        params.add(new BasicNameValuePair("CURRENTVERSION", currentversion));
        // Only this request carries the login token, read from activity.appContext at call time.
        params.add(new BasicNameValuePair("LOGINTOKEN", activity.appContext.getLoginToken()));
        params.add(new BasicNameValuePair("SYSTEM", "android"));
        params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
        params.add(new BasicNameValuePair("PHONE", phoneModel));
        params.add(new BasicNameValuePair("PRODUCTNO", ""));
        params.add(new BasicNameValuePair("LOCATION", ""));

        PayRequestWorker.enqueue(new ServiceRequest(1020, activity, params));


    }

    public static void sendDeviceInfo(ActivityImpl activity) {

        String providerName = Build.VERSION.SDK;
        String sysVersion = Build.VERSION.RELEASE;
        String currentversion = "1.0.0";
        try {
            currentversion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String phoneModel = Build.MODEL;

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("TYPE", "01"));
        params.add(new BasicNameValuePair("IMSI", Util.getImsi(activity)));
        params.add(new BasicNameValuePair("CURRENTVERSION", currentversion));
        params.add(new BasicNameValuePair("SYSTEM", "android"));
        params.add(new BasicNameValuePair("SYSVERSION", sysVersion));
        params.add(new BasicNameValuePair("PHONE", phoneModel));
        params.add(new BasicNameValuePair("PRODUCTNO", ""));
        params.add(new BasicNameValuePair("LOCATION", ""));

        PayRequestWorker.enqueue(new ServiceRequest(1019, activity, params));

    }
    
	public static void sendBalanceQuery(ActivityImpl activity){
		
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Product number and location come from the session in activity.appContext; ACCOUNT is
		// fixed at 00.
		params.add(new BasicNameValuePair("PRODUCTNO", activity.appContext.getProductNo()));
		params.add(new BasicNameValuePair("ACCOUNT", "00"));
		params.add(new BasicNameValuePair("LOCATION", activity.appContext.getLocation()));
		
		PayRequestWorker.enqueue(new ServiceRequest(1008, activity, params));
	}


}
