// Stand-in for the Baidu map SDK's MapView, written for this project (not the vendor's code).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the map's polylines and markers where the map status puts them, and turns a tap into a
 * marker click, a click on a place of the search data, or a plain map click.
 */
public class MapView extends View {
	private final BaiduMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean zoomControls = true;
	private boolean paused;
	private float downX, downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Keeps whether the vendor's zoom buttons would show; this map draws none. */
	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	/** Stops drawing until onResume. */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		invalidate();
	}

	/** Drops the overlays and listeners. */
	public void onDestroy() {
		map.clear();
		map.markerClickListener = null;
		map.mapClickListener = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (paused)
			return;
		canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_SATELLITE ? 0xFF3A4A34 : 0xFFF2EFE9);
		Projection p = map.getProjection();
		for (Overlay o : sortedOverlays()) {
			if (o instanceof Polyline) {
				drawPolyline(canvas, p, (Polyline) o);
			} else {
				Marker m = (Marker) o;
				if (m.icon != null && m.icon.getBitmap() != null) {
					Point pt = p.toScreenLocation(m.position);
					RectF r = iconRect(m, pt);
					canvas.save();
					canvas.rotate(-m.rotate, pt.x, pt.y);
					canvas.drawBitmap(m.icon.getBitmap(), r.left, r.top, null);
					canvas.restore();
				}
			}
		}
		MyLocationData loc = map.getLocationData();
		if (map.isMyLocationEnabled() && loc != null) {
			Point pt = p.toScreenLocation(new LatLng(loc.latitude, loc.longitude));
			paint.setStyle(Paint.Style.FILL);
			paint.setPathEffect(null);
			paint.setColor(0xFF2B7CFF);
			canvas.drawCircle(pt.x, pt.y, 6 * density, paint);
		}
	}

	private void drawPolyline(Canvas canvas, Projection p, Polyline line) {
		Path path = new Path();
		for (int i = 0; i < line.points.size(); i++) {
			Point pt = p.toScreenLocation(line.points.get(i));
			if (i == 0)
				path.moveTo(pt.x, pt.y);
			else
				path.lineTo(pt.x, pt.y);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(line.width);
		paint.setColor(line.color);
		paint.setPathEffect(line.dottedLine ? new DashPathEffect(new float[] { line.width * 2, line.width * 2 }, 0) : null);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				return true;
			case MotionEvent.ACTION_UP:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop)
					tap(event.getX(), event.getY());
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The topmost marker whose icon covers the point, then the nearest place of the search data
	 * within 20 dp, else a click on the map itself.
	 */
	private void tap(float x, float y) {
		Projection p = map.getProjection();
		List<Overlay> overlays = sortedOverlays();
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i) instanceof Marker) {
				Marker m = (Marker) overlays.get(i);
				if (m.icon != null && m.icon.getBitmap() != null && covers(iconRect(m, p.toScreenLocation(m.position)), x, y)) {
					if (map.markerClickListener != null)
						map.markerClickListener.onMarkerClick(m);
					return;
				}
			}
		}
		if (map.mapClickListener == null)
			return;
		PoiInfo hit = null;
		double best = 20 * density;
		for (PoiInfo place : PlaceData.getPlaces()) {
			if (place.type == PoiInfo.POITYPE.BUS_LINE)
				continue;
			Point pt = p.toScreenLocation(place.location);
			double d = Math.hypot(pt.x - x, pt.y - y);
			if (d <= best) {
				best = d;
				hit = place;
			}
		}
		if (hit != null)
			map.mapClickListener.onMapPoiClick(new MapPoi(hit.name, hit.location, hit.uid));
		else
			map.mapClickListener.onMapClick(p.fromScreenLocation(new Point((int) x, (int) y)));
	}

	/** The overlays from bottom to top: by zIndex, then in the order they were added. */
	private List<Overlay> sortedOverlays() {
		List<Overlay> list = new ArrayList<>(map.getOverlays());
		list.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex));
		return list;
	}

	private RectF iconRect(Marker m, Point pt) {
		float w = m.icon.getBitmap().getWidth(), h = m.icon.getBitmap().getHeight();
		float left = pt.x - m.anchorX * w, top = pt.y - m.anchorY * h;
		return new RectF(left, top, left + w, top + h);
	}

	/** Like RectF.contains, but the right and bottom edges count too. */
	private static boolean covers(RectF r, float x, float y) {
		return r.left <= x && x <= r.right && r.top <= y && y <= r.bottom;
	}
}
