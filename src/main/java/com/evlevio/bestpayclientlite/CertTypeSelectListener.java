/*
 * Applies the ID type picked in the list dialog to Account_TelecomOpen. It shows the chosen name,
 * stores a one-based index, enables checkIdNumber only for the first row, and sets the hint text
 * on five background fields from one of two string resources.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;
import android.view.View;

final class CertTypeSelectListener implements DialogInterface.OnClickListener {
	final CertTypePickerClickListener owner;
	
	CertTypeSelectListener(CertTypePickerClickListener owner) {
		this.owner=owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.owner.idTypeText.setText(Account_TelecomOpen.ID_TYPE_NAMES[which]);
		// The stored index is one-based, so row 0 is stored as 1 and row 5 as 6.
		owner.owner.idTypeIndex=which+1;
		
		//只有第一种证件类型校验证件号码
		if(which==0) {
			owner.owner.checkIdNumber=true;
		} else {
			owner.owner.checkIdNumber=false;
		}
		// Row 5 uses the telecom_open_temporary_id_type string, and every other row uses
		// telecom_open_id_type. Both branches also hide idTypeBg.
		if( which==5 ){
			owner.owner.phoneBg.setText(owner.owner.getString(R.string.telecom_open_temporary_id_type));
			owner.owner.nameBg.setText(owner.owner.getString(R.string.telecom_open_temporary_id_type));
			owner.owner.idTypeBg.setText(owner.owner.getString(R.string.telecom_open_temporary_id_type));
			owner.owner.idTypeBg.setVisibility(View.INVISIBLE);
			owner.owner.descriptionBg.setText(owner.owner.getString(R.string.telecom_open_temporary_id_type));
			owner.owner.postBg.setText(owner.owner.getString(R.string.telecom_open_temporary_id_type));
		}else{
			owner.owner.phoneBg.setText(owner.owner.getString(R.string.telecom_open_id_type));
			owner.owner.nameBg.setText(owner.owner.getString(R.string.telecom_open_id_type));
			owner.owner.idTypeBg.setText(owner.owner.getString(R.string.telecom_open_id_type));
			owner.owner.idTypeBg.setVisibility(View.INVISIBLE);
			owner.owner.descriptionBg.setText(owner.owner.getString(R.string.telecom_open_id_type));
			owner.owner.postBg.setText(owner.owner.getString(R.string.telecom_open_id_type));
		}
	}
}
