/*
 * Turns a POI search result into markers, one for each POI that has a location, each carrying the
 * POI's uid and type in its extra info. When a listener is set, clicking one of these markers
 * restores the previously selected marker's icon, puts the selected icon on the new one, and
 * passes the uid and type to the listener, whose answer is returned.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 搜索
 */
public class PoiOverlay extends BaseOverlay {

    /**
     * Bundle keys written in getOverlayOptions and read in onMarkerClick; the casts there must
     * match the String uid and POITYPE stored here.
     */
    private static final String PARAM_POI_INFO_UID = "param_poi_info_uid";
    private static final String PARAM_POI_INFO_TYPE = "param_poi_info_type";

    /**
     * Marker given the selected icon by the last handled click; lastIcon holds the icon it had
     * before.
     */
    private Marker lastMarker;
    private PoiResult mResult;
    private OnPoiListener mListener;

    public void setResult(PoiResult result) {
        mResult = result;
    }

    public void setListener(OnPoiListener listener) {
        mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A missing result or POI list returns null; an empty POI list returns an empty list
        // instead.
        if (mResult == null || mResult.getAllPoi() == null) return null;
        MarkerOptions opt;
        List<OverlayOptions> markers = new ArrayList<>();
        for (PoiInfo bean : mResult.getAllPoi()) {
            // POIs without a location get no marker, since a marker needs a position.
            if (bean.location != null){
                opt = new MarkerOptions();
                opt.title(bean.name);
                opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_poi));
                opt.position(bean.location);
                Bundle bundle = new Bundle();
                // Both values are stored as Serializable, so reading them back requires casts.
                bundle.putSerializable(PARAM_POI_INFO_UID, bean.uid);
                bundle.putSerializable(PARAM_POI_INFO_TYPE, bean.type);
                opt.extraInfo(bundle);
                markers.add(opt);
            }
        }
        return markers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Stays false when the marker is not one of this overlay's or no listener is set, and then
        // no icons change.
        boolean result = false;
        if (mOverlayList.contains(marker) && mListener != null){
            if (lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The clicked marker's own icon is kept so the next click can put it back.
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            String uid = (String) marker.getExtraInfo().get(PARAM_POI_INFO_UID);
            PoiInfo.POITYPE type = (PoiInfo.POITYPE) marker.getExtraInfo().get(PARAM_POI_INFO_TYPE);
            // The listener's answer becomes the result of the click.
            result = mListener.onClick(uid,type);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public interface OnPoiListener {
        boolean onClick(String uid, PoiInfo.POITYPE type);
    }
}
