/*
 * Keeps keys in insertion order in a LinkedHashMap and renders them through a JSONStringer, whose
 * value calls come back to valueToString and quote here. Nested JSONObject and JSONArray values
 * render through their own toString, so the output recurses through nested containers.
 */
package renvizo.moa.sdk.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 简单的JSON对象：按加入顺序保存键值，toString输出JSON文本
 */
public class JSONObject {

	private final Map<String, Object> map = new LinkedHashMap<String, Object>();

	/**
	 * 加入键值，已有的键被覆盖
	 */
	public JSONObject put(String key, Object value) {
		map.put(key, value);
		return this;
	}

	/**
	 * 返回内部的键值表（嵌套的数组仍为JSONArray）
	 */
	public Map<String, Object> toMap() {
		return map;
	}

	@Override
	public String toString() {
		JSONWriter w = new JSONStringer().object();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			w.key(e.getKey()).value(e.getValue());
		}
		return w.endObject().toString();
	}

	/**
	 * 值转为JSON文本：null、布尔和数字原样，JSONString用其toJSONString，其他加引号
	 */
	static String valueToString(Object value) {
		if (value == null) {
			return "null";
		}
		if (value instanceof JSONString) {
			return ((JSONString) value).toJSONString();
		}
		// Booleans, numbers and nested containers are written without quotes, while any other
		// object, for example a Date, becomes its quoted toString.
		if (value instanceof Boolean || value instanceof Number || value instanceof JSONObject
				|| value instanceof JSONArray) {
			return value.toString();
		}
		return quote(value.toString());
	}

	/**
	 * 字符串加双引号并转义
	 */
	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < ' ') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}
}
