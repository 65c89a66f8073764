/*
 * Broadcast receiver for connectivity changes that reacts only to mobile networks. It logs the
 * network details and each state change. When a mobile connection comes up while NetworkUtils
 * reports the APN type "ctwap", it posts an empty message 1020 to the activity's handler.
 */
package com.evlevio.bestpayclientlite.impl;

import com.evlevio.bestpayclientlite.network.NetworkUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evlevio.bestpayclientlite.util.Logger;

final class NetworkReceiver extends BroadcastReceiver
{
	NetworkReceiver(ActivityImpl activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// The extra is read as a NetworkInfo, and its type decides everything: non-mobile networks
		// produce no logs and no messages.
		NetworkInfo info = (NetworkInfo) intent.getParcelableExtra("networkInfo");
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			NetworkInfo.State state = info.getState();

			Logger.debug("State","xyz_NetInfo:" + info.getExtraInfo());
			Logger.debug("State","xyz_NetInfo:"
					+ info.getSubtype() + "|"
					+ info.getSubtypeName() + "|"
					+ info.getReason());
			
			
			switch (state)
			{
			case CONNECTED:
				
				
				if (NetworkUtils.getApnType(activity).equals("ctwap"))
				{
					activity.getHandler().sendEmptyMessage(1020);
				}
				Logger.debug("xyz_xyz_","xyz_xyz_:CONNECTED");
				break;
			case CONNECTING:
				Logger.debug("xyz_xyz_","xyz_xyz_:CONNECTING");
				break;
			case DISCONNECTED:
				Logger.debug("xyz_xyz_","xyz_xyz_:DISCONNECTED" + NetworkUtils.getApnType(activity));
				break;
			case DISCONNECTING:
				Logger.debug("xyz_xyz_","xyz_xyz_:DISCONNECTING");
				break;
			case SUSPENDED:
				// Suspended and unknown states are accepted without logging or any action.
				break;
			case UNKNOWN:
				break;
			}
		}
	}

	final ActivityImpl activity;
}
