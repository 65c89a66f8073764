/*
 * Handles the quick-pay plug-in button: when checkPluginInstall accepts the plug-in description,
 * it shows dialog 61, sets pay channel "05", reads the installed plug-in's version name and passes
 * channel and version to requestClientUpdate.
 */
package com.evlevio.bestpayclientlite;

import android.content.pm.PackageManager;
import android.view.View;

import com.evlevio.bestpayclientlite.request.ValueHolder;

/**
 * 安装快捷支付插件
 */
final class PluginInstallClickListener implements android.view.View.OnClickListener
{

    final PaymentActivityReal activity;

    PluginInstallClickListener(PaymentActivityReal activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View v)
    {
        // Three values describe the plug-in to checkPluginInstall: its package name, a fixed
        // string and its name.
        ValueHolder vh = new ValueHolder();
        vh.setFirstValue("com.midario.plugin.tbh.ct");
        vh.setSecondValue("48ceb99fb067f6544e18dc6da51ec75c");
        vh.setThirdValue("快捷支付插件");
        if (activity.checkPluginInstall(vh))
        {
            activity.showDialog(61);
            activity.dirty = false;
            activity.payChannel = "05";
            try
            {
                activity.pluginVersion = activity.getPackageManager()
                        .getPackageInfo("com.midario.plugin.tbh.ct",
                                16384).versionName
                                .toString();
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
                // If the package cannot be found, the version falls back to "1.0.0" and checked is
                // cleared, and the update request still goes out with that version.
                activity.pluginVersion = "1.0.0";
                activity.checked = false;
            }
            System.out.println("pluginCurrentVer====" + activity.pluginVersion);
            activity.requestClientUpdate("https://client.payment.example:8091/MEPF_INF2/httppost",
                    activity.payChannel, activity.pluginVersion);
        }
    }
}
