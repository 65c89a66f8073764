/*
 * Receives the outcome of the automatic re-login that PayQueryTask starts on error 010040. On
 * success it copies the session key into userId and stores a newly started PayQueryTask in
 * payQueryTask. Both failure callbacks fall back to startLogin(1).
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class SessionReadyCallback implements LoginCallback {

    final PayQueryTask task;

    SessionReadyCallback(PayQueryTask task) {
        this.task = task;
    }

    @Override
    public final void onSuccess() {
        task.activity.userId = task.activity.appVar.getSessionKey();

        // loginType 2 queries with TYPE "01", which sends an empty ORDERID; any other type uses
        // "00" with the order id.
        if (task.activity.loginType == 2) {
            task.activity.payQueryTask = new PayQueryTask(task.activity, (byte) 0)
                    .execute(new String[]{
                    "01"});
        } else {
            task.activity.payQueryTask = new PayQueryTask(task.activity, (byte) 0)
                    .execute(new String[]{
                    "00"});
        }
    }

    @Override
    public final void onError() {
        task.activity.startLogin(1);
    }

    @Override
    public final void onLoginRequired() {
        task.activity.startLogin(1);
    }
}
