// Stand-in for the Baidu map SDK's MassTransitRouteLine, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CoachInfo;
import com.baidu.mapapi.search.core.PlaneInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.TrainInfo;

import java.util.List;

/**
 * A route across cities. Its steps come in groups (getNewSteps): each group is one leg, whose
 * steps are alternatives for that leg.
 */
public class MassTransitRouteLine extends RouteLine<MassTransitRouteLine.TransitStep> {
	private List<List<TransitStep>> newSteps;

	public List<List<TransitStep>> getNewSteps() {
		return newSteps;
	}

	void setNewSteps(List<List<TransitStep>> newSteps) {
		this.newSteps = newSteps;
	}

	public static class TransitStep extends RouteStep {
		LatLng startLocation;
		LatLng endLocation;
		String instructions;
		StepVehicleInfoType vehicleType;
		TrainInfo trainInfo;
		PlaneInfo planeInfo;
		CoachInfo coachInfo;

		public LatLng getStartLocation() {
			return startLocation;
		}

		public LatLng getEndLocation() {
			return endLocation;
		}

		public String getInstructions() {
			return instructions;
		}

		public StepVehicleInfoType getVehileType() {
			return vehicleType;
		}

		/** Set for a train step only; likewise getPlaneInfo and getCoachInfo. */
		public TrainInfo getTrainInfo() {
			return trainInfo;
		}

		public PlaneInfo getPlaneInfo() {
			return planeInfo;
		}

		public CoachInfo getCoachInfo() {
			return coachInfo;
		}

		public enum StepVehicleInfoType {
			ESTEP_TRAIN, ESTEP_PLANE, ESTEP_COACH, ESTEP_BUS, ESTEP_DRIVING, ESTEP_WALK
		}
	}
}
