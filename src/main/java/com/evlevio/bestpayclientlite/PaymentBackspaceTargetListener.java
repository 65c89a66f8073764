/*
 * Backspace handler for the payment screen's keypad, tied by view id to one of five EditTexts on
 * PaymentActivityReal. A click removes the character immediately left of that field's cursor. The
 * click does nothing when the id matches no branch, the field is null or the field holds no text.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

final class PaymentBackspaceTargetListener implements View.OnClickListener {
   final PaymentActivityReal paymentActivity;
   /**
    * Identifies the target field; only the five ids tested in onClick have any effect.
    */
   private final int viewId;

   PaymentBackspaceTargetListener(PaymentActivityReal activity, int viewId2) {
		this.paymentActivity = activity;
		this.viewId = viewId2;
	}

   public final void onClick(View view) {
      if(this.viewId == R.id.payment_recharge_count_text && this.paymentActivity.amountEdit != null && this.paymentActivity.amountEdit.getText().length() > 0) {
         // Uses the selection start as the cursor, e.g. "987" with the cursor at 3 loses the 7 and
         // becomes "98". A cursor at 0 leaves the text unchanged even though the field is not
         // empty.
         int selectionStart = this.paymentActivity.amountEdit.getSelectionStart();
         if(selectionStart > 0) {
        	 this.paymentActivity.amountEdit.getText().delete(selectionStart - 1, selectionStart);
         }
      } else if(this.viewId == R.id.payment_bestpay_pay_card_num_edit && this.paymentActivity.cardNoEdit != null && this.paymentActivity.cardNoEdit.getText().length() > 0) {
         int selectionStart = this.paymentActivity.cardNoEdit.getSelectionStart();
         if(selectionStart > 0) {
        	 this.paymentActivity.cardNoEdit.getText().delete(selectionStart - 1, selectionStart);
         }
      } else if(this.viewId == R.id.payment_sms_edit && this.paymentActivity.smsEdit != null && this.paymentActivity.smsEdit.getText().length() > 0) {
         int selectionStart = this.paymentActivity.smsEdit.getSelectionStart();
         if(selectionStart > 0) {
        	 this.paymentActivity.smsEdit.getText().delete(selectionStart - 1, selectionStart);
         }
      } else if(this.viewId == R.id.payment_password_edit && this.paymentActivity.passwordEdit != null && this.paymentActivity.passwordEdit.getText().length() > 0) {
         int selectionStart = this.paymentActivity.passwordEdit.getSelectionStart();
         if(selectionStart > 0) {
        	 this.paymentActivity.passwordEdit.getText().delete(selectionStart - 1, selectionStart);
         }
      } else if(this.viewId == R.id.psw && this.paymentActivity.cardPwdInput != null && this.paymentActivity.cardPwdInput.getText().length() > 0) {
         int selectionStart = this.paymentActivity.cardPwdInput.getSelectionStart();
         if(selectionStart > 0) {
        	 this.paymentActivity.cardPwdInput.getText().delete(selectionStart - 1, selectionStart);
         }
      }

   }
}
