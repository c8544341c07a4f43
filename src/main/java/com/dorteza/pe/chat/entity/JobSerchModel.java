/*
 * Serializable holder for four option lists (cities, pay, industries and years of experience).
 * Each list is stored and returned by reference through plain accessors, and a list that is never
 * set stays null.
 */
package com.dorteza.pe.chat.entity;

import java.io.Serializable;
import java.util.List;

public class JobSerchModel extends BaseEntity implements Serializable {
	/**
	 * Fixed serialVersionUID keeps the serialized form of this class readable across builds, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 343452136595393970L;
	private List<JHotCity> hostCity;  //可选城市列表
	private List<JEmolument> emoluments; //待遇显示列表
	private List<JIndustry> industrys; //行业列表
	private List<JJobYear> years;//工作经验
	public List<JHotCity> getHostCity() {
		return hostCity;
	}
	public void setHostCity(List<JHotCity> hostCity) {
		this.hostCity = hostCity;
	}
	public List<JEmolument> getEmoluments() {
		return emoluments;
	}
	public void setEmoluments(List<JEmolument> emoluments) {
		this.emoluments = emoluments;
	}
	public List<JIndustry> getIndustrys() {
		return industrys;
	}
	public void setIndustrys(List<JIndustry> industrys) {
		this.industrys = industrys;
	}
	public List<JJobYear> getYears() {
		return years;
	}
	public void setYears(List<JJobYear> years) {
		this.years = years;
	}
	
	
}
