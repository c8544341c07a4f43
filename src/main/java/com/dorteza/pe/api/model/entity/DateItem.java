package com.dorteza.pe.api.model.entity;

/**
 * A date picked in a wheel dialog, as yyyy-MM-dd text, and for dialogs that also pick the time,
 * as yyyy-MM-dd HH:mm text.
 */
public class DateItem {

	private String yearMonthDay;
	private String yearMonthDayHourMintue;

	public String getYearMonthDay() {
		return yearMonthDay;
	}

	public void setYearMonthDay(String yearMonthDay) {
		this.yearMonthDay = yearMonthDay;
	}

	public String getYearMonthDayHourMintue() {
		return yearMonthDayHourMintue;
	}

	public void setYearMonthDayHourMintue(String yearMonthDayHourMintue) {
		this.yearMonthDayHourMintue = yearMonthDayHourMintue;
	}
}
