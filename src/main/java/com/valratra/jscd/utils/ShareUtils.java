/*
 * Reads and writes app values in a private SharedPreferences file: a show-once check keyed on the
 * app version, and the server address with a string-resource fallback.
 */
package com.valratra.jscd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valratra.lygjt.R;

public class ShareUtils {

	private static final String SHARE_FILE = "gzcx_share_file";
	private static final String GZCX_VERSION = "gzcx_version";
	private static final String GZCX_SERVER_URL = "gzcx_server_url";

	public static boolean checkShowGuide(Context context) {
		boolean show = false;

		String versionName = CommonUtils.getVersionName(context);
		SharedPreferences sp = context.getSharedPreferences(SHARE_FILE,
				Context.MODE_PRIVATE);
		String savedVersionName = sp.getString(GZCX_VERSION, "");
		// Any version change, including the first launch when nothing is saved, returns true once
		// and stores the new name, so the next call returns false.
		if (!versionName.equals(savedVersionName)) {
			show = true;
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(GZCX_VERSION, versionName);
			editor.commit();
		}

		return show;
	}

	public static String getServerUrl(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHARE_FILE,
				Context.MODE_PRIVATE);
		String serverUrl = sp.getString(GZCX_SERVER_URL,
				context.getString(R.string.default_server_url));
		// The resource default covers a missing key; this check also replaces a stored empty
		// value.
		if (StringUtils.isEmpty(serverUrl))
			serverUrl = context.getString(R.string.default_server_url);
		return serverUrl;
	}
	public static String getSnapshotUrl(Context context) {
		return context.getString(R.string.default_napshot_url);
	}
}
