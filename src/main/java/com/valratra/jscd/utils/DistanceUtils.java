/*
 * Turns distances in meters into display strings. Polylines and point pairs are measured with the
 * Baidu DistanceUtil, and every overload funnels into the double version, which chooses meters or
 * kilometers.
 */
package com.valratra.jscd.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class DistanceUtils {

    private DistanceUtils() {
    }

    public static String getDistanceString(List<LatLng> pts) {
        double distance = 0;
        // A null list or one with a single point skips the loop, so the total stays 0 and the
        // result is "0米".
        if (pts != null && pts.size() > 1) {
            for (int i = 0; i < pts.size() - 1; i++) {
                LatLng p1 = pts.get(i);
                LatLng p2 = pts.get(i + 1);
                distance += DistanceUtil.getDistance(p1, p2);
            }
        }
        return getDistanceString(distance);
    }

    public static String getDistanceString(LatLng start, LatLng end) {
        String str = "";
        if (start != null && end != null) {
            str = getDistanceString(DistanceUtil.getDistance(start, end));
        }
        return str;
    }

    /**
     * A null or unparsable string throws inside parseDouble; the exception is swallowed and the
     * empty string is returned.
     */
    public static String getDistanceString(String distanceStr) {
        String str = "";
        try {
            str = getDistanceString(Double.parseDouble(distanceStr));
        } catch (Exception e) {
        }
        return str;
    }

    public static String getDistanceString(double d) {
        String str = "";
        if (d < 0)
            return str;
        // Below 1000 the meters are rounded to a whole number, so 999.6 gives "1000米". Above that,
        // up to two decimals are kept and trailing zeros are dropped, so 1234.567 gives "1.23公里".
        if (d < 1000) {
            DecimalFormat df = new DecimalFormat("#");
            str += df.format(d) + "米";
        } else {
            DecimalFormat df = new DecimalFormat("######.##");
            str += df.format(d / 1000.0) + "公里";
        }
        return str;

    }
}
