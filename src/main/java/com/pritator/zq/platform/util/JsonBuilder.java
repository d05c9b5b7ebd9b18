/*
 * Collects string key-value pairs in a HashMap and serializes them as one JSON object. put returns
 * the builder so calls can chain.
 */
package com.pritator.zq.platform.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonBuilder {
	private final Map<String, String> params;

	public JsonBuilder() {
		params = new HashMap<String, String>();
	}

	public JsonBuilder put(String k, String v) {
		params.put(k, v);
		return this;
	}

	public String toJson() {
		JSONObject dataJson = new JSONObject(params);
		return dataJson.toString();
	}
}
