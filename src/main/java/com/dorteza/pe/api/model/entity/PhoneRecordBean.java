package com.dorteza.pe.api.model.entity;

import java.util.List;

/**
 * Phone_record rows grouped by number: a row's fields, with count, the number of calls, and times,
 * their call times.
 */
public class PhoneRecordBean extends ContactPhone {

	private String count;
	private List<String> times;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<String> getTimes() {
		return times;
	}

	public void setTimes(List<String> times) {
		this.times = times;
	}
}
