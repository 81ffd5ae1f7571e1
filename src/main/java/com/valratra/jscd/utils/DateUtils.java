/*
 * Formats the current time as a fixed-width, zero-padded timestamp string.
 */
package com.valratra.jscd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
	private DateUtils() {
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss，按字符串排序即按时间排序。
	 */
	public static String getDateTimeStr() {
		// A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
