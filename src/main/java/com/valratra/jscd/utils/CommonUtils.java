/*
 * Static helpers that read device and package information from a Context. The class cannot be
 * instantiated.
 */
package com.valratra.jscd.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class CommonUtils {
	private CommonUtils() {
	}

	/**
	 * 获取手机IMEI，用于升级检测时标识设备。
	 */
	public static String getMobileIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Requires the READ_PHONE_STATE permission. It can return null on devices without
		// telephony.
		return tm.getDeviceId();
	}

	/**
	 * 获取应用版本名称，取不到时返回 ""。
	 */
	public static String getVersionName(Context context) {
		try {
			// Looks up the app's own package. The empty-string fallback means callers never
			// receive null from the exception path.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}
}
