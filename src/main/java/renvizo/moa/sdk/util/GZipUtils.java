/*
 * Compresses and decompresses byte arrays with gzip, and has two stream helpers that BaseServer
 * uses for replies and uploads. input2byte drains a stream into memory and writeToFile saves bytes
 * to a path. Callers own the streams they pass in; only the streams created here are closed here.
 */
package renvizo.moa.sdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP压缩、解压及读写工具
 */
public class GZipUtils {

	/**
	 * GZIP压缩
	 */
	public static byte[] compress(byte[] data) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gos = new GZIPOutputStream(bos);
		gos.write(data);
		// The gzip stream must be closed before toByteArray because closing writes the trailer;
		// reading bos earlier would give a truncated archive.
		gos.close();
		return bos.toByteArray();
	}

	/**
	 * GZIP解压
	 */
	public static byte[] decompress(byte[] data) throws IOException {
		GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(data));
		try {
			return input2byte(gis);
		} finally {
			gis.close();
		}
	}

	/**
	 * 读出输入流的全部内容（不关闭流）
	 */
	public static byte[] input2byte(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads in 4096-byte chunks until no bytes come back; a 10,000-byte stream takes reads of
		// 4096, 4096 and 1808 bytes and then ends.
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/**
	 * 写入文件，返回文件路径
	 */
	public static String writeToFile(byte[] data, String fileName) throws IOException {
		File f = new File(fileName);
		OutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return f.getPath();
	}
}
