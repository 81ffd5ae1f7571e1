/*
 * Maps traffic event type codes, weather condition names and station numbers to Baidu map marker
 * bitmaps or drawable resource ids. Each method first sets a default and then walks an equals
 * chain, so null or unknown input falls back to that default instead of failing. The normal and
 * selected variants use the same keys and must be edited together, so that a marker keeps its
 * category when its selection state changes.
 */
package com.valratra.jscd.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.valratra.lygjt.R;

public final class IconUtils {
	private IconUtils() {
	}

	/**
	 * Several codes share an icon: 121 and 1002 both give w3, and 131, 134 and 173 all give w4.
	 * Code 115 and any unmatched code, null included, end on w6.
	 */
	public static BitmapDescriptor getTrafficIcon(String type) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.traffic_icon_w6);
		// Calling equals on the literal keeps a null type from throwing; a null type matches no
		// branch.
		if ("1201".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w1);
		else if ("144".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w2);
		else if ("121".equals(type) || "1002".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w3);
		else if ("131".equals(type) || "134".equals(type)
				|| "173".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w4);
		else if ("151".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w5);
		else if ("115".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w6);
		// Each call decodes new descriptors from resources, and nothing is cached between calls.
		return bitmap;
	}

	/**
	 * Selected counterpart of getTrafficIcon with the same code groups; for example type "134"
	 * gives traffic_icon_w4_selected here and traffic_icon_w4 there.
	 */
	public static BitmapDescriptor getTrafficIconSelected(String type) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.traffic_icon_w6_selected);
		if ("1201".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w1_selected);
		else if ("144".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w2_selected);
		else if ("121".equals(type) || "1002".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w3_selected);
		else if ("131".equals(type) || "134".equals(type)
				|| "173".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w4_selected);
		else if ("151".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w5_selected);
		else if ("115".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.traffic_icon_w6_selected);
		return bitmap;
	}

	/**
	 * Weather names are matched case-sensitively, so "Sunny" or a name not listed, such as
	 * "windy", falls back to the sunny icon, the same as an explicit "sunny".
	 */
	public static BitmapDescriptor getWeatherIcon(String type) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.weather_icon_sunny);
		if ("sunny".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_sunny);
		else if ("cloudy".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_cloudy);
		else if ("rainy".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy);
		else if ("rainy1".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy1);
		else if ("rainy2".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy2);
		else if ("rainy3".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy3);
		else if ("thunder".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_thunder);
		else if ("snow".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_snow);
		else if ("fog".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_fog);
		else if ("haze".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_haze);
		else if ("overcast".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_overcast);
		return bitmap;
	}

	/**
	 * Mirrors getWeatherIcon key for key and returns the _selected drawable. A new weather name
	 * needs a branch here, in getWeatherIcon and in getWeatherImage.
	 */
	public static BitmapDescriptor getWeatherIconSelected(String type) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.weather_icon_sunny_selected);
		if ("sunny".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_sunny_selected);
		else if ("cloudy".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_cloudy_selected);
		else if ("rainy".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy_selected);
		else if ("rainy1".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy1_selected);
		else if ("rainy2".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy2_selected);
		else if ("rainy3".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_rainy3_selected);
		else if ("thunder".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_thunder_selected);
		else if ("snow".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_snow_selected);
		else if ("fog".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_fog_selected);
		else if ("haze".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_haze_selected);
		else if ("overcast".equals(type))
			bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.weather_icon_overcast_selected);
		return bitmap;
	}

	/**
	 * Returns the int resource id instead of decoding a BitmapDescriptor, which leaves loading to
	 * the caller.
	 */
	public static int getWeatherImage(String type) {
		// Starting from the sunny id makes it the result for any null or unlisted name.
		int id = R.drawable.weather_image_sunny;
		if ("sunny".equals(type))
			id = R.drawable.weather_image_sunny;
		else if ("cloudy".equals(type))
			id = R.drawable.weather_image_cloudy;
		else if ("rainy".equals(type))
			id = R.drawable.weather_image_rainy;
		else if ("rainy1".equals(type))
			id = R.drawable.weather_image_rainy1;
		else if ("rainy2".equals(type))
			id = R.drawable.weather_image_rainy2;
		else if ("rainy3".equals(type))
			id = R.drawable.weather_image_rainy3;
		else if ("thunder".equals(type))
			id = R.drawable.weather_image_thunder;
		else if ("snow".equals(type))
			id = R.drawable.weather_image_snow;
		else if ("fog".equals(type))
			id = R.drawable.weather_image_fog;
		else if ("haze".equals(type))
			id = R.drawable.weather_image_haze;
		else if ("overcast".equals(type))
			id = R.drawable.weather_image_overcast;
		return id;
	}
	
	/**
	 * Numbers 1 through 9 select icon_bus1 to icon_bus9; zero, negatives and anything above 9 keep
	 * the generic icon_poi marker.
	 */
	public static BitmapDescriptor getStationIcon(int i) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_poi);
		switch (i) {
		case 1:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus1);
			break;
		case 2:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus2);
			break;
		case 3:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus3);
			break;
		case 4:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus4);
			break;
		case 5:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus5);
			break;
		case 6:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus6);
			break;
		case 7:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus7);
			break;
		case 8:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus8);
			break;
		case 9:
			bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_bus9);
			break;
		// The empty default keeps the icon_poi descriptor created before the switch.
		default:break;
		}
		return bitmap;
		
	}
}
