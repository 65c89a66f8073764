/*
 * Empties accountCEdit, the field the logout handler fills with a number, on click; while it is
 * null the click does nothing.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearPhoneFieldClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    ClearPhoneFieldClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.accountCEdit != null)
            activity.accountCEdit.setText("");
    }
}
