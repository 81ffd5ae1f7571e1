/*
 * Collects JSONObject elements in insertion order and renders them through JSONStringer's array,
 * value and endArray calls, so each element's own toString supplies its text.
 */
package renvizo.moa.sdk.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的JSON数组，元素为JSONObject
 */
public class JSONArray {

	private final List<JSONObject> list = new ArrayList<JSONObject>();

	public JSONArray put(JSONObject value) {
		list.add(value);
		return this;
	}

	public List<JSONObject> toList() {
		return list;
	}

	@Override
	public String toString() {
		JSONWriter w = new JSONStringer().array();
		for (JSONObject o : list) {
			w.value(o);
		}
		return w.endArray().toString();
	}
}
