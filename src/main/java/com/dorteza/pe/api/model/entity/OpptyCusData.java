/*
 * Holds opportunity customer search conditions: the map centre, zoom and distance as strings, the
 * chosen department as an int id with its name, the operator as a string id and name, and a
 * customer name filter. Only deptId is primitive, so it reads 0 when never set, while every other
 * field reads null.
 */
package com.dorteza.pe.api.model.entity;

/**
 * Opportunity customer search conditions kept in shared preferences.
 */
public class OpptyCusData {

	/**
	 * lat and lng are kept as text, so callers parse them before using them as coordinates.
	 */
	private String lat;
	private String lng;
	private String zoom;
	private String distance;
	private int deptId;
	private String deptIdName;
	private String operatorId;
	private String operatorName;
	private String cusName;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getZoom() {
		return zoom;
	}

	public void setZoom(String zoom) {
		this.zoom = zoom;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getDeptIdName() {
		return deptIdName;
	}

	public void setDeptIdName(String deptIdName) {
		this.deptIdName = deptIdName;
	}

	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getCusName() {
		return cusName;
	}

	public void setCusName(String cusName) {
		this.cusName = cusName;
	}
}
