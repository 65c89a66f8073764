/*
 * Runs on a worker thread. It builds a query Message from the activity's queryKey and queryValue
 * and sends it to the activity's handler, which processes it on its own thread.
 */
package com.evlevio.bestpayclientlite;

import android.os.Message;

final class QueryLoginTask implements Runnable {
    final QueryLoginListener loginListener;
    
    QueryLoginTask(QueryLoginListener queryLoginListener)
    {
        this.loginListener = queryLoginListener;
    }
    
    @Override
    public final void run()
    {
        Message localMessage = this.loginListener.activity.messageBuilder.buildQuery(this.loginListener.activity.queryKey, this.loginListener.activity.queryValue);
        this.loginListener.activity.handler.sendMessage(localMessage);
    }
}
