/*
 * Holds the customer search conditions and runs paged server queries built from them, plus thin
 * wrappers around other contact, account and task calls. The conditions live in one
 * SearchCusConditionData object. The constructor reloads it from shared preferences as JSON, and
 * save2SharedPreferences writes it back under the same key, so a setter's change only persists
 * once that save is called. Each list query reads a page counter and writes a matching last-total
 * field, which callers read afterwards to decide whether more pages exist. Several queries share
 * one counter or total, so the most recent call decides what those getters return.
 */
package com.dorteza.pe.api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.HomeBrowse;
import com.dorteza.pe.api.model.entity.LoginMoney;
import com.dorteza.pe.api.model.entity.MeBurse;
import com.dorteza.pe.api.model.entity.MeEveryDay;
import com.dorteza.pe.api.model.entity.MeReferral;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SearchCusConditionData;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class SearchCustomerModel {

	/**
	 * Starts as an empty condition set and is replaced in the constructor when saved JSON exists.
	 */
	private SearchCusConditionData searchCusConditionData = new SearchCusConditionData();

	/**
	 * Used both for loading in the constructor and for saving, so changing it makes earlier saved
	 * conditions unreachable.
	 */
	private final String SearchCusConditionModel_key = "SearchCusConditionModel.SearchModel";

	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication
			.getInstance().sharedPreferencesUtil;

	private Context mCtx;

	/**
	 * Written by searchCusInList, searchCusFollowList and synFavoriate with list "0"; whichever of
	 * them ran last decides the value.
	 */
	private int sLastTotal;

	/**
	 * Written only by synFavoriate when list is "1".
	 */
	private int cLastTotal;

	/**
	 * Written by both searchCusInMap and getContacts.
	 */
	private int mapLastTotal;

	/**
	 * Page sent by searchCusInList and searchCusFollowList; it starts at 1 and moves only when a
	 * caller changes it.
	 */
	private int mListPageNumInList = 1;

	/**
	 * A separate page for searchCusInMap, so the map and list views can page independently.
	 */
	private int mapListPageNumInList = 1;

	/**
	 * Total from the most recent synBrowse call that returned rows.
	 */
	private int browseTatol = 0;

	private static final String TAG = "SearchModel";

	public SearchCustomerModel() {

		if (mCtx == null) {
			mCtx = MyApplication.getInstance();
		}

		// A missing or empty string keeps the default empty conditions.
		String json = sharedPreferencesUtil
				.getString(SearchCusConditionModel_key);

		try {
			if (!TextUtils.isEmpty(json)) {

				searchCusConditionData = JSON.parseObject(json,
						SearchCusConditionData.class);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getLat() {
		return searchCusConditionData.getLat();
	}

	public String getLng() {
		return searchCusConditionData.getLng();
	}

	/**
	 * Saves only what searchCusConditionData holds; dataScope and the page counters are plain
	 * fields and are not saved.
	 */
	public void save2SharedPreferences() {
		sharedPreferencesUtil.saveString(SearchCusConditionModel_key,
				JSON.toJSONString(searchCusConditionData));
	}

	public int getListPageNum() {
		return mListPageNumInList;
	}

	public void listPageNumIncrease() {
		mListPageNumInList++;
	}

	public void setListDefaultPageNum() {
		mListPageNumInList = 1;
	}

	public void setListPageNum(int pn) {
		mListPageNumInList = pn;
	}

	public int getMapListPageNum() {
		return mapListPageNumInList;
	}

	public void MaplistPageNumIncrease() {
		mapListPageNumInList++;
	}

	public void MaplistPageNumIncreaseRemove() {
		mapListPageNumInList--;
	}

	public void setMapListDefaultPageNum() {
		mapListPageNumInList = 1;
	}

	public void setMapListPageNum(int pn) {
		mapListPageNumInList = pn;
	}

	public int getMapLastTotal() {
		return mapLastTotal;
	}

	public int getLastTotal() {
		return sLastTotal;
	}

	public int getConLastTotal() {
		return cLastTotal;
	}

	/**
	 * Only changes the in-memory conditions; call save2SharedPreferences to keep them across
	 * instances.
	 */
	public void setLatAndLng(String lat, String lng) {

		searchCusConditionData.setLat(lat);
		searchCusConditionData.setLng(lng);

	}

	public void setCusName(String name) {

		searchCusConditionData.setName(name);

	}

	public String getCusName() {

		return searchCusConditionData.getName();

	}
	
	public void setCityName(String name) {

		searchCusConditionData.setCityname(name);

	}
	
	public String getProvinceName() {

		return searchCusConditionData.getProvince();
	}

	public void setProvinceName(String name) {

		searchCusConditionData.setProvince(name);

	}
	
	public String getCityName() {

		return searchCusConditionData.getCityname();

	}

	public void setCityid(String cityid) {

		searchCusConditionData.setCityid(cityid);

	}

	public String getCityid() {

		return searchCusConditionData.getCityid();

	}
	
	public void setAdress(String adress)
	{
searchCusConditionData.setAdress(adress);

	}
	
	public void getAddress()
	{
		searchCusConditionData.getAdress();
	}
	
	/**
	 * Empty strings and "0" are ignored, so setZoom("0") keeps the previous zoom instead of
	 * clearing it.
	 */
	public void setZoom(String zoom) {

		if (!TextUtils.isEmpty(zoom)&&!zoom.equals("0")) {
			searchCusConditionData.setZoom(zoom);
		}

	}

	public String getZoom() {

		return searchCusConditionData.getZoom();
	}

	public String getDistance() {
		return searchCusConditionData.getDistance();
	}

	public void setDistance(String distance) {
		searchCusConditionData.setDistance(distance);
	}

	public String getCusType() {
		return searchCusConditionData.getCusType();
	}

	public void setCusType(String cusType) {
		this.searchCusConditionData.setCusType(cusType);
	}

	public String getCusPriority() {
		return searchCusConditionData.getCusPriority();
	}

	public void setCusPriority(String cusPriority) {
		this.searchCusConditionData.setCusPriority(cusPriority);
	}

	public String getCusStatus() {
		return searchCusConditionData.getCusStatus();
	}

	public void setCusStatus(String cusStatus) {
		this.searchCusConditionData.setCusStatus(cusStatus);
	}

	public void setShowTextStr(String showTextStr) {
		searchCusConditionData.setShowTextStr(showTextStr);
	}

	public String getShowTextStr() {
		return searchCusConditionData.getShowTextStr();
	}

	public String getCusStatusVal() {
		return searchCusConditionData.getCusStatusVal();
	}

	public void setCusStatusVal(String cusStatusVal) {
		searchCusConditionData.setCusStatusVal(cusStatusVal);
	}

	/**
	 * Not part of the saved conditions, so each new instance starts at 0 until setDataScope is
	 * called.
	 */
	private int dataScope;

	public int getDataScope() {
		return dataScope;
	}

	public void setDataScope(int dataScope) {
		this.dataScope = dataScope;
	}

	public String getSearchCustomer() {
		return searchCusConditionData.getSearchCustomer();
	}

	public void setSearchCustomer(String searchCustomer) {

		searchCusConditionData.setSearchCustomer(searchCustomer);
	}

	public String getSearchContact() {
		return searchCusConditionData.getSearchContact();
	}

	public void setSearchContact(String searchContact) {

		searchCusConditionData.setSearchContact(searchContact);
	}

	public int getBrowseTatol()
	{
		return browseTatol;
	}
public void setBrowseTatol(int browseTatol)
{
	this.browseTatol=browseTatol;
}
	/**
	 * Builds a request from the page counter and each stored condition, and sends it to the
	 * customers endpoint. A condition is added only when ApiUtil.isAddToParams accepts its value,
	 * so rejected values are left out of the request rather than sent.
	 */
	public List<Customer> searchCusInList(String[] strings) {

		Store customerStore = null;

		Group<Customer> customers = null;

		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		prarmsMap.put("page_size", String.valueOf(10));
		// Example: after setListDefaultPageNum and two listPageNumIncrease calls, the request
		// carries page "3" with page_size "10".
		prarmsMap.put("page", String.valueOf(mListPageNumInList));

		Logger.Logd("cityid==>" + searchCusConditionData.getCityid()
				+ ";page_size==>" + 10 + ";page==>" + mListPageNumInList);

		// The parameter keys are lowercase (custype, cuspriority, cusstatus) even where the getter
		// names differ; the server reads these exact keys.
		if (ApiUtil.isAddToParams(searchCusConditionData.getName())) {
			Logger.Logd("name==>" + searchCusConditionData.getName());
			prarmsMap.put("name", searchCusConditionData.getName());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getAdress())) {
			Logger.Logd("adress==>" + searchCusConditionData.getAdress());
			prarmsMap.put("adress", searchCusConditionData.getAdress());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getDistance())) {
			Logger.Logd("distance==>" + searchCusConditionData.getDistance());
			prarmsMap.put("distance", searchCusConditionData.getDistance());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getLat())) {
			Logger.Logd("lat==>" + searchCusConditionData.getLat());
			prarmsMap.put("lat", searchCusConditionData.getLat());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getLng())) {
			Logger.Logd("lng==>" + searchCusConditionData.getLng());
			prarmsMap.put("lng", searchCusConditionData.getLng());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusType())) {
			Logger.Logd("CusType==>" + searchCusConditionData.getCusType());
			prarmsMap.put("custype", searchCusConditionData.getCusType());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusPriority())) {
			Logger.Logd("CusPriority==>" + searchCusConditionData
					.getCusPriority());
			prarmsMap.put("cuspriority", searchCusConditionData
					.getCusPriority());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusStatus())) {
			Logger.Logd("CusStatus==>" + searchCusConditionData.getCusStatus());
			prarmsMap.put("cusstatus", searchCusConditionData.getCusStatus());
		}
		// dataScope is always sent as decimal text, so 2 becomes "2".
		prarmsMap.put("dataScope", getDataScope() + "");
		customerStore = MyApplication.getApiManager().customers(prarmsMap);

		// Rows and total are taken only when a store exists and isStatus() is false. Otherwise
		// null is returned and sLastTotal keeps its previous value.
		if (customerStore != null && !customerStore.isStatus()) {

			sLastTotal = customerStore.getTotal();
			customers = customerStore.getRows();

		}
		return customers;
	}

	/**
	 * Uses the same filters and dataScope as searchCusInList. It pages by mapListPageNumInList and
	 * records into mapLastTotal, leaving the list view's counter and total untouched.
	 */
	public List<Customer> searchCusInMap(String[] strings) {

		Store customerStore = null;

		Group<Customer> customers = null;

		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mapListPageNumInList));

		if (ApiUtil.isAddToParams(searchCusConditionData.getName())) {
			Logger.Logd("name==>" + searchCusConditionData.getName());
			prarmsMap.put("name", searchCusConditionData.getName());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getAdress())) {
			Logger.Logd("adress==>" + searchCusConditionData.getAdress());
			prarmsMap.put("adress", searchCusConditionData.getAdress());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getDistance())) {
			Logger.Logd("distance==>" + searchCusConditionData.getDistance());
			prarmsMap.put("distance", searchCusConditionData.getDistance());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getLat())) {
			Logger.Logd("lat==>" + searchCusConditionData.getLat());
			prarmsMap.put("lat", searchCusConditionData.getLat());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getLng())) {
			Logger.Logd("lng==>" + searchCusConditionData.getLng());
			prarmsMap.put("lng", searchCusConditionData.getLng());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusType())) {
			Logger.Logd("CusType==>" + searchCusConditionData.getCusType());
			prarmsMap.put("custype", searchCusConditionData.getCusType());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusPriority())) {
			Logger.Logd("CusPriority==>" + searchCusConditionData
					.getCusPriority());
			prarmsMap.put("cuspriority", searchCusConditionData
					.getCusPriority());
		}

		if (ApiUtil.isAddToParams(searchCusConditionData.getCusStatus())) {
			Logger.Logd("CusStatus==>" + searchCusConditionData.getCusStatus());
			prarmsMap.put("cusstatus", searchCusConditionData.getCusStatus());
		}
		prarmsMap.put("dataScope", getDataScope() + "");

		customerStore = MyApplication.getApiManager().customers(prarmsMap);

		// On a null store or a true isStatus(), null is returned and mapLastTotal is unchanged.
		if (customerStore != null && !customerStore.isStatus()) {

			mapLastTotal = customerStore.getTotal();
			customers = customerStore.getRows();

		}
		return customers;
	}

	/**
	 * 获取跟进中的我的客户
	 */
	public List<Customer> searchCusFollowList(String[] pram) {
		Log.e(TAG, "========>searchCusFollowList");

		// pram must have at least one element. pram[0] is sent as name without the isAddToParams
		// check that the other searches apply.
		String nameString = pram[0];
		System.out.println("prarm---------------------->>" + nameString);

		Store customerStore = null;

		Group<Customer> customers = null;

		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mListPageNumInList));

		prarmsMap.put("name", nameString);

		// Uses the customerSeach endpoint but shares mListPageNumInList and sLastTotal with
		// searchCusInList, so resetting or advancing one affects the other.
		customerStore = MyApplication.getApiManager().customerSeach(prarmsMap);

		if (customerStore != null && !customerStore.isStatus()) {

			sLastTotal = customerStore.getTotal();
			customers = customerStore.getRows();

		}
		return customers;
	}

	/**
	 * 跟进提醒
	 * 
	 * @param pram
	 * @return
	 */
	public List<Customer> selPlanAlter(String pram) {
		System.out.println("prarm---------------------->>" + pram);
		Store follwStore = null;
		Group<Customer> follows = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mListPageNumInList));
		prarmsMap.put("planDate", pram);
		if (follwStore != null && !follwStore.isStatus()) {

			sLastTotal = follwStore.getTotal();
			follows = follwStore.getRows();

		}
		return follows;

	}

	/**
	 * 同步手机通讯录
	 */
	public List<ContactPhone> synCallPhone() {
		PhoneStore synCallStore = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		// Sends an empty parameter map and returns rows only when isStatus() is false; otherwise
		// null.
		synCallStore = MyApplication.getApiManager().synCallPhone(prarmsMap);

		if (synCallStore != null && !synCallStore.isStatus()) {

			return synCallStore.getRows();

		}
		return null;
	}

	/**
	 * 同步收藏客户
	 */
	public List<FavoriateCus> synFavoriate(HashMap<String, String> prarmsMap,
			String list) {
		FavoriateStore customerStore = null;

		Group<FavoriateCus> customers = null;
		// prarmsMap is passed through as given, so the caller sets any paging itself.
		customerStore = MyApplication.getApiManager().synFavoriate(prarmsMap);

		if (customerStore != null && !customerStore.isStatus()) {

			// The list flag picks which total to update: "0" writes sLastTotal, "1" writes
			// cLastTotal, and any other value updates neither. The comparison ignores case, and
			// list is only read once a store has come back.
			if (list.equalsIgnoreCase("0")) {
				sLastTotal = customerStore.getTotal();
			} else if (list.equalsIgnoreCase("1")) {
				cLastTotal = customerStore.getTotal();
			}

			customers = customerStore.getRows();

		}
		return customers;
	}

	/**
	 * 获取浏览记录
	 */
	public List<HomeBrowse> synBrowse(int page) {
		BrowseStore customerStore = null;

		Group<HomeBrowse> customers = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		
		// The page comes from the argument rather than a counter, so the caller tracks browse
		// paging; the page size is fixed at "10".
		prarmsMap.put("page", page+"");
		prarmsMap.put("page_size", "10");
		
		customerStore = MyApplication.getApiManager().synBrowse(prarmsMap);

		if (customerStore != null && !customerStore.isStatus()) {
			browseTatol = customerStore.getTotal();
			customers = customerStore.getRows();
		}
		return customers;

	}

	/**
	 * 获取类型列表
	 */
	public List<PairItem> synBuyType() {

		PairItemStore customerStore = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		// Sends an empty map; returns null when no store comes back or isStatus() is true.
		customerStore = MyApplication.getApiManager().seachBuyType(prarmsMap);

		if (customerStore != null && !customerStore.isStatus()) {

			return customerStore.getRows();

		}
		return null;
	}

	/**
	 * 获取联系人列表
	 * 
	 * @param prarmsMap
	 * @return
	 */
	public List<Contact> getContacts(HashMap<String, String> prarmsMap) {

		ContactStore contactStore = null;
		Group<Contact> contacts = null;

		// The caller supplies every parameter, including any paging.
		contactStore = MyApplication.getApiManager().getContacts(prarmsMap);

		if (contactStore != null && !contactStore.isStatus()) {

			// Writes mapLastTotal, the same field searchCusInMap uses, so getMapLastTotal reflects
			// whichever of the two ran last.
			mapLastTotal = contactStore.getTotal();
			contacts = contactStore.getRows();

		}
		return contacts;

	}

	/**
	 * 获取积分列表
	 * 
	 * @return
	 */
	public List<LoginMoney> getloginMoney() {

		LoginMoneyStore loginMoneyStore = null;

		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		loginMoneyStore = MyApplication.getApiManager()
				.getloginMoney(prarmsMap);

		// No total is recorded here; only the rows are returned.
		if (loginMoneyStore != null && !loginMoneyStore.isStatus()) {
			return loginMoneyStore.getRows();

		}
		return null;

	}

	/**
	 * 我的积分、虚拟币、米币个数
	 * 
	 * @return
	 */
	public MeBurse getMeMoney() {

		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		// Returns the API manager's result directly, with no status check here; the other
		// single-object wrappers below work the same way.
		return MyApplication.getApiManager().getMeMoney(prarmsMap);

	}

	/**
	 * 我的邀请码
	 * 
	 * @return
	 */
	public MeReferral getMeReferral() {

		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		return MyApplication.getApiManager().getMeReferral(prarmsMap);

	}

	/**
	 * 每日任务控制
	 * 
	 * @return
	 */
	public MeEveryDay getMeEveryDay() {

		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		return MyApplication.getApiManager().getMeEveryDay(prarmsMap);

	}
	/**
	 * 兑换积分
	 * 
	 * @return
	 */
	public PostSuFail getAddMoney(HashMap<String, String> prarmsMap) {

		// prarmsMap is forwarded unchanged; the caller builds all parameters for this and the
		// following task calls.
		return MyApplication.getApiManager().getAddMoney(prarmsMap);

	}
	/**
	 * 兑换虚拟币
	 * 
	 * @return   PostSuFail
	 */
	public PostSuFail getFinishMoney(HashMap<String, String> prarmsMap) {

		return MyApplication.getApiManager().getFinishMoney(prarmsMap);

	}
	/**
	 * 领取登录任务
	 * 
	 * @return
	 */
	public PostSuFail getFinishLoginMoney(HashMap<String, String> prarmsMap) {

		return MyApplication.getApiManager().getFinishLoginMoney(prarmsMap);

	}
	/**
	 * 领取邀请码任务
	 * 
	 * @return
	 */
	public PostSuFail getFinishReferral(HashMap<String, String> prarmsMap) {

		return MyApplication.getApiManager().getFinishReferral(prarmsMap);

	}
	/**
	 * 领取每日任务
	 * 
	 * @return
	 */
	public PostSuFail getFinishEveryDay(HashMap<String, String> prarmsMap) {

		return MyApplication.getApiManager().getFinishEveryDay(prarmsMap);

	}
	
	public PostSuFail getFinishCin(HashMap<String, String> prarmsMap) {

		return MyApplication.getApiManager().getFinishCin(prarmsMap);

	}
	/**
	 * 通过id获取联系人
	 * 
	 * @param id
	 * @return
	 */
	public Contact getContact(String id) {

		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		// The id is the only parameter sent.
		prarmsMap.put("id", id);

		return MyApplication.getApiManager().getContact(prarmsMap);

	}
	/**
	 * 获取关注或收藏客户
	 * 
	 * @return
	 */
	public PostSuFail getReleverCus(HashMap<String, String> prarmsMap) {

		

		// The caller's map decides which customer and relation are affected; the result is
		// returned as is.
		return MyApplication.getApiManager().getReleverCus(prarmsMap);

	}
	/**
	 * 取消关注或收藏客户
	 * 
	 * @return
	 */
	public PostSuFail delReleverCus(HashMap<String, String> prarmsMap) {

		

		return MyApplication.getApiManager().delReleverCus(prarmsMap);

	}

	/**
	 * 获取联系人列表
	 * 
	 * @return
	 */
	public List<Contact> searchContactList(HashMap<String, String> prarmsMap) {
		ContactStore contactStore = null;

		contactStore = MyApplication.getApiManager().contactSeach(prarmsMap);

		// Unlike the paged list queries, no total is recorded, so no getter reflects this search's
		// size.
		if (contactStore != null) {
			if (!contactStore.isStatus()) {

				return contactStore.getRows();
			}

		}

		return null;
	}

}
