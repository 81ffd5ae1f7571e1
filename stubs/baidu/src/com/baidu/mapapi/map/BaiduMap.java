// Stand-in for the Baidu map SDK's BaiduMap, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map model behind a MapView: its overlays, listeners, layer switches and status.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

	private final MapView mapView;
	private final List<Overlay> overlays = new ArrayList<>();
	// Until told otherwise the map shows Beijing, like the real SDK.
	private LatLng target = new LatLng(39.915, 116.404);
	private float zoom = 12;
	private int mapType = MAP_TYPE_NORMAL;
	private boolean trafficEnabled;
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		redraw();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		redraw();
	}

	/**
	 * Removes every overlay.
	 */
	public void clear() {
		overlays.clear();
		redraw();
	}

	/**
	 * The overlays on the map, in the order they were added.
	 */
	public List<Overlay> getOverlays() {
		return new ArrayList<>(overlays);
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setTrafficEnabled(boolean enabled) {
		trafficEnabled = enabled;
	}

	public boolean isTrafficEnabled() {
		return trafficEnabled;
	}

	public void setMapType(int type) {
		mapType = type;
		redraw();
	}

	public int getMapType() {
		return mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		redraw();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
		redraw();
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	/**
	 * The current centre and zoom, with the area the view shows at its present size.
	 */
	public MapStatus getMapStatus() {
		Projection p = getProjection();
		LatLngBounds bound = new LatLngBounds.Builder()
				.include(p.fromScreenLocation(new Point(0, height())))
				.include(p.fromScreenLocation(new Point(width(), 0))).build();
		return new MapStatus(target, zoom, bound);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.bounds != null) {
			target = update.bounds.getCenter();
			zoom = fitZoom(update.bounds);
		} else {
			if (update.target != null)
				target = update.target;
			if (!Float.isNaN(update.zoom))
				zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
		}
		redraw();
	}

	/**
	 * Changes the status at once; the stand-in does not animate.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return new Projection(target, zoom, width(), height(), metrics().density);
	}

	/**
	 * The largest zoom at which the area fits into the view, 24 dp in from each edge.
	 */
	private float fitZoom(LatLngBounds b) {
		double world = Projection.worldSize(0, metrics().density);
		float pad = 2 * 24 * metrics().density;
		double dx = (Projection.mercatorX(b.northeast.longitude) - Projection.mercatorX(b.southwest.longitude)) * world;
		double dy = (Projection.mercatorY(b.southwest.latitude) - Projection.mercatorY(b.northeast.latitude)) * world;
		double z = Math.log(Math.min((width() - pad) / dx, (height() - pad) / dy)) / Math.log(2);
		return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
	}

	/**
	 * The view's size, or the screen's while the view has not been laid out.
	 */
	private int width() {
		return mapView.getWidth() > 0 ? mapView.getWidth() : metrics().widthPixels;
	}

	private int height() {
		return mapView.getHeight() > 0 ? mapView.getHeight() : metrics().heightPixels;
	}

	private DisplayMetrics metrics() {
		return mapView.getResources().getDisplayMetrics();
	}

	void redraw() {
		mapView.invalidate();
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}
}
