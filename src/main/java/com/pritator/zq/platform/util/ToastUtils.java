/*
 * Shows toasts either fresh on each call or through one shared static Toast, so repeated messages
 * replace each other instead of queuing.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.widget.Toast;

import com.pritator.zq.platform.global.AppApplication;

public class ToastUtils {

    /**
     * Created on the first showSingleToast call and reused by both overloads afterwards.
     */
    private static Toast toast;

    /**
     * Uses the application context, so it can be called without an Activity.
     */
    public static void showToast(int resId) {
        Toast.makeText(AppApplication.appContext, AppApplication.appContext.getResources().getString(resId), Toast.LENGTH_LONG).show();
    }
    /**
     * Only the first call uses context; later calls change the text of the existing toast and show
     * it again.
     */
    public static void showSingleToast(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, AppApplication.appContext.getResources().getString(resId), Toast.LENGTH_LONG);
        } else {
            toast.setText(AppApplication.appContext.getResources().getString(resId));
        }
        toast.show();
    }

    //保证一个显示的Toast语句
    public static void showSingleToast(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * timeTotal is passed straight through as the Toast duration, which Toast expects to be
     * LENGTH_SHORT or LENGTH_LONG.
     */
    public static void showToastWithDuration(Context context, String message, int timeTotal) {
        Toast.makeText(context, message, timeTotal).show();
    }


    public static void showToast(String message) {
        Toast.makeText(AppApplication.appContext, message, Toast.LENGTH_LONG).show();
    }

}
