// Stand-in for the Baidu location SDK's LocationClient, written for this project (not the vendor's code).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the device's last known fix (GPS, then network) to its listeners on the main thread:
 * right after start() and then every scan span until stop(). The city is that of the nearest
 * place of the search data.
 */
public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<>(listeners))
				listener.onReceiveLocation(location);
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		try {
			if (option.openGps)
				fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (fix == null)
				fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		} catch (SecurityException e) {
			// Without the location permission there is no fix.
		}
		BDLocation location = new BDLocation();
		if (fix == null) {
			location.locType = BDLocation.TypeServerError;
		} else {
			location.locType = BDLocation.TypeGpsLocation;
			location.latitude = fix.getLatitude();
			location.longitude = fix.getLongitude();
			location.radius = fix.getAccuracy();
			if (option.needAddress)
				location.city = PlaceData.nearest(new LatLng(fix.getLatitude(), fix.getLongitude())).city;
		}
		return location;
	}
}
