/*
 * Receives the outcome of the re-login that VerifyStatusTask starts on ERRORCODE 010040. Every
 * outcome first removes progress dialog 3. A failure or a demand for login starts the activity's
 * login with argument 1, while success moves on to fetchProductInfo.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class VerifyStatusCallback
    implements LoginCallback
{

    final VerifyStatusTask owner;

    VerifyStatusCallback(VerifyStatusTask verifystatustask)
    {
        super();
        owner = verifystatustask;
    }

    @Override
    public final void onError()
    {
        owner.activity.removeDialog(3);
        owner.activity.startLogin(1);
    }

    @Override
    public final void onLoginRequired()
    {
        owner.activity.removeDialog(3);
        owner.activity.startLogin(1);
    }

    @Override
    public final void onSuccess()
    {
        owner.activity.removeDialog(3);
        owner.activity.fetchProductInfo();
    }
}
