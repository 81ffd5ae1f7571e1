/*
 * Declares one lookup returning SnapshotSdkBean entries in a ResultBean for a city code.
 */
package renvizo.moa.sdk.server;

import java.util.List;

import renvizo.moa.sdk.bean.ResultBean;
import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;

public interface ISnapshotServer {
	
	public ResultBean<List<SnapshotSdkBean>> getSnapshotList(String cityCode);
}
