// Stand-in for the Baidu map SDK's RoutePlanSearch, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CoachInfo;
import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PlaneInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.TrainInfo;
import com.baidu.mapapi.search.core.TransitBaseInfo;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plans one route per search, in a straight line from the start to the end node: its length is
 * the great-circle distance and its time that length at a plain speed per mode. Results reach the
 * listener later, on the main thread.
 */
public class RoutePlanSearch {
	// Speeds in metres per second.
	private static final double WALK = 1.2, BIKE = 4, DRIVE = 10, BUS = 5, TRAIN = 25, COACH = 15, PLANE = 150;
	/** Beyond this many metres a city transit search finds nothing. */
	private static final double MAX_TRANSIT_DISTANCE = 50000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		DrivingRouteLine line = new DrivingRouteLine();
		plan(line, new DrivingRouteLine.DrivingStep(), option.from, option.to, DRIVE, "行驶");
		DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
		handler.post(() -> listener.onGetDrivingRouteResult(result));
	}

	public void walkingSearch(WalkingRoutePlanOption option) {
		WalkingRouteLine line = new WalkingRouteLine();
		plan(line, new WalkingRouteLine.WalkingStep(), option.from, option.to, WALK, "步行");
		WalkingRouteResult result = new WalkingRouteResult(Collections.singletonList(line));
		handler.post(() -> listener.onGetWalkingRouteResult(result));
	}

	public void bikingSearch(BikingRoutePlanOption option) {
		BikingRouteLine line = new BikingRouteLine();
		plan(line, new BikingRouteLine.BikingStep(), option.from, option.to, BIKE, "骑行");
		BikingRouteResult result = new BikingRouteResult(Collections.singletonList(line));
		handler.post(() -> listener.onGetBikingRouteResult(result));
	}

	/**
	 * One bus step on the line of the data whose station is nearest the start; nothing beyond
	 * MAX_TRANSIT_DISTANCE.
	 */
	public void transitSearch(TransitRoutePlanOption option) {
		List<TransitRouteLine> lines = new ArrayList<>();
		LatLng start = option.from.getLocation();
		if (DistanceUtil.getDistance(start, option.to.getLocation()) <= MAX_TRANSIT_DISTANCE) {
			String lineName = null;
			double min = Double.MAX_VALUE;
			for (JSONObject bus : PlaceData.getBusLines().toJavaList(JSONObject.class)) {
				for (String uid : bus.getJSONArray("stations").toJavaList(String.class)) {
					double d = DistanceUtil.getDistance(start, PlaceData.find(uid).location);
					if (d < min) {
						min = d;
						lineName = bus.getString("name");
					}
				}
			}
			TransitRouteLine line = new TransitRouteLine();
			TransitRouteLine.TransitStep step = new TransitRouteLine.TransitStep();
			step.stepType = TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE;
			step.vehicleInfo = new VehicleInfo();
			step.vehicleInfo.setTitle(lineName);
			plan(line, step, option.from, option.to, BUS, "乘坐" + lineName + "行驶");
			lines.add(line);
		}
		TransitRouteResult result = new TransitRouteResult(lines);
		handler.post(() -> listener.onGetTransitRouteResult(result));
	}

	/**
	 * One leg of one step of the preferred kind (train by default), between the places of the
	 * data nearest the two nodes.
	 */
	public void masstransitSearch(MassTransitRoutePlanOption option) {
		LatLng a = option.from.getLocation(), b = option.to.getLocation();
		String from = PlaceData.nearest(a).name, to = PlaceData.nearest(b).name;
		int distance = (int) DistanceUtil.getDistance(a, b);
		MassTransitRouteLine.TransitStep step = new MassTransitRouteLine.TransitStep();
		double speed;
		String kind;
		switch (option.transType) {
			case ETRANS_PLANE_FIRST:
				kind = "飞机";
				speed = PLANE;
				step.vehicleType = MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_PLANE;
				step.planeInfo = new PlaneInfo();
				step.planeInfo.setAirlines("航班");
				fill(step.planeInfo, from + "—" + to, from, to);
				break;
			case ETRANS_COACH_FIRST:
				kind = "客车";
				speed = COACH;
				step.vehicleType = MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_COACH;
				step.coachInfo = new CoachInfo();
				fill(step.coachInfo, kind + " " + from + "—" + to, from, to);
				break;
			default:
				kind = "火车";
				speed = TRAIN;
				step.vehicleType = MassTransitRouteLine.TransitStep.StepVehicleInfoType.ESTEP_TRAIN;
				step.trainInfo = new TrainInfo();
				fill(step.trainInfo, kind + " " + from + "—" + to, from, to);
				break;
		}
		step.startLocation = a;
		step.endLocation = b;
		step.instructions = "乘坐" + kind + "从" + from + "到" + to;
		step.setWayPoints(Arrays.asList(a, b));
		step.setDistance(distance);
		step.setDuration((int) (distance / speed));
		MassTransitRouteLine line = new MassTransitRouteLine();
		line.setStarting(RouteNode.location(a));
		line.setTerminal(RouteNode.location(b));
		line.setSteps(Collections.singletonList(step));
		line.setNewSteps(Collections.singletonList(Collections.singletonList(step)));
		line.setDistance(distance);
		line.setDuration(step.getDuration());
		MassTransitRouteResult result = new MassTransitRouteResult(Collections.singletonList(line));
		handler.post(() -> listener.onGetMassTransitRouteResult(result));
	}

	private static void fill(TransitBaseInfo info, String name, String from, String to) {
		info.setName(name);
		info.setDepartureStation(from);
		info.setArriveStation(to);
	}

	/**
	 * Makes the line one straight step from the start node to the end node.
	 */
	private static <T extends NodeStep> void plan(RouteLine<T> line, T step, PlanNode from, PlanNode to,
			double speed, String how) {
		LatLng a = from.getLocation(), b = to.getLocation();
		int distance = (int) DistanceUtil.getDistance(a, b);
		step.entrance = RouteNode.location(a);
		step.exit = RouteNode.location(b);
		step.direction = bearing(a, b);
		step.instructions = "从起点" + how + (distance < 1000 ? distance + "米" : String.format("%.1f公里", distance / 1000.0)) + "到达终点";
		step.setWayPoints(Arrays.asList(a, b));
		step.setDistance(distance);
		step.setDuration((int) (distance / speed));
		line.setStarting(RouteNode.location(a));
		line.setTerminal(RouteNode.location(b));
		line.setSteps(Collections.singletonList(step));
		line.setDistance(distance);
		line.setDuration(step.getDuration());
	}

	/**
	 * Initial heading from a to b, degrees clockwise from north (0-359).
	 */
	private static int bearing(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double y = Math.sin(dLng) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
		return ((int) Math.round(Math.toDegrees(Math.atan2(y, x))) + 360) % 360;
	}

	/**
	 * Lets go of the listener and drops answers not yet delivered.
	 */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listener = null;
	}
}
