/*
 * Empties the account field on click; the null check makes the click a no-op until accountEdit has
 * been set.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 清除账号输入内容
 */
final class ClearAccountFieldClickListener implements OnClickListener
{
    final PaymentActivityReal activity;

    ClearAccountFieldClickListener(PaymentActivityReal pActivityReal)
    {
        activity = pActivityReal;
    }

    @Override
    public final void onClick(View view)
    {
        if (activity.accountEdit != null)
            activity.accountEdit.setText("");
    }
}
