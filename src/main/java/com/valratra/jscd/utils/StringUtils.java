/*
 * Null-or-empty check. A whitespace-only string such as " " counts as non-empty.
 */
package com.valratra.jscd.utils;

public final class StringUtils {
	private StringUtils() {
	}

	/**
	 * 判断字符串是否为空，null 与 "" 都算空。
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
