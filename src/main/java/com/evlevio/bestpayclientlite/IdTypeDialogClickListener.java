/*
 * On click, builds and shows a list dialog for choosing a document type, filled from
 * RegisterActivity.idTypeNames. The chosen item goes to an IdTypeSelectListener built with this
 * listener.
 */
package com.evlevio.bestpayclientlite;

import android.app.AlertDialog;
import android.view.View;

final class IdTypeDialogClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	IdTypeDialogClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请选择证件类型：").setItems(
				RegisterActivity.idTypeNames, new IdTypeSelectListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
