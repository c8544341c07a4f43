/*
 * Serializable result model that inherits BaseModel's status flag and error message and adds two
 * lists, reward submissions and news, both null until set.
 */
package com.dorteza.pe.chat.entity;

import com.dorteza.pe.chat.entity.reward.JRewardSubmit;

import java.io.Serializable;
import java.util.List;

public class JNewsAndRewardModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Has no getter or setter in this class, so it stays at its default 0.
	 */
	private int type;

	public JNewsAndRewardModel() {

	}

	private List<JRewardSubmit> submitList = null;

	public List<JRewardSubmit> getSubmitList() {
		return submitList;
	}

	public void setSubmitList(List<JRewardSubmit> submitList) {
		this.submitList = submitList;
	}

	private List<JNews> jnewsList = null;

	public List<JNews> getJnewsList() {
		return jnewsList;
	}

	public void setJnewsList(List<JNews> jnewsList) {
		this.jnewsList = jnewsList;
	}

}
