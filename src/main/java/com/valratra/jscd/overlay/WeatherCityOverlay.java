/*
 * Puts a weather marker on each city in a list of weather beans and passes taps on them to a
 * listener. CityUtils places each marker from the city name, and the weather code picks its icon.
 * Each WeatherCityOverlay is an ordinary instance, so its result list and listener belong to that
 * object alone. onMarkerClick reads the bean back from the marker's Bundle and sets the selected
 * icon for its code. It keeps the previous icon in lastIcon to restore on the next tap.
 */
package com.valratra.jscd.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.valratra.jscd.utils.CityUtils;
import com.valratra.jscd.utils.IconUtils;

import java.util.ArrayList;
import java.util.List;

import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;

public class WeatherCityOverlay extends BaseOverlay {

    private List<WeatherSdkBean> mResult;
    private static final String PARAM_WEATHER_BEAN = "param_weather_bean";
    private OnWeatherListener mListener;

    public void setResult(List<WeatherSdkBean> result) {
        this.mResult = result;
    }

    public void setListener(OnWeatherListener listener){
        this.mListener = listener;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // A null or empty result gives null rather than an empty list.
        if (mResult==null||mResult.size()==0)
            return null;
        List<OverlayOptions> overlayOptions = new ArrayList<>();
        for (WeatherSdkBean bean:mResult){
            // Only null beans are skipped; the position is whatever CityUtils returns for the
            // name, with no check here.
            if (bean!=null){
                MarkerOptions options = new MarkerOptions();
                options.title(bean.getCity());
                options.icon(IconUtils.getWeatherIcon(bean.getCode()));
                options.position(CityUtils.getCityLatLng(bean.getCity()));
                Bundle bundle = new Bundle();
                bundle.putSerializable(PARAM_WEATHER_BEAN, bean);
                options.extraInfo(bundle);
                overlayOptions.add(options);
            }
        }
        return overlayOptions;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean result = false;
        if (mOverlayList.contains(marker)&&mListener!=null) {
            if (lastMarker!=null){
                lastMarker.setIcon(lastIcon);
            }
            lastMarker = marker;
            // The normal icon is saved before it is replaced, so the next tap can restore it.
            lastIcon = marker.getIcon();
            WeatherSdkBean bean = (WeatherSdkBean)
                    marker.getExtraInfo().get(PARAM_WEATHER_BEAN);
            // The selected icon comes from the same weather code that chose the normal one.
            marker.setIcon(IconUtils.getWeatherIconSelected(bean.getCode()));
            result =  mListener.onClick(bean);
        }
        return result;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

    public interface OnWeatherListener{
        boolean onClick(WeatherSdkBean bean);
    }
}
