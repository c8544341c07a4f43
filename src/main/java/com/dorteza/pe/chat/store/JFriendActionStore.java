package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JFriendaction;

import java.util.List;

/**
 * Reply whose rows is a list of friend requests.
 */
public class JFriendActionStore extends BaseStore {

	private List<JFriendaction> rows;

	public List<JFriendaction> getRows() {
		return rows;
	}

	public void setRows(List<JFriendaction> rows) {
		this.rows = rows;
	}
}
