package com.dorteza.pe.reward.store;

import com.dorteza.pe.chat.store.BaseStore;
import com.dorteza.pe.reward.entity.JRewardComment;

import java.util.List;

/**
 * Reply whose rows is a list of reward comments.
 */
public class JRewardCommentStore extends BaseStore {

	private List<JRewardComment> rows;

	public List<JRewardComment> getRows() {
		return rows;
	}

	public void setRows(List<JRewardComment> rows) {
		this.rows = rows;
	}
}
