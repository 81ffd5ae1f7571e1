/*
 * Shows either city weather or highway station weather on the map, chosen by the showCity flag.
 * Every resume calls showWeather, which clears the map and starts one WeatherService search. The
 * matching callback clears the map again, binds the right overlay, draws its markers, zooms to
 * them and sends taps to a WeatherDialog. Each search creates its own WeatherService, whose
 * listener implements both callbacks but acts only on the one its search triggers.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.widget.Toast;

import com.valratra.jscd.Constant;
import com.valratra.jscd.dialog.WeatherDialog;
import com.valratra.jscd.overlay.WeatherCityOverlay;
import com.valratra.jscd.overlay.WeatherStationOverlay;
import com.valratra.jscd.service.WeatherService;
import com.valratra.lygjt.R;

import java.util.List;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;

/**
 * 气象服务
 */
public class WeatherFragment extends BaseFragment {

    /**
     * Created with new on the first successful city result. The station overlay below comes from
     * WeatherStationOverlay.getOverlay().
     */
    private WeatherCityOverlay mWeatherCityOverlay;
    private WeatherStationOverlay mWeatherStationOverlay;
    /**
     * Defaults to false, so station weather is shown unless setShowCity(true) is called before the
     * fragment resumes.
     */
    private boolean showCity;

    @Override
    protected int getLayoutId() {
        return R.layout.fm_empty;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /***
     * 是否显示城市天气
     */
    public void setShowCity(boolean showCity){
        // Read only in showWeather, which runs on resume, so a change made while the fragment is
        // resumed takes effect at the next resume.
        this.showCity = showCity;
    }

    /***
     * 显示城市或高速气象
     */
    private void showWeather(){
        // Clearing here removes the previous layer while the search is pending. Each success
        // callback clears again right before drawing.
        clearBaiduMap();
        if(showCity){
            showWeatherCityOverlay();
        }else{
            showWeatherStationOverlay();
        }
    }

    /***
     * 显示城市气象
     */
    private void showWeatherCityOverlay(){
        WeatherService mWeatherService = new WeatherService(getActivity());
        mWeatherService.setListener(new WeatherService.OnWeatherResultListener(){
            @Override
            public void onSearchCityWeatherResult(ResultBean<List<WeatherSdkBean>> result) {
                if(result != null && result.getResultCode() == ResultCode.SUCCESS){
                    // The second clear removes anything added to the map between request and
                    // response, so only the city markers remain after drawing.
                    clearBaiduMap();
                    if(mWeatherCityOverlay == null){
                        mWeatherCityOverlay = new WeatherCityOverlay();
                    }
                    mWeatherCityOverlay.setBaiduMap(mBaiduMap);
                    // Only the overlay of the current mode receives marker taps, because this
                    // replaces the map's previous marker listener.
                    mBaiduMap.setOnMarkerClickListener(mWeatherCityOverlay);
                    mWeatherCityOverlay.setResult(result.getResult());
                    mWeatherCityOverlay.addToMap();
                    // Must follow addToMap, because zoomToSpan uses the markers it created.
                    mWeatherCityOverlay.zoomToSpan();
                    mWeatherCityOverlay.setListener(new WeatherCityOverlay.OnWeatherListener() {
                        @Override
                        public boolean onClick(WeatherSdkBean bean) {
                            showWeatherInfo(bean);
                            return true;
                        }
                    });
                }else{
                    Toast.makeText(getActivity(), "无法获取城市气象数据!", Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty because this service instance only ever runs searchCityWeather.
            @Override
            public void onSearchStationWeatherResult(ResultBean<List<WeatherStationSdkBean>> result) {

            }
        });
        // The result is delivered through the listener set just above, so that listener must be in
        // place before this call.
        mWeatherService.searchCityWeather();
    }

    /***
     * 显示高速气象
     */
    private void showWeatherStationOverlay(){
        WeatherService mWeatherService = new WeatherService(getActivity());
        mWeatherService.setListener(new WeatherService.OnWeatherResultListener() {
            @Override
            public void onSearchCityWeatherResult(ResultBean<List<WeatherSdkBean>> result) {

            }

            @Override
            public void onSearchStationWeatherResult(ResultBean<List<WeatherStationSdkBean>> result) {
                if(result != null && result.getResultCode() == ResultCode.SUCCESS){
                    clearBaiduMap();
                    if(mWeatherStationOverlay == null){
                        // Unlike the city overlay, the station overlay is the shared instance
                        // returned by getOverlay().
                        mWeatherStationOverlay = WeatherStationOverlay.getOverlay();
                    }
                    mWeatherStationOverlay.setBaiduMap(mBaiduMap);
                    mBaiduMap.setOnMarkerClickListener(mWeatherStationOverlay);
                    mWeatherStationOverlay.setResult(result.getResult());
                    mWeatherStationOverlay.addToMap();
                    mWeatherStationOverlay.zoomToSpan();
                    // Set after drawing; it is consulted only when a marker is tapped, and its
                    // return value becomes onMarkerClick's result.
                    mWeatherStationOverlay.setListener(new WeatherStationOverlay.OnWeatherStationListener() {
                        @Override
                        public boolean onClick(WeatherStationSdkBean bean) {
                            showWeatherInfo(bean);
                            return true;
                        }
                    });
                }else{
                    Toast.makeText(getActivity(), "无法获取高速气象数据!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mWeatherService.searchStationWeather();
    }

    /***
     * 显示详细信息
     * @param bean
     */
    private void showWeatherInfo(WeatherSdkBean bean){
        if(bean != null){
            WeatherDialog mWeatherDialog = new WeatherDialog();
            mWeatherDialog.setWeatherInfo(bean);
            mWeatherDialog.show(getFragmentManager(), Constant.DL_TAG_WEATHER);
        }
    }

    /***
     * 显示详细信息
     * @param bean
     */
    private void showWeatherInfo(WeatherStationSdkBean bean){
        if(bean != null){
            WeatherDialog mWeatherDialog = new WeatherDialog();
            mWeatherDialog.setWeatherInfo(bean);
            mWeatherDialog.show(getFragmentManager(), Constant.DL_TAG_WEATHER);
        }
    }

    @Override
    public void onResume() {
        // There is no initCall check, so the weather is fetched again and redrawn on every resume.
        showWeather();
        super.onResume();
    }
}
