/*
 * Resolves the external storage root and makes sure the app folder exists under it.
 */
package com.valratra.jscd.utils;

import android.os.Environment;

import com.valratra.jscd.Constant;

import java.io.File;

public final class FileUtils {
	private FileUtils() {
	}

	/**
	 * 外部存储根目录，以分隔符结尾。顺带建好应用的 jscd 文件夹，DataHelper 在其中打开 jscd.db。
	 */
	public static String getSdPath() {
		File sd = Environment.getExternalStorageDirectory();
		// The result of mkdirs is ignored, so the path is returned even when the folder already
		// exists or cannot be created.
		new File(sd, Constant.APP_FOLDER).mkdirs();
		// For example, a root of /sdcard becomes "/sdcard/".
		return sd.getPath() + File.separator;
	}
}
