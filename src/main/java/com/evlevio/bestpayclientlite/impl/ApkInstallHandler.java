/*
 * Handles messages posted to an ActivityImpl. On code 1015 it treats msg.obj as an APK file path,
 * closes the progress dialog and opens the package installer for that file, then sets result 2 and
 * finishes the activity.
 */
package com.evlevio.bestpayclientlite.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class ApkInstallHandler extends Handler {

    final ActivityImpl activity;

    public ApkInstallHandler(ActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages that arrive after the activity has begun finishing are dropped, so no installer
        // opens from a closing screen.
        if (this.activity.isFinishing()) {
            return;
        }
        // Only code 1015 has a case; any other code, including 1020 from NetworkStateReceiver, has
        // no effect.
        switch (msg.what) {
            // 下载完成，安装 APK
            case 1015:
                this.activity.dismissProgress();
                File apkFile = new File(String.valueOf(msg.obj));
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                this.activity.startActivity(intent);
                this.activity.setResult(2, new Intent());
                this.activity.finish();
                break;
        }
    }
}
