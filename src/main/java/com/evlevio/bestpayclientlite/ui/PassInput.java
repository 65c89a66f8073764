/*
 * A password field whose digits come only from a popup keypad, with the ten digits shuffled onto
 * its buttons once at construction. Clicking or focusing the field shows the popup at the bottom
 * of the hosting Activity and hides the system keyboard. Losing focus, the finish button or
 * hideKeyboard dismisses the popup. Digit buttons are wired to listeners that hold this view and
 * their digit, and the delete button trims the last character. isPasswordValid checks the typed
 * text against length and digit rules.
 */
package com.evlevio.bestpayclientlite.ui;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.util.RequestUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PassInput extends LinearLayout implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Package-visible so the digit listeners can write to it directly.
	 */
	EditText passwordEdit;
	private Context context;
	private LinearLayout passwordLayout;
	private LinearLayout keyboardLayout;
	private PopupWindow keyboardPopup;

	public PassInput(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;

		initPasswordView();
		initKeyboard();
	}

	public PassInput(Context context) {
		super(context);
		this.context = context;
		initPasswordView();
		initKeyboard();
	}

	private void initPasswordView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		passwordLayout = (LinearLayout) inflater.inflate(
				R.layout.password_input, this);
		passwordEdit = (EditText) passwordLayout
				.findViewById(R.id.payment_password_edit);

		passwordEdit.setOnClickListener(this);
		passwordEdit.setOnFocusChangeListener(this);
		// TYPE_NULL keeps the system keyboard from editing the field, so input arrives only
		// through the popup buttons and setText.
		passwordEdit.setInputType(InputType.TYPE_NULL);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
	}

	private void showKeyboard() {
		// Needs context to be an Activity whose layout has payment_main_layout, or the cast or the
		// lookup fails; the popup anchors at the bottom-left, 3 pixels in from the left.
		keyboardPopup.showAtLocation((View) ((Activity) context)
				.findViewById(R.id.payment_main_layout), Gravity.BOTTOM | Gravity.LEFT, 3, 0);
	}

	private void initKeyboard() {
		// Holds numbers[i] == i, so numbers[k] below is just k.
		int[] numbers = new int[10];

		for (int i = 0; i < numbers.length; i++) {
			numbers[i] = i;
		}

		// builtRand是0-9的乱序排列
		Random rand = new Random();
		List<Integer> builtRand = new ArrayList<Integer>();

		// Draws random digits and keeps only unseen ones until all ten are present, giving a
		// shuffled order such as 7, 2, 9, 0 and so on; repeat draws are skipped.
		while (builtRand.size() < 10) {
			int ran = rand.nextInt(10);

			if (!builtRand.contains(ran)) {
				builtRand.add(ran);
			}
		}

		// 键盘弹窗
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		keyboardLayout = (LinearLayout) inflater.inflate(
				R.layout.dial_kayboard, null);
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		keyboardPopup = new PopupWindow(keyboardLayout, -1, -2);
		keyboardPopup.setOutsideTouchable(true);

		// 初始化键盘上0-9键的值
		final int string0 = builtRand.get(0);
		Button diaNum1 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num0_btn);
		diaNum1.setText(numbers[string0] + "");
		diaNum1.setOnClickListener(new PassInputDigitListener(this, string0));

		final int string1 = builtRand.get(1);
		Button diaNum2 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num1_btn);
		diaNum2.setText(numbers[string1] + "");
		diaNum2.setOnClickListener(new PassInputDigitListener(this, string1));

		final int string2 = builtRand.get(2);
		Button diaNum3 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num2_btn);
		diaNum3.setText(numbers[string2] + "");
		diaNum3.setOnClickListener(new PassInputDigitListener(this, string2));

		final int string3 = builtRand.get(3);
		Button diaNum4 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num3_btn);
		diaNum4.setText(numbers[string3] + "");
		diaNum4.setOnClickListener(new PassInputDigitListener(this, string3));

		final int string4 = builtRand.get(4);
		Button diaNum5 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num4_btn);
		diaNum5.setText(numbers[string4] + "");
		diaNum5.setOnClickListener(new PassInputDigitListener(this, string4));

		final int string5 = builtRand.get(5);
		Button diaNum6 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num5_btn);
		diaNum6.setText(numbers[string5] + "");
		// Buttons 5 to 8 use separate listener classes; each still receives this view and the same
		// digit shown on its label.
		diaNum6.setOnClickListener(new DigitClickListener(this, string5));

		final int string6 = builtRand.get(6);
		Button diaNum7 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num6_btn);
		diaNum7.setText(numbers[string6] + "");
		diaNum7.setOnClickListener(new DigitKeyListener6(this, string6));

		final int string7 = builtRand.get(7);
		Button diaNum8 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num7_btn);
		diaNum8.setText(numbers[string7] + "");
		diaNum8.setOnClickListener(new DigitKeyListener7(this, string7));

		final int string8 = builtRand.get(8);
		Button diaNum9 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num8_btn);
		diaNum9.setText(numbers[string8] + "");
		diaNum9.setOnClickListener(new DigitKeyListener8(this, string8));

		final int string9 = builtRand.get(9);
		Button diaNum10 = (Button) keyboardLayout.findViewById(R.id.payment_dial_num9_btn);
		diaNum10.setText(numbers[string9] + "");
		diaNum10.setOnClickListener(new PassInputDigitListener(this, string9));

		// The finish and delete buttons are handled by this class's onClick.
		Button btnDone = (Button) keyboardLayout.findViewById(R.id.payment_dial_num_finish_btn);
		btnDone.setOnClickListener(this);

		Button btnRemve = (Button) keyboardLayout.findViewById(R.id.payment_dial_num_delete_btn);
		btnRemve.setOnClickListener(this);
	}

	public final Boolean isPasswordValid() {
		// Empty text, text shorter than six, or text rejected by RequestUtil.isDigits each give
		// false; for example "12345" fails on length, while "123456" goes on to the digit check.
		if (getPassword().equals("") || getPassword() == null) {
			return Boolean.valueOf(false);
		}

		if (getPassword().length() < 6) {
			return Boolean.valueOf(false);
		}

		if (!RequestUtil.isDigits(getPassword())) {

			return Boolean.valueOf(false);
		}
		return Boolean.valueOf(true);
	}

	public final void setHint(int id) {
		passwordEdit.setHint(id);
	}

	public final void setText(String string) {
		passwordEdit.setText(string);
	}

	/**
	 * 关闭键盘
	 */
	public final void hideKeyboard() {
		// Guarded, so calling this with the popup already closed does nothing.
		if (keyboardPopup.isShowing()) {
			keyboardPopup.dismiss();
		}
	}

	public final String getPassword() {
		return passwordEdit.getText().toString();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id, since this one listener serves the field and the
		// finish and delete buttons.
		switch (v.getId()) {
		case R.id.payment_password_edit:
			showKeyboard();
			break;
		case R.id.payment_dial_num_finish_btn:
			keyboardPopup.dismiss();
			break;
		case R.id.payment_dial_num_delete_btn:
			// The length guard avoids subSequence(0, -1) on an empty field; for example "1234"
			// becomes "123", and the cursor is then put at the end.
			if (passwordEdit.getText().length() > 0) {
				passwordEdit.setText(passwordEdit.getText().subSequence(0,
						passwordEdit.getText().length() - 1));
				passwordEdit.setSelection(passwordEdit.getText().toString()
						.length());
			}
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// Gaining focus shows the popup and also hides any system soft keyboard for the
			// field's window.
			showKeyboard();

			InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 隐藏软键盘
			mInputMethodManager.hideSoftInputFromWindow(
					passwordEdit.getWindowToken(), 0);

		} else {
			hideKeyboard();
		}
	}
}
