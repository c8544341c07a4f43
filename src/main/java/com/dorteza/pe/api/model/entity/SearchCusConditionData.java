/*
 * Holds customer search conditions as strings: coordinates and distance, name and address, city id
 * and name, province, type, priority and status with a status value, display text, zoom, and two
 * search terms. Unlike NearByCusConditionData, no field has a default, so every getter returns
 * null until its setter runs. There is no logic here, and numeric values are passed along as text,
 * so any parsing happens where the object is read.
 */
package com.dorteza.pe.api.model.entity;

public class SearchCusConditionData {

	private String lng;
	private String lat;
	/**
	 * distance is text, so a value such as "500" must be parsed before any arithmetic, and no unit
	 * is fixed here.
	 */
	private String distance;
	private String name;
	private String adress;
	/**
	 * cityid and cityname are separate fields; nothing keeps them matched, so callers must set
	 * both when they change the city.
	 */
	private String cityid;
	private String province;
	private String cusType;
	private String cusPriority;
	/**
	 * cusStatus and cusStatusVal are independent; setting one leaves the other untouched, so
	 * callers must set both when they should agree.
	 */
	private String cusStatus;
	private String cityname;
	private String cusStatusVal;
	/**
	 * showTextStr is stored on its own rather than built from the other conditions, so it is not
	 * refreshed when they change.
	 */
	private String showTextStr;
	private String zoom;
    private String searchCustomer;
    private String searchContact;
	
	
	
	public String getSearchCustomer() {
        return searchCustomer;
    }
    public void setSearchCustomer(String searchCustomer) {
        this.searchCustomer = searchCustomer;
    }
    public String getSearchContact() {
        return searchContact;
    }
    public void setSearchContact(String searchContact) {
        this.searchContact = searchContact;
    }
    public String getCusStatusVal() {
		return cusStatusVal;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	
	
	public void setCusStatusVal(String cusStatusVal) {
		this.cusStatusVal = cusStatusVal;
	}
	public String getShowTextStr() {
		return showTextStr;
	}
	public void setShowTextStr(String showTextStr) {
		this.showTextStr = showTextStr;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getZoom() {
		return zoom;
	}
	public void setZoom(String zoom) {
		this.zoom = zoom;
	}
	public String getAdress() {
		return adress;
	}
	public void setAdress(String adress) {
		this.adress = adress;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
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
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCusType() {
		return cusType;
	}
	public void setCusType(String cusType) {
		this.cusType = cusType;
	}
	public String getCusPriority() {
		return cusPriority;
	}
	public void setCusPriority(String cusPriority) {
		this.cusPriority = cusPriority;
	}
	public String getCusStatus() {
		return cusStatus;
	}
	public void setCusStatus(String cusStatus) {
		this.cusStatus = cusStatus;
	}
	
	
}
