package com.evlevio.bestpayclientlite.util;

/** Uploads CrashHandler2's trimmed trace, then restarts the payment screen (CrashHandler's RestartRunnable for CrashHandler2). */
final class CrashUploadTask implements Runnable {

	final CrashHandler2 handler;

	CrashUploadTask(CrashHandler2 handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendErrorLog(handler.stackTrace);
		CrashHandler2.restartApp(handler);
	}
}
