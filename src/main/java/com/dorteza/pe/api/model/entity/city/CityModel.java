/*
 * Holds the two top-level lists of the city data, municipalities and provinces. Each is null until
 * set, so readers check both before iterating.
 */
package com.dorteza.pe.api.model.entity.city;

import java.util.List;

/**
 * The city data file: municipalities and provinces.
 */
public class CityModel {

	private List<Municipality> municipalities;
	private List<Province> provinces;

	public List<Municipality> getMunicipalities() {
		return municipalities;
	}

	public void setMunicipalities(List<Municipality> municipalities) {
		this.municipalities = municipalities;
	}

	public List<Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}
}
