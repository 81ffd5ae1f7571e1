/*
 * Draws one bus line from a BusLineResult. Each station gets a marker, and a single polyline is
 * drawn beneath the markers through the way points of every step. A tapped station marker is
 * highlighted, and its station uid is passed to the listener. Polyline taps are ignored.
 */
package com.valratra.jscd.overlay;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路Overlay
 */
public class BusLineOverlay extends BaseOverlay {

    /**
     * Key under which each marker's station uid is stored and later read back.
     */
    private static final String PARAM_STATION_UID = "param_station_uid";
    private BusLineResult mResult;
    private OnBusLineListener mListener;

    /**
     * 设置公交线路结果
     * @param result
     */
    public void setResult(BusLineResult result){
        this.mResult = result;
    }

    /**
     * 设置覆盖物监听器
     * @param listener
     */
    public void setListener(OnBusLineListener listener) {
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Without a station list nothing is drawn, even if steps with way points exist.
        if (mResult == null || mResult.getStations() == null){
            return null;
        }

        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (BusLineResult.BusStation station : mResult.getStations()) {
            MarkerOptions options = new MarkerOptions();
            // 覆盖物位置
            options.position(station.getLocation());
            // z-index 10 against the polyline's 0 keeps station icons drawn above the route line.
            options.zIndex(10);
            // 覆盖物icon
            options.anchor(0.5f, 0.5f);
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_station));
            // 额外的信息
            Bundle bundle = new Bundle();
            bundle.putSerializable(PARAM_STATION_UID, station.getUid());
            options.extraInfo(bundle);
            overlayOptions.add(options);// 覆盖物
        }

        // 覆盖物 mPolyline
        List<LatLng> latLngList = new ArrayList<>();
        // A result without steps draws its stations only.
        if (mResult.getSteps() != null) {
            // Way points of all steps are joined in order into one list; for example, steps with 3
            // and 4 points give a single 7-point polyline.
            for (BusLineResult.BusStep step : mResult.getSteps()) {
                if (step.getWayPoints() != null) {
                    latLngList.addAll(step.getWayPoints());
                }
            }
        }
        // With no way points at all, no polyline is added and only stations appear.
        if (latLngList.size() > 0) {
            // The colour's alpha of 178 out of 255 makes the line about 70% opaque, so the map
            // shows through it.
            PolylineOptions options = new PolylineOptions().width(10)
                    .color(Color.argb(178, 0, 78, 255)).zIndex(0).points(latLngList);
            overlayOptions.add(options);
        }

        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        // Markers from other layers, or taps made while no listener is set, return false and leave
        // the icons unchanged.
        if(mOverlayList.contains(marker) && mListener != null){
            if(lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            // The uid was stored with putSerializable and is cast back to String here.
            String uid = (String) marker.getExtraInfo().get(PARAM_STATION_UID);
            result = mListener.onClick(uid);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * 覆盖物监听器的接口
     */
    public interface OnBusLineListener{
        boolean onClick(String uid);
    }
}
