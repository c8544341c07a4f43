/*
 * Holds a set of search conditions as strings: coordinates, a name and address, city and province
 * with a province key, status, zoom, two filter id and name pairs, and a rate id. Every value,
 * numbers included, is kept as text, so parsing and validation happen wherever the object is read.
 * Only city has a default value.
 */
package com.dorteza.pe.api.model.entity;

public class NearByCusConditionData {

	/**
	 * Coordinates are strings and pass through unchanged, for example "116.40"; callers needing
	 * numbers must parse them and handle null or malformed text.
	 */
	private String lng;
	private String lat;
	private String name;
	private String adress;
	/**
	 * city alone starts non-null, so calling a String method on getCity before any set does not
	 * throw, unlike the other getters.
	 */
	private String city="";
	private String province;
	private String provinceKey;
	private String statusId;
	private String zoom;
    /**
     * Each filter comes as an id and a display name in separate fields; nothing here keeps a pair
     * consistent, so setting one leaves the other as it was.
     */
    private String filterMainId;
    private String filterSecondId;
    private String filterMainName;
    private String filterSecondName;
    private String rateId;
    
	
	
	
	public String getProvince() {
		return province;
	}
	public String getProvinceKey() {
		return provinceKey;
	}
	public void setProvinceKey(String provinceKey) {
		this.provinceKey = provinceKey;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getFilterMainName() {
		return filterMainName;
	}
	public void setFilterMainName(String filterMainName) {
		this.filterMainName = filterMainName;
	}
	public String getFilterMainId() {
		return filterMainId;
	}
	public void setFilterMainId(String filterMainId) {
		this.filterMainId = filterMainId;
	}
	public String getFilterSecondId() {
		return filterSecondId;
	}
	public void setFilterSecondId(String filterSecondId) {
		this.filterSecondId = filterSecondId;
	}
	public String getFilterSecondName() {
		return filterSecondName;
	}
	public void setFilterSecondName(String filterSecondName) {
		this.filterSecondName = filterSecondName;
	}
	public String getRateId() {
		return rateId;
	}
	public void setRateId(String rateId) {
		this.rateId = rateId;
	}
	public String getStatusId() {
		return statusId;
	}
	public void setStatusId(String statusId) {
		this.statusId = statusId;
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
	public String getCity() {
		return city;
	}
	/**
	 * Accepts null, which replaces the non-null default and removes the guarantee above.
	 */
	public void setCity(String city) {
		this.city = city;
	}
	
	
	
}
