package com.evlevio.bestpayclientlite.util;

import android.os.Environment;

public final class StorageUtil {

  public static boolean isExternalStorageMounted() {

    boolean mExternalStorageAvailable = false;
    String state = Environment.getExternalStorageState();

    if (Environment.MEDIA_MOUNTED.equals(state)) {
      // We can read and write the media
      mExternalStorageAvailable = true;
    } else {
      // Any other state counts as not available
      mExternalStorageAvailable = false;
    }
    return mExternalStorageAvailable;
  }
}
