/*
 * Base handler for messages posted to an activity. Message 1015 installs a downloaded package and
 * closes the activity, and 1013 updates the loading dialog text. Messages that arrive once the
 * activity is finishing are dropped here, and other codes are left to subclasses, which call this
 * method first.
 */
package com.evlevio.bestpayclientlite.impl;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.ui.LoadingDialog2;

import java.io.File;

public class MessageHandler extends Handler
{
	public MessageHandler(ActivityImpl activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (activity.isFinishing())
			return;
		switch (msg.what)
		{
		case 1015:
			// 安装下载好的更新包
			activity.dismissProgress();
			// msg.obj holds the package file path; String.valueOf turns a null obj into the text
			// "null".
			String apkPath = String.valueOf(msg.obj);
			File apkFile = new File(apkPath);
			Intent intent = new Intent();
			// 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(0x10000000);
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			activity.setResult(2, new Intent());
			activity.finish();

			break;
		case 1013:
			Dialog dialog = activity.progressDialog;
			String tips = (String) msg.obj;
			LoadingDialog2.setMessage(tips);
			break;

		}

	}

	final ActivityImpl activity;
}
