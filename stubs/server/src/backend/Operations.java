/*
 * Stand-in for the traffic app's backend operations, written for this project: answers each
 * "Class.method" the SDK clients post by filtering the data files with the request's parameters,
 * and keeps feedback, crowdsource reports and files in memory while the server runs.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.flow.FileBean;
import renvizo.moa.sdk.bean.jscd.BeautySpotSdkBean;
import renvizo.moa.sdk.bean.jscd.CrowdsourceSdkBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;
import renvizo.moa.sdk.bean.jscd.FeedbackSdkBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;
import renvizo.moa.sdk.bean.jscd.TaxiSdkBean;
import renvizo.moa.sdk.bean.jscd.TrafficSdkBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherSdkBean;
import renvizo.moa.sdk.bean.jscd.WeatherStationSdkBean;

class Operations {

	/** 公交站查询半径（米）和最多返回的站数 */
	private static final double STOP_RADIUS = 1000;
	private static final int STOP_MAX = 10;

	private final List<TrafficSdkBean> traffic = Data.list("traffic.json", TrafficSdkBean.class);
	private final List<WeatherSdkBean> weather = Data.list("weather.json", WeatherSdkBean.class);
	private final List<WeatherStationSdkBean> stations = Data.list("stations.json", WeatherStationSdkBean.class);
	private final List<SnapshotSdkBean> snapshots = Data.list("snapshots.json", SnapshotSdkBean.class);
	private final List<TaxiSdkBean> taxis = Data.list("taxis.json", TaxiSdkBean.class);
	private final List<FacilitySdkBean> facilities = Data.list("facilities.json", FacilitySdkBean.class);
	private final List<BeautySpotSdkBean> spots = Data.list("spots.json", BeautySpotSdkBean.class);
	private final JSONObject bus = JSON.parseObject(Data.text("bus.json"));
	/** 最新的应用文件：version.json 所列，或运行中 publish 发布的 */
	private FileBean version = JSON.parseObject(Data.text("version.json"), FileBean.class);
	private final Tickets tickets = new Tickets();

	/** 运行期间保存的反馈、众包纠错和文件 */
	final Map<String, FeedbackSdkBean> feedbacks = new LinkedHashMap<>();
	final List<CrowdsourceSdkBean> crowdsources = new ArrayList<>();
	private final Map<String, FileBean> files = new LinkedHashMap<>();
	private final Map<String, byte[]> fileBytes = new LinkedHashMap<>();
	private final AtomicInteger ids = new AtomicInteger();

	/**
	 * 执行一个操作
	 * @param method 操作名 "Class.method"
	 * @param d 请求参数（客户端发送的 data）
	 */
	synchronized ResultBean<?> call(String method, JSONObject d) {
		switch (method) {
		case "TrafficServer.getTrafficList":
			return ok(getTrafficList(d));
		case "WeatherServer.getCityWeatherList":
			return ok(getCityWeatherList(d.getString("cityList")));
		case "WeatherServer.getStationWeatherList":
			return ok(filter(stations, s -> Data.matches(d.getString("str"), s.getCity())));
		case "SnapshotServer.getSnapshotList":
			return ok(filter(snapshots, s -> Data.matches(d.getString("str"), s.getRoadName(), s.getRoadDesc())));
		case "TransitServer.busStopSearch":
			return busStopSearch(d.getString("location"));
		case "TransitServer.busSearch":
			return ok(busSearch(d.getString("city"), d.getString("stop"), d.getString("line")));
		case "TransitServer.search":
			return search(d.getString("origin"), d.getString("destination"));
		case "TaxiRealServer.getTaxiRealList":
			return ok(filter(taxis, t -> Data.inBox(t.getLongitude(), t.getLatitude(), d.getString("minX"),
					d.getString("minY"), d.getString("maxX"), d.getString("maxY"))));
		case "FacilityServer.getFacilityList":
		case "FacilityServer.getFacilitySelfList":
			return ok(getFacilityList(d));
		case "BeautySpotServer.getBeautySpotList":
			return ok(filter(spots, s -> Data.matches(d.getString("str"), s.getScenicsname(), s.getLocationName(),
					s.getAddress())));
		case "FeedbackServer.saveFeedback":
			return ok(saveFeedback(d.toJavaObject(FeedbackSdkBean.class)));
		case "FeedbackServer.getFeedback":
			FeedbackSdkBean f = feedbacks.get(d.getString("id"));
			return f == null ? error(ResultCode.ERROR, "反馈不存在") : ok(f);
		case "FeedbackServer.getFeddbackList":
			return ok(getFeedbackList(d));
		case "FeedbackServer.deleteFeedback":
			return ok(deleteFeedback(d.getJSONArray("ids")));
		case "CrowdsourceServer.updateCrowdsource":
			crowdsources.add(d.toJavaObject(CrowdsourceSdkBean.class));
			return ok(1);
		case "FileServer.fileGet":
			return fileGet(d.getString("fileid"));
		case "FileServer.filePut":
			return filePut(d.toJavaObject(FileBean.class));
		case "FileServer.fileDel":
			String id = d.getString("fileid");
			if (files.remove(id) == null) {
				return error(ResultCode.FILE_NOTEXISTS, "文件不存在");
			}
			fileBytes.remove(id);
			return ok(1);
		case "FileServer.getMobileVersion":
			return ok(getMobileVersion());
		default:
			if (method.startsWith("TicketServer.")) {
				return tickets.call(method.substring("TicketServer.".length()), d);
			}
			return error(ResultCode.ERROR, "未知的操作: " + method);
		}
	}

	static <T> ResultBean<T> ok(T result) {
		return new ResultBean<T>(result);
	}

	static ResultBean<Object> error(int code, String desc) {
		return new ResultBean<Object>(null, code, desc);
	}

	private static <T> List<T> filter(List<T> list, java.util.function.Predicate<T> p) {
		List<T> r = new ArrayList<>();
		for (T t : list) {
			if (p.test(t)) {
				r.add(t);
			}
		}
		return r;
	}

	/** 类型、道路、范围（"经度,纬度"）过滤，给出中心点时由近到远 */
	private List<TrafficSdkBean> getTrafficList(JSONObject d) {
		String[] min = point(d.getString("minPoint")), max = point(d.getString("maxPoint"));
		List<TrafficSdkBean> r = filter(traffic, t -> (Data.isEmpty(d.getString("type")) || d.getString("type").equals(t.getOcrcode()))
				&& Data.matches(d.getString("roadName"), t.getRoadName())
				&& Data.inBox(t.getX(), t.getY(), min[0], min[1], max[0], max[1]));
		String[] cen = point(d.getString("cenPoint"));
		if (!Data.isEmpty(cen[0])) {
			double x = Double.parseDouble(cen[0]), y = Double.parseDouble(cen[1]);
			r.sort(Comparator.comparingDouble(t -> Data.distance(y, x, t.getY(), t.getX())));
		}
		return r;
	}

	private static String[] point(String p) {
		return Data.isEmpty(p) ? new String[] { "", "" } : p.split(",");
	}

	/** 按请求的城市顺序返回，逗号分隔，空为全部 */
	private List<WeatherSdkBean> getCityWeatherList(String cityList) {
		if (Data.isEmpty(cityList)) {
			return weather;
		}
		List<WeatherSdkBean> r = new ArrayList<>();
		for (String city : cityList.split("[,，;]")) {
			for (WeatherSdkBean w : weather) {
				if (w.getCity().equals(city.trim())) {
					r.add(w);
				}
			}
		}
		return r;
	}

	private List<FacilitySdkBean> getFacilityList(JSONObject d) {
		String type = d.getString("type");
		List<FacilitySdkBean> r = filter(facilities, f -> (Data.isEmpty(type) || type.equals(f.getTablename()))
				&& Data.matches(d.getString("keyword"), f.getName(), f.getAddr())
				&& Data.inBox(f.getX(), f.getY(), d.getString("minX"), d.getString("minY"), d.getString("maxX"), d.getString("maxY")));
		if (!Data.isEmpty(d.getString("personX")) && !Data.isEmpty(d.getString("personY"))) {
			double x = d.getDoubleValue("personX"), y = d.getDoubleValue("personY");
			r.sort(Comparator.comparingDouble(f -> Data.distance(y, x, f.getY(), f.getX())));
		}
		return r;
	}

	// ---------------------------------------------------------------- 公交

	private List<JSONObject> stops() {
		return bus.getJSONArray("stops").toJavaList(JSONObject.class);
	}

	private List<JSONObject> lines() {
		return bus.getJSONArray("lines").toJavaList(JSONObject.class);
	}

	private JSONObject stop(String name) {
		for (JSONObject s : stops()) {
			if (s.getString("name").equals(name)) {
				return s;
			}
		}
		return null;
	}

	/** "纬度,经度" 附近的公交站，由近到远，地址为经过的线路 */
	private ResultBean<?> busStopSearch(String location) {
		String[] p = point(location);
		if (p.length != 2 || Data.isEmpty(p[0])) {
			return error(ResultCode.ERROR, "位置应为\"纬度,经度\"");
		}
		double lat = Double.parseDouble(p[0].trim()), lng = Double.parseDouble(p[1].trim());
		List<JSONObject> near = filter(stops(), s -> Data.distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng")) <= STOP_RADIUS);
		near.sort(Comparator.comparingDouble(s -> Data.distance(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng"))));
		List<TransitSdkBean> r = new ArrayList<>();
		for (JSONObject s : near.subList(0, Math.min(STOP_MAX, near.size()))) {
			StringBuilder address = new StringBuilder();
			for (JSONObject line : lines()) {
				if (line.getJSONArray("stops").contains(s.getString("name"))) {
					address.append(address.length() > 0 ? ";" : "").append(line.getString("name"));
				}
			}
			TransitSdkBean b = new TransitSdkBean();
			b.setName(s.getString("name"));
			b.setAddress(address.toString());
			TransitSdkBean.Location l = new TransitSdkBean.Location();
			l.setLat(s.getString("lat"));
			l.setLng(s.getString("lng"));
			b.setLocation(l);
			r.add(b);
		}
		return ok(r);
	}

	/**
	 * 经过该站的线路（line 为 ";" 分隔的线路名，空为全部）：两个方向的下一站、
	 * 最近一辆来车相距的站数和路程。up 方向沿站序前进，down 方向相反。
	 */
	private List<BusInfoSdkBean> busSearch(String city, String stop, String line) {
		List<BusInfoSdkBean> r = new ArrayList<>();
		String busCity = bus.getString("city");
		if (!Data.isEmpty(city) && !city.contains(busCity) && !busCity.contains(city)) {
			return r;
		}
		List<String> wanted = Data.isEmpty(line) ? null : List.of(line.split(";"));
		for (JSONObject l : lines()) {
			List<String> names = l.getJSONArray("stops").toJavaList(String.class);
			int i = names.indexOf(stop);
			if (i < 0 || (wanted != null && !wanted.contains(l.getString("name")))) {
				continue;
			}
			BusInfoSdkBean b = new BusInfoSdkBean();
			b.setLineName(l.getString("name"));
			b.setUpLine(i + 1 < names.size() ? names.get(i + 1) : null);
			b.setDownLine(i > 0 ? names.get(i - 1) : null);
			Integer up = null, down = null;
			for (Integer k : l.getJSONArray("up").toJavaList(Integer.class)) {
				if (k <= i && (up == null || k > up)) {
					up = k;
				}
			}
			for (Integer k : l.getJSONArray("down").toJavaList(Integer.class)) {
				if (k >= i && (down == null || k < down)) {
					down = k;
				}
			}
			if (up != null) {
				b.setUpCount(String.valueOf(i - up));
				b.setUpDistance(String.valueOf(Math.round(pathLength(names, up, i))));
			}
			if (down != null) {
				b.setDownCount(String.valueOf(down - i));
				b.setDownDistance(String.valueOf(Math.round(pathLength(names, i, down))));
			}
			r.add(b);
		}
		return r;
	}

	private double pathLength(List<String> names, int from, int to) {
		double m = 0;
		for (int k = from; k < to; k++) {
			JSONObject a = stop(names.get(k)), b = stop(names.get(k + 1));
			m += Data.distance(a.getDoubleValue("lat"), a.getDoubleValue("lng"), b.getDoubleValue("lat"), b.getDoubleValue("lng"));
		}
		return m;
	}

	/** 站名之间的公交方案：直达，否则一次换乘 */
	private ResultBean<?> search(String origin, String destination) {
		List<JSONObject> ls = lines();
		for (JSONObject l : ls) {
			String ride = ride(l, origin, destination);
			if (ride != null) {
				return ok("乘坐" + ride);
			}
		}
		for (JSONObject a : ls) {
			for (JSONObject b : ls) {
				for (Object via : a.getJSONArray("stops")) {
					String r1 = a == b ? null : ride(a, origin, (String) via);
					String r2 = r1 == null ? null : ride(b, (String) via, destination);
					if (r2 != null) {
						return ok("乘坐" + r1 + "，在" + via + "换乘" + r2);
					}
				}
			}
		}
		return error(ResultCode.ERROR, "未找到从" + origin + "到" + destination + "的公交线路");
	}

	private String ride(JSONObject line, String from, String to) {
		JSONArray names = line.getJSONArray("stops");
		int i = names.indexOf(from), j = names.indexOf(to);
		if (i < 0 || j < 0 || i == j) {
			return null;
		}
		return line.getString("name") + "（" + from + "→" + to + "，" + Math.abs(j - i) + "站）";
	}

	// ---------------------------------------------------------------- 意见反馈

	private int saveFeedback(FeedbackSdkBean f) {
		if (Data.isEmpty(f.getId())) {
			f.setId("FB" + ids.incrementAndGet());
		}
		if (f.getCreateTime() == null) {
			f.setCreateTime(new Date());
		}
		feedbacks.put(f.getId(), f);
		return 1;
	}

	/** 标题、联系人包含关键字，提交时间在 date1 与 date2 之间（空则不限） */
	private List<FeedbackSdkBean> getFeedbackList(JSONObject d) {
		Date from = d.getDate("date1"), to = d.getDate("date2");
		return filter(new ArrayList<>(feedbacks.values()), f -> Data.matches(d.getString("title"), f.getTitle())
				&& Data.matches(d.getString("linkman"), f.getLinkman())
				&& (from == null || !f.getCreateTime().before(from)) && (to == null || !f.getCreateTime().after(to)));
	}

	private int deleteFeedback(JSONArray ids) {
		int n = 0;
		for (Object id : ids) {
			if (feedbacks.remove(id) != null) {
				n++;
			}
		}
		return n;
	}

	// ---------------------------------------------------------------- 文件

	/** 最新的应用文件，大小取自文件本身 */
	private FileBean getMobileVersion() {
		FileBean b = JSON.parseObject(JSON.toJSONString(version), FileBean.class);
		b.setFilesize(Data.bytes("files/" + version.getFilename()).length);
		b.setFilepath("files/" + version.getFilename());
		return b;
	}

	/** 发布数据目录 files/ 下的应用文件为最新版本，此后的版本检测和更新下载都给出它 */
	synchronized void publish(String filename) {
		if (Data.bytes("files/" + filename) == null) {
			throw new IllegalArgumentException("没有应用文件: " + filename);
		}
		FileBean b = JSON.parseObject(JSON.toJSONString(version), FileBean.class);
		b.setFileid("jscd-" + filename.replaceFirst("\\.apk$", ""));
		b.setFilename(filename);
		version = b;
	}

	/** 按 fileid 或文件名取文件内容：运行中上传的文件，或应用更新文件 */
	synchronized byte[] fileContent(String fileid, String filename) {
		if (fileid != null && fileBytes.containsKey(fileid)) {
			return fileBytes.get(fileid);
		}
		if (version.getFileid().equals(fileid) || version.getFilename().equals(filename)) {
			return Data.bytes("files/" + version.getFilename());
		}
		return null;
	}

	/** 保存文件，返回新的文件信息 */
	synchronized FileBean store(FileBean bean, byte[] content) {
		FileBean b = new FileBean();
		b.setFileid("FILE" + ids.incrementAndGet());
		b.setFilename(bean.getFilename());
		b.setFiletype(bean.getFiletype());
		b.setDoctype(bean.getDoctype());
		b.setRettype(bean.getRettype());
		b.setFilesize(content.length);
		b.setFilepath("upload/" + b.getFileid() + "/" + bean.getFilename());
		files.put(b.getFileid(), b);
		fileBytes.put(b.getFileid(), content);
		return b;
	}

	/** 内容以 gzip 压缩后 Base64 返回 */
	private ResultBean<?> fileGet(String fileid) {
		byte[] content = fileContent(fileid, null);
		if (content == null) {
			return error(ResultCode.FILE_NOTEXISTS, "文件不存在");
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
				gz.write(content);
			}
			return ok(Base64.getEncoder().encodeToString(out.toByteArray()));
		} catch (IOException e) {
			return error(ResultCode.SERVER_ERROR, e.toString());
		}
	}

	/** filebody 为 gzip 压缩后的 Base64 内容，返回新的 fileid */
	private ResultBean<?> filePut(FileBean bean) {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(bean.getFilebody())))) {
			return ok(store(bean, in.readAllBytes()).getFileid());
		} catch (IOException | RuntimeException e) {
			return error(ResultCode.ERROR, "文件内容无效: " + e);
		}
	}
}
