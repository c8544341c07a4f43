package com.dorteza.pe.api.model.entity;

/**
 * A place found by a nearby search: name, address and coordinates; id 0 is the typed-in address.
 */
public class LocaAddr {

	private int id;
	private String name;
	private String address;
	private double lat;
	private double lng;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
