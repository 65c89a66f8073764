package com.evlevio.bestpayclientlite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evlevio.bestpayclientlite.ui.DialogBuilder;
import com.evlevio.bestpayclientlite.util.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UnionPayManager's messages: 333 (app missing) offers the UnionPay plug-in's download, 444 (installed)
 * places the order, 725 launches UnionPay with the answer, 726 and 6477-6479 show the error, 901002
 * installs the downloaded plug-in and places the order.
 */
final class UnionPayHandler extends Handler {
	final UnionPayManager controller;

	UnionPayHandler(UnionPayManager controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 333:
			controller.dialog = new DialogBuilder(controller.context).setTitle(R.string.note_1)
					.setMessageRes(R.string.uppay_plugin_missing)
					.setPositiveButton(R.string.lite_pay_dialog_download, new DownloadClickListener(this))
					.setNegativeButton(R.string.cancel, new FinishActivityListener(this)).create();
			controller.dialog.show();
			break;
		case 444:
			controller.startPayment();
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
			UnionPayManager.launchPayment(controller, bundle);
			break;
		case 726:
			UnionPayManager.showMessage(controller, msg.obj + "(" + Util.intFormatSix(msg.arg1) + ")");
			break;
		case 6477:
		case 6479:
			UnionPayManager.showMessage(controller, controller.context.getString(R.string.network_error));
			break;
		case 6478:
			UnionPayManager.showMessage(controller, controller.context.getString(R.string.timeout_note));
			break;
		case 901002:
			controller.statusDialog.dismiss();
			UnionPayManager.openInstaller(controller, (String) msg.obj);
			controller.startPayment();
			break;
		case 901003:
			controller.statusDialog.dismiss();
			UnionPayManager.showMessage(controller, controller.context.getString(R.string.network_error));
			break;
		case 708:
		case 709:
			controller.statusDialog.dismiss();
			UnionPayManager.showMessage(controller, controller.context.getString(R.string.lite_pay_checkupdate_sderror));
			break;
		default:
			break;
		}
	}
}
