package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JNewstagtype;

import java.util.List;

/**
 * Reply whose rows is the list of news tag types.
 */
public class JNewTagsStore extends BaseStore {

	private List<JNewstagtype> rows;

	public List<JNewstagtype> getRows() {
		return rows;
	}

	public void setRows(List<JNewstagtype> rows) {
		this.rows = rows;
	}
}
