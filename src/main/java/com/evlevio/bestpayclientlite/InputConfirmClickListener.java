/*
 * Confirms text typed into the activity's dialogInput. The text is copied into the activity's
 * inputText, the input dialog is closed, the dialog whose id was given to the constructor is
 * shown, and the same text is passed to the LoginManager's submitLogin.
 */
package com.evlevio.bestpayclientlite;

import android.content.DialogInterface;

import com.evlevio.bestpayclientlite.login.LoginManager;

final class InputConfirmClickListener
    implements DialogInterface.OnClickListener
{
    final PaymentActivityReal activity;
    private final LoginManager callback;
    private final int dialogId;
    
    InputConfirmClickListener(PaymentActivityReal paramPaymentActivity, int paramInt, LoginManager paramLoginManager)
    {
        this.activity = paramPaymentActivity;
        this.dialogId = paramInt;
        this.callback = paramLoginManager;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // If dialogInput has no EditText, the click does nothing: no login is submitted and the
        // input dialog stays open.
        if (this.activity.dialogInput.getEditText() != null)
        {
            this.activity.inputText = this.activity.dialogInput.getEditText().getEditableText().toString();
            dialog.dismiss();
            this.activity.showDialog(this.dialogId);
            this.callback.submitLogin(this.activity.inputText);
        }
    }
}
