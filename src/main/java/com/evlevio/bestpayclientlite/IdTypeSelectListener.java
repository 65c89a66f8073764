package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.widget.TextView;

// 选择证件类型
final class IdTypeSelectListener implements DialogInterface.OnClickListener {
	final IdTypeClickListener owner;

	IdTypeSelectListener(IdTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.idTypeView
				.setText(RegisterActivity.idTypeNames[which]);
		// Codes are 1-based: entry 0 is sent as "1" and entry 5 as "6".
		owner.activity.idTypeCode = String.valueOf(which + 1);
		// The id check is required only for the first entry.
		if (which == 0) {
			owner.activity.idCheckRequired = true;
		} else {
			owner.activity.idCheckRequired = false;
		}
		// Only the entry at index 5 gets the temporary-id hint. Every other entry gets the
		// standard hint.
		if (which != 1 && which == 5) {
			owner.activity.accountEditBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.smsEditBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.othersDescBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.passwordBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.usernameBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.idTypeBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			// idTypeBg stays hidden whichever hint is set.
			owner.activity.idTypeBg.setVisibility(TextView.INVISIBLE);
			owner.activity.secretBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
			owner.activity.postBg
					.setText(owner.activity
							.getString(R.string.telecom_open_temporary_id_type));
		} else {
			owner.activity.accountEditBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.smsEditBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.othersDescBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.passwordBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.usernameBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.idTypeBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.idTypeBg.setVisibility(TextView.INVISIBLE);
			owner.activity.secretBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
			owner.activity.postBg.setText(owner.activity
					.getString(R.string.telecom_open_id_type));
		}
	}
}
