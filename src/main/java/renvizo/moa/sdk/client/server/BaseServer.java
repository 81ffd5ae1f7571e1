/*
 * Gives every service client one HTTP path to the backend plus helpers for files. postData
 * form-encodes the operation name, the fastjson text of the arguments and the shared token, and
 * posts them to serverUrl plus "service". It then parses the reply with the caller's generic Type
 * into a ResultBean, turning transport, status and parse failures into error results. getFileData
 * and filePost use the same open and read helpers against the file servlet and return an empty
 * string on failure. serverUrl and REQ_TOKEN are static, so they must be set before the first call
 * and apply to every subclass instance.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.server.IBaseServer;
import renvizo.moa.sdk.server.IFileServer;
import renvizo.moa.sdk.util.GZipUtils;
import renvizo.moa.sdk.util.Util;

/**
 * 服务端访问基类。<br>
 * 业务请求：POST 到 serverUrl + "service"，表单参数 method（操作名，如 "WeatherServer.getCityWeatherList"）、
 * data（参数的 fastjson 文本，日期为毫秒数）、token；应答为 ResultBean 的 JSON。<br>
 * 文件：serverUrl + getFileServlet()，GET 带查询参数下载文件内容，multipart POST 上传。
 */
public abstract class BaseServer implements IBaseServer, Serializable {

	private static final long serialVersionUID = -6021447962585853530L;

	/** 请求令牌，随每个请求发送 **/
	public static String REQ_TOKEN = "";

	/**
	 * Request bodies and reply texts are encoded and decoded with this charset, matching the
	 * charset that postData declares in its Content-Type.
	 */
	private static final String CHARSET = "UTF-8";

	/**
	 * Starts each multipart part in filePost and, followed by "--", ends the body.
	 */
	private static final String BOUNDARY = "----jscdFormBoundary7MA4YWxk";

	/** 服务器地址，以"/"结尾 **/
	private static String serverUrl;

	public static void setServerUrl(String url) {
		serverUrl = url;
	}

	public static String getServerUrl() {
		return serverUrl;
	}

	/**
	 * 文件服务的路径（相对于服务器地址）
	 */
	public static String getFileServlet() {
		return "fileServlet";
	}

	/**
	 * 调用服务端操作。失败时返回带错误码的结果，不返回null
	 * @param method 操作名
	 * @param data 参数对象
	 * @param type 结果类型（ResultBean<...>）
	 */
	protected <T> ResultBean<T> postData(String method, Object data, Type type) {
		// Each value is URL-encoded so braces, quotes and "&" inside the JSON text cannot split
		// the form fields.
		String body = "method=" + Util.urlEncode(method) + "&data=" + Util.urlEncode(JSON.toJSONString(data))
				+ "&token=" + Util.urlEncode(REQ_TOKEN);
		HttpURLConnection conn = null;
		String text;
		try {
			conn = open(getServerUrl() + "service");
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(CHARSET));
			out.close();
			// Reading the status code sends the request; a non-200 answer is returned as
			// SERVER_REQUEST_ERROR without its body being read.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				return new ResultBean<T>(null, ResultCode.SERVER_REQUEST_ERROR, "HTTP " + status + " " + conn.getResponseMessage());
			}
			text = read(conn);
		} catch (IOException e) {
			// Connection, write and read failures, including connect and read timeouts set in
			// open, become CLIENT_REQUEST_ERROR with the exception text.
			return new ResultBean<T>(null, ResultCode.CLIENT_REQUEST_ERROR, e.toString());
		} finally {
			// Disconnecting in finally covers every path, including the early non-200 return.
			if (conn != null) {
				conn.disconnect();
			}
		}
		try {
			// Parsing happens after the connection is released; the Type must describe the whole
			// ResultBean, such as a TypeReference of ResultBean<List<X>>, so that the nested items
			// are built as X.
			ResultBean<T> r = JSON.parseObject(text, type);
			// A reply that parses to null is reported as SERVER_ERROR instead of being returned,
			// which keeps the promise of a non-null result.
			if (r == null) {
				return new ResultBean<T>(null, ResultCode.SERVER_ERROR, "空的应答");
			}
			return r;
		} catch (RuntimeException e) {
			return new ResultBean<T>(null, ResultCode.SERVER_ERROR, e.toString());
		}
	}

	/**
	 * 从文件服务下载文件
	 * @param param 查询参数
	 * @param target 保存的文件路径
	 * @return 保存的文件路径，失败时为空串
	 */
	@SuppressWarnings("rawtypes")
	protected String getFileData(Map param, String target) {
		// Builds fileServlet?k1=v1&k2=v2& with each key and value passed through String.valueOf
		// and URL-encoded, so a null value is sent as the text "null".
		StringBuilder url = new StringBuilder(getServerUrl()).append(getFileServlet()).append('?');
		for (Object o : param.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			url.append(Util.urlEncode(String.valueOf(e.getKey()))).append('=')
					.append(Util.urlEncode(String.valueOf(e.getValue()))).append('&');
		}
		HttpURLConnection conn = null;
		try {
			conn = open(url.toString());
			// A non-200 status here, like any IOException, yields "", so callers must treat an
			// empty string as failure rather than as a path.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = conn.getInputStream();
			try {
				// The whole body is buffered in memory before writeToFile creates or overwrites
				// target and returns its path.
				return GZipUtils.writeToFile(GZipUtils.input2byte(in), target);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 以multipart表单上传文件
	 * @param data 普通字段
	 * @param files 文件字段
	 * @return 服务端应答文本，失败时为空串
	 */
	protected String filePost(Map<String, Object> data, Map<String, File> files) {
		HttpURLConnection conn = null;
		try {
			conn = open(getServerUrl() + getFileServlet());
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			// Plain fields come first, each value written through its toString; each file part
			// then carries the map key as its field name and the file's own name as filename.
			for (Map.Entry<String, Object> e : data.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes(CHARSET));
			}
			for (Map.Entry<String, File> e : files.entrySet()) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
				InputStream in = new FileInputStream(e.getValue());
				try {
					// input2byte only copies bytes, so the file is sent uncompressed and held
					// fully in memory.
					out.write(GZipUtils.input2byte(in));
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes(CHARSET));
			}
			// The closing boundary with the trailing "--" tells the server that no more parts
			// follow.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return read(conn);
		} catch (IOException e) {
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 检查待上传的文件
	 * @return 0，ResultCode.FILE_NOTEXISTS 或 ResultCode.FILE_SIZE_LIMITS
	 */
	protected int checkPostFile(File f) {
		// isFile is false both for a missing path and for a directory, so either case reports
		// FILE_NOTEXISTS.
		if (!f.isFile()) {
			return ResultCode.FILE_NOTEXISTS;
		}
		// Only sizes strictly above IFileServer.maxSingleFileSize are refused; a file of exactly
		// that size passes.
		if (f.length() > IFileServer.maxSingleFileSize) {
			return ResultCode.FILE_SIZE_LIMITS;
		}
		return ResultCode.SUCCESS;
	}

	/**
	 * Every request waits up to 15 seconds to connect and up to 60 seconds for each read.
	 */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(60000);
		return conn;
	}

	/**
	 * getInputStream throws for error statuses, so every caller checks for HTTP_OK before reading
	 * the body as UTF-8.
	 */
	private static String read(HttpURLConnection conn) throws IOException {
		InputStream in = conn.getInputStream();
		try {
			return new String(GZipUtils.input2byte(in), CHARSET);
		} finally {
			in.close();
		}
	}
}
