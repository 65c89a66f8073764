/*
 * Builds a LoadingDialog from the loaddialoglayout layout and fills its title and scrollable
 * message views. create also stores those two TextViews in static fields of LoadingDialog, so they
 * always point at the most recently created dialog's views. Code that updates them through those
 * fields therefore affects only that dialog.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.R;

/**
 * 正在读取中对话框
 *
 */
public final class LoadDialogBuilder
{
	private String message;
	private Context context;
	private View contentView;
	private boolean cancelable;
	private String title;

	public LoadDialogBuilder(Context context)
	{
		this.context = context;
	}

	public LoadDialogBuilder setMessage(String message)
	{
		this.message = message;
		return this;
	}

	public LoadingDialog create()
	{
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cancelability is passed to the LoadingDialog constructor rather than set afterwards.
		final LoadingDialog dialog = new LoadingDialog(context, cancelable);
		View layout = inflater.inflate(R.layout.loaddialoglayout, null);
		dialog.addContentView(layout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// Static assignment: a second create call replaces the views held from the first dialog.
		LoadingDialog.titleView = (TextView) layout.findViewById(R.id.progress_title);
		LoadingDialog.titleView.setText(title);
		LoadingDialog.messageView = (TextView) layout.findViewById(R.id.progress_message);
		LoadingDialog.messageView.setText(message);

		((TextView) layout.findViewById(R.id.progress_message))
				.setMovementMethod(ScrollingMovementMethod.getInstance());

		// A non-null message takes priority; contentView replaces the content area's children only
		// when message is null.
		if (this.message != null)
		{
			((TextView) layout.findViewById(R.id.progress_message))
					.setText(message);
		}
		else if (contentView != null)
		{
			((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
			((LinearLayout) layout.findViewById(R.id.content)).addView(
					contentView, new LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
		}

		dialog.setContentView(layout);
		return dialog;
	}
}
