/*
 * Holds a department's boxed id, its name and its list of SecondBean persons, with a separate json
 * string for ITransportable. persons is null until set, so callers check it before iterating.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;
import java.util.List;

/**
 * A department row with its persons.
 */
public class MainBean implements ITransportable {

	private Integer id;
	private String name;
	private List<SecondBean> persons;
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

	public List<SecondBean> getPersons() {
		return persons;
	}

	public void setPersons(List<SecondBean> persons) {
		this.persons = persons;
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
