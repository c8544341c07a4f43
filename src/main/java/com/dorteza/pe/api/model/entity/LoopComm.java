/*
 * Holds an id, two ratio values kept as strings and one boolean per ratio, exposed through getters
 * and setters as an IModel.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.IModel;

public class LoopComm implements IModel {

	private int id;
	/**
	 * The ratios are stored as text, so any formatting such as a percent sign is kept as received
	 * and no arithmetic happens here.
	 */
	private String loopRatio;
	private String commonRatio;
	/**
	 * Both booleans default to false, so an instance whose flags were never set reads false for
	 * each.
	 */
	private boolean loopIncrease;
	private boolean commonIncrease;
	
	
	
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLoopRatio() {
		return loopRatio;
	}
	public void setLoopRatio(String loopRatio) {
		this.loopRatio = loopRatio;
	}
	public String getCommonRatio() {
		return commonRatio;
	}
	public void setCommonRatio(String commonRatio) {
		this.commonRatio = commonRatio;
	}
	public boolean isLoopIncrease() {
		return loopIncrease;
	}
	public void setLoopIncrease(boolean loopIncrease) {
		this.loopIncrease = loopIncrease;
	}
	public boolean isCommonIncrease() {
		return commonIncrease;
	}
	public void setCommonIncrease(boolean commonIncrease) {
		this.commonIncrease = commonIncrease;
	}
	
}
