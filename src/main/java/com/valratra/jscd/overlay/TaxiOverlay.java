/*
 * Shows taxis from a list of beans as markers titled with the vehicle number, and passes a tapped
 * marker's bean to a listener. A shared instance from getOverlay keeps its result list and
 * listener across callers. checkBean skips beans without a latitude or longitude. Each remaining
 * marker carries its bean in a Bundle that onMarkerClick reads back. A tap swaps the marker to
 * selectedIcon and keeps its former icon in lastIcon, so the next tap can restore it.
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

import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;

public class TaxiOverlay extends BaseOverlay {

    private static TaxiOverlay mTaxiOverlay;
    private List<TaxiSdkBean> mResult;
    private static final String PARAM_TAXI_BEAN = "param_taxi_bean";
    private OnTaxiListener mListener;

    private TaxiOverlay(){}

    public static TaxiOverlay getOverlay(){
        if (mTaxiOverlay==null){
            mTaxiOverlay = new TaxiOverlay();
        }
        return mTaxiOverlay;
    }

    public void setResult(List<TaxiSdkBean> result) {
        this.mResult = result;
    }

    public void setListener(OnTaxiListener listener){
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty result gives null; if checkBean rejects every bean, the caller gets an
        // empty list instead.
        if (mResult==null||mResult.size()==0)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (TaxiSdkBean bean:mResult){
            if (checkBean(bean)){
                MarkerOptions options = new MarkerOptions();
                options.title(bean.getVehicleNum());
                options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_poi));
                // The boxed coordinates are unboxed here, which is why checkBean rejects nulls
                // first.
                options.position(new LatLng(bean.getLatitude(), bean.getLongitude()));
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_TAXI_BEAN, bean);
                options.extraInfo(bundle);
                overlayOptions.add(options);
            }
        }
        return overlayOptions;
    }

    private boolean checkBean(TaxiSdkBean bean){
        // A bean with either coordinate null is left off the map rather than throwing during
        // unboxing.
        if (bean==null||bean.getLatitude()==null||bean.getLongitude()==null)
            return false;
        else
            return true;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (mOverlayList.contains(marker)&&mListener!=null){
            if (lastMarker!=null) {
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The current icon is captured before it is replaced; captured afterwards, the restore
            // on the next tap would put selectedIcon back.
            lastIcon = marker.getIcon();

            marker.setIcon(selectedIcon);
            TaxiSdkBean bean = (TaxiSdkBean)
                    marker.getExtraInfo().get(PARAM_TAXI_BEAN);
            // The listener's answer becomes the return value; taps on foreign markers, or with no
            // listener, return false.
            result = mListener.onClick(bean);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public interface OnTaxiListener{
        boolean onClick(TaxiSdkBean bean);
    }
}
