/*
 * Wraps a string-keyed map of JFriend, and execMap turns that map into a list with one fidx
 * stamped on every entry.
 */
package com.dorteza.pe.chat.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JFriendModel {

	private Map<String, JFriend> fs;

	public JFriendModel() {

	}

	public JFriendModel(Map<String, JFriend> fs) {
		this.fs = fs;
	}

	public Map<String, JFriend> getPhones() {
		return fs;
	}

	public void setPhones(Map<String, JFriend> fs) {
		this.fs = fs;
	}
	
	/**
	 * Returns null if dm or its map is null, and otherwise a list in the map's key order, which
	 * may be empty. Each JFriend is changed in place and added to the list, not copied.
	 */
	public static List<JFriend> execMap(JFriendModel dm,Integer fidx) {

		if (dm == null) {
			return null;
		}
		List<JFriend> pList = new ArrayList<>(0);
		if(dm.getPhones()==null){
			return null;
		}
		Set<String> mayAddFriends = dm.getPhones().keySet();

		Object[] souKeys = mayAddFriends.toArray();
		for (Object o : souKeys) {
			JFriend jp = dm.getPhones().get(o);
			jp.setFidx(fidx);
			pList.add(jp);
		}
		
		return pList;
	}

}
