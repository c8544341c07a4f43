package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardFirstIndustry;

import java.util.List;

/**
 * Reply whose rows is the list of first-level industries.
 */
public class JRewardIndustryStore extends BaseStore {

	private List<JRewardFirstIndustry> rows;

	public List<JRewardFirstIndustry> getRows() {
		return rows;
	}

	public void setRows(List<JRewardFirstIndustry> rows) {
		this.rows = rows;
	}
}
