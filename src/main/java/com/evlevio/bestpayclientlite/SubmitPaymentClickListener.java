/*
 * Validates and submits a payment on click. The pay button is disabled first so further taps are
 * ignored while it is processed, and it is re-enabled with a toast when the amount is below 1.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.widget.TextView;

import com.evlevio.bestpayclientlite.ui.CustomToast;

final class SubmitPaymentClickListener implements View.OnClickListener {

	final PaymentActivityReal activity;

	SubmitPaymentClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.payButton.setEnabled(false);
		// Pay mode 2 reads amountEdit and also needs validateAmount and isCardValid; other modes
		// read the amount shown in the momney view. Example: 0.5 fails the 1.0 check, so the
		// button comes back with the note, while 1 passes and doPay runs.
		if (this.activity.payMode == 2) {
			if ((this.activity.validateAmount()) && (this.activity.isCardValid())
					&& (this.activity.isPayModeValid())) {
				if (Double.valueOf(activity.amountEdit.getText().toString()).doubleValue() >= 1.0D) {
					this.activity.doPay();
					return;
				}
				this.activity.payButton.setEnabled(true);
				new CustomToast(this.activity, this.activity
						.getString(R.string.account_net_bank_dialog_note_new2)).show();
				return;
			}
		} else if (this.activity.isPayModeValid()) {
			if (Double.valueOf(((TextView) this.activity.findViewById(R.id.momney)).getText().toString().trim())
					.doubleValue() >= 1.0D) {
				this.activity.doPay();
				return;
			}
			this.activity.payButton.setEnabled(true);
			new CustomToast(this.activity, this.activity.getString(R.string.account_net_bank_dialog_note_new1)).show();
		}
	}
}
