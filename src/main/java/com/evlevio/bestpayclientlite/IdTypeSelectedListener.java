/*
 * Keeps Account_OpenAccountActivity.idType in step with a spinner selection and logs the value
 * under the "lmn" tag.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.AdapterView;

import com.evlevio.bestpayclientlite.util.Logger;

final class IdTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final Account_OpenAccountActivity activity;

	IdTypeSelectedListener(Account_OpenAccountActivity openAccountActivity)
	{
		activity = openAccountActivity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id)
	{
		// Positions are zero-based but idType is one-based: the first item (position 0) stores 1,
		// and the third item (position 2) stores 3.
		activity.idType = position + 1;
		Logger.debug("lmn", new StringBuilder("id_type").append(activity.idType).toString());
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> adapterView)
	{
		// With nothing selected, idType keeps its previous value and is only logged.
		Logger.debug("lmn", new StringBuilder("id_type").append(activity.idType).toString());
	}
	
}
