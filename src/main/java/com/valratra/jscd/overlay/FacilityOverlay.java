/*
 * Places one POI marker for each facility bean that has both coordinates, and stores the bean
 * itself in the marker's extra info. When one of these markers is clicked and a listener is set,
 * the previously selected marker gets back its saved icon, the clicked one takes the selected
 * icon, and the stored bean is handed to the listener, whose answer becomes the click result.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;

/**
 * 设施POI
 */
public class FacilityOverlay extends BaseOverlay {

    /**
     * Bundle key under which each marker carries its facility bean; written in getOverlayOptions,
     * read in onMarkerClick.
     */
    private static final String PARAM_FACILITY_BEAN = "param_facility_bean";

    private List<FacilitySdkBean> mResult;
    private OnFacilityListener mListener;


    public void setResult(List<FacilitySdkBean> result) {
        mResult = result;
    }

    public void setListener(OnFacilityListener listener) {
        mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty list returns null, not an empty list.
        if (mResult != null && mResult.size() != 0){
            MarkerOptions opt;
            List<OverlayOptions> markers = new ArrayList<>();
            for (FacilitySdkBean bean: mResult) {
                if (checkBean(bean)) {
                    opt = new MarkerOptions();
                    opt.title(bean.getName());
                    opt.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_poi));
                    // LatLng takes latitude first, so Y is used as latitude and X as longitude.
                    opt.position(new LatLng(bean.getY(),bean.getX()));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(PARAM_FACILITY_BEAN,bean);
                    opt.extraInfo(bundle);
                    markers.add(opt);
                }
            }
            return markers;
        }
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker not in this overlay's list, or a click with no listener set, changes no icons
        // and returns false.
        if ( mOverlayList.contains(marker) && mListener != null){
            if (lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The current icon is saved before it is replaced, so the next selection can restore
            // it.
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            // The cast matches the bean put into the bundle under the same key in
            // getOverlayOptions.
            FacilitySdkBean bean = (FacilitySdkBean) marker.getExtraInfo().get(PARAM_FACILITY_BEAN);
            return mListener.onClick(bean);
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /**
     * Beans lacking X or Y are left out, since a null coordinate could not be unboxed into the
     * LatLng.
     */
    private boolean checkBean(FacilitySdkBean bean) {
        return bean != null && bean.getX() != null && bean.getY() != null;
    }

    public interface OnFacilityListener{
        boolean onClick(FacilitySdkBean bean);
    }
}
