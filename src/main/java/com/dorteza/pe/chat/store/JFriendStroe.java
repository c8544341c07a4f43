package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.JFriend;

import java.util.List;

/**
 * Reply whose rows is a list of friends.
 */
public class JFriendStroe extends BaseStore {

	private List<JFriend> rows;

	public List<JFriend> getRows() {
		return rows;
	}

	public void setRows(List<JFriend> rows) {
		this.rows = rows;
	}
}
