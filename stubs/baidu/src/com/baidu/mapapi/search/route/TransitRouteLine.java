// Stand-in for the Baidu map SDK's TransitRouteLine, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.VehicleInfo;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	public static class TransitStep extends NodeStep {
		TransitRouteStepType stepType;
		VehicleInfo vehicleInfo;

		public TransitRouteStepType getStepType() {
			return stepType;
		}

		/**
		 * The line ridden; null for a walking step.
		 */
		public VehicleInfo getVehicleInfo() {
			return vehicleInfo;
		}

		public enum TransitRouteStepType {
			BUSLINE, SUBWAY, WAKLING
		}
	}
}
