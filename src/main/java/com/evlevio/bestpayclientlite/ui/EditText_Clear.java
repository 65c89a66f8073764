/*
 * Wraps an EditText and a clear button inflated from edittext_clear into this RelativeLayout, and
 * attaches a text watcher and a click handler that each receive this wrapper. The public setters
 * pass through to the inner EditText. initViews must run before any of them is called, and both
 * constructors call it.
 */
package com.evlevio.bestpayclientlite.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.evlevio.bestpayclientlite.R;

public class EditText_Clear extends RelativeLayout {

	/**
	 * Toggled through setClearable; starts true.
	 */
	boolean clearable = true;
	private Context context;
	private RelativeLayout container;
	EditText contentEdit;
	Button clearButton;

	public EditText_Clear(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		initViews();
	}

	public EditText_Clear(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Passing this as the root attaches the inflated views to this layout and returns this
		// layout, so container is this same view.
		container = (RelativeLayout) inflater.inflate(R.layout.edittext_clear,
				this);

		contentEdit = (EditText) container
				.findViewById(R.id.payment_content_edit);
		clearButton = (Button) container.findViewById(R.id.del_content);

		contentEdit.addTextChangedListener(new ClearWatcher(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
	}

	public final String getText() {
		// Trims whitespace, so " 12 " comes back as "12" and a field of only spaces comes back as
		// an empty string.
		return contentEdit.getText().toString().trim();
	}

	public final void setMaxLength(int length) {
		// Replaces any filters already on the field with this single length filter.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.LengthFilter(length);
		contentEdit.setFilters(filterArray);
	}

	public final void setText(String text) {
		contentEdit.setText(text);
	}

	public final void setClearable(boolean clearable) {
		this.clearable = clearable;
	}

	public final void setEditable(boolean b, int val) {

		// Both branches set the same input type; only the enabled state follows b.
		if (b) {
			contentEdit.setEnabled(true);
			contentEdit.setInputType(val);
		} else {
			contentEdit.setEnabled(false);
			contentEdit.setInputType(val);
		}
	}

	public final void setPasswordMode() {
		contentEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	public final void setInputType(int val) {
		contentEdit.setInputType(val);
	}

	public final void setHint(String string) {
		contentEdit.setHint(string);
	}

	public final void setTextColor(String color) {
		// Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException for
		// a string it cannot parse.
		contentEdit.setTextColor(Color.parseColor(color));
	}
}
