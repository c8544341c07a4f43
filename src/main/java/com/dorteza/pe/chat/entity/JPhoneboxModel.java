/*
 * Wraps a map of phone entries and turns it into a list in which every entry carries one user ID,
 * returning null when either the model or its map is null.
 */
package com.dorteza.pe.chat.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JPhoneboxModel {
	private Map<String,JPhonebox> phones;

	public JPhoneboxModel() {
	}

	public JPhoneboxModel(Map<String, JPhonebox> phones) {
		this.phones = phones;
	}

	public Map<String, JPhonebox> getPhones() {
		return phones;
	}

	public void setPhones(Map<String, JPhonebox> phones) {
		this.phones = phones;
	}
	
	// Collects all phone entries and assigns them to the given user
	public static List<JPhonebox> execMap(JPhoneboxModel model, Integer uid){
		if (model == null) {
			return null;
		}
		List<JPhonebox> phonebox =new ArrayList<>(0);
		if(model.getPhones() != null){
			Set<String> set =  model.getPhones().keySet();
			for(Object key :set){
				JPhonebox jp = model.getPhones().get(key);
				// Writes the user ID into the map's own objects rather than copies, and a null map
				// value throws NullPointerException here; list order follows the map's key
				// iteration order.
				jp.setUid(uid);
				phonebox.add(jp);
			}
		}else{
			return null;
		}
		return phonebox;
	}
}
