/*
 * Checks that a latitude and longitude fall inside a fixed inclusive box: latitude 3 to 54 and
 * longitude 73 to 136.
 */
package com.dorteza.pe.util;

import android.text.TextUtils;

/**
 * 关于地理工具类。
 */
public class GeoUtil {

    public static boolean isValidGeoValue(String lat, String lng) {
        // Empty or null strings, and strings that do not parse as numbers, return false. For
        // example, ("30.5", "114.3") is true, ("30.5", "140") is false, and ("abc", "1") is false.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            try {
                double dlat = Double.valueOf(lat);
                double dlng = Double.valueOf(lng);
                if (dlng <= 136 && dlng >= 73 && dlat <= 54 && dlat >= 3) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isValidGeoValue(double lat, double lng) {
        if (lng <= 136 && lng >= 73 && lat <= 54 && lat >= 3) {
            return true;
        } else {
            return false;
        }
    }


}
