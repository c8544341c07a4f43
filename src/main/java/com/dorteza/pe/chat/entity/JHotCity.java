/*
 * Serializable bean of a city id and a name, read and written only through its accessors.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;

/**
 * Hot city offered in the job search form.
 */
public class JHotCity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The city id is a boxed Integer and stays null until it is set.
	 */
	private Integer city_id;
	private String name;

	public Integer getCity_id() {
		return city_id;
	}

	public void setCity_id(Integer city_id) {
		this.city_id = city_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
