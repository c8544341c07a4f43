/*
 * Holds a picked label: a boxed id, the name, label code and label name as text, and an int
 * strongWeak. strongWeak reads 0 when unset, while the other fields read null.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A label picked on a contact, passed to the label list screens.
 */
public class SelectLable implements IModel {

	private Integer id;
	private String name;
	private String lableCode;
	private String lableName;
	private int strongWeak;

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

	public String getLableCode() {
		return lableCode;
	}

	public void setLableCode(String lableCode) {
		this.lableCode = lableCode;
	}

	public String getLableName() {
		return lableName;
	}

	public void setLableName(String lableName) {
		this.lableName = lableName;
	}

	public int getStrongWeak() {
		return strongWeak;
	}

	public void setStrongWeak(int strongWeak) {
		this.strongWeak = strongWeak;
	}
}
