/*
 * Holds one follow-up record with no behaviour beyond its getters and setters. Dates and texts are
 * strings, the rate and mode are nested objects, and the targeted contacts are a list of
 * ContactRole. The json string exposed through the ITransportable getter and setter is stored
 * apart from the typed fields, so setting one does not change the other.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;
import java.util.List;

/**
 * One follow-up: its date, planned date, content and plan, with the follow mode, rate and the
 * contacts it targets.
 */
public class FollowInfo implements ITransportable {

	private Integer id;
	/**
	 * date and plandate are plain text, and nothing here checks their format or that the planned
	 * date comes after the date.
	 */
	private String date;
	private String plandate;
	private String content;
	private String plan;
	private String operator;
	private String createTime;
	private String fbelongName;
	private Rate rate;
	private Mode mode;
	/**
	 * conrole is null until set, so code that iterates it must check for null first.
	 */
	private List<ContactRole> conrole;
	/** Kept so that a row's JSON also reads as the WorkInfo that the rate and comment screens parse. */
	private Integer followId;
	/**
	 * operatorId is boxed, so it stays null until set, and it must be compared with equals rather
	 * than ==.
	 */
	private Integer operatorId;
	/**
	 * json is kept apart from the typed fields, so a caller that changes them and needs matching
	 * json must set it as well.
	 */
	private String json;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getPlandate() {
		return plandate;
	}

	public void setPlandate(String plandate) {
		this.plandate = plandate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getFbelongName() {
		return fbelongName;
	}

	public void setFbelongName(String fbelongName) {
		this.fbelongName = fbelongName;
	}

	public Rate getRate() {
		return rate;
	}

	public void setRate(Rate rate) {
		this.rate = rate;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public List<ContactRole> getConrole() {
		return conrole;
	}

	public void setConrole(List<ContactRole> conrole) {
		this.conrole = conrole;
	}

	public Integer getFollowId() {
		return followId;
	}

	public void setFollowId(Integer followId) {
		this.followId = followId;
	}

	public Integer getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Integer operatorId) {
		this.operatorId = operatorId;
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
