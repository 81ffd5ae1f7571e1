/*
 * Shows one WeatherSdkBean, used for both city weather and highway weather stations. After the
 * base class inflates dialog_weather, initUIObject finds the views and fills them. The background
 * is the resource that IconUtils returns for the weather code, and the text fields show the bean's
 * values as they come. setWeatherInfo must come before the dialog is shown.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valratra.jscd.utils.IconUtils;
import com.valratra.lygjt.R;

import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;

/**
 * 天气信息对话框，城市天气与高速气象站共用
 *
 */
public class WeatherDialog extends BaseDialog {

    /**
     * Required before onActivityCreated. A null value throws in initUIObject.
     */
    private WeatherSdkBean weatherInfo;
    private LinearLayout weather;
    private TextView header;
    private TextView content1;
    private TextView content2;
    private TextView temperature;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_weather;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    /**
     * 背景图由天气代码决定，依次显示名称、天气、风向风力、温度
     */
    private void initUIObject() {
        // These ids must exist in dialog_weather, or findViewById returns null and the setters
        // below throw.
        weather = (LinearLayout) findViewById(R.id.ll_weather);
        header = (TextView) findViewById(R.id.tv_header);
        content1 = (TextView) findViewById(R.id.tv_content1);
        content2 = (TextView) findViewById(R.id.tv_content2);
        temperature = (TextView) findViewById(R.id.tv_temperature);

        // The weather code alone decides the background, so an unmapped code depends entirely on
        // what IconUtils returns for it.
        weather.setBackgroundResource(IconUtils.getWeatherImage(weatherInfo.getCode()));
        header.setText(weatherInfo.getCity());
        content1.setText(weatherInfo.getWeather());
        content2.setText(weatherInfo.getWind());
        temperature.setText(weatherInfo.getTemperature());
    }

    /**
     * 城市天气或气象站天气，须在显示对话框之前调用
     */
    public void setWeatherInfo(WeatherSdkBean weatherInfo) {
        this.weatherInfo = weatherInfo;
    }
}
