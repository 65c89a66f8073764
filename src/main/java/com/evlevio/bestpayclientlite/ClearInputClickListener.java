/*
 * Click handler that empties the activity's password field by setting it to an empty string; focus
 * and any open keyboard popup are left as they are.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/** 输入密码栏-清空已输入 */
final class ClearInputClickListener implements OnClickListener {
    final PaymentActivityReal activity;

    ClearInputClickListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	activity.passwordEdit.setText("");
    }
}
