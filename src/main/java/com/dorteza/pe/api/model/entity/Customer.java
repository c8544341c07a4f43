/*
 * Data holder whose accessors store and return each field unchanged; json fulfils ITransportable,
 * and status and errorMsg come from BaseEntity. Contacts nest as a Group of Contact objects, and
 * each of those is itself a BaseEntity with its own labels and related contacts.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ITransportable;

/**
 * A customer; a single-customer response carries status and errorMsg from BaseEntity.
 */
public class Customer extends BaseEntity implements ITransportable {

	/**
	 * An Integer, so it is null until set.
	 */
	private Integer id;
	private String name;
	private String address;
	private String phone;
	private String describe;
	/**
	 * Spelled postalcod here, while Contact uses postalcode; the accessor names follow each
	 * spelling.
	 */
	private String postalcod;
	private String companyProvince;
	private String industryCate;
	private String fax;
	private String url;
	private String statusName;
	private String operator;
	/**
	 * Held as a String rather than a number, so callers must parse it before comparing distances.
	 */
	private String distance;
	/**
	 * An Integer, so a missing level is null, not 0.
	 */
	private Integer cusLevel;
	/**
	 * Boxed Doubles, so a customer without coordinates has null lat and lng; unboxing them without
	 * a check throws.
	 */
	private Double lat;
	private Double lng;
	/**
	 * Boxed like turnover below, so a missing value stays null.
	 */
	private Integer employeeNum;
	private Double turnover;
	/**
	 * Spelled favoriate, as on Contact; a primitive boolean that reads false when unset.
	 */
	private boolean favoriate;
	/**
	 * Group of Contact objects; each one carries its own cusId and cusName as well.
	 */
	private Group<Contact> contacts;
	/**
	 * Backs getJson and setJson from ITransportable.
	 */
	private String json;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getPostalcod() {
		return postalcod;
	}

	public void setPostalcod(String postalcod) {
		this.postalcod = postalcod;
	}

	public String getCompanyProvince() {
		return companyProvince;
	}

	public void setCompanyProvince(String companyProvince) {
		this.companyProvince = companyProvince;
	}

	public String getIndustryCate() {
		return industryCate;
	}

	public void setIndustryCate(String industryCate) {
		this.industryCate = industryCate;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public Integer getCusLevel() {
		return cusLevel;
	}

	public void setCusLevel(Integer cusLevel) {
		this.cusLevel = cusLevel;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLng() {
		return lng;
	}

	public void setLng(Double lng) {
		this.lng = lng;
	}

	public Integer getEmployeeNum() {
		return employeeNum;
	}

	public void setEmployeeNum(Integer employeeNum) {
		this.employeeNum = employeeNum;
	}

	public Double getTurnover() {
		return turnover;
	}

	public void setTurnover(Double turnover) {
		this.turnover = turnover;
	}

	public boolean isFavoriate() {
		return favoriate;
	}

	public void setFavoriate(boolean favoriate) {
		this.favoriate = favoriate;
	}

	public Group<Contact> getContacts() {
		return contacts;
	}

	public void setContacts(Group<Contact> contacts) {
		this.contacts = contacts;
	}

	@Override
	public String getJson() {
		return json;
	}

	@Override
	public void setJson(String json) {
		this.json = json;
	}
}
