/*
 * Carries one search request as a search key, the chosen filter values and a city. The constructor
 * sets all three at once, and the setters can replace each one later.
 */
package com.dorteza.pe.reward.event;

import com.dorteza.pe.chat.entity.JHotCity;
import com.dorteza.pe.view.filterview.ChooseData;

public class RewardSearchEvent {

	private String searchKey;
	private ChooseData[] pickerDatas;
	private JHotCity city;

	/**
	 * Stores the array reference itself, so later changes to the caller's array show through
	 * getPickerDatas. Null arguments are accepted.
	 */
	public RewardSearchEvent(String key, ChooseData[] data, JHotCity city) {
		this.searchKey = key;
		this.pickerDatas = data;
		this.city = city;
		
	}

	public ChooseData[] getPickerDatas() {
		return pickerDatas;
	}

	public void setPickerDatas(ChooseData[] pickerDatas) {
		this.pickerDatas = pickerDatas;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public JHotCity getCity() {
		return city;
	}

	public void setCity(JHotCity city) {
		this.city = city;
	}
	
	
}
