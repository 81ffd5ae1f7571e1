/*
 * Stand-in for the traffic app's ticket backend, written for this project: answers the
 * TicketServer operations (airports and flights, coach schedules, trains) from tickets.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.ResultCode;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CitySdkBean;
import renvizo.moa.sdk.bean.jscd.FlightSdkBean;
import renvizo.moa.sdk.bean.jscd.HotCitySdkBean;

class Tickets {

	private final JSONObject data = JSON.parseObject(Data.text("tickets.json"), Feature.OrderedField);
	/** 本地机场三字码 */
	private final String local = data.getString("local");
	private final List<FlightSdkBean> flights = data.getJSONArray("flights").toJavaList(FlightSdkBean.class);

	ResultBean<?> call(String op, JSONObject d) {
		switch (op) {
		// TicketServer sends ITicketServer's top under "type" and its type under "count".
		case "queryHotCity":
			return Operations.ok(queryHotCity(d.getIntValue("count"), d.getString("name"), d.getIntValue("type")));
		case "queryHotLine":
			return Operations.ok(queryHotLine(d.getIntValue("count"), d.getIntValue("type")));
		case "queryStation":
			return Operations.ok(queryStation(d.getString("name"), d.getIntValue("count")));
		case "querySchedule":
			return Operations.ok(querySchedule(d.getString("depCity"), d.getString("arrCity"), d.getString("travelDate")));
		case "FechZWD":
			return fechZWD(d.getString("cc"), d.getString("cz"));
		case "FechYPByFCSJ":
			return fechYP(d.getString("cc"), d.getString("fz"), d.getString("dz"), d.getString("fcsj"));
		case "getFlightList":
			return Operations.ok(getFlightList(d));
		case "getDepList":
			return Operations.ok(cities(d.getString("arr"), false));
		case "getArrList":
			return Operations.ok(cities(d.getString("dep"), true));
		default:
			return Operations.error(ResultCode.ERROR, "未知的操作: TicketServer." + op);
		}
	}

	/** 城市三字码，name 可为三字码、城市名或机场名 */
	private String code(String name) {
		for (JSONObject a : data.getJSONArray("airports").toJavaList(JSONObject.class)) {
			if (a.getString("code").equalsIgnoreCase(name) || a.getString("name").equals(name) || a.getString("airport").equals(name)) {
				return a.getString("code");
			}
		}
		return name;
	}

	private String cityName(String code) {
		for (JSONObject a : data.getJSONArray("airports").toJavaList(JSONObject.class)) {
			if (a.getString("code").equals(code)) {
				return a.getString("name");
			}
		}
		return code;
	}

	private static CitySdkBean city(String code, String name, int count) {
		CitySdkBean c = new CitySdkBean();
		c.setCode(code);
		c.setName(name);
		c.setCount(count);
		return c;
	}

	/** 按航班数从多到少统计城市 */
	private List<CitySdkBean> rank(Map<String, Integer> counts, int top) {
		List<CitySdkBean> r = new ArrayList<>();
		for (Map.Entry<String, Integer> e : counts.entrySet()) {
			r.add(city(e.getKey(), cityName(e.getKey()), e.getValue()));
		}
		r.sort((a, b) -> b.getCount() - a.getCount());
		return top > 0 && top < r.size() ? r.subList(0, top) : r;
	}

	/**
	 * type 0：各城市的航班数（name 过滤城市）；1：以 name 为出发地的航线的到达城市；
	 * 2：以 name 为终点的航线的出发城市。name 为空时取本地机场。取前 top 个（0 为全部）
	 */
	private List<CitySdkBean> queryHotCity(int type, String name, int top) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		String c = code(Data.isEmpty(name) ? local : name);
		for (FlightSdkBean f : flights) {
			if (type == 0) {
				for (String k : new String[] { f.getDepCode(), f.getArrCode() }) {
					if (Data.isEmpty(name) || k.equals(c)) {
						counts.merge(k, 1, Integer::sum);
					}
				}
			} else if (type == 1 && f.getDepCode().equals(c)) {
				counts.merge(f.getArrCode(), 1, Integer::sum);
			} else if (type == 2 && f.getArrCode().equals(c)) {
				counts.merge(f.getDepCode(), 1, Integer::sum);
			}
		}
		return rank(counts, top);
	}

	/** 航线按航班数排列：type 0 全部，1 进港（到本地），2 出港（本地出发）；取前 count 条 */
	private List<HotCitySdkBean> queryHotLine(int type, int count) {
		Map<String, HotCitySdkBean> lines = new LinkedHashMap<>();
		for (FlightSdkBean f : flights) {
			if ((type == 1 && !f.getArrCode().equals(local)) || (type == 2 && !f.getDepCode().equals(local))) {
				continue;
			}
			HotCitySdkBean h = lines.computeIfAbsent(f.getDepCode() + "-" + f.getArrCode(), k -> {
				HotCitySdkBean n = new HotCitySdkBean();
				n.setDepCode(f.getDepCode());
				n.setDepName(cityName(f.getDepCode()));
				n.setArrCode(f.getArrCode());
				n.setArrName(cityName(f.getArrCode()));
				n.setCount(0);
				return n;
			});
			h.setCount(h.getCount() + 1);
		}
		List<HotCitySdkBean> r = new ArrayList<>(lines.values());
		r.sort((a, b) -> b.getCount() - a.getCount());
		return count > 0 && count < r.size() ? r.subList(0, count) : r;
	}

	/** 名称包含 name 的机场（type 0、1）和汽车站（type 0、2），count 为经停航班或发车班次数 */
	private List<CitySdkBean> queryStation(String name, int type) {
		List<CitySdkBean> r = new ArrayList<>();
		for (JSONObject a : data.getJSONArray("airports").toJavaList(JSONObject.class)) {
			if (type != 2 && Data.matches(name, a.getString("airport"), a.getString("code"))) {
				int n = 0;
				for (FlightSdkBean f : flights) {
					n += f.getDepCode().equals(a.getString("code")) || f.getArrCode().equals(a.getString("code")) ? 1 : 0;
				}
				r.add(city(a.getString("code"), a.getString("airport"), n));
			}
		}
		for (JSONObject s : data.getJSONArray("coachStations").toJavaList(JSONObject.class)) {
			if (type != 1 && Data.matches(name, s.getString("name"), s.getString("code"))) {
				int n = 0;
				for (JSONObject c : data.getJSONArray("coaches").toJavaList(JSONObject.class)) {
					n += c.getString("station").equals(s.getString("name")) ? 1 : 0;
				}
				r.add(city(s.getString("code"), s.getString("name"), n));
			}
		}
		return r;
	}

	/** 出行日期的汽车班次，每行 "日期 时间 车站 出发地-目的地 票价元" */
	private String querySchedule(String depCity, String arrCity, String travelDate) {
		StringBuilder sb = new StringBuilder();
		for (JSONObject c : data.getJSONArray("coaches").toJavaList(JSONObject.class)) {
			if (Data.matches(depCity, c.getString("dep")) && Data.matches(arrCity, c.getString("arr"))) {
				sb.append(sb.length() > 0 ? "\n" : "").append(travelDate).append(' ').append(c.getString("time")).append(' ').append(c.getString("station"))
						.append(' ').append(c.getString("dep")).append('-').append(c.getString("arr")).append(' ')
						.append(c.getString("price")).append('元');
			}
		}
		return sb.toString();
	}

	private JSONObject train(String cc) {
		for (JSONObject t : data.getJSONArray("trains").toJavaList(JSONObject.class)) {
			if (t.getString("cc").equalsIgnoreCase(cc)) {
				return t;
			}
		}
		return null;
	}

	private static int indexOf(List<JSONObject> stops, String cz) {
		for (int i = 0; i < stops.size(); i++) {
			if (stops.get(i).getString("cz").equals(cz)) {
				return i;
			}
		}
		return -1;
	}

	/** 正晚点：{车次, 车站, 计划时刻, 预计时刻, 正点/晚点N分钟} */
	private ResultBean<?> fechZWD(String cc, String cz) {
		JSONObject t = train(cc);
		List<JSONObject> stops = t == null ? List.of() : t.getJSONArray("stops").toJavaList(JSONObject.class);
		int i = indexOf(stops, cz);
		if (i < 0) {
			return Operations.error(ResultCode.ERROR, "未找到车次" + cc + "在" + cz + "的信息");
		}
		JSONObject s = stops.get(i);
		String plan = Data.isEmpty(s.getString("arr")) ? s.getString("dep") : s.getString("arr");
		int late = s.getIntValue("late");
		String[] hm = plan.split(":");
		int m = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + late;
		String expected = String.format("%02d:%02d", m / 60 % 24, m % 60);
		return Operations.ok(new String[] { t.getString("cc"), cz, plan, expected, late == 0 ? "正点" : "晚点" + late + "分钟" });
	}

	/** 余票：fz 在 dz 之前且 fcsj（发车时间，空则不限）与 fz 的开车时刻相同时，返回 "席别:张数" */
	private ResultBean<?> fechYP(String cc, String fz, String dz, String fcsj) {
		JSONObject t = train(cc);
		List<JSONObject> stops = t == null ? List.of() : t.getJSONArray("stops").toJavaList(JSONObject.class);
		int i = indexOf(stops, fz), j = indexOf(stops, dz);
		if (i < 0 || j <= i || !(Data.isEmpty(fcsj) || fcsj.equals(stops.get(i).getString("dep")))) {
			return Operations.error(ResultCode.ERROR, "未找到" + cc + "从" + fz + "到" + dz + "的车次");
		}
		List<String> r = new ArrayList<>();
		for (Map.Entry<String, Object> e : t.getJSONObject("seats").entrySet()) {
			r.add(e.getKey() + ":" + e.getValue());
		}
		return Operations.ok(r.toArray(new String[0]));
	}

	/**
	 * inorout "in" 为到达本地、"out" 为本地出发，其他为全部；dep、arr 为三字码或城市名；
	 * no 为航班号的一部分；time 为航班日期（空则今天）。
	 */
	private List<FlightSdkBean> getFlightList(JSONObject d) {
		String inorout = d.getString("inorout"), dep = d.getString("dep"), arr = d.getString("arr"), no = d.getString("no");
		String date = Data.isEmpty(d.getString("time")) ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : d.getString("time");
		List<FlightSdkBean> r = new ArrayList<>();
		for (FlightSdkBean f : flights) {
			if (("in".equalsIgnoreCase(inorout) && !f.getArrCode().equals(local))
					|| ("out".equalsIgnoreCase(inorout) && !f.getDepCode().equals(local))
					|| (!Data.isEmpty(dep) && !f.getDepCode().equals(code(dep)))
					|| (!Data.isEmpty(arr) && !f.getArrCode().equals(code(arr)))
					|| (!Data.isEmpty(no) && !f.getFlightNo().toUpperCase().contains(no.trim().toUpperCase()))) {
				continue;
			}
			FlightSdkBean b = JSON.parseObject(JSON.toJSONString(f), FlightSdkBean.class);
			b.setFlightDate(date);
			r.add(b);
		}
		return r;
	}

	/** 有航班到 city 的出发城市（arrival 为 false），或从 city 出发可到的城市；空为全部 */
	private List<CitySdkBean> cities(String city, boolean arrival) {
		Map<String, Integer> counts = new LinkedHashMap<>();
		String c = code(city);
		for (FlightSdkBean f : flights) {
			String from = arrival ? f.getDepCode() : f.getArrCode(), to = arrival ? f.getArrCode() : f.getDepCode();
			if (Data.isEmpty(city) || from.equals(c)) {
				counts.merge(to, 1, Integer::sum);
			}
		}
		return rank(counts, 0);
	}
}
