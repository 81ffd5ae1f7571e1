/*
 * Places one marker per traffic event bean, with an icon chosen by the bean's type, and routes
 * taps to a listener. getOverlay returns a single shared instance, so the result list and listener
 * persist between callers. Each marker carries its bean in a Bundle. Unlike the station and taxi
 * overlays, the selected look also depends on the type, so onMarkerClick must read the bean back
 * before it can set the icon. The previous selection is restored from lastIcon.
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

import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;

public class TrafficOverlay extends BaseOverlay {

    private static TrafficOverlay mTrafficOverlay;
    private List<TrafficSdkBean> mResult;
    private static final String PARAM_TRAFFIC_BEAN = "param_traffic_bean";
    private OnTrafficListener mListener;

    private TrafficOverlay(){}

    public static TrafficOverlay getOverlay(){
        if (mTrafficOverlay==null){
            mTrafficOverlay = new TrafficOverlay();
        }
        return mTrafficOverlay;
    }

    public void setResult(List<TrafficSdkBean> result) {
        this.mResult = result;
    }

    public void setListener(OnTrafficListener listener){
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty result gives null; if every bean fails checkTrafficBean, the caller gets
        // an empty list instead.
        if (mResult==null||mResult.size()==0)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (TrafficSdkBean bean:mResult){
            if (checkTrafficBean(bean)){
                MarkerOptions options = new MarkerOptions();
                options.title(bean.getRoadName());
                options.icon(IconUtils.getTrafficIcon(bean.getType()));
                // Y is the latitude and X the longitude: Y 34.6 with X 119.2 gives LatLng(34.6,
                // 119.2).
                options.position(new LatLng(bean.getY(),bean.getX()));
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_TRAFFIC_BEAN,bean);
                options.extraInfo(bundle);
                overlayOptions.add(options);
            }
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (mOverlayList.contains(marker)&&mListener!=null){
            if (lastMarker!=null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The unselected type icon is saved before it is changed, so the next tap can restore
            // it.
            lastIcon = marker.getIcon();
            TrafficSdkBean bean = (TrafficSdkBean)
                    marker.getExtraInfo().get(PARAM_TRAFFIC_BEAN);
            // The bean is read first because its type picks the selected icon.
            marker.setIcon(IconUtils.getTrafficIconSelected(bean.getType()));
            result = mListener.onClick(bean);
        }
        return result;
    }

    private boolean checkTrafficBean(TrafficSdkBean bean){
        // Both coordinates are unboxed when the LatLng is built, so a null would throw; such beans
        // are skipped.
        if (bean==null||bean.getX()==null||bean.getY()==null)
            return false;
        else
            return true;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public interface OnTrafficListener{
        boolean onClick(TrafficSdkBean bean);
    }
}
