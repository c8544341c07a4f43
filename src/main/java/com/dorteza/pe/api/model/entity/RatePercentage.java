/*
 * Holds one rate's boxed id and name, an int count, a percentage kept as text and a nested
 * LoopComm, plus a separate json string for ITransportable.
 */
package com.dorteza.pe.api.model.entity;

import com.dorteza.pe.api.model.ITransportable;

/**
 * The average of one work rate: its count, percentage text and the loop and common ratios.
 */
public class RatePercentage implements ITransportable {

	private Integer id;
	private String name;
	private int count;
	/**
	 * percentage is text, so any arithmetic on it needs parsing first. count, by contrast, is an
	 * int that reads 0 when unset.
	 */
	private String percentage;
	private LoopComm loopmm;
	private String json;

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

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public LoopComm getLoopmm() {
		return loopmm;
	}

	public void setLoopmm(LoopComm loopmm) {
		this.loopmm = loopmm;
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
