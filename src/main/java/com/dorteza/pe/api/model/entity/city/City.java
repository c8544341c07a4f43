package com.dorteza.pe.api.model.entity.city;

import com.dorteza.pe.api.model.IModel;

/**
 * A city, municipality or province: id, name n, type (1 city, 2 municipality, 3 province) and its
 * Baidu map centre and zoom.
 */
public class City implements IModel {

	private String id;
	private String n;
	private int type;
	private double lat;
	private double lng;
	private int zoom;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getN() {
		return n;
	}

	public void setN(String n) {
		this.n = n;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public int getZoom() {
		return zoom;
	}

	public void setZoom(int zoom) {
		this.zoom = zoom;
	}
}
