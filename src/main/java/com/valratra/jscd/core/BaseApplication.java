/*
 * Initializes the Baidu map SDK and the global Universal Image Loader when the process starts. It
 * also holds a BDLocation that is set and read through its accessors.
 */
package com.valratra.jscd.core;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseApplication extends Application {
	/**
	 * Stays null until setLocation is called.
	 */
	private BDLocation location;

	public BDLocation getLocation() {
		return location;
	}

	public void setLocation(BDLocation location) {
		this.location = location;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// 在使用 SDK 各组件之前初始化 context 信息
		SDKInitializer.initialize(this);
		
		initImageLoader();
	}

	private void initImageLoader() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.considerExifParams(true);
		builder.resetViewBeforeLoading(true);
		builder.delayBeforeLoading(0);

		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
				this);
		// Images kept in the memory cache are decoded to at most 480 by 800 pixels.
		configBuilder.defaultDisplayImageOptions(builder.build())
				.memoryCacheExtraOptions(480, 800);
		// The configuration built here is discarded; the call below builds again from the same
		// builder, which keeps the pool size of 5.
		configBuilder.threadPoolSize(5).build();

		ImageLoader.getInstance().init(configBuilder.build());
	}
}
