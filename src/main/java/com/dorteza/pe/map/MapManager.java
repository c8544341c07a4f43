/*
 * Keeps a static flag that the map SDK's permission callback clears on code 300. The flag starts
 * true, and this code only ever sets it to false.
 */
package com.dorteza.pe.map;

import com.baidu.mapapi.MKGeneralListener;

public class MapManager {
    static class MyGeneralListener implements MKGeneralListener {

        public void onGetNetworkState(int iError) {
        }

        public void onGetPermissionState(int iError) {
            // 300: the map key failed the permission check
            if (iError == 300) {
                mKeyRight = false;
            }
        }
    }

    public static boolean mKeyRight = true;
}
