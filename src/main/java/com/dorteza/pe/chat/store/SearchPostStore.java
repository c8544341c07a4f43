package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JPost;

import java.util.List;

/**
 * Reply whose rows is a list of job posts.
 */
public class SearchPostStore extends BaseStore {

	private List<JPost> rows;

	public List<JPost> getRows() {
		return rows;
	}

	public void setRows(List<JPost> rows) {
		this.rows = rows;
	}
}
