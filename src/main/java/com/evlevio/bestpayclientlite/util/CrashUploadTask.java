package com.evlevio.bestpayclientlite.util;

/**
 * Sends the trimmed stack trace of CrashHandler2 as "sendlog", then restarts the payment screen.
 */
final class CrashUploadTask implements Runnable {

	final CrashHandler2 crashHandler;

	CrashUploadTask(CrashHandler2 crashHandler) {
		this.crashHandler = crashHandler;
	}

	@Override
	public final void run() {
		crashHandler.sendErrorLog(crashHandler.stackTrace);
		CrashHandler2.restartApp(crashHandler);
	}
}
