/*
 * Client proxy for ticket and travel lookups: hot cities and lines, stations, schedules, train
 * data and flights. Every method builds a fresh HashMap keyed by the remote parameter names and
 * calls BaseServer.postData with an operation name 'TicketServer.method', and a TypeReference
 * fixes the payload type of the returned ResultBean. No argument is checked locally: primitive
 * ints are autoboxed into the map, and null strings are sent as given.
 */
package renvizo.moa.sdk.client.server;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CitySdkBean;
import renvizo.moa.sdk.bean.jscd.FlightSdkBean;
import renvizo.moa.sdk.bean.jscd.HotCitySdkBean;
import renvizo.moa.sdk.server.ITicketServer;

/**
 * 票务查询
 */
public class TicketServer extends BaseServer implements ITicketServer {

	private static final long serialVersionUID = 2951658705081124238L;

	@Override
	public ResultBean<List<CitySdkBean>> queryHotCity(int type, String name, int count) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("name", name);
		data.put("count", count);
		return postData("TicketServer.queryHotCity", data, new TypeReference<ResultBean<List<CitySdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<HotCitySdkBean>> queryHotLine(int type, int count) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("type", type);
		data.put("count", count);
		return postData("TicketServer.queryHotLine", data, new TypeReference<ResultBean<List<HotCitySdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<CitySdkBean>> queryStation(String name, int count) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("name", name);
		data.put("count", count);
		return postData("TicketServer.queryStation", data, new TypeReference<ResultBean<List<CitySdkBean>>>() {
		}.getType());
	}

	/**
	 * querySchedule returns its payload as a single String rather than as beans, so callers parse
	 * it themselves.
	 */
	@Override
	public ResultBean<String> querySchedule(String depCity, String arrCity, String travelDate) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("depCity", depCity);
		data.put("arrCity", arrCity);
		data.put("travelDate", travelDate);
		return postData("TicketServer.querySchedule", data, new TypeReference<ResultBean<String>>() {
		}.getType());
	}

	@Override
	public ResultBean<String[]> FechZWD(String cc, String cz) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("cc", cc);
		data.put("cz", cz);
		return postData("TicketServer.FechZWD", data, new TypeReference<ResultBean<String[]>>() {
		}.getType());
	}

	@Override
	public ResultBean<String[]> FechYPByFCSJ(String cc, String fz, String dz, String fcsj) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("cc", cc);
		data.put("fz", fz);
		data.put("dz", dz);
		data.put("fcsj", fcsj);
		return postData("TicketServer.FechYPByFCSJ", data, new TypeReference<ResultBean<String[]>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<FlightSdkBean>> getFlightList(String inorout, String dep, String arr, String no, String time) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("inorout", inorout);
		data.put("dep", dep);
		data.put("arr", arr);
		data.put("no", no);
		data.put("time", time);
		return postData("TicketServer.getFlightList", data, new TypeReference<ResultBean<List<FlightSdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<CitySdkBean>> getDepList(String arr) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("arr", arr);
		return postData("TicketServer.getDepList", data, new TypeReference<ResultBean<List<CitySdkBean>>>() {
		}.getType());
	}

	@Override
	public ResultBean<List<CitySdkBean>> getArrList(String dep) {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("dep", dep);
		return postData("TicketServer.getArrList", data, new TypeReference<ResultBean<List<CitySdkBean>>>() {
		}.getType());
	}

}
