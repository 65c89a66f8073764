/*
 * Receives the outcome of the login that SupplyOrgQueryTask starts on error code 010040. On error,
 * or when login is still required, it clears cTabSelected and replaces the active container's
 * content with a fresh login view. On success it copies the session key into userId and runs the
 * query again.
 */
package com.evlevio.bestpayclientlite;

import android.view.ViewGroup;

import com.evlevio.bestpayclientlite.util.LoginCallback;

final class QueryResultCallback implements LoginCallback
{
	final SupplyOrgQueryTask task;

	@Override
	public final void onError()
	{
		task.activity.cTabSelected = false;
		// payMode 2 uses altContainer and every other mode uses the main container.
		// LayoutParams(-1, -1) is MATCH_PARENT in both directions.
		if (task.activity.payMode != 2)
		{
			task.activity.container.removeAllViews();
			task.activity.container.addView(task.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		} else
		{
			task.activity.altContainer.removeAllViews();
			task.activity.altContainer.addView(task.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		}

	}

	@Override
	public final void onLoginRequired()
	{
		task.activity.cTabSelected = false;
		if (task.activity.payMode != 2)
		{
			task.activity.container.removeAllViews();
			task.activity.container.addView(task.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		} else
		{
			task.activity.altContainer.removeAllViews();
			task.activity.altContainer.addView(task.activity.buildLoginView(), new ViewGroup.LayoutParams(-1, -1));
		}

	}

	@Override
	public final void onSuccess()
	{
		task.activity.userId = task.activity.appVar.getSessionKey();
		// The query type follows the same split. payMode 2 sends "01", which makes the query send
		// an empty ORDERID; any other mode sends "00", which sends activity.orderId.
		if (task.activity.payMode == 2)
		{
			task.activity.queryTask = new SupplyOrgQueryTask(task.activity, (byte) 0)
				.execute(new String[] { "01" });
		} else
		{
			task.activity.queryTask = new SupplyOrgQueryTask(task.activity, (byte) 0)
				.execute(new String[] { "00" });
		}
	}

	QueryResultCallback(final SupplyOrgQueryTask task)
	{
		this.task = task;
	}

}
