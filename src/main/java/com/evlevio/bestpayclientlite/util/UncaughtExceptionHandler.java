/*
 * Installed as a thread's uncaught-exception handler, it turns a crash into a remote error report
 * and then restarts the app. uncaughtException prints and logs the full stack trace and keeps only
 * the part from the first "Caused by". It swaps brackets for parentheses and strips whitespace,
 * storing the result in errorLog. A new thread passes that text to sendExceptionLog, which posts
 * it with device, version and product fields as an HTTP form and returns the server's ERRORCODE or
 * "-1". Whatever the upload returns, restartApp then launches PaymentActivity and kills the
 * process.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.evlevio.bestpayclientlite.PaymentActivity;
import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异常捕捉
 */
public class	UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private final Context myContext;
	/**
	 * Raw response text of the upload, written only by sendExceptionLog; the local Writer named
	 * result in uncaughtException is a different variable.
	 */
	private String result = "";
	ApplicationVar appVar;
	/**
	 * Cleaned trace; it is assigned before the upload thread starts, and that thread reads it from
	 * this field.
	 */
	String errorLog = "";

	public UncaughtExceptionHandler(Context context, ApplicationVar ob) {
		myContext = context;
		appVar = ob;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);
		System.err.println(result);
		Logger.enableVerbose();
		Logger.info("info",result.toString());
		Logger.error("bestpay_client", result.toString());
		
		errorLog = result.toString();
		// Cuts the trace down to the root cause: for "X: a\n\tat f()\nCaused by: Y" only "Caused
		// by: Y" is kept; with no "Caused by" the whole trace stays.
		int begin = errorLog.indexOf("Caused by");
		if (begin >= 0) {
			errorLog = errorLog.substring(begin);
		}
		// Braces and square brackets all become parentheses, then every newline, carriage return,
		// tab and space is removed, so "Caused by: E [1]" becomes "Causedby:E(1)".
		errorLog = errorLog.replace("{", "(");
		errorLog = errorLog.replace("}", ")");
		errorLog = errorLog.replace("[", "(");
		errorLog = errorLog.replace("]", ")");
		errorLog = errorLog.replace("\n", "").replace("\r", "").replace("\t", "").replace(" ", "");
		Logger.info("info", "length="+errorLog.length());
		
		// The upload and restart run on a fresh thread; restartApp is reached only after
		// sendExceptionLog returns, whether it returns "000000", "-1" or anything else.
		new	Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				String	returnMessage	=	sendExceptionLog(errorLog);
				if (returnMessage != null) {
					if (returnMessage.equals("000000")) {
						msg.what = 1;
					} else if (returnMessage.equals("-1")) {
						
					}
				}
				restartApp();
			}
		}).start();
	}
	
	/**
	 * The new PaymentActivity gets is_restart_app=true; the current process is then killed so the
	 * restarted activity runs in a new process.
	 */
	private void restartApp() {
		Intent intent = new Intent(myContext, PaymentActivity.class);
		intent.putExtra("is_restart_app", true);
		myContext.startActivity(intent);

		if (myContext instanceof Activity) {
			((Activity) myContext).finish();
		}
		//释放掉app占的内存
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);

	}

	/**
	 * 发送错误日志给服务器
	 * @param errorReport	错误报告
	 * @return	服务器返回的错误码，失败时为"-1"
	 */
	private	String	sendExceptionLog(String errorReport) {
		String versionName = "";
		String errorcode = "-1";
		// If the package lookup fails, versionName stays empty; the report is built in the finally
		// block, so it is still sent.
		try {
			//客户端应用　版本
			PackageInfo packageInfo = myContext.getPackageManager().getPackageInfo(myContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			versionName = packageInfo.versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			//获取版本失败时也上报日志
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
			JSONArray jArray = new JSONArray();
			// Runs once and yields a one-element array at index 0; a JSONException breaks out and
			// leaves the array empty.
			for (int i = 0; i < 1; i++) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("LOGTYPE", "00");
					jsonObject.put("ERROR", errorReport);
					jsonObject.put("APPID", "");
					jsonObject.put("ISDOWNLOAD", "");
					jsonObject.put("USERCOUNT", "");
					jArray.put(i, jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("method", "sendlog"));
			paramList.add(new BasicNameValuePair("SYSREQ", ""));
			// An unset or empty product number is sent as eleven zeros.
			paramList.add(new BasicNameValuePair("PRODUCTNO",((appVar.getProductNo() == null || "".equals(appVar.getProductNo()))?
					"00000000000":appVar.getProductNo())));
			paramList.add(new BasicNameValuePair("TOTALCOUNT", ""));
			paramList.add(new BasicNameValuePair("TIME", sdf.format(date) + ""));
			paramList.add(new BasicNameValuePair("PHONE", android.os.Build.MODEL));
			paramList.add(new BasicNameValuePair("SYSVERSION", android.os.Build.VERSION.RELEASE));
			paramList.add(new BasicNameValuePair("CURRENTVERSION", versionName));
			paramList.add(new BasicNameValuePair("LOGLIST", jArray.toString()));
			Logger.info("LOGLIST", jArray.toString());
			Logger.info("appVar.getProductNo()", appVar.getProductNo());
			Logger.info("timestamp", sdf.format(date)+"");
			Logger.info("params", ""+paramList);
			try {
				// On a protocol or I/O exception the exception message replaces the response, so
				// it goes through the same checks below.
				result = HttpRequest.httpRequest("https://203.0.113.10:7091/MEPF_INF2/httppost", paramList, myContext);
			} catch (ClientProtocolException e) {
				result = e.getMessage();
			} catch (IOException e) {
				result = e.getMessage();
			}
			// A null or empty response and the texts "timeout", "ioexception" and "exception" are
			// each treated as no response, and the method returns "-1".
			if (result == null || result.equals("timeout")) {
				result = null;
			} else if (result.equals("ioexception")) {
				result = null;
			} else if (result.equals("exception")) {
				result = null;
			} else if (result.equals("")) {
				result = null;
			}
			if (result == null) {
				return errorcode;
			}
			Logger.info("result", result);
			// Non-JSON text or a missing ERRORCODE or ERRORMSG makes the result "-1", even if
			// ERRORCODE was already read.
			try {
				JSONObject jsonObject = new JSONObject(result);
				errorcode = jsonObject.getString("ERRORCODE");
				String errormsg = jsonObject.getString("ERRORMSG");
				Logger.info("提交错误log，errorMsg(errorCode)", errormsg + "(" + errorcode + ")");
			} catch (JSONException e) {
				e.printStackTrace();
				errorcode = "-1";
			}
		}
		return errorcode;
	}

}
