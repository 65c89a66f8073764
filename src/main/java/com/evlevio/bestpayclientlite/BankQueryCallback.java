package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.LoginCallback;

/**
 * Resumes after the re-login that BankQueryTask starts on 010040; every path first removes the
 * dialog 2 shown during login.
 */
final class BankQueryCallback
    implements LoginCallback
{

    final BankQueryTask task;

    BankQueryCallback(final BankQueryTask bankQueryTask)
    {
        super();
        task = bankQueryTask;
    }

    @Override
    public final void onSuccess()
    {
    	task.pay.removeDialog(2);
    	// The retried query always runs as type 3.
    	task.pay.startPayQuery(3);

    }

    @Override
    public final void onError()
    {
    	task.pay.removeDialog(2);
    	task.pay.startLogin(1);


    }

    @Override
    public final void onLoginRequired()
    {
    	task.pay.removeDialog(2);
    	task.pay.startLogin(1);

    }
}
