/*
 * Listens for connectivity broadcasts on behalf of an ActivityImpl and reacts only to mobile-data
 * networks. Each state change is logged. On CONNECTED, an APN type of "ctwap" makes it send
 * message 1020 to the activity's current handler, so the effect depends on whichever handler the
 * activity holds at that moment.
 */
package com.evlevio.bestpayclientlite.impl;

import com.evlevio.bestpayclientlite.util.Logger;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.evlevio.bestpayclientlite.network.NetworkUtils;

final class NetworkStateReceiver extends BroadcastReceiver {

    final ActivityImpl activity;

    NetworkStateReceiver(ActivityImpl activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The NetworkInfo is read from the broadcast extra, and any type other than TYPE_MOBILE,
        // such as Wi-Fi, returns before anything is logged.
        NetworkInfo info = intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        // 如果不是数据网络
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        State state = info.getState();

        Logger.debug("State", "xyz_NetInfo:" + info.getExtraInfo());
        Logger.debug("State",
                "xyz_NetInfo:" + info.getSubtype() + "|"
                        + info.getSubtypeName() + "|" + info.getReason());

        switch (state) {
            case CONNECTING:
                Logger.debug("xyz_xyz_", "xyz_xyz_:CONNECTING");
                break;
            case CONNECTED:
                // The APN type is queried from NetworkUtils at this moment rather than read from
                // the intent.
                if (NetworkUtils.getApnType(this.activity).equals(
                        "ctwap")) {
                    this.activity.getHandler().sendEmptyMessage(1020);
                }

                Logger.debug("xyz_xyz_", "xyz_xyz_:CONNECTED");
                break;
            case DISCONNECTED:
                Logger.debug("xyz_xyz_",
                        "xyz_xyz_:DISCONNECTED"
                                + NetworkUtils.getApnType(this.activity));
                break;
            case DISCONNECTING:
                Logger.debug("xyz_xyz_", "xyz_xyz_:DISCONNECTING");
                break;
            default:
                break;
        }
    }

}
