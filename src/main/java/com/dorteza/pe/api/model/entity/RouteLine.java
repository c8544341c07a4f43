/*
 * Holds one route step's int id, value text, distance and duration. It is Serializable so that a
 * RoutePlan's list of these steps can be serialized with it.
 */
package com.dorteza.pe.api.model.entity;

import java.io.Serializable;

/**
 * One step of a route plan.
 */
public class RouteLine implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String value;
	private int distance;
	private int duration;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
}
