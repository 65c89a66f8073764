/*
 * Handles the button of dialog 3 on PaymentActivityReal, choosing one of four outcomes from the
 * activity's fields in order. A cardNoMasked of "010046" clears the stored login token and moves
 * the activity to state 1; otherwise a zero pendingCount closes the activity; a pendingCount whose
 * Util.intFormatSix form is "200022" reopens password entry; anything else just drops the dialog
 * and closes the activity only when finishOnSuccess is set. Every branch removes dialog 3.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.evlevio.bestpayclientlite.util.ApplicationVar;

final class LoginTokenDialogListener implements DialogInterface.OnClickListener {
    final PaymentActivityReal activity;

    LoginTokenDialogListener(PaymentActivityReal paymentActivity) {
        this.activity = paymentActivity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The literal comes first, so a null cardNoMasked falls through to the next check instead
        // of throwing.
        if ("010046".equals(this.activity.cardNoMasked)) {
            this.activity.removeDialog(3);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            ((ApplicationVar) this.activity.getApplication()).setLoginType(0);
            editor.putString("bestpay_logintoken", "");
            // commit writes synchronously, so the cleared token is saved before setState(1) runs.
            editor.commit();
            this.activity.setState(1);
        } else if (this.activity.pendingCount == 0) {
            this.activity.removeDialog(3);
            // Same routing as dialog 130: relaunch PaymentActivityReal with TYPE 1 and result 73, else
            // return code 0.
            if (PaymentActivityReal.finishOnSuccess) {
                Intent mIntent = new Intent();
                mIntent.setClass(this.activity, PaymentActivityReal.class);
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCTNO", this.activity.productNo);
                bundle.putString("LOCATION", this.activity.location);
                bundle.putInt("TYPE", 1);
                bundle.putBoolean("isInFromPay", true);
                this.activity.setResult(73);
                mIntent.putExtras(bundle);
                this.activity.startActivity(mIntent);
                this.activity.finish();
                return;
            }
            Intent intent = new Intent();
            this.activity.setResult(0, intent);
            this.activity.finish();
        } else if (Util.intFormatSix(this.activity.pendingCount).equals("200022")) {
            // A bankType of 2 re-enables the pay submit button; any other value re-enables the
            // account button instead.
            if (this.activity.bankType == 2) {
                this.activity.btnSubmitPay.setEnabled(true);
            } else {
                this.activity.accountButton.setEnabled(true);
            }
            // The password field is emptied so the user must type it again.
            this.activity.passwordEdit.setEnabled(true);
            this.activity.passwordEdit.setText("");
            this.activity.removeDialog(3);
        } else {
            this.activity.removeDialog(3);
            if (PaymentActivityReal.finishOnSuccess) {
                this.activity.finish();
            }
        }
    }
}
