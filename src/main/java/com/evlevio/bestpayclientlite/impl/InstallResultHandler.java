/*
 * Handles messages for an activity. Code 1015 carries a downloaded package path in obj, which is
 * handed to the system installer before the activity closes with result 2. Messages are ignored
 * once the activity is finishing, and other codes do nothing here, so subclasses add their own
 * cases.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class InstallResultHandler extends Handler {
	final ActivityImpl activity;

	public InstallResultHandler(ActivityImpl i) {
		activity = i;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!activity.isFinishing()) {
			switch (msg.what) {
			case 1015:
				activity.dismissProgress();
				// open the downloaded package with the system installer
				Context context = activity;
				File file = new File(String.valueOf(msg.obj));
				Intent installIntent = new Intent();
				// NEW_TASK lets the installer start from a plain Context and outlive this
				// activity, which finishes right after.
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction("android.intent.action.VIEW");
				installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				context.startActivity(installIntent);
				activity.setResult(2, new Intent());
				activity.finish();
				break;
			default:
				break;
			}
		}
	}
}
