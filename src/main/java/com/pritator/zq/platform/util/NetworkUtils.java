/*
 * Reports true only when an active network exists and is connected. It returns false if either the
 * connectivity service or the active network info is null.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 
 * 网络工具
 * 
 * 
 */
public class NetworkUtils {
	/**
	 * 判断是否有网络可连接
	 * 
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkInfo = cm == null ? null : cm.getActiveNetworkInfo();
		return netWorkInfo != null && netWorkInfo.isConnected();
	}
}
