/*
 * Formats seconds as minutes, or hours plus minutes, rounding anything under a minute up to 1分钟;
 * zero or negative gives an empty string.
 */
package com.valratra.jscd.utils;

public final class TimeUtils {
	private TimeUtils() {
	}

	public static String getTimeString(long d) {
		String str = "";
		if (d > 0) {
			if (d < 60) {
				str += "1分钟";
			} else if (d < 3600) {
				str += d / 60 + "分钟";
			} else {
				str += d / 3600 + "小时" + (d % 3600) / 60 + "分钟";
			}
		}
		return str;
	}
}
