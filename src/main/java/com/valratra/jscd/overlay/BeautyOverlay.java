/*
 * Provides the tourist-spot layer as one shared instance. setResult supplies the spots, and
 * getOverlayOptions turns each spot that has both coordinates into a marker that carries the spot
 * bean in its extra Bundle. onMarkerClick highlights the tapped marker and passes that bean to the
 * registered listener. Polyline taps are ignored.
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

import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;

/**
 * 旅游景点
 */
public class BeautyOverlay extends BaseOverlay {

    /**
     * Bundle key written in getOverlayOptions and read back in onMarkerClick; the two must match.
     */
    private static final String PARAM_BEAUTY_SPOT_BEAN = "param_beauty_spot_bean";
    private List<BeautySpotSdkBean> mResult;
    private OnBeautySpotListener mListener;

    /**
     * Created on the first getOverlay() call and returned by every later call, so data and
     * listener set by one caller are seen by the next.
     */
    private static BeautyOverlay mBeautyOverlay;

    private BeautyOverlay(){}

    public static BeautyOverlay getOverlay(){
        if(mBeautyOverlay == null){
            mBeautyOverlay = new BeautyOverlay();
        }
        return mBeautyOverlay;
    }

    /**
     * 设置景点数据
     * @param result
     */
    public void setResult(List<BeautySpotSdkBean> result){
        this.mResult = result;
    }

    /**
     * 设置覆盖物监听器
     * @param listener
     */
    public void setListener(OnBeautySpotListener listener) {
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Returns null for a missing or empty list; addToMap then draws nothing.
        if (mResult == null || mResult.size() == 0){
            return null;
        }

        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (BeautySpotSdkBean poi : mResult) {
            // Spots missing latitude or longitude are skipped; for example, five spots with one
            // null latitude give four markers.
            if(checkBean(poi)){
                MarkerOptions options = new MarkerOptions();
                options.title(poi.getLocationName());// 覆盖物标题

                //默认图标
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi);
                options.icon(icon);

                // The LatLng constructor takes latitude first, then longitude.
                LatLng latLng = new LatLng(poi.getLatitude(), poi.getLongitude());
                options.position(latLng);// 覆盖物位置

                // 额外的信息
                Bundle bundle = new Bundle();
                // putSerializable requires BeautySpotSdkBean to be Serializable. The bean travels
                // with the marker so a tap can return it without a lookup.
                bundle.putSerializable(PARAM_BEAUTY_SPOT_BEAN, poi);
                options.extraInfo(bundle);
                overlayOptions.add(options);// 覆盖物
            }
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        // Taps on markers this overlay did not add, or taps made while no listener is set, return
        // false without changing any icon.
        if(mOverlayList.contains(marker) && mListener != null){
            // Gives the previously tapped marker back its own icon, so only one marker shows
            // selectedIcon at a time.
            if(lastMarker != null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The current icon is saved before the swap so the next tap can restore it.
            lastIcon = marker.getIcon();
            marker.setIcon(selectedIcon);
            BeautySpotSdkBean poi = (BeautySpotSdkBean) marker.getExtraInfo().get(PARAM_BEAUTY_SPOT_BEAN);
            // The listener's return value becomes the value returned to the map.
            result = mListener.onClick(poi);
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
    private boolean checkBean(BeautySpotSdkBean bean){
        // Both coordinates must be present to build a LatLng; a null bean counts as invalid.
        if(bean != null && bean.getLatitude() != null && bean.getLongitude() != null){
            return true;
        }
        return false;
    }


    /**
     * 覆盖物监听器的接口
     */
    public interface OnBeautySpotListener{
        boolean onClick(BeautySpotSdkBean poi);
    }

}
