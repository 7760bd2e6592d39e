package org.mm.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * Reads the top level of a JSON object handed over from the Lua layer.
 */
public class JsonHelper {
	/**
	 * The value of a top-level key as text (a number as its text); null when the key is missing
	 * or the text is no JSON object.
	 */
	public static String getValueFromJson(String key, String json) {
		Map<String, Object> map = parseJSON2Map(json);
		Object value = map == null ? null : map.get(key);
		return value == null ? null : value.toString();
	}

	/**
	 * The top-level object as a map; null when the text is no JSON object.
	 */
	public static Map<String, Object> parseJSON2Map(String json) {
		try {
			return JSON.parseObject(json);
		} catch (Exception e) {
			return null;
		}
	}
}
