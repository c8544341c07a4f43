/* Stand-in for Baidu Map SDK's MapPoi: a point of interest of the base map; the stand-in map has none to tap. */
package com.baidu.mapapi.map;

public class MapPoi {
}
