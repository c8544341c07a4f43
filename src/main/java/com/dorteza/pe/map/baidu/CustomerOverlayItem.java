/*
 * Plain data for one customer marker; it is stored as the marker view's tag and read back when the
 * popup opens.
 */
package com.dorteza.pe.map.baidu;

import com.baidu.mapapi.GeoPoint;

public class CustomerOverlayItem {
	public int id;
	public String name;
	public String phone;
	public String address;
	public String contact;
	public int contactId;
	public String role;
	public GeoPoint point;
}
