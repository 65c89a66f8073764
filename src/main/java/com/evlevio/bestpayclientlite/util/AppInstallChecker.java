/*
 * Reports whether a package name resolves on this device through the package manager; a null or
 * empty name returns false without any lookup.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInstallChecker {

  public static boolean isPackageInstalled(final Context context, final String packageName) {
    boolean result = false;

    if (packageName == null || "".equals(packageName)) {
      return false;
    }

    try {
      // The lookup succeeds only for a known package; NameNotFoundException leaves result false.
      context.getPackageManager().getApplicationInfo(packageName,
          PackageManager.GET_UNINSTALLED_PACKAGES);
      result = true;
    } catch (PackageManager.NameNotFoundException e) {
      // 未安装
    }

    return result;
  }

}
