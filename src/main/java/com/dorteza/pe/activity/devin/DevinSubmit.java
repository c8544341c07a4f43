/*
 * Stores fifteen string values and three int values, with a getter and setter pair for each and no
 * other logic. Nothing here validates, converts or computes. The money, time, status and end day
 * and minute values are all kept as strings, so any parsing is left to the code that reads them.
 * The ids and relation_option are ints.
 */
package com.dorteza.pe.activity.devin;

public class DevinSubmit {
	/**
	 * Kept as a string, like the end day and end minute below, so no date or number arithmetic
	 * happens in this class.
	 */
	private String reward_endstamp;
	private String personhanderurl;
	private String industrytypeStr;
	/**
	 * Stored exactly as given; nothing here splits or checks the path.
	 */
	private String imgpath;
	private String rewardindustryname;
	private String personname;
	private String rewardcityname;
	private String typename;
	private String statusstr; 
	private String reward_mark;
	private String reward_endmin;
	/**
	 * The amount is text, so "0" and "0.00" remain distinct values and no rounding takes place.
	 */
	private String reward_wa_money;
	private String reward_endday;
	/**
	 * This and the other int fields read as 0 until a setter runs, while the string fields read as
	 * null.
	 */
	private int reward_operid;
	private String reward_status;
	private String reward_title;
	
	private int id;
	private int relation_option;

	/**
	 * Each getter returns the field as stored and each setter overwrites it; setting the same
	 * value twice has no further effect.
	 */
	public int getRelation_option() {
		return relation_option;
	}

	public void setRelation_option(int relation_option) {
		this.relation_option = relation_option;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getReward_endstamp() {
		return reward_endstamp;
	}

	public void setReward_endstamp(String reward_endstamp) {
		this.reward_endstamp = reward_endstamp;
	}

	public String getPersonhanderurl() {
		return personhanderurl;
	}

	public void setPersonhanderurl(String personhanderurl) {
		this.personhanderurl = personhanderurl;
	}

	public String getIndustrytypeStr() {
		return industrytypeStr;
	}

	public void setIndustrytypeStr(String industrytypeStr) {
		this.industrytypeStr = industrytypeStr;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getRewardcityname() {
		return rewardcityname;
	}

	public void setRewardcityname(String rewardcityname) {
		this.rewardcityname = rewardcityname;
	}

	public String getRewardindustryname() {
		return rewardindustryname;
	}

	public void setRewardindustryname(String rewardindustryname) {
		this.rewardindustryname = rewardindustryname;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getStatusstr() {
		return statusstr;
	}

	public void setStatusstr(String statusstr) {
		this.statusstr = statusstr;
	}

	public String getReward_mark() {
		return reward_mark;
	}

	public void setReward_mark(String reward_mark) {
		this.reward_mark = reward_mark;
	}

	public String getReward_endmin() {
		return reward_endmin;
	}

	public void setReward_endmin(String reward_endmin) {
		this.reward_endmin = reward_endmin;
	}

	public String getReward_title() {
		return reward_title;
	}

	public void setReward_title(String reward_title) {
		this.reward_title = reward_title;
	}

	public String getReward_wa_money() {
		return reward_wa_money;
	}

	public void setReward_wa_money(String reward_wa_money) {
		this.reward_wa_money = reward_wa_money;
	}

	public String getReward_endday() {
		return reward_endday;
	}

	public void setReward_endday(String reward_endday) {
		this.reward_endday = reward_endday;
	}

	/**
	 * The only int-typed getter among the reward_ fields.
	 */
	public int getReward_operid() {
		return reward_operid;
	}

	public void setReward_operid(int reward_operid) {
		this.reward_operid = reward_operid;
	}

	public String getReward_status() {
		return reward_status;
	}

	public void setReward_status(String reward_status) {
		this.reward_status = reward_status;
	}
	
	

}
