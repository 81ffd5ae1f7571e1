/*
 * Declares two facility list queries, each returning FacilitySdkBean entries in a ResultBean.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.FacilitySdkBean;

public interface IFacilityServer {
	
	public ResultBean<List<FacilitySdkBean>> getFacilityList(String boolPixel, String cenPoint, String minPoint, String maxPoint, String category, String populationId);
	
	/**
	 * Takes the same first six parameters in the same order as getFacilityList, then adds type and
	 * currentUserId.
	 */
	public ResultBean<List<FacilitySdkBean>> getFacilitySelfList(String boolPixel, String cenPoint, String minPoint, String maxPoint, String category,
			String populationId, String type, String currentUserId);
	
}
