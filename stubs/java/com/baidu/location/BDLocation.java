/* Stand-in for Baidu Location SDK's BDLocation: one position fix with its address parts. */
package com.baidu.location;

/**
 * Plain holder of one fix. The copy constructor copies only these five fields, and coordinates
 * that were never set read 0.0.
 */
public class BDLocation {
	private double latitude;
	private double longitude;
	private String province;
	private String city;
	private String addrStr;

	public BDLocation() {
	}

	public BDLocation(BDLocation other) {
		latitude = other.latitude;
		longitude = other.longitude;
		province = other.province;
		city = other.city;
		addrStr = other.addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}
}
