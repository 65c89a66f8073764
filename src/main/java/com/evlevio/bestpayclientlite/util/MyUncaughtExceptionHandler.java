/*
 * Catches any exception that no thread handles, logs its stack trace, squeezes it into a single
 * line and posts it with device and version details as a form request to a log endpoint. It then
 * relaunches PaymentActivity and kills the process. The upload runs on its own thread while the
 * crashing thread waits in join, and the restart is called from inside that upload thread. init
 * must run before any crash, because the upload and the restart read the Context and
 * ApplicationVar it stores. Separate helpers list, log and delete ".cr" files in the app's files
 * directory, and write a short device summary to external storage.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;

import com.evlevio.bestpayclientlite.PaymentActivity;
import com.evlevio.bestpayclientlite.net.HttpRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a single instance; getInstance hands it out and init installs it as the default handler.
 */
public class MyUncaughtExceptionHandler implements java.lang.Thread.UncaughtExceptionHandler
{
    public static final boolean DEBUG = true;
    public static final String TAG = "CrashHandler";

    /**
     * Suffix that getCrashReportFiles filters on when it picks up stored reports.
     */
    private static final String CRASH_REPORTER_EXTENSION = ".cr";
    /**
     * Key under which saveCrashInfoToFile stores the device summary in mDeviceCrashInfo.
     */
    private static final String STACK_TRACE = "STACK_TRACE:";

    private static MyUncaughtExceptionHandler INSTANCE;

    private Context mContext;
    /**
     * Written only by saveCrashInfoToFile; one key is reused, so each call replaces the previous
     * summary.
     */
    private Properties mDeviceCrashInfo = new Properties();
    /**
     * Handler that was installed before init replaced it, kept so uncaughtException can pass a
     * crash on to it.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private MyUncaughtExceptionHandler()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static MyUncaughtExceptionHandler getInstance()
    {
        if (INSTANCE == null)
            INSTANCE = new MyUncaughtExceptionHandler();
        return INSTANCE;
    }

    /**
     * Must be called once, early, before any crash: it supplies the Context used for the package
     * lookup, startActivity and the files directory, and the ApplicationVar read for PRODUCTNO.
     */
    public void init(Context ctx, ApplicationVar var)
    {
        mContext = ctx;
        this.var = var;
        // Read before setDefaultUncaughtExceptionHandler; if the order were swapped, the saved
        // handler would be this object itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // handleException returns true on every path, so this condition is always false and the
        // process is killed here if the upload thread has not already done so. The saved default
        // handler is reached only if handleException can return false.
        if (!handleException(ex) && mDefaultHandler != null)
            mDefaultHandler.uncaughtException(thread, ex);
        else
        {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Returns true on every path. A null throwable skips reporting; otherwise the upload and
     * restart run before this returns.
     */
    private boolean handleException(Throwable ex)
    {
        if (ex == null)
        {
            return true;
        } else
        {
            String et = ex.getLocalizedMessage();
            // Starts a background thread that prepares its own Looper and blocks in its message
            // loop.
            new Thread()
            {
                public void run()
                {
                    Looper.prepare();
                    Looper.loop();
                }

            }.start();
            // Runs on the crashing thread and blocks until the upload thread finishes.
            catchAndSendExceptionLogToServer(ex);
            return true;
        }
    }

    /**
     * Set before uploadThread.start(), so the upload thread sees the flattened text.
     */
    private String errorLog;

    /**
     * Turns the trace into one compact line and sends it. For example, "Caused by: x.Y: bad
     * [1]\n\tat z" becomes "Causedby:x.Y:bad(1)atz".
     */
    public void catchAndSendExceptionLogToServer(Throwable ex)
    {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        System.err.println(stringWriter);
        Logger.error("bestpay_client", stringWriter.toString());
        errorLog = stringWriter.toString();
        // Only the text from the first "Caused by" onward is kept, which drops the top exception's
        // own frames; without a cause the whole trace is used.
        int i = errorLog.indexOf("Caused by");
        if (i >= 0)
            errorLog = errorLog.substring(i);

        // Braces and brackets become parentheses before the text is embedded in the LOGLIST JSON.
        errorLog = errorLog.replace("{", "(");
        errorLog = errorLog.replace("}", ")");
        errorLog = errorLog.replace("[", "(");
        errorLog = errorLog.replace("]", ")");
        // Removes every space, tab and line break, so the trace travels as a single unbroken
        // token.
        errorLog = errorLog.replace("\n", "").replace("\r", "").replace("\t", "").replace(" ", "");
        Logger.info("info", "length=" + errorLog.length());
        Thread uploadThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Message msg = new Message();
                // eCode is "-1" when there was no usable response; otherwise it is the ERRORCODE
                // from the reply, where "000000" is the value the code singles out.
                String eCode = sendExceptionLog(errorLog);
                if (eCode != null)
                {
                    if (eCode.equals("000000"))
                    {
                        msg.what = 1;
                    } else if (eCode.equals("-1"))
                    {

                    }
                }
                // Reached whatever the upload returned, so a failed upload still ends in a
                // restart.
                restartApp();
            }
        });
        uploadThread.start();
        try
        {
            // Keeps the crashing thread here until the upload thread has run, and restartApp with
            // it.
            uploadThread.join();
        } catch (InterruptedException ie)
        {
            ie.printStackTrace();
        }

