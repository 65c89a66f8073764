/*
 * Shows a short message in a toast inflated from the toast layout, placed at the bottom of the
 * screen with fixed offsets. show() keeps one tracked toast and cancels the one this instance
 * showed before, while showWithDuration builds a new, untracked toast on each call.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlevio.bestpayclientlite.R;

public final class CustomToast {
	public CustomToast(Context pContext, String pText) {
		super();
		this.context = pContext;
		this.text = pText;
		// Both offsets go to Toast.setGravity with Gravity.BOTTOM, which takes them in pixels.
		this.yOffset = 148;
		this.xOffset = 3;
	}

	Context context;

	String text;

	int yOffset;

	Toast toast;

	int xOffset;

	public final void show() {
		if (toast != null)
			toast.cancel();

		toast = new Toast(context);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.toast, null);
		final TextView txtMessage = (TextView) view
				.findViewById(R.id.toast_text1);
		txtMessage.setText(text);
		toast.setView(view);

		toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}

	/**
	 * Toasts made here are not stored in toast, so a later show() cannot cancel them; the duration
	 * is passed through unchanged.
	 */
	public final void showWithDuration(int pShowDuration) {
		final Toast inlToast = new Toast(context);
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(R.layout.toast, null);
		final TextView txtMessage = (TextView) view
				.findViewById(R.id.toast_text1);
		txtMessage.setText(text);
		inlToast.setView(view);

		inlToast.setGravity(Gravity.BOTTOM, xOffset, yOffset);

		inlToast.setDuration(pShowDuration);
		inlToast.show();
	}
}
