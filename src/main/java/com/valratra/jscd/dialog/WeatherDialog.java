package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.valratra.jscd.utils.IconUtils;
import com.valratra.lygjt.R;

import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;

/**
 * 天气信息对话框，城市天气与高速气象站共用
 *
 */
public class WeatherDialog extends BaseDialog {

	private static final int[] TEXT_IDS = { R.id.tv_header, R.id.tv_content1, R.id.tv_content2, R.id.tv_temperature };

	/** 天气代码，决定背景图 */
	private String code;
	/** 依次为：名称、天气、风向风力、温度，与 TEXT_IDS 对应 */
	private String[] texts;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_weather;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		findViewById(R.id.ll_weather).setBackgroundResource(IconUtils.getWeatherImage(code));
		for (int i = 0; i < TEXT_IDS.length; i++) {
			((TextView) findViewById(TEXT_IDS[i])).setText(texts[i]);
		}
	}

	/**
	 * 城市天气，须在显示对话框之前调用
	 */
	public void setWeatherInfo(WeatherSdkBean bean) {
		code = bean.getCode();
		texts = new String[] { bean.getCity(), bean.getWeather(), bean.getWind(), bean.getTemperature() };
	}

	/**
	 * 气象站天气，须在显示对话框之前调用
	 */
	public void setWeatherInfo(WeatherStationSdkBean bean) {
		code = bean.getCode();
		texts = new String[] { bean.getCity(), bean.getWeather(), bean.getWind(), bean.getTemperature() };
	}
}
