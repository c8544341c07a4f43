/*
 * Plain holder for one record: an id, a name, three int fields whose names end in money, two more
 * int fields and two boolean flags, each read and written through its own getter and setter with
 * no other behaviour.
 */
package com.dorteza.pe.api.model.entity;

public class EveryDay{
	private int id;
	private int smoney;
	private int wmoney;
	private int imoney;
	private String name;
	private int demand;
	private int finish;
	/**
	 * Both flags start false, so a new instance reports false for each until a setter changes it.
	 */
	private boolean isbonus=false;//是否领取简卷
	private boolean nobonus = false;
	public boolean isNobonus() {
		return nobonus;
	}
	public void setNobonus(boolean nobonus) {
		this.nobonus = nobonus;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getSmoney() {
		return smoney;
	}
	public void setSmoney(int smoney) {
		this.smoney = smoney;
	}
	public int getWmoney() {
		return wmoney;
	}
	public void setWmoney(int wmoney) {
		this.wmoney = wmoney;
	}
	public int getImoney() {
		return imoney;
	}
	public void setImoney(int imoney) {
		this.imoney = imoney;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getDemand() {
		return demand;
	}
	public void setDemand(int demand) {
		this.demand = demand;
	}
	public int getFinish() {
		return finish;
	}
	public void setFinish(int finish) {
		this.finish = finish;
	}
	/**
	 * The getter is spelled isIsbonus because the is prefix is added to the field name; any code
	 * that finds this property by accessor name must use that spelling.
	 */
	public boolean isIsbonus() {
		return isbonus;
	}
	public void setIsbonus(boolean isbonus) {
		this.isbonus = isbonus;
	}
}
