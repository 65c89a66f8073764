/*
 * A thread that prepares a Looper and loops on it until quit, holding a CrashHandler reference.
 */
package com.evlevio.bestpayclientlite.util;

import android.os.Looper;

final class LooperThread extends Thread {

  final CrashHandler crashHandler;

  LooperThread(CrashHandler crashHandler) {
    super();
    this.crashHandler = crashHandler;
  }

  @Override
  public final void run() {
    Looper.prepare();
    Looper.loop();
  }
}
