/*
 * Builds paged contact and label requests for the API manager and keeps the paging state between
 * calls. Two independent cursors exist: the m cursor and total serve strong_weak "1" lists and
 * searches, and the w cursor and total serve "2" lists. Callers move a cursor with the increase or
 * default methods, call a fetch, then compare the stored total with what they have loaded. Two
 * label lookups try the UtilManager load cache first, so once it holds a store the network is
 * skipped.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactParLable;
import com.dorteza.pe.util.UtilManager;

import java.util.HashMap;
import java.util.List;

public class ContactModel {
	private int mListPageNumInList = 1;

	private int wListPageNumInList = 1;

	private int mLastTotal;

	private int wLastTotal;

	/**
	 * Sent unchanged as the befrom parameter by the search and label-query requests; 0 until set.
	 */
	private int befrom = 0;

	private int msection = 0;

	private int wsection = 0;

	/**
	 * Search text sent by getContactSearchs; still null if never set.
	 */
	private String search;

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public int getMsection() {
		return msection;
	}

	public void setMsection(int msection) {
		this.msection = msection;
	}

	public int getWsection() {
		return wsection;
	}

	public void setWsection(int wsection) {
		this.wsection = wsection;
	}

	public void listPageNumIncrease() {
		this.mListPageNumInList += 1;
	}

	public void listWPageNumIncrease() {
		this.wListPageNumInList += 1;
	}

	public int getwListPageNumInList() {
		return wListPageNumInList;
	}

	public void setwListPageNumInList(int wListPageNumInList) {
		this.wListPageNumInList = wListPageNumInList;
	}

	public int getwLastTotal() {
		return wLastTotal;
	}

	public void setwLastTotal(int wLastTotal) {
		this.wLastTotal = wLastTotal;
	}

	public void setListDefaultPageNum() {
		mListPageNumInList = 1;
	}

	public void setWListDefaultPageNum() {
		wListPageNumInList = 1;
	}

	public int getmListPageNumInList() {
		return mListPageNumInList;
	}

	public void setmListPageNumInList(int mListPageNumInList) {
		this.mListPageNumInList = mListPageNumInList;
	}

	public int getmLastTotal() {
		return mLastTotal;
	}

	public void setmLastTotal(int mLastTotal) {
		this.mLastTotal = mLastTotal;
	}

	public int getBefrom() {
		return befrom;
	}

	public void setBefrom(int befrom) {
		this.befrom = befrom;
	}

	/**
	 * Reuses the store from getLoadPostStoreCache when it is non-null. Otherwise it fetches with
	 * no parameters and passes the result, even a null or failed one, to saveLoadProfessionLable.
	 * Rows are returned only when isStatus() is false; otherwise the method returns null.
	 */
	public List<ContactParLable> searchContactLable() {
		Group<ContactParLable> group = null;
		ContactsLableStore store;
		if(UtilManager.getLoadCacheInstance().getLoadPostStoreCache()!=null){
			store=UtilManager.getLoadCacheInstance().getLoadPostStoreCache();	
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			store = MyApplication.getApiManager().contactLable(params);
			UtilManager.getLoadCacheInstance().saveLoadProfessionLable(store);
		}
		if (store != null && !store.isStatus()) {
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Always fetches industry labels with an empty parameter map, with no cache involved.
	 */
	public List<ContactParLable> searchContactLableIdustry() {
		Group<ContactParLable> group = null;
		HashMap<String, String> params = new HashMap<String, String>();
		ContactsLableStore store = MyApplication.getApiManager()
				.contactLableIdustry(params);

		if (store != null && !store.isStatus()) {
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Same cache-then-fetch flow as searchContactLable, using the resource cache getter and
	 * saveLoadResourceLable.
	 */
	public List<ContactParLable> searchContactResLable() {
		Group<ContactParLable> group = null;
		ContactsLableStore store ;
		if(UtilManager.getLoadCacheInstance().getLoadResStoreCache()!=null){
			store=UtilManager.getLoadCacheInstance().getLoadResStoreCache();	
		}else{
			HashMap<String, String> params = new HashMap<String, String>();
			store = MyApplication.getApiManager().contactResLable(params);
			UtilManager.getLoadCacheInstance().saveLoadResourceLable(store);
		}
		if (store != null && !store.isStatus()) {
			group = store.getRows();
		}
		return group;
	}

	/**
	 * isTies "1" sends the m page and updates mLastTotal, and "2" sends the w page and updates
	 * wLastTotal; both checks ignore case. Any other value sends no page and updates no total, but
	 * rows are still returned. A null isTies throws.
	 */
	public List<Contact> getContacts(String isTies) {
		Group<Contact> group = null;
		HashMap<String, String> params = new HashMap<String, String>();
		if (isTies.equalsIgnoreCase("1")) {
			params.put("page", mListPageNumInList + "");
		} else if (isTies.equalsIgnoreCase("2")) {
			params.put("page", wListPageNumInList + "");
		}
		params.put("page_size", String.valueOf(10));
		params.put("strong_weak", isTies);
		ContactStore store = MyApplication.getApiManager().getContacts(params);
		if (store != null && !store.isStatus()) {
			if (isTies.equalsIgnoreCase("1")) {
				mLastTotal = store.getTotal();
			} else if (isTies.equalsIgnoreCase("2")) {
				wLastTotal = store.getTotal();
			}
			group = store.getRows();
		}
		return group;
	}

	/**
	 * refresh == 1 asks for page 1 without resetting mListPageNumInList, so a later call resumes
	 * from the stored cursor. For example, with the cursor at 3, refresh 1 sends page 1 and
	 * refresh 0 then sends page 3. Either way the total overwrites mLastTotal.
	 */
	public List<Contact> getContactSearchs(int refresh) {
		Group<Contact> group = null;
		HashMap<String, String> params = new HashMap<String, String>();
		if (refresh == 1) {
			params.put("page", "1");
		} else {
			params.put("page", mListPageNumInList + "");
		}
		params.put("page_size", String.valueOf(10));
		params.put("befrom", befrom + "");
		params.put("search", search);
		ContactStore store = MyApplication.getApiManager().getContacts(params);
		if (store != null && !store.isStatus()) {
			mLastTotal = store.getTotal();
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Pages with the m cursor and overwrites mLastTotal; contactId goes out as strong_id and
	 * samePEUserId as the strong_weak value.
	 */
	public List<Contact> getMyContacts(String contactId, String type,
			String name, int samePEUserId) {
		Group<Contact> group = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", mListPageNumInList + "");
		params.put("page_size", String.valueOf(10));
		params.put("strong_id", contactId);
		params.put("lableCode", type);
		params.put("strong_weak", samePEUserId + "");
		params.put("lableName", name);
		ContactStore store = MyApplication.getApiManager().getContacts(params);
		if (store != null && !store.isStatus()) {
			mLastTotal = store.getTotal();
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Only par[0] is used, as the query text sent alongside befrom.
	 */
	public List<ContactParLable> searchContactQueryLable(String[] par) {
		Group<ContactParLable> group = null;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("befrom", befrom + "");
		params.put("query", par[0]);

		ContactsLableStore store = MyApplication.getApiManager()
				.contactQueryLable(params);
		if (store != null && !store.isStatus()) {
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Pages with the w cursor but sends no strong_weak value, storing the total in wLastTotal.
	 */
	public List<Contact> getWContacts() {
		Group<Contact> group = null;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", wListPageNumInList + "");
		params.put("page_size", String.valueOf(10));
		ContactStore store = MyApplication.getApiManager().getContacts(params);
		if (store != null && !store.isStatus()) {
			wLastTotal = store.getTotal();
			group = store.getRows();
		}
		return group;
	}

	/**
	 * Forwards the caller's map as is and returns the store without checking isStatus(), so
	 * callers also receive failed stores.
	 */
	public DoubleContactStore getDoubleContacts(HashMap<String, String> params) {
		DoubleContactStore store;
		store = MyApplication.getApiManager().getDoubleContacts(params);
		return store;
	}

}
