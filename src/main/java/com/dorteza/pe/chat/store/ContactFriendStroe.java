package com.dorteza.pe.chat.store;

import com.dorteza.pe.chat.entity.ContactFriend;

import java.util.List;

/**
 * Reply whose rows is a list of phone contacts with their friend state.
 */
public class ContactFriendStroe extends BaseStore {

	private List<ContactFriend> rows;

	public List<ContactFriend> getRows() {
		return rows;
	}

	public void setRows(List<ContactFriend> rows) {
		this.rows = rows;
	}
}
