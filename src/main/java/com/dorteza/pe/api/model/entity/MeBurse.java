/*
 * Plain IModel record on BaseEntity with an Integer id, a name and a grade string, and five int
 * fields, each behind a getter and setter.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class MeBurse extends BaseEntity implements IModel{

	
	/**
	 * The id is a boxed Integer, unlike the int fields, so it stays null until set, and unboxing
	 * it into an int before then throws a NullPointerException.
	 */
	private Integer id;
	private String name;
	private String grade;
	/**
	 * The int fields default to 0, so a freshly built instance cannot tell an unset value from a
	 * real zero.
	 */
	private int imoney;
	private int upimoney;
	private int sbalance;
	private int wbalance;
	private int dimoney;
	
	
	
	
	public int getDimoney() {
		return dimoney;
	}
	public void setDimoney(int dimoney) {
		this.dimoney = dimoney;
	}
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
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public int getImoney() {
		return imoney;
	}
	public void setImoney(int imoney) {
		this.imoney = imoney;
	}
	public int getUpimoney() {
		return upimoney;
	}
	public void setUpimoney(int upimoney) {
		this.upimoney = upimoney;
	}
	public int getSbalance() {
		return sbalance;
	}
	public void setSbalance(int sbalance) {
		this.sbalance = sbalance;
	}
	public int getWbalance() {
		return wbalance;
	}
	public void setWbalance(int wbalance) {
		this.wbalance = wbalance;
	}
	
	
}
