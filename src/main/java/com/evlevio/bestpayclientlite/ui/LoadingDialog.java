/*
 * A dialog built with the LoadingDialog style that keeps the cancelable flag passed at
 * construction and dismisses itself on back only when that flag is true.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class LoadingDialog extends Dialog {

	private int level = 0;
	private boolean cancelable = true;

	public LoadingDialog(Context context, boolean cancelable) {
		super(context, R.style.LoadingDialog);
		this.cancelable = cancelable;
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		if (cancelable)
			dismiss();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * These are static, so they hold the views of the most recently built dialog.
	 */
	static TextView titleView;
	static TextView messageView;
}
