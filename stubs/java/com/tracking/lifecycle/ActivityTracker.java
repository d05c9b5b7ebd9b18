/* Plain stand-in for the page analytics service, which is not rebuilt: it only logs the page events. */
package com.tracking.lifecycle;

import android.app.Activity;
import android.util.Log;

public class ActivityTracker {
    private static final String TAG = "ActivityTracker";

    public static void onActivityResumed(Activity activity) {
        Log.d(TAG, "resumed " + activity.getClass().getSimpleName());
    }

    public static void onActivityPaused(Activity activity) {
        Log.d(TAG, "paused " + activity.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }
}
