/*
 * Installs itself as the process-wide default uncaught-exception handler and reports crashes to a
 * remote log service. init must run first, because sendErrorLog and restartApp read the context
 * and appVar fields it sets. On a crash, uncaughtException starts a LooperThread and a
 * RestartRunnable, each given this handler, and flattens the stack trace into the errorInfo field.
 * sendErrorLog posts an error string together with the device model, OS release, product number
 * and app version. It returns the server's ERRORCODE, or "-1" when no usable reply comes back.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候由该类来接管程序,并记录发送错误报告. 错误报告发送后退出程序.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created on the first getInstance call and returned unchanged on every later call.
	 */
	private static CrashHandler instance;
	private Properties properties = new Properties();
	Context context;
	/**
	 * The default handler that was in place before init replaced it with this instance.
	 */
	private Thread.UncaughtExceptionHandler previousHandler;
	/**
	 * The last reply from the log request or an exception message; a failure marker or empty reply
	 * is replaced with null.
	 */
	private String response = "";
	ApplicationVar appVar;
	/**
	 * The single-line form of the last crash trace, built in uncaughtException; package-private,
	 * so other classes in this package can read it.
	 */
	String errorInfo;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * A NameNotFoundException leaves the version empty. Any other Throwable while reading the
	 * version, such as a null versionName reaching toString, takes the outer catch instead. That
	 * path still sends the report, with an empty CURRENTVERSION, and then rethrows the Throwable,
	 * so the caller gets the exception rather than a code.
	 */
	final String sendErrorLog(String error) {
		String result;
		String currentVersion;
		try {
			try {
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
						PackageManager.GET_CONFIGURATIONS);
				currentVersion = pi.versionName.toString();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
				currentVersion = "";
			}
		} catch (Throwable e) {
			// 获取版本号时出现其他异常：仍上报错误日志，然后继续抛出
			Date date = new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
			JSONArray array = new JSONArray();

			// Runs once with i = 0, so LOGLIST is a one-element JSON array holding this error.
			for (int i = 0; i <= 0; i++) {
				try {
					JSONObject object = new JSONObject();
					object.put("LOGTYPE", "00");
					object.put("ERROR", error);
					object.put("APPID", "");
					object.put("ISDOWNLOAD", "");
					object.put("USERCOUNT", "");
					array.put(i, object);
				} catch (JSONException e1) {
					e1.printStackTrace();
					break;
				}
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new org.apache.http.message.BasicNameValuePair(
					"method", "sendlog"));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"SYSREQ", ""));
			// A null or empty product number is sent as the fixed placeholder instead.
			if (appVar.getProductNo() != null && !"".equals(appVar.getProductNo())) {
				params.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
			} else {
				params.add(new BasicNameValuePair("PRODUCTNO", "00000000000"));
			}
			params.add(new org.apache.http.message.BasicNameValuePair(
					"TOTALCOUNT", ""));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"TIME", "" + sdf.format(date)));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"PHONE", android.os.Build.MODEL));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"SYSVERSION", android.os.Build.VERSION.RELEASE));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"CURRENTVERSION", ""));
			params.add(new org.apache.http.message.BasicNameValuePair(
					"LOGLIST", array.toString()));

			Logger.info("LOGLIST", array.toString());
			Logger.info("appVar.getProductno()", appVar.getProductNo());
			Logger.info("timestamp", sdf.format(date) + "");
			Logger.info("params", params + "");

			try {
				// Protocol and IO failures put the exception message into response, so the checks
				// below see it as a reply string.
				response = RequestSender.sendRequest(
						"https://client.wallet.example/MEPF_INF2/httppost", params, context);
			} catch (ClientProtocolException e1) {
				response = e1.getMessage();
			} catch (IOException e1) {
				response = e1.getMessage();
			}
			if (response.equals("timeout"))
				response = null;
			else if (response.equals("ioexception"))
				response = null;
			else if (response.equals("exception"))
				response = null;
			else if (response.equals(""))
				response = null;

			Logger.info("result", response);
			try {
				// The reply on this path is only logged; a parse failure is printed, and the
				// original Throwable is still rethrown below.
				JSONObject obj = new JSONObject(response);
				String errorCode = obj.getString("ERRORCODE");
				String errormsg = obj.getString("ERRORMSG");
				System.out.println("提交错误log");
				Logger.info("提交错误log，errorMsg(errorCode)", errormsg + "("
						+ errorCode + ")");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			throw e;
		}

		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		JSONArray array = new JSONArray();

		for (int i = 0; i <= 0; i++) {
			try {
				JSONObject object = new JSONObject();
				object.put("LOGTYPE", "00");
				object.put("ERROR", error);
				object.put("APPID", "");
				object.put("ISDOWNLOAD", "");
				object.put("USERCOUNT", "");
				array.put(0, object);
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new org.apache.http.message.BasicNameValuePair(
				"method", "sendlog"));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"SYSREQ", ""));
		if (appVar.getProductNo() != null && !"".equals(appVar.getProductNo())) {
			params.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo()));
		} else {
			params.add(new BasicNameValuePair("PRODUCTNO", "00000000000"));
		}
		params.add(new org.apache.http.message.BasicNameValuePair(
				"TOTALCOUNT", ""));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"TIME", "" + sdf.format(date)));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"PHONE", android.os.Build.MODEL));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"SYSVERSION", android.os.Build.VERSION.RELEASE));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"CURRENTVERSION", currentVersion));
		params.add(new org.apache.http.message.BasicNameValuePair(
				"LOGLIST", array.toString()));

		Logger.info("LOGLIST", array.toString());
		Logger.info("appVar.getProductno()", appVar.getProductNo());
		Logger.info("timestamp", sdf.format(date) + "");
		Logger.info("params", params + "");

		try {
			response = RequestSender.sendRequest(
					"https://client.wallet.example/MEPF_INF2/httppost", params, context);
		} catch (ClientProtocolException e1) {
			response = e1.getMessage();
		} catch (IOException e1) {
			response = e1.getMessage();
		}
		// A null message, the markers "timeout", "ioexception" and "exception", and an empty reply
		// all become null, which returns "-1" at once.
		if (response == null || response.equals("timeout"))
			response = null;
		else if (response.equals("ioexception"))
			response = null;
		else if (response.equals("exception"))
			response = null;
		else if (response.equals(""))
			response = null;

		if (response == null)
			return "-1";

		Logger.info("result", response);
		try {
			// For a reply {"ERRORCODE":"0000","ERRORMSG":"ok"} the method returns "0000". Non-JSON
			// text or a missing key falls to the catch and gives "-1".
			JSONObject obj = new JSONObject(response);
			String errorCode = obj.getString("ERRORCODE");
			result = errorCode;
			String errormsg = obj.getString("ERRORMSG");
			System.out.println("提交错误log");
			Logger.info("提交错误log，errorMsg(errorCode)", errormsg + "("
					+ errorCode + ")");
		} catch (JSONException e) {
			e.printStackTrace();
			result = "-1";
		}

		return result;
	}

	/**
	 * 重新启动支付界面并结束当前进程
	 */
	static void restartApp(CrashHandler handler) {
		// Starts PaymentActivityReal with is_restart_app set to true, and finishes the context if
		// it is an Activity. It then kills its own process, with System.exit(10) as the last step.
		Intent intent = new Intent(handler.context, PaymentActivityReal.class);
		intent.putExtra("is_restart_app", true);
		handler.context.startActivity(intent);
		if (handler.context instanceof Activity) {
			((Activity) handler.context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

	/**
	 * The current default handler must be read before this one is installed; in the reverse order
	 * previousHandler would point back to this instance.
	 */
	public final void init(Context context, ApplicationVar app) {
		this.context = context;
		this.appVar = app;
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable e) {
		// A null throwable skips logging and reporting and the process is killed at once; otherwise
		// RestartRunnable ends it after the report and the restart.
		if (e != null) {
			@SuppressWarnings("unused")
			String localizedMessage = e.getLocalizedMessage();

			// The LooperThread is started before the trace is formatted, so it runs alongside the
			// formatting below.
			new LooperThread(this).start();

			StringWriter info = new StringWriter();
			e.printStackTrace(new PrintWriter(info));
			System.err.println(info);
			Logger.error("wallet_client", info.toString());

			errorInfo = info.toString();
			// Keeps the text from the first "Caused by" to the end; with no cause line, the whole
			// trace is kept.
			int indexcaused = errorInfo.indexOf("Caused by");
			if (indexcaused >= 0) {
				errorInfo = errorInfo.substring(indexcaused);
			}
			// Braces and brackets become parentheses, so the text carries no JSON object or array
			// delimiters.
			errorInfo = errorInfo.replace("{", "(");
			errorInfo = errorInfo.replace("}", ")");
			errorInfo = errorInfo.replace("[", "(");
			errorInfo = errorInfo.replace("]", ")");
			// Removing line breaks, tabs and spaces turns "Caused by: java.io.IOException: y\n\tat
			// B" into "Causedby:java.io.IOException:yatB".
			errorInfo = errorInfo.replace("\n", "").replace("\r", "")
					.replace("\t", "");
			errorInfo = errorInfo.replace(" ", "");
			Logger.info("info", "length=" + errorInfo.length());

			new Thread(new RestartRunnable(this)).start();
			return;
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

}
