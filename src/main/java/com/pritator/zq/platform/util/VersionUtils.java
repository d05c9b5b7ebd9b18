/*
 * Compares dotted version strings segment by segment, treating a longer segment as newer.
 */
package com.pritator.zq.platform.util;

import android.util.Log;

public class VersionUtils {
    //比较两个版本号，大于0表示第一个版本较新
    public static int compareVersion(String version1Str, String version2Str) throws Exception {
        if (version1Str == null || version2Str == null) {
            // Null input throws, but an empty string splits into one empty segment and is compared
            // normally.
            throw new Exception("compareVersion error:illegal params.");
        }
        Log.v("CompareVersionUtils", "version1 = " + version1Str +"\t"+"version2 = " + version2Str);
        String[] version1Array = version1Str.split("\\.");
        String[] version2Array = version2Str.split("\\.");

        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff;
        for (int i = 0; i < minLen; i++) {
            // Segment length is compared before content, so "1.10" against "1.9" returns 1 from 2
            // - 1; equal lengths then compare as text.
            diff = version1Array[i].length() - version2Array[i].length();
            if (diff != 0) {
                return diff;
            }
            diff = version1Array[i].compareTo(version2Array[i]);
            if (diff != 0) {
                return diff;
            }
        }
        // When all shared segments match, the string with more segments is newer: "1.2.0" against
        // "1.2" gives 3 - 2 = 1.
        return version1Array.length - version2Array.length;
    }
}
