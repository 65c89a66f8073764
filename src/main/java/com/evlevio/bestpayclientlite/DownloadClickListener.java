/*
 * Confirm handler that replaces the prompt with a progress dialog and starts the download through
 * the controller.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.ui.ProgressDialogBuilder;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final UnionPayHandler handler;

	DownloadClickListener(UnionPayHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int args1) {
		dialog.dismiss();
		ProgressDialogBuilder builder = new ProgressDialogBuilder(
				this.handler.controller.context);
		builder.setMessage(R.string.downing);
		// Kept in controller.statusDialog so it stays reachable after this handler returns; it is
		// shown before startPlugin begins.
		this.handler.controller.statusDialog = builder.build();
		this.handler.controller.statusDialog.show();
		this.handler.controller
				.startPlugin("https://files.example/download/plugin/UPPayPlugin_v1.0.7_20121203_Android_Common.apk");
	}
}
