// Stand-in for the Baidu map SDK's FavoriteManager, written for this project (not the vendor's code).
package com.baidu.mapapi.favorite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the favorite places in a JSON file in the app's private files, written after each change.
 * init reads it; destroy lets go of what was read.
 */
public class FavoriteManager {
	private static final String FILE_NAME = "baidu_favorites.json";
	private static FavoriteManager instance;
	private List<FavoritePoiInfo> favorites;

	private FavoriteManager() {
	}

	public static FavoriteManager getInstance() {
		if (instance == null)
			instance = new FavoriteManager();
		return instance;
	}

	public void init() {
		favorites = new ArrayList<>();
		File file = file();
		if (file.exists()) {
			for (JSONObject o : JSON.parseArray(read(file)).toJavaList(JSONObject.class)) {
				FavoritePoiInfo info = new FavoritePoiInfo().uid(o.getString("uid")).poiName(o.getString("poiName"))
						.addr(o.getString("addr")).pt(new LatLng(o.getDoubleValue("lat"), o.getDoubleValue("lng")));
				info.id = o.getString("id");
				favorites.add(info);
			}
		}
	}

	public void destroy() {
		favorites = null;
	}

	/**
	 * Stores the place under a new unique id, which is also set on the given info.
	 */
	public void add(FavoritePoiInfo info) {
		info.id = UUID.randomUUID().toString();
		favorites.add(info);
		save();
	}

	public List<FavoritePoiInfo> getAllFavPois() {
		return new ArrayList<>(favorites);
	}

	/**
	 * The favorite with this id, or null.
	 */
	public FavoritePoiInfo getFavPoi(String id) {
		for (FavoritePoiInfo info : favorites) {
			if (info.id.equals(id))
				return info;
		}
		return null;
	}

	public boolean deleteFavPoi(String id) {
		boolean removed = favorites.remove(getFavPoi(id));
		save();
		return removed;
	}

	public void clearAllFavPois() {
		favorites.clear();
		save();
	}

	private void save() {
		JSONArray array = new JSONArray();
		for (FavoritePoiInfo info : favorites) {
			JSONObject o = new JSONObject();
			o.put("id", info.id);
			o.put("uid", info.uid);
			o.put("poiName", info.poiName);
			o.put("addr", info.addr);
			o.put("lat", info.pt.latitude);
			o.put("lng", info.pt.longitude);
			array.add(o);
		}
		try {
			Files.write(file().toPath(), array.toJSONString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static File file() {
		return new File(SDKInitializer.getContext().getFilesDir(), FILE_NAME);
	}
}
