/*
 * Collects a message and builds a LoadingDialog from the loaddialoglayout layout in create. It
 * publishes that layout's title and message views through LoadingDialog's static fields.
 * setMessage returns the builder for chaining and must be called before create to take effect.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

public final class LoadingDialogBuilder {
	public LoadingDialogBuilder(Context context) {
		this.context = context;
	}

	public final LoadingDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LoadingDialog dialog = new LoadingDialog(context, cancelable);
		View layout = inflater.inflate(R.layout.loaddialoglayout, null);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Each create overwrites these static views, so after two creates both fields point into
		// the second dialog's layout.
		LoadingDialog.titleView = (TextView) layout
				.findViewById(R.id.progress_title);
		LoadingDialog.titleView.setText(title);
		LoadingDialog.messageView = (TextView) layout
				.findViewById(R.id.progress_message);
		LoadingDialog.messageView.setText(message);

		((TextView) layout.findViewById(R.id.progress_message))
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		// A non-null message wins; contentView replaces the children of the content area only when
		// message is null.
		if (message != null) {
			((TextView) layout.findViewById(R.id.progress_message))
					.setText(message);
		} else if (contentView != null) {
			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(
					contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public final LoadingDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Stays null unless setMessage is called, and create then shows an empty message line.
	 */
	private String message;
	private String title;
	private View contentView;
	private Context context;
	private boolean cancelable;
}
