/*
 * Formats a millisecond time with one shared SimpleDateFormat. The first call creates it with the
 * Chinese locale, and later calls only change its pattern. An empty pattern means yyyy-MM-dd
 * HH:mm:ss, and "NULL" is returned if creation failed.
 */
package com.pritator.zq.platform.util2;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {
    private static SimpleDateFormat formatter = null;
    public static String format(long time, String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        if (formatter == null) {
            try {
                formatter = new SimpleDateFormat(format, Locale.CHINA);
            } catch (Throwable e) {
            }
        } else {
            formatter.applyPattern(format);
        }
        return (formatter == null) ? "NULL" : formatter.format(time);
    }
}
