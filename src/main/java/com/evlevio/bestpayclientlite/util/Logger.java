/*
 * Wraps android.util.Log with a static level that gates each call: errors log at any positive
 * level, info at 3, debug at 4, verbose at 5.
 */
package com.evlevio.bestpayclientlite.util;

import android.util.Log;

public final class Logger {

	/**
	 * Starts at 1, so only errors log until enableVerbose raises it.
	 */
	private static int logLevel = 1;

	public static void enableVerbose() {
		logLevel = 5;
	}

	public static void verbose(String tag, String message) {
		if (logLevel >= 5) {
			Log.v(tag, message);
		}
	}

	public static void logError(String tag, String message, Throwable e) {
		if (logLevel > 0) {
			Log.e(tag, message, e);
		}
	}

	public static void debug(String tag, String message) {
		if (logLevel >= 4) {
			Log.d(tag, message);
		}
	}

	public static void info(String tag, String message) {
		if (logLevel >= 3) {
			Log.i(tag, message);
		}
	}

	public static void error(String tag, String message) {
		if (logLevel > 0) {
			Log.e(tag, message);
		}
	}
}
