/*
 * Wraps the private preferences file named "user", which stores the user name and two boolean
 * flags. The file is opened through AppApplication.appContext, so every instance reads and writes
 * the same data.
 */
package com.pritator.zq.platform.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritator.zq.platform.global.AppApplication;

public class UserPrefs {

	private SharedPreferences prefs;

	public UserPrefs(Context context) {
		prefs = AppApplication.appContext.getSharedPreferences("user",
				Context.MODE_PRIVATE);
	}

	public String getUserName() {
		// Returns "" until a name has been saved.
		return prefs.getString("user_name", "");
	}
	
	public void setUserName(String userName){
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user_name", userName);
		// commit writes to disk before it returns, and its boolean result is not checked.
		editor.commit();
	}
	
	public void setRemember(boolean flag) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("is_remember", flag);
		editor.commit();
	}

	public void setNoReadNewsNum(boolean b) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("no_read_news_num", b);
		editor.commit();
	}
	public boolean isRemember() {
		// Stays false until setRemember stores a value.
		return prefs.getBoolean("is_remember", false);
	}

}
