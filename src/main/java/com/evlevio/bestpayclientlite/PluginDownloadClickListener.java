/*
 * Quick-pay plugin button handler that continues only when verifyPlugin accepts a ValueHolder
 * filled with the plugin package name, a fixed string and a display label. It then shows dialog
 * 61, marks the activity dirty and sets payChannel "05". Next it reads the installed plugin's
 * versionName and requests the server's plugin version for that channel.
 */
package com.evlevio.bestpayclientlite;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.view.View.OnClickListener;

import com.evlevio.bestpayclientlite.request.ValueHolder;

/** 快捷支付插件按钮 */
final class PluginDownloadClickListener implements OnClickListener {
    final PaymentActivityReal activity;

    PluginDownloadClickListener(PaymentActivityReal paymentActivity) {
	this.activity = paymentActivity;
    }

    @Override
    public final void onClick(View v) {
	ValueHolder holder = new ValueHolder();
	holder.setFirstValue("com.midario.plugin.tbh.ct");
	holder.setSecondValue("48ceb99fb067f6544e18dc6da51ec75c");
	holder.setThirdValue("快捷支付插件");
	if (activity.verifyPlugin(holder)) {
	    activity.showDialog(61);
	    activity.dirty = true;

	    activity.payChannel = "05";
	    PackageInfo info;
	    try {
		info = activity.getPackageManager().getPackageInfo(
			"com.midario.plugin.tbh.ct",
			PackageManager.GET_CONFIGURATIONS);
		activity.pluginVersion = info.versionName.toString();
	    } catch (NameNotFoundException e) {
		e.printStackTrace();
		/** 未获取到也设置 */
		activity.pluginVersion = "1.0.0";
		activity.checked = false;
	    }
	    System.out.println("pluginCurrentVer====" + activity.pluginVersion);
	    activity.requestPluginVersion(
		    "https://client.payment.example:8091/MEPF_INF2/httppost",
		    activity.payChannel, activity.pluginVersion);
	}
    }
}
