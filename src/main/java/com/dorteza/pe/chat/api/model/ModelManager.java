/*
 * Wraps the HttpManager calls for login, registration, profile lookup, feedback, friends,
 * contacts, posts, news and praise, and turns each response store into a plain result. A method
 * returns the store's rows, or its status string, only when the status equals "200" ignoring case;
 * otherwise it returns null, or false for addPraise. Except for login, a non-200 status also shows
 * a dialog built from the store's error message and status, while a null store returns quietly.
 * Callers get the single shared instance through getIntance.
 */
package com.dorteza.pe.chat.api.model;

import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.entity.ContactFriend;
import com.dorteza.pe.chat.entity.JFriend;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.entity.JPost;
import com.dorteza.pe.chat.store.ContactFriendStroe;
import com.dorteza.pe.chat.store.JFriendStroe;
import com.dorteza.pe.chat.store.NewStroe;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.store.SearchPostStore;
import com.dorteza.pe.util.DialogBoxUtil;

import java.util.HashMap;
import java.util.List;

public class ModelManager {

	private static ModelManager manager;
	
	/**
	 * Created on the first call and reused afterwards; there is no locking around the null check.
	 */
	public static ModelManager getIntance() {
		if(manager == null)
			manager = new ModelManager();
		return manager;
	}
	
	/**
	 * Unlike the other methods, a rejected login returns null without showing any dialog, so the
	 * caller must report the failure itself.
	 */
	public JPerson login(HashMap<String, String> items) {
		PersonStore store = HttpManager.getIntance().login(items);
		if(store == null) return null;
		if(!store.getStatus().equalsIgnoreCase("200")) return null;
		return store.getRows();
	}
	
	public JPerson register(HashMap<String, String> items) {
		JPerson person = null;
		PersonStore store = HttpManager.getIntance().register(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200"))
				person = store.getRows();
			else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return person;
	}
	
	public JPerson queryInfo(HashMap<String, String> items) {
		JPerson person = null;
		PersonStore store = HttpManager.getIntance().queryInfo(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200"))
				person = store.getRows();
			else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return person;
	}
	
	/**
	 * On success the result is the status string itself, so a non-null return means "200" and null
	 * means failure or no response.
	 */
	public String feedBack(HashMap<String, String> items) {
		String result = null;
		ResponseStore store = HttpManager.getIntance().feedBack(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200"))
				result = store.getStatus();
			else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return result;
	}
	
	public String addFriend(HashMap<String, String> items) {
		String result = null;
		ResponseStore store = HttpManager.getIntance().addFriend(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200"))
				result = store.getStatus();
			else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return result;
	}
	
	public String agreeAddFriend(HashMap<String, String> items) {
		String result = null;
		ResponseStore store = HttpManager.getIntance().agreeAddFriend(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200"))
				result = store.getStatus();
			else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return result;
	}
	
	
	/**
	 * Returns the friend rows from the getContactFriends request.
	 */
	public List<JFriend> queryfriends(HashMap<String, String> items) {
		List<JFriend> data = null;
		JFriendStroe store = HttpManager.getIntance().getContactFriends(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				data = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return data;
	}
	
	public List<ContactFriend> uploadPhones(HashMap<String, String> items) {
		List<ContactFriend> data = null;
		ContactFriendStroe store = HttpManager.getIntance().uploadPhones(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				data = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return data;
	}
	
	/**
	 * Sends the same uploadPhones request as the uploadPhones method above and returns its contact
	 * rows; only the method name differs.
	 */
	public List<ContactFriend> getFriendStatus(HashMap<String, String> items) {
		List<ContactFriend> data = null;
		ContactFriendStroe store = HttpManager.getIntance().uploadPhones(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				data = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return data;
	}
	
	public List<JFriend> queryBlackList(HashMap<String, String> items) {
		List<JFriend> data = null;
		JFriendStroe store = HttpManager.getIntance().queryBlackList(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				data = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return data;
	}
	
	public List<JPost> queryPost(HashMap<String, String> items) {
		List<JPost>  data = null;
		SearchPostStore store = HttpManager.getIntance().queryPost(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				data = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return data;
	}
	
	public JNews addNews(HashMap<String, String> items) {
		JNews news = null;
		NewStroe store = HttpManager.getIntance().addNews(items);
		if(store != null) {
			if(store.getStatus().equalsIgnoreCase("200")) {
				news = store.getRows();
			} else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		}
		return news;
	}
	
	/**
	 * Fills the path template from three entries of items: newid 5, personid 9 and type 1 give
	 * "news/5/9/1". The rest of the map is sent as parameters.
	 */
	public boolean addPraise(HashMap<String, String> items) {
		boolean result = false;
		String url = "news/{newid}/{personid}/{type}";
		// All three keys must be present, because String.replace throws NullPointerException for a
		// null replacement.
		url = url.replace("{newid}", items.get("newid"))
				.replace("{personid}", items.get("personid"))
				.replace("{type}", items.get("type"));
		// The keys are removed from the caller's map, which is changed in place, so the path
		// values are not sent again as parameters.
		items.remove("newid");
		items.remove("personid");
		items.remove("type");
		ResponseStore store = HttpManager.getIntance().add(items,url);
		// A missing response returns false silently; only a non-200 status shows the error dialog.
		if(store == null) result = false;
		else if(store.getStatus().equalsIgnoreCase("200")) result = true;
		else DialogBoxUtil.showDialog(store.getErrorMsg(), store.getStatus());
		return result;
	}
}