        return;

    }

    /**
     * Package-private; set by init and read for PRODUCTNO in both upload paths.
     */
    ApplicationVar var;
    /**
     * Holds the raw reply of the last upload; an instance field, so each sendExceptionLog call
     * overwrites it.
     */
    private String result = "";

    /**
     * Builds the form parameters and posts them, then maps the reply to a code. Any missing,
     * empty, "timeout", "ioexception" or "exception" reply, or a protocol or IO error message
     * equal to one of these, gives "-1".
     */
    private String sendExceptionLog(String log)
    {
        String versionName = "";
        try
        {
            // If this lookup fails with NameNotFoundException, versionName stays "" and the upload
            // below still runs.
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 16384).versionName
                    .toString();
        } catch (PackageManager.NameNotFoundException e1)
        {
            e1.printStackTrace();
        } catch (Throwable e)
        {

            // Reached when the version lookup throws anything other than NameNotFoundException. It
            // sends the same request with an empty CURRENTVERSION and returns directly. Here a
            // reply that fails to parse as JSON returns "" rather than "-1".
            Date date = new Date();
            // HH is a 24-hour clock, so 14:05 formats as "14:05".
            SimpleDateFormat f = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
            // 日志列表
            JSONArray logArray = new JSONArray();

            // Runs exactly once, so LOGLIST is a one-element array holding the single crash entry.
            for (int i = 0; i < 1; i++)
            {
                JSONObject jsonObj = new JSONObject();
                try
                {
                    jsonObj.put("LOGTYPE", "00");
                    jsonObj.put("ERROR", log);
                    jsonObj.put("APPID", "");
                    jsonObj.put("ISDOWNLOAD", "");
                    jsonObj.put("USERCOUNT", "");
                    logArray.put(i, jsonObj);

                } catch (JSONException e1)
                {
                    e1.printStackTrace();
                }

            }
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("method", "sendlog"));
            params.add(new BasicNameValuePair("SYSREQ", ""));
            // An absent or empty product number is sent as eleven zeros.
            params.add(new BasicNameValuePair("PRODUCTNO", (var.getProductNo() != null && !"".equals(var
                    .getProductNo())) ? var.getProductNo() : "00000000000"));
            params.add(new BasicNameValuePair("TOTALCOUNT", ""));
            params.add(new BasicNameValuePair("TIME", f.format(date) + ""));
            params.add(new BasicNameValuePair("PHONE", android.os.Build.MODEL));
            params.add(new BasicNameValuePair("SYSVERSION", android.os.Build.VERSION.RELEASE));
            params.add(new BasicNameValuePair("CURRENTVERSION", versionName));
            params.add(new BasicNameValuePair("LOGLIST", logArray.toString()));
            Logger.info("LOGLIST", logArray.toString());
            Logger.info("appVar.getProductNo()", var.getProductNo());
            Logger.info("timestamp", f.format(date) + "");
            Logger.info("params", params + "");
            String url = "https://203.0.113.10:7091/MEPF_INF2/httppost";

            try
            {
                result = HttpRequest.httpRequest(url, params, mContext);
            } catch (ClientProtocolException e1)
            {
                result = e1.getMessage();
            } catch (IOException e1)
            {
                result = e1.getMessage();
            }

            // A reply is treated as missing when it is null, empty, or one of the marker strings
            // "timeout", "ioexception" or "exception".
            if (result == null || result.equals("timeout"))
            {

                result = null;

            } else if (result.equals("ioexception"))
            {
                result = null;

            } else if (result.equals("exception"))
            {

                result = null;

            } else if (result.equals(""))
            {

                result = null;

            }
            if (result == null)
                return "-1";
            Logger.info("result", result);
            String errorMsg = "";
            String errorCode = "";
            try
            {
                JSONObject jsonObj = new JSONObject(result);
                errorCode = jsonObj.getString("ERRORCODE");
                errorMsg = jsonObj.getString("ERRORMSG");
                System.out.println("提交错误log");
                Logger.info("提交错误log，errorMsg(errorCode)", errorMsg + "(" + errorCode + ")");
            } catch (JSONException e1)
            {
                e1.printStackTrace();
            }

            // If the JSON has no ERRORCODE, getString throws, and the "" set above is returned.
            return errorCode;
        }

        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        // 日志列表
        JSONArray logArray = new JSONArray();

        for (int i = 0; i < 1; i++)
        {
            JSONObject jsonObj = new JSONObject();
            try
            {
                jsonObj.put("LOGTYPE", "00");
                jsonObj.put("ERROR", log);
                jsonObj.put("APPID", "");
                jsonObj.put("ISDOWNLOAD", "");
                jsonObj.put("USERCOUNT", "");
                logArray.put(i, jsonObj);

            } catch (JSONException e)
            {
                e.printStackTrace();
            }

        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("method", "sendlog"));
        params.add(new BasicNameValuePair("SYSREQ", ""));
        params.add(new BasicNameValuePair("PRODUCTNO", (var.getProductNo() != null && !"".equals(var.getProductNo())) ? var
                .getProductNo() : "00000000000"));
        params.add(new BasicNameValuePair("TOTALCOUNT", ""));
        params.add(new BasicNameValuePair("TIME", f.format(date) + ""));
        params.add(new BasicNameValuePair("PHONE", android.os.Build.MODEL));
        params.add(new BasicNameValuePair("SYSVERSION", android.os.Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("CURRENTVERSION", versionName));
        params.add(new BasicNameValuePair("LOGLIST", logArray.toString()));
        Logger.info("LOGLIST", logArray.toString());
        Logger.info("appVar.getProductNo()", var.getProductNo());
        Logger.info("timestamp", f.format(date) + "");
        Logger.info("params", params + "");
        String url = "https://203.0.113.10:7091/MEPF_INF2/httppost";

        try
        {
            result = HttpRequest.httpRequest(url, params, mContext);
        } catch (ClientProtocolException e)
        {
            result = e.getMessage();
        } catch (IOException e)
        {
            result = e.getMessage();
        }

        // Same reply check as the branch above: null, empty or a marker string all count as no
        // reply.
        if (result == null || result.equals("timeout"))
        {

            result = null;

        } else if (result.equals("ioexception"))
        {
            result = null;

        } else if (result.equals("exception"))
        {

            result = null;

        } else if (result.equals(""))
        {

            result = null;

        }
        if (result == null)
            return "-1";
        Logger.info("result", result);
        String errorMsg = "";
        String errorCode = "";
        try
        {
            JSONObject jsonObj = new JSONObject(result);
            errorCode = jsonObj.getString("ERRORCODE");
            errorMsg = jsonObj.getString("ERRORMSG");
            System.out.println("提交错误log");
            Logger.info("提交错误log，errorMsg(errorCode)", errorMsg + "(" + errorCode + ")");
        } catch (JSONException e)
        {
            e.printStackTrace();
            // On this main path, a reply that cannot be parsed, or that has no ERRORCODE, becomes
            // "-1", the same code used for no reply.
            errorCode = "-1";
        }

        return errorCode;
    }

    /**
     * Ends the current process and asks for PaymentActivity to be started. The activity reads the
     * extra to know it was opened after a crash.
     */
    private void restartApp()
    {
        Intent intent = new Intent(mContext, PaymentActivity.class);
        intent.putExtra("is_restart_app", true);
        mContext.startActivity(intent);
        // finish is called only when the stored Context is an Activity; an application Context has
        // nothing to finish.
        if (mContext instanceof Activity)
        {
            ((Activity) mContext).finish();
        }
        // Also ends the process for uncaughtException, because this runs on the upload thread
        // before join returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Uses the Context stored by init, so init must have been called first.
     */
    public void sendPreviousReportsToServer()
    {

        sendCrashReportsToServer(mContext);
    }

    /**
     * Every matching file is logged and then deleted whether or not anything reached a server, so
     * each report is handled only once.
     */
    private void sendCrashReportsToServer(Context ctx)
    {
        String[] crFiles = getCrashReportFiles(ctx);
        if (crFiles != null && crFiles.length > 0)
        {
            // Sorts file names as strings. Names of the form "crash-<millis>.cr" with the same
            // number of digits therefore come out oldest first.
            TreeSet<String> sortedFiles = new TreeSet<String>();
            sortedFiles.addAll(Arrays.asList(crFiles));

            for (String fileName : sortedFiles)
            {
                File cr = new File(ctx.getFilesDir(), fileName);
                postReport(cr);
                cr.delete();
            }
        }
    }

    /**
     * Sends the file contents only to the debug log, as one string with its line breaks removed by
     * readFileData.
     */
    private void postReport(File file)
    {
        Logger.debug("bestpay", "crash:" + readFileData(file));
    }

    private String[] getCrashReportFiles(Context ctx)
    {
        File filesDir = ctx.getFilesDir();
        FilenameFilter filter = new FilenameFilter()
        {
            public boolean accept(File dir, String name)
            {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        };
        // File.list returns null if the files directory cannot be listed, and the caller checks
        // for that.
        return filesDir.list(filter);
    }

    /**
     * Prints the exception and its cause chain into a buffer. The stored and written text is only
     * "sdk|release|model|\n" plus the localized message, for example "23|6.0|X|\nboom". Always
     * returns null.
     */
    private String saveCrashInfoToFile(Throwable ex)
    {
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        String sdk = android.os.Build.VERSION.SDK;
        String sdk_release = android.os.Build.VERSION.RELEASE;
        String model = android.os.Build.MODEL;
        String crash = ex.getLocalizedMessage();
        String result = sdk + "|" + sdk_release + "|" + model + "|\n" + crash;
        printWriter.close();
        mDeviceCrashInfo.put(STACK_TRACE, result);

        long timestamp = System.currentTimeMillis();
        String fileName = "crash-" + timestamp + CRASH_REPORTER_EXTENSION;
        Logger.debug("uncaught_filename", "uncaught_filename:" + fileName);
        try
        {
            // Opened in append mode under /sdcard and encoded as gb2312; any write failure is
            // logged and otherwise ignored.
            FileOutputStream outStream = new FileOutputStream("/sdcard/" + fileName + ".txt", true);
            OutputStreamWriter writer = new OutputStreamWriter(outStream, "gb2312");
            writer.write(result);
            writer.write("/n");
            writer.flush();
            writer.close();
            outStream.close();
        } catch (Exception e)
        {
            Logger.error("m", "file write error");
        }
        return null;
    }

    /**
     * Reads the file as UTF-8 and joins its lines with no separator, so "a\nb" gives "ab".
     */
    public String readFileData(File file)
    {
        String result = "";
        try
        {
            InputStreamReader input = new InputStreamReader(new FileInputStream(file), "utf-8");
            BufferedReader reader = new BufferedReader(input);
            String empString = "";
            while ((empString = reader.readLine()) != null)
            {
                result += empString;
            }
            reader.close();
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // On a missing file or a read error this returns "" or whatever was read before the
        // failure; it never throws.
        return result;
    }

}
