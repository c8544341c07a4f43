/*
 * Holds two year strings and joins them into a range label, and offers a static helper that turns
 * a year string into a first-of-January date string.
 */
package com.dorteza.pe.api.model.entity;

public class DateYearItem {
	private String yeryString;
	private String yearyTwoString;
	
	
	
	
	public String getYeryString() {
		return yeryString;
	}
	public void setYeryString(String yeryString) {
		this.yeryString = yeryString;
	}
	public String getYearyTwoString() {
		return yearyTwoString;
	}
	public void setYearyTwoString(String yearyTwoString) {
		this.yearyTwoString = yearyTwoString;
	}
	/**
	 * Joins the two fields with a hyphen, so "2019" and "2020" give "2019-2020"; an unset field
	 * appears as the text null.
	 */
	public String getYearToYear(){
		return yeryString+"-"+yearyTwoString;
	}
	
	/**
	 * Appends "-01-01" with no check on the input, so "2020" becomes "2020-01-01".
	 */
	public static String addDataFormat(String yearString){
		return yearString+"-01-01";
	}
	
	

}
