// Stand-in for the Baidu map SDK's BitmapDescriptorFactory, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {

	/**
	 * Decodes the drawable through the context kept by SDKInitializer.
	 */
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId,
				BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId));
	}
}
