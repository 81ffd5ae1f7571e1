// Stand-in data of the Baidu map SDK's search services, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The places, bus lines and district outlines that the stand-in searches, read once from
 * baidu_places.json on the class path. Each bus line is also a place of type BUS_LINE, placed at
 * its first station, its address the station names.
 */
public class PlaceData {
	private static JSONObject data;
	private static List<PoiInfo> places;

	private static synchronized JSONObject data() {
		if (data == null) {
			try (InputStream in = PlaceData.class.getResourceAsStream("/baidu_places.json")) {
				data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return data;
	}

	public static synchronized List<PoiInfo> getPlaces() {
		if (places == null) {
			places = new ArrayList<>();
			for (JSONObject o : data().getJSONArray("places").toJavaList(JSONObject.class)) {
				PoiInfo info = new PoiInfo();
				info.uid = o.getString("uid");
				info.name = o.getString("name");
				info.address = o.getString("address");
				info.city = o.getString("city");
				info.location = new LatLng(o.getDoubleValue("lat"), o.getDoubleValue("lng"));
				info.type = PoiInfo.POITYPE.valueOf(o.getString("type"));
				places.add(info);
			}
			for (JSONObject line : getBusLines().toJavaList(JSONObject.class)) {
				PoiInfo info = new PoiInfo();
				info.uid = line.getString("uid");
				info.name = line.getString("name");
				info.city = line.getString("city");
				List<String> names = new ArrayList<>();
				for (String uid : line.getJSONArray("stations").toJavaList(String.class))
					names.add(find(uid).name);
				info.address = String.join(";", names);
				info.location = find(line.getJSONArray("stations").getString(0)).location;
				info.type = PoiInfo.POITYPE.BUS_LINE;
				places.add(info);
			}
		}
		return places;
	}

	/**
	 * The place with this uid, or null.
	 */
	public static PoiInfo find(String uid) {
		for (PoiInfo info : getPlaces()) {
			if (info.uid.equals(uid))
				return info;
		}
		return null;
	}

	/**
	 * The place (not a bus line) nearest to the point.
	 */
	public static PoiInfo nearest(LatLng point) {
		PoiInfo best = null;
		double min = Double.MAX_VALUE;
		for (PoiInfo info : getPlaces()) {
			double d = DistanceUtil.getDistance(point, info.location);
			if (info.type != PoiInfo.POITYPE.BUS_LINE && d < min) {
				min = d;
				best = info;
			}
		}
		return best;
	}

	/**
	 * Each line: uid, name, city and stations (uids of BUS_STATION places, in riding order).
	 */
	public static JSONArray getBusLines() {
		return data().getJSONArray("busLines");
	}

	/**
	 * The outline of the named district of the city as a closed ring of points, or null if it is
	 * unknown there.
	 */
	public static List<LatLng> getOutline(String city, String name) {
		for (JSONObject d : data().getJSONArray("districts").toJavaList(JSONObject.class)) {
			if (d.getString("name").equals(name) && d.getString("city").equals(city)) {
				List<LatLng> ring = new ArrayList<>();
				for (JSONArray p : d.getJSONArray("outline").toJavaList(JSONArray.class))
					ring.add(new LatLng(p.getDoubleValue(0), p.getDoubleValue(1)));
				ring.add(ring.get(0));
				return ring;
			}
		}
		return null;
	}
}
