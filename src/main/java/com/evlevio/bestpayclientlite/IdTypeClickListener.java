package com.evlevio.bestpayclientlite;

import android.app.AlertDialog;
import android.view.View;

// 弹出证件类型选项
final class IdTypeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	IdTypeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		AlertDialog.Builder idTypeBuilert = new AlertDialog.Builder(activity);
		idTypeBuilert.setTitle("请选择证件类型：").setItems(
				RegisterActivity.idTypeNames, new IdTypeSelectListener(this));
		AlertDialog idTypeDialog = idTypeBuilert.create();
		idTypeDialog.show();
	}
}
