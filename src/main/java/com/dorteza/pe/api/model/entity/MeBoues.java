package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

/**
 * A bonus carried by a post result: its kind (id), amount and unit, and whether one was given.
 */
public class MeBoues implements IModel {

	private Integer id;
	private int money;
	private String unit;
	private boolean isboues;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isIsboues() {
		return isboues;
	}

	public void setIsboues(boolean isboues) {
		this.isboues = isboues;
	}
}
