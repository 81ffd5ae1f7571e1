package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.CitySdkBean;
import renvizo.moa.sdk.bean.jscd.FlightSdkBean;
import renvizo.moa.sdk.bean.jscd.HotCitySdkBean;

public interface ITicketServer {
	
	public ResultBean<List<CitySdkBean>> getDepList(String depName);
	
	public ResultBean<List<CitySdkBean>> getArrList(String arrName);
	
	/**
	 * All codes and the flight date are passed as Strings.
	 */
	public ResultBean<List<FlightSdkBean>> getFlightList(String depCode, String arrCode, String startCode, String endCode, String flightDate);
	
	/**
	 * FechZWD and FechYPByFCSJ return raw String arrays rather than bean lists.
	 */
	public ResultBean<String[]> FechZWD(String flights, String flightNo);

	public ResultBean<String[]> FechYPByFCSJ(String flights, String flightNo, String flightDate, String period);
	
	/**
	 * Returns the schedule as one String, not as FlightSdkBean objects.
	 */
	public ResultBean<String> querySchedule(String sdepCode, String ArrCode, String date);

	/**
	 * 查询机场 
	 * @param airport_name 名称
	 * @param type 类型：0，返回所有机场、大客汽车；1，返回机场；2，返回大客汽车；默认为0
	 * @return
	 */
	public ResultBean<List<CitySdkBean>> queryStation(String airport_name, int type);
	
	/**
	 * 查询热门城市 
	 * @param top 前TopN条
	 * @param cityCode 当TYPE =1时查询该城市作为出发地的航线 ，当TYPE=2时查询该城市三字码作为终点的航线
	 * @param type 类型，0表示热门城市简称统计，1表示热门进港统计，2：热门出港统计
	 * @return
	 */
	public ResultBean<List<CitySdkBean>> queryHotCity(int top, String cityCode, int type);
	
	/**
	 *  查询热门航线 
	 * @param top 前TopN条
	 * @param type 类型，0表示热门所有航线的城市，1表示热门进港航线统计的城市，2：热门出港航线统计的城市
	 * @return
	 */
	public ResultBean<List<HotCitySdkBean>> queryHotLine(int top, int type);
	
}
