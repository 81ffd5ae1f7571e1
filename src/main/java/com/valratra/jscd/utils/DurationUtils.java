/*
 * Formats a second count as seconds, whole minutes, or hours plus minutes, for example 3725 gives
 * 1小时2分钟; zero or negative gives an empty string.
 */
package com.valratra.jscd.utils;

public final class DurationUtils {
	private DurationUtils() {
	}

	public static String getDurationString(long d) {
		String str = "";
		if (d > 0) {
			if (d < 60) {
				str += d + "秒";
			} else if (d < 3600) {
				str += d / 60 + "分钟";
			} else {
				str += d / 3600 + "小时" + (d % 3600) / 60 + "分钟";
			}
		}
		return str;
	}
}
