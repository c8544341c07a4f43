/* Stand-in for Baidu Map SDK's TaxiInfo: the estimated taxi fare of a route, in yuan. */
package com.baidu.mapapi.search.core;

public class TaxiInfo {
	private float totalPrice;

	public float getTotalPrice() {
		return totalPrice;
	}
}
