/*
 * Holds the custom permission name strings the app declares for its location and push services.
 */
package com.dorteza.pe;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String pe="getui.permission.GetuiService.com.dorteza.pe";
    }
}
