// Stand-in for the Baidu map SDK's MassTransitRoutePlanOption, written for this project (not the vendor's code).
package com.baidu.mapapi.search.route;

public class MassTransitRoutePlanOption {
	PlanNode from;
	PlanNode to;
	TransTypeIntercity transType = TransTypeIntercity.ETRANS_TRAIN_FIRST;

	public MassTransitRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public MassTransitRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}

	public MassTransitRoutePlanOption transtypeintercity(TransTypeIntercity transType) {
		this.transType = transType;
		return this;
	}

	/**
	 * The kind of vehicle preferred between cities.
	 */
	public enum TransTypeIntercity {
		ETRANS_TRAIN_FIRST, ETRANS_PLANE_FIRST, ETRANS_COACH_FIRST
	}
}
