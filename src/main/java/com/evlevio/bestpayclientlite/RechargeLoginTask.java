/*
 * Runs on a worker thread. It asks the activity's messageBuilder for a recharge Message, which
 * takes no arguments, and sends it to the activity's handler to be processed on the handler's
 * thread.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class RechargeLoginTask
    implements Runnable
{
    final RechargeLoginListener loginListener;
    
    RechargeLoginTask(RechargeLoginListener paramRechargeLoginListener)
    {
        loginListener = paramRechargeLoginListener;
    }
    
    @Override
    public final void run()
    {
        Message localMessage = loginListener.activity.messageBuilder.buildRecharge();
        loginListener.activity.handler.sendMessage(localMessage);
    }
}
