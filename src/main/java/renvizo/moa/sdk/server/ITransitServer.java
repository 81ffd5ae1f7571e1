package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.BusInfoSdkBean;
import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.TransitSdkBean;

/**
 * search returns a raw String, while the other two return bean lists; its type is a String even
 * though the documented values are digits.
 */
public interface ITransitServer {
	
	/**
	 * 路线规划
	 * @param currentCityName
	 * @param startName
	 * @param endName
	 * @param type 0：不含火车 ，1：只显示飞机 ，2：只显示长途车 ，3：只显示火车 
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public ResultBean<String> search(String currentCityName, String startName, String endName, String type, int pageIndex, int pageSize);

	/**
	 * 车次查询
	 * @param cityName
	 * @param stopNameFrom
	 * @param stopNameTo
	 * @return
	 */
	public ResultBean<List<BusInfoSdkBean>> busSearch(String cityName, String stopNameFrom, String stopNameTo);
	
	/**
	 * 地铁公交站查询
	 * @param busStopName 
	 * @return
	 */
	public ResultBean<List<TransitSdkBean>> busStopSearch(String busStopName);
}
