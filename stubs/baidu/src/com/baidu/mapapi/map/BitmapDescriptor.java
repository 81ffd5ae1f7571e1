// Stand-in for the Baidu map SDK's BitmapDescriptor, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * A marker icon: the drawable's resource id and its decoded bitmap. Two descriptors of the same
 * resource are equal.
 */
public class BitmapDescriptor {
	private final int resId;
	private final Bitmap bitmap;

	BitmapDescriptor(int resId, Bitmap bitmap) {
		this.resId = resId;
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BitmapDescriptor && ((BitmapDescriptor) o).resId == resId;
	}

	@Override
	public int hashCode() {
		return resId;
	}
}
