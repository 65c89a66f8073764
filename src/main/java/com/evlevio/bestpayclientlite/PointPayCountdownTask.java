/*
 * Counts down from 30 on a Timer thread and posts each value as a what 1021 message through
 * PointPayActivity's handler, so the UI thread can display it.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

import java.util.TimerTask;

final class PointPayCountdownTask extends TimerTask
{

    int countnum;
    final PointPayHandler owner;

    PointPayCountdownTask(PointPayHandler pointpayhandler)
    {
        super();
        countnum = 30;
        owner = pointpayhandler;
    }

    @Override
    public final void run()
    {
        // The count is decremented before sending, so the first tick shows 29 and the 30th shows
        // 0.
        countnum--;
        Message message = owner.activity.getHandler().obtainMessage();
        message.what = 1021;
        message.obj = String.valueOf(countnum);
        owner.activity.getHandler().sendMessage(message);
    }
}
