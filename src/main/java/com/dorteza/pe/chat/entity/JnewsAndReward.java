/*
 * Pairs an int type with a JNews and a JRewardSubmit reference through plain getters and setters;
 * nothing here checks which object is set for a given type.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.chat.entity.reward.JRewardSubmit;

public class JnewsAndReward {
	  private int type;
	  private JNews jNews;
	  private JRewardSubmit rewardSubmit;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public JNews getjNews() {
		return jNews;
	}
	public void setjNews(JNews jNews) {
		this.jNews = jNews;
	}
	public JRewardSubmit getRewardSubmit() {
		return rewardSubmit;
	}
	public void setRewardSubmit(JRewardSubmit rewardSubmit) {
		this.rewardSubmit = rewardSubmit;
	}
	  
}
