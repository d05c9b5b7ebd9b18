package com.pritator.zq.platform.util;

import com.google.gson.Gson;

public class GsonUtils {
	/**
	 * 
	 * @param json
	 *            json数据
	 * @param clazz
	 *            bean bean类.class
	 * @return bean 实例
	 */
	public static <T extends Object> T fromJson(String json,
			Class<T> clazz) {
		Gson gson = new Gson();
		T t = null;
		// Any parse failure is swallowed and gives null, so callers must check the result.
		try {
			t = gson.fromJson(json, clazz);
		} catch (Exception e) {
		}
		return t;
	}
}
