/*
 * Returns true only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
 * reports a different state and returns false.
 */
package com.pritator.zq.platform.util;

import android.os.Environment;

public class StorageUtils {
	/**
	 * 
	 * @return 外部存储是否已加载
	 */
	public static boolean isExternalStorageMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
}
