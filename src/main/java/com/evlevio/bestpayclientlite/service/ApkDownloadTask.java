/*
 * Downloads a file on a worker thread and reports progress and result to a Handler. It resolves
 * the URL through NetworkUtils and, on a mobile network with no server set, routes through the
 * system default HTTP proxy. It then checks that external storage is mounted and has room for the
 * reported length, and streams the body to wallet/<fileName>.apk under external storage. The
 * handler gets 708 or 709 when a storage check fails, 901001 with a progress string on each read,
 * 901002 with the saved path at the end, and 901003 for any exception.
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
import java.net.SocketAddress;
import java.net.URL;

public final class ApkDownloadTask implements Runnable {

	private String url = null;
	private Context context = null;
	private Handler handler = null;
	/**
	 * Holds the raw byte length until run divides it by 1024.
	 */
	private int totalSizeKb = 0;
	/**
	 * Running byte total, used only for the progress text.
	 */
	private int downloadedBytes = 0;
	private String filePath = "";
	private String extension = "apk";
	private String fileName = "wallet";
		
	public ApkDownloadTask(Context context, Handler handler, String url,String fileName)
	{
		this.handler = handler;
		this.url = url;
		this.context = context;
		this.fileName = fileName;
	}
	
	@Override
	public void run() {
		try {

			URL url = new URL(NetworkUtils.resolveUrl(this.url));
			ConnectivityManager manager = (ConnectivityManager) this.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netWorkInfo = manager.getActiveNetworkInfo();
			java.net.Proxy proxy= null;
			
			// A proxy is used only when the network is available, NetworkUtils.isServerSet() is
			// false, the type is mobile and a default proxy host exists. Otherwise the connection
			// is direct.
			if (netWorkInfo != null && netWorkInfo.isAvailable() && !NetworkUtils.isServerSet()) {
				if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE && android.net.Proxy.getDefaultHost() != null) {
					SocketAddress sa = new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort());
					proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP,sa);
					Logger.debug("lmn-proxy", android.net.Proxy.getDefaultHost()+":"+android.net.Proxy.getDefaultPort());
				}
			}
			
			HttpURLConnection urlConn = null;
			if (proxy == null) {
				urlConn = (HttpURLConnection) url.openConnection();
			} else {
				urlConn = (HttpURLConnection) url.openConnection(proxy);
			}

			// Sixty-second connect and read timeouts; a timeout throws and ends in 901003.
			urlConn.setReadTimeout(60000);
			urlConn.setConnectTimeout(60000);
			urlConn.connect();
			InputStream stream = urlConn.getInputStream();
			try {
			// getContentLength returns -1 when the length is unknown. Integer division turns that
			// into 0, so the space check passes. A length of 5,000,000 bytes becomes 4882 KB.
			totalSizeKb = urlConn.getContentLength();
			totalSizeKb = totalSizeKb / 1024;
			
			// 708: external storage unavailable, 709: not enough free space, -1: ok
			int storageState;
			if (!StorageUtil.isExternalStorageMounted()) {
				handler.sendEmptyMessage(708);
				storageState = 708;
			} else {
				StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
				long blockSize = statFs.getBlockSize();
				// Free space in KB is availableBlocks × blockSize / 1024. For example, 1000 blocks
				// of 4096 bytes give 4000 KB, so a 4882 KB file gets 709.
				if (totalSizeKb > statFs.getAvailableBlocks() * blockSize / 1024L) {
					handler.sendEmptyMessage(709);
					storageState = 709;
				} else {
					storageState = -1;
				}
			}
			
			// Only storageState -1 leads to writing. On 708 or 709 the stream is closed without
			// writing and no 901002 is sent.
			if(storageState<0){

				if (stream == null) {
					throw new RuntimeException("stream is null");
				}
				File dirFile = new File(Environment.getExternalStorageDirectory()+"/wallet");
				if(!dirFile.exists()){
					// mkdir creates only this last directory level, and its result is not checked.
					dirFile.mkdir();
				}
				File myTempFile = new File(Environment.getExternalStorageDirectory()+"/wallet/"+this.fileName+"."+extension);
				System.out.println("path===="+Environment.getExternalStorageDirectory()+"/wallet/"+this.fileName+"."+extension);
				filePath = myTempFile.getAbsolutePath();
				Logger.debug("wallet","XYZ_login_currentTempFilePath:"+totalSizeKb+"|"+filePath);
				// Any existing file at this path is overwritten.
				FileOutputStream output = new FileOutputStream(myTempFile);
				try {

				byte[] buffer = new byte[4 * 1024];
				while (true) {
					// read returns -1 at end of stream. The loop breaks on offset <= 0, after that
					// iteration's progress message has already been sent.
					int offset = stream.read(buffer);
					
					String downloadProgress = "文件大小:"+totalSizeKb+"k,已下载:"+(downloadedBytes/1024)+"k";
					System.out.println(downloadProgress);
					
					Message message = new Message();
					message.obj = downloadProgress;
					message.what = 901001;
					this.handler.sendMessage(message);
					
					downloadedBytes+=offset;
					
					if (offset <= 0) {
						break;
					}
					
					output.write(buffer, 0, offset);
				}
				} finally {
					output.close();
				}
				System.out.println("全部下载完毕！");
				Message message = new Message();
				message.obj = filePath;
				message.what = 901002;
				this.handler.sendMessage(message);
			}
			
			} finally {
				// Closes the stream and disconnects whether or not the storage checks passed.
				stream.close();
				urlConn.disconnect();
			}
		} catch (Exception e) {
			// Catches every Exception, including the RuntimeException thrown for a null stream.
			Message message = new Message();
			message.what = 901003;
			this.handler.sendMessage(message);
			Logger.logError("DOWNLOADAPK", "error: " + e.getMessage(), e);
		}
	}
}
