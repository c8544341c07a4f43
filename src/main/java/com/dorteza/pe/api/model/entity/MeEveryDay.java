/*
 * Groups four EveryDay records with a nickname and a phone string into one IModel built on
 * BaseEntity, so a single object carries several daily entries together.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class MeEveryDay  extends BaseEntity implements IModel{
	/**
	 * None of the four EveryDay references is created here; each stays null until its setter runs,
	 * so callers must check before reading its fields.
	 */
	private EveryDay siginDay;
	private EveryDay workPDay;
	private EveryDay workNDay;
	private EveryDay addDay;
	private String nickName;
	private String phone;
	
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * The getters return the stored EveryDay objects themselves, so changes made through them show
	 * up in this object too.
	 */
	public EveryDay getSiginDay() {
		return siginDay;
	}
	public void setSiginDay(EveryDay siginDay) {
		this.siginDay = siginDay;
	}
	public EveryDay getWorkPDay() {
		return workPDay;
	}
	public void setWorkPDay(EveryDay workPDay) {
		this.workPDay = workPDay;
	}
	public EveryDay getAddDay() {
		return addDay;
	}
	public void setAddDay(EveryDay addDay) {
		this.addDay = addDay;
	}
	public EveryDay getWorkNDay() {
		return workNDay;
	}
	public void setWorkNDay(EveryDay workNDay) {
		this.workNDay = workNDay;
	}
	
}
