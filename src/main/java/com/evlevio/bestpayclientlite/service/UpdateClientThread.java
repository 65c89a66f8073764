/*
 * Downloads a file from a URL to external storage at bestpay/<fileName>.apk and reports to the
 * given Handler as it goes. On an active mobile network, when NetworkUtils.isServerSet is false,
 * it uses the system default HTTP proxy if one exists. SdCard.sdCardOperaThreadMsg gets the size
 * in KB, and writing goes ahead only when it returns a negative value. Progress arrives as
 * MSG_UPDATE_SIZE, the saved path as MSG_OPEN_FILE, and any exception as MSG_UPDATE_FAIL.
 */
package com.evlevio.bestpayclientlite.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import com.evlevio.bestpayclientlite.util.Logger;
import com.evlevio.bestpayclientlite.util.SdCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class UpdateClientThread implements Runnable {
	/**
	 * The obj of this message is a text string with the total size and the downloaded size in KB.
	 */
	public static final int MSG_UPDATE_SIZE = 901001;
	/**
	 * 下载完成、可打开文件的消息标识
	 */
	public static final int MSG_OPEN_FILE = 901002;
	
	/**
	 * Sent from the catch block with no obj or args.
	 */
	public static final int MSG_UPDATE_FAIL = 901003;
	
	private static final String TAG = "DOWNLOADAPK";
	
	private Context ctx;
	
	/**
	 * Handler
	 */
	private Handler handler;

	/**
	 * 要下载文件的响应路径
	 */
	private String url;
	/**
	 * 文件大小，以KB为单位
	 */
	private int fileSize = 0;

	/**
	 * 已经下载的文件大小，以byte为单位
	 */
	private int hasLoadFileSize = 0;

	

	/**
	 * 当前临时文件路径
	 */
	private String currentTempFilePath = "";
	
	/**
	 * 文件扩展名
	 */
	private String fileEx = "apk";
	/**
	 * 文件名
	 */
	private String fileNa = "bestpay";

	/**
	 * fileName becomes only the base name; the extension is always fileEx, "apk".
	 */
	public UpdateClientThread(Context ctx,Handler handler, String url, String fileName) {
		this.handler = handler;
		this.url = url;
		this.ctx = ctx;
		this.fileNa = fileName;
	}

	@Override
	public void run() {
		URLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			
			// The URL is passed through NetworkUtils.resolveUrl before parsing; a malformed result
			// throws and is reported as MSG_UPDATE_FAIL.
			URL myURL = new URL(NetworkUtils.resolveUrl(url));

			
			// 移动网络下有默认代理时通过代理下载
			Proxy proxy = null;
	        ConnectivityManager cm = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE));
	        NetworkInfo ni = cm.getActiveNetworkInfo();
		    // If getDefaultHost returns null, proxy stays null and the connection below is direct.
		    if (ni != null && ni.isAvailable() && ni.getType() == ConnectivityManager.TYPE_MOBILE && !NetworkUtils.isServerSet()) {
		    	String proxyHost = android.net.Proxy.getDefaultHost();
		        if(proxyHost != null) {
		        	proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
		        	Logger.debug("lmn-proxy", android.net.Proxy.getDefaultHost() + ":" + android.net.Proxy.getDefaultPort());
		        }
		    }
			
			if (proxy == null) {
				// The cast means a URL that does not open an HTTP connection throws
				// ClassCastException, which the generic catch reports as a failure.
				conn = (HttpURLConnection) myURL.openConnection();
			} else {
				conn = (HttpURLConnection) myURL.openConnection(proxy);
			}
			
			conn.setReadTimeout(60000); // 超时设置
			conn.setConnectTimeout(60000);
			conn.connect();

			is = conn.getInputStream();

			fileSize = conn.getContentLength();// 根据响应获取文件大小
			// Integer division: 2,500,000 bytes gives 2441 KB, and an unknown length of -1 gives
			// 0.
			fileSize = fileSize / 1024;
			//检查是否存在sd卡，以及sd卡空间否充足
			
			int result = SdCard.sdCardOperaThreadMsg(this.handler,fileSize);
			// When the result is zero or positive, nothing is written and this method sends no
			// message of its own; it only closes the stream.
			if (result<0) {
				if (is == null) {
					throw new RuntimeException("stream is null");
				}

				
				File myTempFile = new File(Environment
						.getExternalStorageDirectory()+"/bestpay");
				if(!myTempFile.exists())
				{
					myTempFile.mkdir();
				}
				// 写入文件
				File myTempFile1 = new File(Environment
						.getExternalStorageDirectory()+"/bestpay/" + fileNa + "." + fileEx);
				
				System.out.println("path===="+Environment.getExternalStorageDirectory()+"/bestpay/" + fileNa + "." + fileEx);
				
				
				// This path is what MSG_OPEN_FILE later carries in obj.
				currentTempFilePath = myTempFile1.getAbsolutePath();
				Logger.debug("bestpay","XYZ_login_currentTempFilePath:"+fileSize+"|"+currentTempFilePath);
				fos = new FileOutputStream(myTempFile1);

				// 把数据存入路径+文件名
				int count = 0;
				byte bufIn[] = new byte[4096];
				// Each pass reads up to 4096 bytes. The progress message is sent before numread is
				// added, so the reported count lags one read behind.
				do {
					count++;
					int numread = is.read(bufIn);

					String strMsg = "文件大小:" + fileSize + "k,已下载:" + (hasLoadFileSize/1024) + "k";
					System.out.println(strMsg);
					Message msgMsg = new Message();
					msgMsg.obj = strMsg;
					msgMsg.what = MSG_UPDATE_SIZE;
					// 发送消息到主线程
					handler.sendMessage(msgMsg);
					hasLoadFileSize += numread;
					// read returns -1 at end of stream; this ends the loop, closes the file and
					// reports the path.
					if (numread <= 0) {
						fos.close();
						
						System.out.println("全部下载完毕！");
						
						Message updateMsg = new Message();
						updateMsg.obj = currentTempFilePath;
						updateMsg.what = MSG_OPEN_FILE;
						handler.sendMessage(updateMsg);
						
						break;
					}

					fos.write(bufIn, 0, numread);

				} while (true);
			}
			is.close();			


		} catch (Exception ex) {
			// Any exception, including the "stream is null" RuntimeException, reports failure
			// first and then closes whatever was opened.
			Message msg = new Message();
			msg.what = MSG_UPDATE_FAIL;
			handler.sendMessage(msg);
        	Logger.logError(TAG, "error: " + ex.getMessage(), ex);
			if (fos != null) {
				try { fos.close(); } catch (Exception e) { }
			}
			if (is != null) {
				try { is.close(); } catch (Exception e) { }
			}
			if (conn != null) {
				((HttpURLConnection) conn).disconnect();
			}
			
		}
	}
	

}
