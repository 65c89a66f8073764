/*
 * Opens a list dialog of Account_TelecomOpen.ID_TYPE_NAMES when the bound view is clicked. The
 * chosen row goes to CertTypeSelectListener, which reaches the activity again through this
 * object's owner field.
 */
package com.evlevio.bestpayclientlite;

import android.app.AlertDialog;
import android.view.View;

final class CertTypePickerClickListener implements View.OnClickListener {
	final Account_TelecomOpen owner;
	
	CertTypePickerClickListener(Account_TelecomOpen open) {
		owner=open;
	}
	
	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle("请选择证件类型：").setItems(
            Account_TelecomOpen.ID_TYPE_NAMES,new CertTypeSelectListener(this));
        builder.create().show();
	}
}
