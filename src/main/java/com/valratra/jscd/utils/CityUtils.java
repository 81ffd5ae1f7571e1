/*
 * Looks up a fixed center coordinate for one of six district or county names, and builds the
 * name-to-LatLng table lazily on the first lookup.
 */
package com.valratra.jscd.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;

public final class CityUtils {

    /**
     * 要配置的城市以及它的中心点坐标
     */
    private static HashMap<String, LatLng> points = null;

    private CityUtils() {
    }

    public static LatLng getCityLatLng(String city) {
        if (points == null)
            initPoints();
        // Matching is exact HashMap key equality, so any name outside the six keys, including a
        // differently written one, returns null.
        return points.get(city);
    }

    private static void initPoints() {
        points = new HashMap<String, LatLng>();
        points.put("连云区", new LatLng(34.764859, 119.351285));//连云区
        points.put("海州区", new LatLng(34.577970, 119.161170));//海州区
        points.put("赣榆区", new LatLng(34.847018, 119.177418));//赣榆区
        points.put("灌云县", new LatLng(34.288154, 119.247223));//灌云县
        points.put("东海县", new LatLng(34.548439, 118.758269));//东海县
        points.put("灌南县", new LatLng(34.092596, 119.322150));//灌南县
    }
}
