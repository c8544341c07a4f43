/*
 * Adds a list of cities to City's own fields, so a province carries its child cities.
 */
package com.dorteza.pe.api.model.entity.city;

import java.util.List;

/**
 * A province with its cities.
 */
public class Province extends City {

	private List<City> cities;

	public List<City> getCities() {
		return cities;
	}

	public void setCities(List<City> cities) {
		this.cities = cities;
	}
}
