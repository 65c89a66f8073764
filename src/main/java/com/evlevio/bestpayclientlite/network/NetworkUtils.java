package com.evlevio.bestpayclientlite.network;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.evlevio.bestpayclientlite.util.Logger;

public final class NetworkUtils {
	/**
	 * getNetworkMode reads this field; the other APN methods parse the same string locally.
	 */
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	// True while the system property bestpay.server (e.g. http://127.0.0.1:18091) names the server.
	public static boolean isServerSet() {
		String server = System.getProperty("bestpay.server");
		// An empty property counts as unset, so the URL is left unchanged.
		return server != null && !server.equals("");
	}

	// While bestpay.server is set, url goes to that server with its own path and query kept.
	public static String resolveUrl(String url) {
		if (!isServerSet() || url == null) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return System.getProperty("bestpay.server") + (path < 0 ? "" : url.substring(path));
	}

	public static boolean isApnAvailable(Context context) {
		// Wifi (2), unknown mobile APNs (1) and the other named APNs pass. No network (-1), no
		// connectivity service (-2) and cmwap (10) fail.
		return (getApnCode(context) > 0) && (getApnCode(context) != 10);
	}

	public static boolean setPreferredApn(Context context, int apnId) {
		Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
		ContentResolver resolver = context.getContentResolver();
		ContentValues values = new ContentValues();
		values.put("apn_id", Integer.valueOf(apnId));
		try {
			// The logged number is the count of rows the update changed. A SQLException is caught
			// and only logged.
			Logger.debug("", "change:" + resolver.update(PREFERRED_APN_URI, values, null, null));
		} catch (SQLException e) {
			Logger.debug("", "change" + e.getMessage());
		}
		return false;
	}

