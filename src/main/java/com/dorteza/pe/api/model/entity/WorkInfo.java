/*
 * Holds a work record with no behaviour beyond its getters and setters. The primitive ints (id and
 * the two totals) read 0 when unset. The boxed ids, the strings, the nested Mode and Rate and the
 * target list read null. Dates are plain strings, and no format is checked here.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

import java.util.ArrayList;

/**
 * A work record as its detail screens read it: the customer it was done for (id and name), the
 * follow-up (followId) with its operator, mode, content, next plan, dates, target contacts and
 * rate, and how many ratings (ratetatol) and comments (approvetatol) it has.
 */
public class WorkInfo implements IModel {

	private int id;
	private String name;
	/**
	 * followId and operatorId are boxed, so they stay null until set, and they must be compared
	 * with equals rather than ==.
	 */
	private Integer followId;
	private Integer operatorId;
	private String operator;
	private Mode mode;
	private String content;
	private String plan;
	/**
	 * followdate and date are separate strings, and nothing here ties one to the other.
	 */
	private String followdate;
	private String date;
	private Rate rate;
	/**
	 * target is typed as ArrayList rather than List, so a caller of the setter must pass an
	 * ArrayList.
	 */
	private ArrayList<Contact> target;
	/**
	 * ratetatol and approvetatol are stored counts, and nothing here updates them when ratings or
	 * comments change.
	 */
	private int ratetatol;
	private int approvetatol;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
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

	public String getFollowdate() {
		return followdate;
	}

	public void setFollowdate(String followdate) {
		this.followdate = followdate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Rate getRate() {
		return rate;
	}

	public void setRate(Rate rate) {
		this.rate = rate;
	}

	public ArrayList<Contact> getTarget() {
		return target;
	}

	public void setTarget(ArrayList<Contact> target) {
		this.target = target;
	}

	public int getRatetatol() {
		return ratetatol;
	}

	public void setRatetatol(int ratetatol) {
		this.ratetatol = ratetatol;
	}

	public int getApprovetatol() {
		return approvetatol;
	}

	public void setApprovetatol(int approvetatol) {
		this.approvetatol = approvetatol;
	}
}
