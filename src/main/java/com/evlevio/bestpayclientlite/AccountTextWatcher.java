/*
 * Updates the account field's clear icon after every edit: any text shows it, while an empty field
 * hides it and wipes both the saved account and the saved password from preferences with one
 * commit.
 */
package com.evlevio.bestpayclientlite;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听ACCOUNT输入状态
 */
final class AccountTextWatcher implements TextWatcher
{
    final PaymentActivityReal activity;

    AccountTextWatcher(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // The field is read again instead of the Editable argument, and only the non-empty branch
        // keeps the saved values.
        if (activity.accountEdit.getText().toString().length() > 0)
        {
            activity.clearAccountGIcon.setVisibility(View.VISIBLE);
            return;
        } else
        {
            activity.prefEditor.putString("G_Save_Acc", "");
            activity.prefEditor.putString("G_Save_Psw", "");
            activity.prefEditor.commit();
            activity.clearAccountGIcon.setVisibility(View.GONE);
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
