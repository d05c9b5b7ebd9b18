/*
 * Reads the app's version name from the package manager, looked up by the app's own package name.
 */
package com.pritator.zq.platform.util;

import android.content.Context;

/**
 * 应用版本
 */
public class AppVersionUtil {

    /**
     * 版本名称，取不到时为""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
