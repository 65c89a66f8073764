/*
 * Retry button handler that calls Util.getUrl with the shared application object and then runs
 * startImsiTask again.
 */
package com.evlevio.bestpayclientlite;

import com.evlevio.bestpayclientlite.util.Util;
import android.view.View;

/**
 * 重试点击回调
 */
final class RetryClickListener implements android.view.View.OnClickListener {
    final TelecomLogin login;

    RetryClickListener(TelecomLogin paramTelecomLogin) {
        this.login = paramTelecomLogin;
    }

    @Override
    public void onClick(View paramView) {
        Util.getUrl(login.applicationVar);
        login.startImsiTask();
    }
};
