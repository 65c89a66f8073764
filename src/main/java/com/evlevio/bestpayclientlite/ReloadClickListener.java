/*
 * Reload button handler: calls RequestUtil.getPostUrl on the application object, then reruns the
 * activity's checkTokenLogin.
 */
package com.evlevio.bestpayclientlite;

import android.view.View;

import com.evlevio.bestpayclientlite.util.RequestUtil;

final class ReloadClickListener implements android.view.View.OnClickListener {
    final TelecomLogin activity;

    ReloadClickListener(TelecomLogin login) {
	activity = login;
    }

    public final void onClick(View v) {
        RequestUtil.getPostUrl(activity.application);
        activity.checkTokenLogin();
    }
}
