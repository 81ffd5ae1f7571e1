package com.valratra.jscd.utils;

import android.os.Environment;

import java.io.File;

public final class FileUtils {
	private FileUtils() {
	}

	/**
	 * 外部存储根目录，以分隔符结尾。顺带建好应用的 jscd 文件夹，DataHelper 在其中打开 jscd.db。
	 */
	public static String getSdPath() {
		File sd = Environment.getExternalStorageDirectory();
		new File(sd, "jscd").mkdirs();
		return sd.getPath() + File.separator;
	}
}
