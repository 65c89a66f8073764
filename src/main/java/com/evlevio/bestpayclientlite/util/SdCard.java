/*
 * Checks external storage before data is written to it. isSdCardExist tests for the mounted state,
 * and getAvailaleSize converts free blocks to kilobytes. The three check methods combine these two
 * tests into a status code: -1 when storage is mounted and has at least the requested KB,
 * otherwise SD_CARD_NOT_EXIST or SD_CARD_SPACE_LESS. They differ only in how they report:
 * sdCardOpera shows a toast, sdCardOperaThread reports nothing, and sdCardOperaThreadMsg sends a
 * Handler message.
 */
package com.evlevio.bestpayclientlite.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;

import com.evlevio.bestpayclientlite.R;
import com.evlevio.bestpayclientlite.ui.CustomToast;

import java.io.File;

/**
 * SD卡管理定义一些常量，确保SD卡存在并提供SD卡空间信息的接口
 */
public class SdCard {
	public static final int SD_CARD_NOT_EXIST = 708; // 无存储卡
	public static final int SD_CARD_SPACE_LESS = 709; // 存储空间不足

	/**
	 * 如果SD不存在,返回false，否则返回true
	 */
	public static boolean isSdCardExist() {
		// Only MEDIA_MOUNTED counts as present. A card mounted read-only, or any other state,
		// returns false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) { // 如果sd卡存在
			return true;
		}
		return false;
	}

	/**
	 * 获取SD卡剩余空间的大小(KB)
	 */
	public static long getAvailaleSize() {
		File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// The block size is widened to long before the multiply. Example: 250000 free blocks of
		// 4096 bytes gives 1024000000 bytes, or 1000000 KB.
		return availableBlocks * blockSize / 1024;
	}

	/**
	 * 处理SD卡相关操作，另有供子线程使用的版本
	 */
	public static int sdCardOpera(Context ctx, long Size) {
		int iState = -1;
		// Size is in KB, the same unit as getAvailaleSize. A request equal to the free space
		// passes and returns -1. The toast is shown directly, so this variant belongs on the UI
		// thread.
		if (!isSdCardExist()) {
			CustomToast customToast = new CustomToast(ctx, ctx
					.getResources().getString(R.string.sdcard_message));
			customToast.show();
			iState = SD_CARD_NOT_EXIST;

		} else if (Size > getAvailaleSize()) {
			CustomToast customToast = new CustomToast(ctx, ctx.getResources()
					.getString(R.string.sd_size_error));
			customToast.show();
			iState = SD_CARD_SPACE_LESS;
		}
		return iState;
	}

	/**
	 * Makes the same two checks with no UI, for callers off the UI thread.
	 */
	public static int sdCardOperaThread(long Size) {
		int iState = -1;
		if (!isSdCardExist()) {
			iState = SD_CARD_NOT_EXIST;

		} else if (Size > getAvailaleSize()) {
			iState = SD_CARD_SPACE_LESS;
		}
		return iState;
	}

	/**
	 * Sends the failing code as an empty message's what value and also returns it. Nothing is sent
	 * on success.
	 */
	public static int sdCardOperaThreadMsg(Handler handler, long Size) {
		int iState = -1;
		if (!isSdCardExist()) {
			handler.sendEmptyMessage(SD_CARD_NOT_EXIST);
			iState = SD_CARD_NOT_EXIST;

		} else if (Size > getAvailaleSize()) {
			handler.sendEmptyMessage(SD_CARD_SPACE_LESS);
			iState = SD_CARD_SPACE_LESS;
		}
		return iState;
	}

}
