/*
 * Provides the bike-station layer. It follows the same flow as the tourist-spot layer, but each
 * instance is created with new instead of being shared, and positions come from the X and Y
 * fields. Each valid station becomes a marker carrying its bean. A tap highlights the marker and
 * passes the bean to the listener.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valratra.lygjt.R;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.BikeSiteSdkBean;

/**
 * 微公共自行车站点
 */
public class BikeSiteOverlay extends BaseOverlay {

    /**
     * Bundle key shared by getOverlayOptions and onMarkerClick.
     */
    private static final String PARAM_BIKE_SITE_BEAN = "param_bike_site_bean";
    private List<BikeSiteSdkBean> mResult;
    private OnBikeSiteListener mListener;

    /**
     * 设置站点数据
     * @param result
     */
    public void setResult(List<BikeSiteSdkBean> result){
        this.mResult = result;
    }

    /**
     * 设置覆盖物监听器
     * @param listener
     */
    public void setListener(OnBikeSiteListener listener) {
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty list yields null, so addToMap draws nothing.
        if (mResult == null || mResult.size() == 0){
            return null;
        }

        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (BikeSiteSdkBean poi : mResult) {
            // Stations without both X and Y are skipped rather than placed at a default point.
            if(checkBean(poi)){
                MarkerOptions options = new MarkerOptions();
                options.title(poi.getName());// 覆盖物标题

                //默认图标
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi);
                options.icon(icon);

                // Y is passed as latitude and X as longitude.
                LatLng latLng = new LatLng(poi.getY(), poi.getX());
                options.position(latLng);// 覆盖物位置

                // 额外的信息
                Bundle bundle = new Bundle();
                // putSerializable requires BikeSiteSdkBean to be Serializable; onMarkerClick casts
                // it back from the Bundle.
                bundle.putSerializable(PARAM_BIKE_SITE_BEAN, poi);
                options.extraInfo(bundle);
                overlayOptions.add(options);// 覆盖物
            }
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        // Only markers in this overlay's own list react, and only while a listener is set;
        // otherwise false is returned.
        if(mOverlayList.contains(marker) && mListener != null){
            // Restores the earlier marker's saved icon before highlighting the new one.
            if(lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            BikeSiteSdkBean site = (BikeSiteSdkBean) marker.getExtraInfo().get(PARAM_BIKE_SITE_BEAN);
            // The listener's return value is what the map receives.
            result = mListener.onClick(site);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    /***
     * 检查Bean是否有效
     * @param bean
     * @return
     */
    private boolean checkBean(BikeSiteSdkBean bean){
        // Both X and Y must be non-null; a null bean is rejected.
        if(bean != null && bean.getX() != null && bean.getY() != null){
            return true;
        }
        return false;
    }


    /**
     * 覆盖物监听器的接口
     */
    public interface OnBikeSiteListener{
        boolean onClick(BikeSiteSdkBean site);
    }


}
