// Stand-in for the Baidu map SDK's CoachInfo, written for this project (not the vendor's code).
package com.baidu.mapapi.search.core;

public class CoachInfo extends TransitBaseInfo {
}
