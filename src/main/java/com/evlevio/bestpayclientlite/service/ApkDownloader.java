/*
 * Downloads a file over HTTP on a background thread and saves it as <fileName>.apk in the bestpay
 * folder of external storage, reporting progress and outcome to a Handler. run() resolves the URL
 * through NetworkUtils, uses the system default proxy on mobile networks, checks the card through
 * checkSdcardInfo, then copies the body in 4 KB chunks. Each read posts a 901001 progress text,
 * the end posts 901002 with the saved path, and any exception posts 901003. Storage problems are
 * posted by checkSdcardInfo as 708 or 709. The byte counters are instance state, so one instance
 * serves one download.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.util.Logger;
import com.evlevio.bestpayclientlite.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class ApkDownloader implements Runnable {

    // 原文件大小
    int allfileLen;
    // 已下载文件大小
    int currentFileLen;
    // 下载临时文件路径
    String currentTempFilePath;
    // 文件后缀名
    String fileExtension;
    // 文件名
    String fileName;

    /**
     * Receives every status message, both from run() and from checkSdcardInfo.
     */
    private Handler handler;
    private String url;
    private Context context;

    public ApkDownloader(Context context, Handler handler, String url, String fileName) {
        allfileLen = 0;
        currentFileLen = 0;
        currentTempFilePath = "";
        fileExtension = "apk";
        this.fileName = "bestpay";

        this.handler = handler;
        this.url = url;
        this.context = context;
        this.fileName = fileName;
    }

    public void run() {
        HttpURLConnection con = null;
        try {
        	
        	URL my_url = new URL(NetworkUtils.resolveUrl(url));
        	
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            Proxy proxy = null;
            // A proxy is considered only when an active network is available, it is a mobile
            // connection and NetworkUtils.isServerSet() is false; otherwise the connection is
            // direct.
            if (activeNetInfo != null && activeNetInfo.isAvailable() && !NetworkUtils.isServerSet()) {//有可以用的网络
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (android.net.Proxy.getDefaultHost() != null) {//有代理
                        proxy = new Proxy(java.net.Proxy.Type.HTTP,
                                new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
                        Logger.debug("lmn-proxy", android.net.Proxy.getDefaultHost() + ":" + android.net.Proxy.getDefaultPort());
                    }
                }
            }
            if (proxy == null) {
            	con = (HttpURLConnection)my_url.openConnection();
            } else {
            	con = (HttpURLConnection)my_url.openConnection(proxy);
            }
            
            // Both timeouts are 60000 ms, so a stalled connect or read fails after a minute and
            // ends in the catch as 901003.
            con.setReadTimeout(60000);
            con.setConnectTimeout(60000);
            con.connect();
            InputStream is = con.getInputStream();
            // 文件总大小
            allfileLen = con.getContentLength();
            // Converts the byte length to KB by integer division, e.g. 5,000,000 bytes gives 4882.
            // When the server sends no length, getContentLength returns -1, this gives 0, and the
            // space check then passes.
            allfileLen = allfileLen / 1024;

            //检查SDCARD是否已卸载或存满
            int errorCode = checkSdcardInfo();
            //为-1表示SDCARD可用且空间足够
            if (errorCode < 0) {
                if (is != null) {

                    // 4K的数据缓冲
                    byte[] buf = new byte[4096];
                    // 读取到的数据长度
                    int len = 0;

                    File apk_dir;//存放apk的文件夹
                    //判断文件夹是否存在
                    apk_dir = new File(Environment.getExternalStorageDirectory()
                            + "/bestpay");
                    // mkdir creates only the last folder level, which lies directly under the
                    // storage root.
                    if (!apk_dir.exists())
                        apk_dir.mkdir();
                    File f1 = new File(Environment.getExternalStorageDirectory()
                            + "/bestpay/" + fileName + "." + fileExtension);
                    // Any earlier download at the same path is removed before writing starts.
                    if (f1.exists() && f1.isFile()) {
                        //删除文件
                        f1.delete();
                    }
                    System.out.println("path===="
                            + Environment.getExternalStorageDirectory()
                            + "/bestpay/" + fileName +
                            "." + fileExtension);

                    currentTempFilePath = f1.getAbsolutePath();
                    Logger.debug("bestpay", "XYZ_login_currentTempFilePath:" + allfileLen + "|" + currentTempFilePath);

                    FileOutputStream os = new FileOutputStream(f1);
                    try {
                    while (true) {


                        String msg = "";
                        Message message;
                        // read returns -1 at end of stream, but the progress message is still
                        // posted for that last read, so the final 901001 shows the full count.
                        // Progress is shown in KB, e.g. 10,240 bytes read shows 10k.
                        len = is.read(buf);
                        msg = "文件大小:" + allfileLen + "k,已下载:" + currentFileLen / 1024 + "k";
                        System.out.println(msg);
                        message = new Message();
                        message.obj = msg;
                        message.what = 901001;
                        this.handler.sendMessage(message);

                        if (len <= 0) {
                            break;
                        } else {
                            currentFileLen += len;
                            os.write(buf, 0, len);
                        }
                    }
                    } finally {
                        // Closing in finally releases the file even when a read or write throws;
                        // that exception then reaches the outer catch.
                        os.close();
                    }
                    System.out.println("全部下载完毕！");
                    // The success message carries the absolute path in obj so the receiver can
                    // locate the saved file.
                    Message message = new Message();
                    message.obj = currentTempFilePath;
                    message.what = 901002;
                    this.handler.sendMessage(message);
                } else {
                    throw new RuntimeException("stream is null");
                }
            }
			// Also reached when the storage check failed, which closes the unread stream; in that
			// case the receiver got only 708 or 709.
			is.close();
        } catch (Exception e) {
            // Any exception ends here, including a bad URL, a failed connection and an HTTP error
            // status, for which getInputStream throws. 901003 carries no obj, and a download that
            // stopped midway leaves a partly written file.
            Message message = new Message();
            message.what = 901003;
            this.handler.sendMessage(message);
            Logger.logError("DOWNLOADAPK", "error: " + e.getMessage(), e);
        } finally {
            // Runs on every path, releasing the connection whether or not the download succeeded.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    //检查SDCARD是否已卸载或存满，可用时返回-1
    private int checkSdcardInfo() {
        //判断SDCAR是否存在
        if (!StorageUtil.isExternalStorageMounted()) {
            // Returns -1 when the card is mounted and has room, otherwise 708 (not mounted) or 709
            // (too little space); the same code is posted as an empty message before returning.
            handler.sendEmptyMessage(708);
            return 708;
        } else {
            //获取SDCARD信息
            File externalStorage = Environment.getExternalStorageDirectory();
            StatFs mSdcardStat = new StatFs(externalStorage.getPath());
            // Free space in KB is blockSize × availableBlocks / 1024, computed in long. For
            // example, 4096-byte blocks × 1000 free gives 4000 KB, so a 4882 KB file yields 709.
            long blockSize = mSdcardStat.getBlockSize();
            long availCount = mSdcardStat.getAvailableBlocks();

            //判断空间
            if (((long) allfileLen) > (blockSize * availCount / 1024)) {
                handler.sendEmptyMessage(709);
                return 709;
            }

        }
        return -1;
    }
}
