/*
 * Swallows long presses: onLongClick returns true, so Android treats each long click as handled
 * and processes it no further.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

/**
 * 屏蔽长按事件
 */
final class ConsumeLongClickListener implements View.OnLongClickListener
{

    final PaymentActivity activity;

    ConsumeLongClickListener(PaymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v)
    {
        return true;
    }
}
