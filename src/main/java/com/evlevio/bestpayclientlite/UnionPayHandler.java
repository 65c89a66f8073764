package com.evlevio.bestpayclientlite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.util.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnionPayManager's messages: 333/444 (app missing/installed) place the order, 725 launches UnionPay
 * with the answer, 726 and 6477-6479 show the error, 901002 installs the downloaded plug-in.
 */
final class UnionPayHandler extends Handler {
	final UnionPayManager manager;

	UnionPayHandler(UnionPayManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 333:
		case 444:
			manager.startPayment();
			break;
		case 725:
			Bundle bundle = new Bundle();
			try {
				JSONObject json = new JSONObject((String) msg.obj);
				for (Iterator keys = json.keys(); keys.hasNext();) {
					String key = (String) keys.next();
					bundle.putString(key, json.getString(key));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			UnionPayManager.access$300(manager, bundle);
			break;
		case 726:
			UnionPayManager.access$500(manager, msg.obj + "(" + Util.intFormatSix(msg.arg1) + ")");
			break;
		case 6477:
		case 6479:
			UnionPayManager.access$500(manager, manager.context.getString(R.string.network_error));
			break;
		case 6478:
			UnionPayManager.access$500(manager, manager.context.getString(R.string.timeout_note));
			break;
		case 901002:
			UnionPayManager.access$900(manager, (String) msg.obj);
			break;
		case 901003:
			UnionPayManager.access$500(manager, manager.context.getString(R.string.network_error));
			break;
		case 708:
		case 709:
			UnionPayManager.access$500(manager, manager.context.getString(R.string.lite_pay_checkupdate_sderror));
			break;
		default:
			break;
		}
	}
}
