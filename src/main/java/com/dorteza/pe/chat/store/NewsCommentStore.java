package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNewsComment;

/**
 * Reply whose rows is one news comment.
 */
public class NewsCommentStore extends BaseStore {

	private JNewsComment rows;

	public JNewsComment getRows() {
		return rows;
	}

	public void setRows(JNewsComment rows) {
		this.rows = rows;
	}
}
