// Stand-in for the Baidu map SDK's TrainInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

public class TrainInfo extends TransitBaseInfo {
}
