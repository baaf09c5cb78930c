package com.brameria.hshhylyh.util;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class SDcardUtil {

	/**
	 * 外部存储是否已挂载可读写
	 */
	public static boolean isHasSdcard() {
		// Read-only mounting (MEDIA_MOUNTED_READ_ONLY) and every other state return false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
