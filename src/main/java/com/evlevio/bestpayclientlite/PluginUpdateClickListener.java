/*
 * Passes a PluginInfo with the plugin's package name, signature and display name to verifyPlugin
 * and, only when that returns true, sets dirty to true, sets pay channel "05", reads the installed
 * plugin's version name and starts a version check against the server with that channel and
 * version.
 */
package com.evlevio.bestpayclientlite;

import android.content.pm.PackageManager;
import android.view.View;

import com.evlevio.bestpayclientlite.pay.PluginInfo;

final class PluginUpdateClickListener implements View.OnClickListener {

	final PaymentActivityReal activity;

	PluginUpdateClickListener(PaymentActivityReal activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		PluginInfo localPluginInfo = new PluginInfo();
		localPluginInfo.setPackageName("com.midario.plugin.tbh.ct");
		localPluginInfo.setSignature("48ceb99fb067f6544e18dc6da51ec75c");
		localPluginInfo.setName("快捷支付插件");
		if (PaymentActivityReal.verifyPlugin(this.activity, localPluginInfo)) {
			this.activity.dirty = true;
			this.activity.payChannel = "05";
			try {
				this.activity.pluginVersion = this.activity
						.getPackageManager().getPackageInfo("com.midario.plugin.tbh.ct",
								16384).versionName.toString();
			} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
				localNameNotFoundException.printStackTrace();
				// If the package lookup fails the version becomes "1.0.0" and checked is cleared;
				// the version check below runs with that fallback.
				this.activity.pluginVersion = "1.0.0";
				this.activity.checked = false;
			}
			System.out.println("pluginCurrentVer====" + this.activity.pluginVersion);
			this.activity.startVersionUpdate("https://api.example/MEPF_INF2/httppost", this.activity.payChannel,
					this.activity.pluginVersion);
		}
	}
}
