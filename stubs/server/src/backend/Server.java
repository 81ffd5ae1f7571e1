/*
 * Stand-in for the traffic app's backend, written for this project: a small HTTP server that
 * the SDK clients (renvizo.moa.sdk.client.server.*) talk to.
 *   POST /jscd/service       form fields method ("Class.method"), data (JSON), token;
 *                            replies with the JSON of a ResultBean
 *   GET  /jscd/fileServlet   query fileid / filename: the file's bytes
 *   POST /jscd/fileServlet   multipart upload (fields of a FileBean and a "file" part)
 *   GET  /jscd/page/<name>   a plain HTML page (trip, news, coach, train, flight, official)
 *   GET  /jscd/snapshot/<pictureName>.jpg   a generated picture for a known snapshot
 * Start: Server.start(port) (0 picks a free port), or main with the port as argument (8086).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;

public class Server {

	private final HttpServer http;
	private final Operations ops = new Operations();

	private Server(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/jscd/service", this::service);
		http.createContext("/jscd/fileServlet", this::fileServlet);
		http.createContext("/jscd/page/", this::page);
		http.createContext("/jscd/snapshot/", this::snapshot);
		http.start();
	}

	/**
	 * 启动服务器
	 * @param port 端口，0 为任一空闲端口
	 */
	public static Server start(int port) throws IOException {
		return new Server(port);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** 客户端使用的服务器地址，如 http://127.0.0.1:8086/jscd/ */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/jscd/";
	}

	public void stop() {
		http.stop(0);
	}

	/** 运行期间收到的意见反馈 */
	public List<FeedbackSdkBean> getFeedbacks() {
		synchronized (ops) {
			return new ArrayList<>(ops.feedbacks.values());
		}
	}

	/** 运行期间收到的众包纠错 */
	public List<CrowdsourceSdkBean> getCrowdsources() {
		synchronized (ops) {
			return new ArrayList<>(ops.crowdsources);
		}
	}

	/** 发布 data/backend/files 下的应用文件（如 "1.1.apk"）为最新版本 */
	public void publishApp(String filename) {
		ops.publish(filename);
	}

	public static void main(String[] args) throws IOException {
		Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
		System.out.println("jscd backend at " + s.getUrl());
	}

	private void service(HttpExchange ex) throws IOException {
		Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		p.putAll(form(ex.getRequestURI().getRawQuery()));
		ResultBean<?> r;
		try {
			JSONObject data = Data.isEmpty(p.get("data")) ? null : JSON.parseObject(p.get("data"));
			r = Data.isEmpty(p.get("method")) ? Operations.error(ResultCode.CLIENT_REQUEST_ERROR, "缺少 method")
					: ops.call(p.get("method"), data == null ? new JSONObject() : data);
		} catch (RuntimeException e) {
			r = Operations.error(ResultCode.SERVER_ERROR, e.toString());
		}
		send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(r).getBytes(StandardCharsets.UTF_8));
	}

	private void fileServlet(HttpExchange ex) throws IOException {
		if ("POST".equals(ex.getRequestMethod())) {
			upload(ex);
			return;
		}
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		byte[] content = ops.fileContent(q.get("fileid"), q.get("filename"));
		if (content == null) {
			send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 200, "application/octet-stream", content);
		}
	}

	/** multipart 上传：rettype 为 0 时应答 fileid，否则应答 FileBean 的 JSON */
	private void upload(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
		if (boundary == null) {
			send(ex, 400, "text/plain; charset=utf-8", "需要 multipart/form-data".getBytes(StandardCharsets.UTF_8));
			return;
		}
		// ISO-8859-1 maps each byte to one char, so the parts can be cut as text and turned back into bytes.
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<>();
		byte[] content = null;
		String fileName = null;
		for (String part : body.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attribute(headers, "name");
			if (headers.contains("filename=\"")) {
				fileName = new String(attribute(headers, "filename").getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				content = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		if (content == null) {
			FileBean b = new FileBean();
			b.setResultCode(ResultCode.FILE_NOTEXISTS);
			b.setResultDesc("没有文件");
			send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(b).getBytes(StandardCharsets.UTF_8));
			return;
		}
		FileBean bean = JSON.parseObject(JSON.toJSONString(fields), FileBean.class);
		if (Data.isEmpty(bean.getFilename())) {
			bean.setFilename(fileName);
		}
		FileBean stored = ops.store(bean, content);
		String reply = stored.getRettype() == 0 ? stored.getFileid() : JSON.toJSONString(stored);
		send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
	}

	private static String attribute(String headers, String name) {
		int i = headers.indexOf(" " + name + "=\"");
		int start = i + name.length() + 3;
		return headers.substring(start, headers.indexOf('"', start));
	}

	private void page(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/jscd/page/".length());
		JSONObject page = JSON.parseObject(Data.text("pages.json")).getJSONObject(name);
		if (page == null) {
			send(ex, 404, "text/html; charset=utf-8", "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8));
			return;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(page.getString("title")).append("</title></head><body><h1>").append(page.getString("title")).append("</h1>");
		for (Object line : page.getJSONArray("body")) {
			html.append("<p>").append(line).append("</p>");
		}
		send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
	}

	/** 已知抓拍点的图片：按图片名着色的纯色图 */
	private void snapshot(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/jscd/snapshot/".length()).replaceFirst("\\.(jpg|png)$", "");
		SnapshotSdkBean found = null;
		for (SnapshotSdkBean s : Data.list("snapshots.json", SnapshotSdkBean.class)) {
			if (s.getPictureName().equals(name)) {
				found = s;
			}
		}
		if (found == null) {
			send(ex, 404, "text/plain; charset=utf-8", "图片不存在".getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.8f)));
		g.fillRect(0, 0, 160, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		send(ex, 200, "image/jpeg", out.toByteArray());
	}

	private static Map<String, String> form(String text) {
		Map<String, String> m = new HashMap<>();
		if (Data.isEmpty(text)) {
			return m;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