	// 2 = wifi, 1 = mobile, -1 = no active network, -2 = no connectivity service or other type.
	public static int getNetworkType(Context context) {
		ConnectivityManager mConnManager = (ConnectivityManager) context.getSystemService("connectivity");
		if (mConnManager == null) {
			return -2;
		}
		NetworkInfo activeNetInfo = mConnManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return -1;
		}
		// Raw type 1 is ConnectivityManager.TYPE_WIFI and raw type 0 is TYPE_MOBILE. They are
		// remapped here, so wifi returns 2 and mobile returns 1.
		if (activeNetInfo.getType() == 1) {
			return 2;
		}
		if (activeNetInfo.getType() == 0) {
			return 1;
		}
		return -2;
	}

	/**
	 * Returns "ctnet" or "ctwap" by prefix of the preferred APN's user column. Otherwise,
	 * including when the cursor is null or empty, it returns "nomatch".
	 */
	public static String getApnType(Context context) {
		String type = "nomatch";

		Uri uri = Uri.parse("content://telephony/carriers/preferapn");

		Cursor apnCursor = context.getContentResolver().query(uri, null, null, null, null);

		if ((apnCursor != null) && (apnCursor.getCount() > 0)) {
			// Only the first row of the preferred-APN cursor is read.
			apnCursor.moveToFirst();

			String userStr = apnCursor.getString(apnCursor.getColumnIndex("user"));

			if (userStr == null) {
				type = "nomatch";
			} else if (userStr.startsWith("ctnet")) {
				type = "ctnet";
			} else if (userStr.startsWith("ctwap")) {
				type = "ctwap";
			}
		}

		if (apnCursor != null) {
			apnCursor.close();
		}

		Logger.debug("apn", "apn_type:" + type);

		return type;
	}

	/**
	 * Scans every carrier row in cursor order and returns the _id of the first row whose user
	 * column starts with "ctwap". If no row matches, it returns -1.
	 */
	public static int getCtwapId(Context context) {
		int id = -1;

		Uri uri = Uri.parse("content://telephony/carriers");
		Cursor apnCursor = context.getContentResolver().query(uri, null, null, null, null);

		while ((apnCursor != null) && (apnCursor.getCount() > 0) && (apnCursor.moveToNext())) {
			String userStr = apnCursor.getString(apnCursor.getColumnIndex("user"));

			if ((userStr != null) && (userStr.startsWith("ctwap"))) {
				id = apnCursor.getInt(apnCursor.getColumnIndex("_id"));

				return id;
			}
		}

		if (apnCursor != null) {
			apnCursor.close();
		}

		return id;
	}

	/**
	 * Reads _id from the first preferapn row. The query must return a non-null cursor with at
	 * least one row.
	 */
	public static int getPreferredApnId(Context context) {
		int id;

		Uri uri = Uri.parse("content://telephony/carriers/preferapn");
		Cursor apnCursor = context.getContentResolver().query(uri, null, null, null, null);

		apnCursor.moveToFirst();
		id = apnCursor.getInt(apnCursor.getColumnIndex("_id"));

		apnCursor.close();

		return id;
	}

	// 5 = carrier ctwap APN, 4 = other carriers' WAP APN, 6 = anything else.
	public static int getNetworkMode(Context context) {
		int mode = 6;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");

			NetworkInfo ni = cm.getActiveNetworkInfo();
			// A missing or unavailable network returns 6 before any APN lookup.
			if ((ni == null) || (!ni.isAvailable())) {
				Logger.info("info", "=====================>无网络");
				return mode;
			}

			int type = ni.getType();
			if (type == 1) {
				mode = 6;
				Logger.info("info", "=====================>wifi网络");
			} else if (type == 0) {
				// The ctwap user-prefix check runs first and returns 5 at once, so the APN name in
				// extra info is consulted only when that check fails.
				Cursor apnCursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

				if (apnCursor != null) {
					apnCursor.moveToFirst();
					String userStr = apnCursor.getString(apnCursor.getColumnIndex("user"));

					if ((userStr != null) && (!"".equals(userStr))) {
						Logger.info("info", "=====================>代理：" + apnCursor.getString(apnCursor.getColumnIndex("proxy")));

						if (userStr.startsWith("ctwap")) {
							mode = 5;
							Logger.info("info", "=====================>电信wap网络");
							return mode;
						}
					}
				}
				apnCursor.close();

				// For mobile connections, the extra info is the APN name. It is lowercased before
				// comparison, so "CMWAP" maps to 4.
				String netMode = ni.getExtraInfo();
				Logger.info("", "netMode ================== " + netMode);
				if (netMode != null) {
					netMode = netMode.toLowerCase();
					if ((netMode.equals("3gwap")) || (netMode.equals("cmwap")) || (netMode.equals("uniwap"))) {
						Logger.info("info", "=====================>移动联通wap网络");
						mode = 4;
					} else {
						mode = 6;
					}
				} else {
					mode = 6;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

			return mode;
		}

		return mode;
	}

	/**
	 * Maps the active network to a code: WIFI by type name, otherwise an exact, case-sensitive
	 * match of extra info against the APN names. A null or unlisted name stays 1. Only
	 * isApnAvailable uses the result.
	 */
	private static int getApnCode(Context context) {
		int NO_NETWORK = -1;
		int UNKNOW = 1;
		int WIFI = 2;
		int UNIWAP = 6;
		int UNINET = 7;
		int WAP3G = 9;
		int NET3G = 8;
		int CMWAP = 10;
		int CMNET = 11;
		int CTWAP = 12;
		int CTNET = 13;
		int NONETWORKMANAGER = -2;

		int code = UNKNOW;
		ConnectivityManager mConnManager = (ConnectivityManager) context.getSystemService("connectivity");
		if (mConnManager == null) {
			return NONETWORKMANAGER;
		}

		NetworkInfo activeNetInfo = mConnManager.getActiveNetworkInfo();
		if (activeNetInfo == null) {
			return NO_NETWORK;
		}

		Logger.debug("State", "" + activeNetInfo.getState() + "XYZ");
		if (activeNetInfo.getTypeName().equals("WIFI")) {
			code = WIFI;
		} else {
			Logger.debug("State", "XYZ_NetInfo:" + activeNetInfo.getExtraInfo());

			String extraInfo = activeNetInfo.getExtraInfo();
			if (extraInfo != null) {
				if (extraInfo.equals("uninet")) {
					code = UNINET;
				} else if (extraInfo.equals("uniwap")) {
					code = UNIWAP;
				} else if (extraInfo.equals("3gwap")) {
					code = WAP3G;
				} else if (extraInfo.equals("3gnet")) {
					code = NET3G;
				} else if (extraInfo.equals("cmwap")) {
					code = CMWAP;
				} else if (extraInfo.equals("cmnet")) {
					code = CMNET;
				} else if (extraInfo.equals("ctwap")) {
					code = CTWAP;
				} else if (extraInfo.equals("ctnet")) {
					code = CTNET;
				}
			}
		}
		return code;
	}
}
