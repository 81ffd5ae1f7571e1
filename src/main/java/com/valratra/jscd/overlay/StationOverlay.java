/*
 * Builds numbered markers for a list of transit station beans and forwards marker taps to a
 * listener. getOverlay hands out one shared instance, so the result list and listener set by one
 * caller remain for the next. getOverlayOptions parses each station's string coordinates through
 * getLatLng and picks a numbered icon from IconUtils by list position. onMarkerClick recovers the
 * bean from the marker's Bundle. The tapped marker shows selectedIcon, and its former icon is
 * saved in lastIcon so the next tap can put it back.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.jscd.utils.IconUtils;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.TransitSdkBean;

public class StationOverlay extends BaseOverlay {

    private static StationOverlay mStationOverlay;
    private List<TransitSdkBean> mResult;
    private static final String PARAM_TRANSIT_BEAN = "param_transit_bean";
    private OnStationListener mListener;

    private StationOverlay(){}

    public static StationOverlay getOverlay(){
        if (mStationOverlay ==null){
            mStationOverlay = new StationOverlay();
        }
        return mStationOverlay;
    }

    public void setResult(List<TransitSdkBean> result) {
        this.mResult = result;
    }

    public void setListener(OnStationListener listener){
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty result gives null; if every station lacks parsable coordinates, the
        // caller gets an empty list instead.
        if (mResult==null||mResult.size()==0)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        int i = 0;
        for (TransitSdkBean bean:mResult){
            // The counter is incremented before use, so numbering is 1-based: the first bean gets
            // getStationIcon(1).
            i++;
            // A station without numeric coordinates gets no marker; the others keep their numbers.
            LatLng position = getLatLng(bean);
            if (position == null)
                continue;
            MarkerOptions options = new MarkerOptions();
            options.title(bean.getName());
            options.icon(IconUtils.getStationIcon(i));
            options.position(position);
            Bundle bundle = new Bundle();
            // onMarkerClick reads this same key back to hand the bean to the listener.
            bundle.putSerializable(PARAM_TRANSIT_BEAN, bean);
            options.extraInfo(bundle);
            overlayOptions.add(options);
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (mOverlayList.contains(marker)&&mListener!=null){
            // Puts back the earlier marker's own numbered icon, saved in lastIcon on the previous
            // tap.
            if (lastMarker!=null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // lastIcon must be read before the setIcon below; read afterwards it would hold
            // selectedIcon, and the restore on the next tap would change nothing.
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            TransitSdkBean bean = (TransitSdkBean)
                    marker.getExtraInfo().get(PARAM_TRANSIT_BEAN);
            // The listener's answer becomes the return value; otherwise the method returns false.
            result = mListener.onClick(bean);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * Both strings go through Double.parseDouble, so "34.59" parses, while "abc" raises
     * NumberFormatException, which is logged and leaves null for the caller to skip.
     */
    private LatLng getLatLng(TransitSdkBean bean){
        LatLng result = null;
        try {
            result = new LatLng(
                    Double.parseDouble(bean.getLocation().getLat()),
                    Double.parseDouble(bean.getLocation().getLng()));
        } catch (NumberFormatException e){
            e.printStackTrace();
        }
        return result;
    }

    public interface OnStationListener{
        boolean onClick(TransitSdkBean bean);
    }
}
