/* Stand-in for the older Baidu Map SDK's MKGeneralListener: told of network and map-key permission errors. */
package com.baidu.mapapi;

public interface MKGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
