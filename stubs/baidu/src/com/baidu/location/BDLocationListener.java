// Stand-in for the Baidu location SDK's BDLocationListener, written for this project (not the vendor's code).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
