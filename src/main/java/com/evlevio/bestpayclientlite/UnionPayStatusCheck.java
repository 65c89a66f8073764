/*
 * Checks on a worker thread whether the external payment app is installed and posts the result to
 * the manager's handler as a message code.
 */
package com.evlevio.bestpayclientlite;

import android.os.Looper;
import android.os.Message;

final class UnionPayStatusCheck implements Runnable {
    final UnionPayManager manager;

    UnionPayStatusCheck(UnionPayManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Each run gets a fresh Thread from startUnionPay, so Looper.prepare is called once per
        // thread.
        Looper.prepare();
        // Codes map as status times 111; for example, 3 (app missing) becomes 333 and 4
        // (installed) becomes 444, while 0 stays 0.
        int status = UnionPayManager.getUnionPayState(manager);
        Message msg = new Message();
        if (status == 0) {
            msg.what = 0;
        } else if (status == 1) {
            msg.what = 111;
        } else if (status == 2) {
            msg.what = 222;
        } else if (status == 3) {
            msg.what = 333;
        } else if (status == 4) {
            msg.what = 444;
        }
        // A status outside 0 to 4 would send the message with what left at its default of 0.
        manager.handler.sendMessage(msg);
    }
}
