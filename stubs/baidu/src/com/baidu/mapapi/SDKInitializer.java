// Stand-in for the Baidu map SDK's SDKInitializer, written for this project (not the vendor's code).
package com.baidu.mapapi;

import android.content.Context;

/**
 * Keeps the application context for the other stand-in classes.
 */
public class SDKInitializer {
	private static Context context;

	public static void initialize(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
