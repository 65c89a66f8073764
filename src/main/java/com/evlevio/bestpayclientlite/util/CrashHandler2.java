/*
 * Catches uncaught exceptions, reports them to a logging endpoint, and can relaunch the payment
 * screen. uncaughtException turns the throwable into a condensed stack trace, stores it in the
 * stackTrace field, and starts a CrashUploadTask thread that is given this handler. sendErrorLog
 * builds form parameters with device and app details and a one-entry JSON log list, posts them
 * through RequestSender, and returns the server's ERRORCODE or "-1". restartApp starts the payment
 * activity with an is_restart_app extra and then ends the process.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evlevio.bestpayclientlite.PaymentActivityReal;
import com.evlevio.bestpayclientlite.network.RequestSender;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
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
 * 处理未捕获异常的handler,自动发送到CrashUploadTask处理
 */
public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {
	final Context context;
	/**
	 * Holds the condensed trace; it is fully written before the upload thread is started, so that
	 * thread sees the final text.
	 */
	String stackTrace = "";
	/**
	 * Instance field overwritten on every sendErrorLog call, so concurrent calls on one handler
	 * would share it.
	 */
	private String response = "";
	ApplicationVar appVar;

	public CrashHandler2(Context context,ApplicationVar appVar) {
		this.context = context;
		this.appVar = appVar;
	}

	/**
	 * Returns the server's ERRORCODE string, or "-1" when the request fails, the reply is empty or
	 * an error marker, or the reply JSON lacks a field.
	 */
	final String sendErrorLog(String pError) {
		// 获取当前软件的版本号
		String versionname = "";
		String errorCode = "-1";
		// The rest of the work sits in the finally block, so the request still goes out when the
		// version lookup fails; versionname then stays empty.
		try {
			versionname = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS).versionName.toString();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		} finally {
			// 当前系统时间
			Date DateTime = new Date();

			// "HH" is a 24-hour field, so 14:05:09 is sent as "14:05:09".
			SimpleDateFormat DateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
			JSONArray LOGLIST = new JSONArray();

			// Runs exactly once (i = 0) and fills index 0; a JSONException breaks out and leaves
			// LOGLIST as an empty array.
			for (int i = 0; i <= 0; i++) {
				try {
					JSONObject LOGVARS = new JSONObject();

					LOGVARS.put("LOGTYPE", "00");
					LOGVARS.put("ERROR", pError);
					LOGVARS.put("APPID", "");
					LOGVARS.put("ISDOWNLOAD", "");
					LOGVARS.put("USERCOUNT", "");

					LOGLIST.put(0, LOGVARS);

				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("method","sendlog"));
			params.add(new BasicNameValuePair("SYSREQ", ""));
			// Falls back to eleven zeros when the product number is null or empty.
			params.add(new BasicNameValuePair("PRODUCTNO", appVar.getProductNo() != null && !"".equals(appVar.getProductNo()) ? appVar.getProductNo() : "00000000000"));
			params.add(new BasicNameValuePair("TOTALCOUNT", ""));
			params.add(new BasicNameValuePair("TIME", DateFormat.format(DateTime) + ""));
			params.add(new BasicNameValuePair("PHONE", android.os.Build.MODEL));
			params.add(new BasicNameValuePair("SYSVERSION", android.os.Build.VERSION.RELEASE));
			params.add(new BasicNameValuePair("CURRENTVERSION", versionname));
			params.add(new BasicNameValuePair("LOGLIST", LOGLIST.toString()));
			Logger.info("LOGLIST",LOGLIST.toString());
			Logger.info("appVar.getProductno()", appVar.getProductNo());
			Logger.info("timestamp", DateFormat.format(DateTime)+"");
			Logger.info("params",params+"");
			try {
				response = RequestSender.sendRequest("https://client.paygateway.example/MEPF_INF2/httppost", params, context);
			} catch (ClientProtocolException e) {
				response = e.getMessage();
			} catch (IOException e) {
				response = e.getMessage();
			}
			// Null, "timeout", "ioexception", "exception" and "" all become null, so the method
			// returns "-1" without parsing; an exception with a null message also lands here.
			if(response == null || response.equals("timeout")) {
				response = null;
			} else if(response.equals("ioexception")) {
				response = null;
			} else if(response.equals("exception")) {
				response = null;
			} else if(response.equals("")) {
				response = null;
			}
			if (response == null)
				return "-1";
			Logger.info("result",response);
			JSONObject responseJson = null;

			// Both ERRORCODE and ERRORMSG must be present; if ERRORMSG is missing, errorCode may
			// already hold the server value, so the catch resets it to "-1".
			try {
				responseJson = new JSONObject(response);
				errorCode = responseJson.getString("ERRORCODE");
				String errorMsg = responseJson.getString("ERRORMSG");
				Logger.info("提交错误log，errorMsg(errorCode)",errorMsg+"("+errorCode+")");
			} catch (JSONException e1){
				e1.printStackTrace();
				errorCode = "-1";
			}
		}
		return errorCode;
	}

	/**
	 * 重新启动支付页面并结束当前进程
	 */
	static void restartApp(CrashHandler2 handler) {
		Intent intent = new Intent(handler.context, PaymentActivityReal.class);
		intent.putExtra("is_restart_app", true);
		handler.context.startActivity(intent);
		if (handler.context instanceof Activity) {
			((Activity) handler.context).finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(10);
	}

	@Override
	public final void uncaughtException(final Thread t, final Throwable e) {
		// 取得Exception
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		e.printStackTrace(printWriter);
		System.err.println(writer);

		Logger.enableVerbose();
		Logger.info("info", writer.toString());
		Logger.error("wallet_client", writer.toString());

		stackTrace = writer.toString();
		// 截取关键的log
		int chopIdx = stackTrace.indexOf("Caused by");
		if (chopIdx >= 0) {
			stackTrace = stackTrace.substring(chopIdx);
		}
		// 把{ } [ ] 替换为（）
		stackTrace = stackTrace.replace("{", "(");
		stackTrace = stackTrace.replace("}", ")");
		stackTrace = stackTrace.replace("[", "(");
		stackTrace = stackTrace.replace("]", ")");
		// 去掉空格、制表符、换行符
		stackTrace = stackTrace.replace("\n", "").replace("\r", "")
				.replace("\t", "").replace(" ", "");

		Logger.info("info","length=" + stackTrace.length());
		// 交给CrashUploadTask在新线程中处理
		Thread crashUploadThread = new Thread(new CrashUploadTask(this));
		crashUploadThread.start();

	}

}
