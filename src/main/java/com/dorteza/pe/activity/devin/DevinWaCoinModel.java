/*
 * Stores fields for one coin record, with a getter and setter pair each and no logic. In this
 * package, WaCionRemainAdapter picks the in or out half of a row from type.
 * DevinWaCoinRemainActivity drops records whose record_wa_money is "0" and reads wa_money from the
 * first record as the balance.
 */
package com.dorteza.pe.activity.devin;

public class DevinWaCoinModel {
	private String fstatus;
	/**
	 * Compared as text with "0" by DevinWaCoinRemainActivity.initData, so a null value here makes
	 * that filter throw.
	 */
	private String record_wa_money;
	
	/**
	 * WaCionRemainAdapter treats 1 as the out side and any other value, 0 included, as the in
	 * side.
	 */
	private int type;
	private String typemark;

	private int id;
	private String mark;
	private int person_id;
	private String take_time;
	/**
	 * Rows on the in side show take_timestr, while rows on the out side show pay_timestr.
	 */
	private String take_timestr;

	private String pay_time;
	private String pay_timestr;
	private String personname;
	private String personhanderurl;
	//总币
	private String wa_money;
	
	/**
	 * The balance screen reads this only from the first record of a request sent without a page
	 * number.
	 */
	public String getWa_money() {
		return wa_money;
	}

	public void setWa_money(String wa_money) {
		this.wa_money = wa_money;
	}

	public String getPay_time() {
		return pay_time;
	}

	public void setPay_time(String pay_time) {
		this.pay_time = pay_time;
	}

	public String getPay_timestr() {
		return pay_timestr;
	}

	public void setPay_timestr(String pay_timestr) {
		this.pay_timestr = pay_timestr;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getPersonhanderurl() {
		return personhanderurl;
	}

	public void setPersonhanderurl(String personhanderurl) {
		this.personhanderurl = personhanderurl;
	}

	public String getTypemark() {
		return typemark;
	}

	public void setTypemark(String typemark) {
		this.typemark = typemark;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getRecord_wa_money() {
		return record_wa_money;
	}

	public void setRecord_wa_money(String record_wa_money) {
		this.record_wa_money = record_wa_money;
	}

	public String getFstatus() {
		return fstatus;
	}

	public void setFstatus(String fstatus) {
		this.fstatus = fstatus;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getPerson_id() {
		return person_id;
	}

	public void setPerson_id(int person_id) {
		this.person_id = person_id;
	}

	public String getTake_time() {
		return take_time;
	}

	public void setTake_time(String take_time) {
		this.take_time = take_time;
	}

	public String getTake_timestr() {
		return take_timestr;
	}

	public void setTake_timestr(String take_timestr) {
		this.take_timestr = take_timestr;
	}



}
