/*
 * Sends the CrashHandler's stored error info, then relaunches PaymentActivity in a new task marked
 * as a restart. It finishes the current activity if the context is one, and then kills the
 * process.
 */
package com.evlevio.bestpayclientlite.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Process;

import com.evlevio.bestpayclientlite.PaymentActivity;

final class RestartRunnable implements Runnable {

  final CrashHandler crashHandler;

  RestartRunnable(CrashHandler crashHandler) {
    this.crashHandler = crashHandler;
  }

  @Override
  public final void run() {
    String response;
    Message msg = new Message();
    response = crashHandler.sendErrorLog(crashHandler.errorInfo);
    if (response != null) {
      if (response.equals("000000")) {
        msg.what = 1;
      } else if (response.equals("-1")) {
      }
    }
    Intent intent = new Intent(crashHandler.context, PaymentActivity.class);
    intent.putExtra("is_restart_app", true);
    // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    crashHandler.context.startActivity(intent);

    if (crashHandler.context instanceof Activity) {
      ((Activity) crashHandler.context).finish();
    }

    Process.killProcess(Process.myPid());
    System.exit(10);
  }
}
