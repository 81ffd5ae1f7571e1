/*
 * Holds one bus query result as plain text properties: a line name plus, for each of the two
 * directions, the next stop name, the number of stops away and the distance. Counts and distances
 * are also Strings, so callers must parse them themselves. TransitServer.busSearch declares a list
 * of this bean as its result payload.
 */
package renvizo.moa.sdk.bean;

/**
 * 公交车查询结果
 */
public class BusInfoSdkBean extends BaseBean {
	
	/**
	 * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5832710322136129335L;

	/**
	 * 公交线路名称
	 */
	private String lineName;
	
	/**
	 * 上行下一站名称
	 */
	private String upLine;
	
	/**
	 * 上行距离站数
	 */
	private String upCount;
	
	/**
	 * 上行距离
	 */
	private String upDistance;
	
	/**
	 * 下行下一站名
	 */
	private String downLine;
	
	/**
	 * 下行距离站数
	 */
	private String downCount;
	
	/**
	 * 下行距离
	 */
	private String downDistance;
	
	public String getLineName() {
		return lineName;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public String getUpLine() {
		return upLine;
	}

	public void setUpLine(String upLine) {
		this.upLine = upLine;
	}

	public String getUpCount() {
		return upCount;
	}

	public void setUpCount(String upCount) {
		this.upCount = upCount;
	}

	public String getUpDistance() {
		return upDistance;
	}

	public void setUpDistance(String upDistance) {
		this.upDistance = upDistance;
	}

	public String getDownLine() {
		return downLine;
	}

	public void setDownLine(String downLine) {
		this.downLine = downLine;
	}

	public String getDownCount() {
		return downCount;
	}

	public void setDownCount(String downCount) {
		this.downCount = downCount;
	}

	public String getDownDistance() {
		return downDistance;
	}

	public void setDownDistance(String downDistance) {
		this.downDistance = downDistance;
	}

}
