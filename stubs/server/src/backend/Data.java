/*
 * Stand-in for the traffic app's backend data store, written for this project: reads the small
 * JSON files under stubs/server/data/backend from the class path, with the geometry helpers the
 * operations share.
 */
package backend;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

final class Data {

	private Data() {
	}

	/** 读取数据文件内容，不存在时返回null */
	static byte[] bytes(String name) {
		try (InputStream in = Data.class.getResourceAsStream("/backend/" + name)) {
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	static String text(String name) {
		return new String(bytes(name), StandardCharsets.UTF_8);
	}

	static <T> List<T> list(String name, Class<T> type) {
		return JSON.parseArray(text(name), type);
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** 空的关键字匹配一切，否则任一字段包含它即匹配 */
	static boolean matches(String keyword, String... fields) {
		if (isEmpty(keyword)) {
			return true;
		}
		for (String f : fields) {
			if (f != null && f.contains(keyword.trim())) {
				return true;
			}
		}
		return false;
	}

	/** 空串表示该边不限 */
	static boolean inBox(Double x, Double y, String minX, String minY, String maxX, String maxY) {
		if (x == null || y == null) {
			return false;
		}
		return (isEmpty(minX) || x >= Double.parseDouble(minX)) && (isEmpty(maxX) || x <= Double.parseDouble(maxX))
				&& (isEmpty(minY) || y >= Double.parseDouble(minY)) && (isEmpty(maxY) || y <= Double.parseDouble(maxY));
	}

	/** 两点间的大圆距离（米） */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double r1 = Math.toRadians(lat1), r2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((r2 - r1) / 2), 2)
				+ Math.cos(r1) * Math.cos(r2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
