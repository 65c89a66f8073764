/*
 * Updates the password clear icon after every edit: text present shows it, and an empty field
 * hides it and wipes both the saved account and the saved password.
 */
package com.evlevio.bestpayclientlite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordTextWatcher implements TextWatcher
{
    final PaymentActivityReal activity;

    PasswordTextWatcher(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The field itself is read, not the Editable argument.
        if (activity.bestpayPasswordEdit.getText().toString().length() > 0)
        {
            activity.clearPasswordGIcon.setVisibility(View.VISIBLE);
            return;
        } else
        {
            // Emptying the password also blanks G_Save_Acc, not only the saved password, and
            // commits at once.
            activity.prefEditor.putString("G_Save_Acc", "");
            activity.prefEditor.putString("G_Save_Psw", "");
            activity.prefEditor.commit();
            activity.clearPasswordGIcon.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
