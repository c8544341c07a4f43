/*
 * Carries one feedback submission on top of BaseEntity: a phone and an email string, the free
 * text, and seven double fields named as rates, marked as an IModel. It is pure data, with each
 * field set and read through its own accessor and no checks, so the doubles read 0.0 and the
 * strings null until set.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class Feedback extends BaseEntity implements IModel {
	private String phone;
	private String email;
	private String feedbackcontent;
	/**
	 * The seven rates are unconstrained doubles with no range enforced here, so whoever fills them
	 * and whoever reads them must agree on any scale.
	 */
	private double nearRate;
	private double listRate;
	/**
	 * The field and its accessors are spelled prodcut, so code that refers to this property by
	 * name must match that spelling.
	 */
	private double prodcutRate;
	private double addcusRate;
	private double addfollowRate;
	private double collectRate;
	private double phoneRate;
	
	
	
	
	
	
	
	public double getNearRate() {
		return nearRate;
	}
	public void setNearRate(double nearRate) {
		this.nearRate = nearRate;
	}
	public double getListRate() {
		return listRate;
	}
	public void setListRate(double listRate) {
		this.listRate = listRate;
	}
	public double getProdcutRate() {
		return prodcutRate;
	}
	public void setProdcutRate(double prodcutRate) {
		this.prodcutRate = prodcutRate;
	}
	public double getAddcusRate() {
		return addcusRate;
	}
	public void setAddcusRate(double addcusRate) {
		this.addcusRate = addcusRate;
	}
	public double getAddfollowRate() {
		return addfollowRate;
	}
	public void setAddfollowRate(double addfollowRate) {
		this.addfollowRate = addfollowRate;
	}
	public double getCollectRate() {
		return collectRate;
	}
	public void setCollectRate(double collectRate) {
		this.collectRate = collectRate;
	}
	public double getPhoneRate() {
		return phoneRate;
	}
	public void setPhoneRate(double phoneRate) {
		this.phoneRate = phoneRate;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getFeedbackcontent() {
		return feedbackcontent;
	}
	public void setFeedbackcontent(String feedbackcontent) {
		this.feedbackcontent = feedbackcontent;
	}

}
