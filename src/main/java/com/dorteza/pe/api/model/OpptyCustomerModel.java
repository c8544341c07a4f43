/*
 * Holds the search conditions for opportunity customers, persisted as JSON in SharedPreferences,
 * and sends them to the opportunity, opportunity-map, department and stage endpoints. The
 * conditions are read in the constructor, changed through the setters, and saved only by
 * save2SharedPreferences. One page counter and one last total serve the map search; the list
 * search has no paging. Department results are cached through UtilManager, while stage results are
 * fetched on every call.
 */
package com.dorteza.pe.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.MainBean;
import com.dorteza.pe.api.model.entity.OpptyCusData;
import com.dorteza.pe.api.model.entity.OpptyCusTypes;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.util.UtilManager;

import java.util.HashMap;
import java.util.List;

public class OpptyCustomerModel {

	private static final String TAG = OpptyCustomerModel.class.getSimpleName();

	/**
	 * The constructor reads the saved conditions from this key and save2SharedPreferences writes
	 * them back to it.
	 */
	private final String SearchCusConditionModel_key = "OpptyCustomerModel.SearchModel";

	private OpptyCusData opptyCusDataData = new OpptyCusData();

	private SharedPreferencesUtil sharedPreferencesUtil;

	/**
	 * Kept on the model rather than in opptyCusDataData, so it is sent with requests but never
	 * saved, and it is 0 on each new model.
	 */
	private int dataScope;

	private int mListPageNumInList;// 当前查询列表时

	private int sLastTotal;// 查找列表,返回的结果

	private Context mCtx;

	public OpptyCustomerModel() {
		super();
		sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;

		mListPageNumInList = 1;

		if (null == mCtx) {
			mCtx = MyApplication.getInstance();
		}

		// Empty or missing JSON keeps the new empty conditions. A parse exception is printed and
		// also leaves them in place.
		String model = sharedPreferencesUtil
				.getString(SearchCusConditionModel_key);
		try {
			if (!TextUtils.isEmpty(model)) {
				opptyCusDataData = JSON.parseObject(model, OpptyCusData.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getsLastTotal() {
		return sLastTotal;
	}

	public int getListPageNum() {
		return mListPageNumInList;
	}

	public void listPageNumIncrease() {
		mListPageNumInList++;
	}

	/**
	 * Steps the page back by one with no lower limit.
	 */
	public void listPageNumIncreaseRemove() {
		mListPageNumInList--;
	}

	public void setListDefaultPageNum() {
		mListPageNumInList = 1;
	}

	public void setListPageNum(int pn) {
		mListPageNumInList = pn;
	}

	public void setsLastTotal(int sLastTotal) {
		this.sLastTotal = sLastTotal;
	}

	public String getLat() {
		return opptyCusDataData.getLat();
	}

	public String getLng() {
		return opptyCusDataData.getLng();
	}

	/**
	 * Description: 设置当前地址的经纬度
	 * 
	 * @param lat
	 * @param lng
	 */
	public void setLatAndLng(String lat, String lng) {

		opptyCusDataData.setLat(lat);
		;
		opptyCusDataData.setLng(lng);
	}

	/**
	 * Empty input and "0" are ignored, so the previous zoom is kept.
	 */
	public void setZoom(String zoom) {
		if (!TextUtils.isEmpty(zoom) && !zoom.equals("0")) {
			opptyCusDataData.setZoom(zoom);
		}
	}

	public String getZoom() {
		return opptyCusDataData.getZoom();
	}

	public String getDistance() {
		return opptyCusDataData.getDistance();
	}

	public void setDistance(String distance) {
		opptyCusDataData.setDistance(distance);
	}

	/**
	 * Saves distance, department, operator, customer name, coordinates and zoom together, but not
	 * dataScope or paging.
	 */
	public void save2SharedPreferences() {
		sharedPreferencesUtil.saveString(SearchCusConditionModel_key,
				JSON.toJSONString(opptyCusDataData));
	}

	public int getDeptId() {
		return opptyCusDataData.getDeptId();
	}

	public void setDeptId(int deptId) {
		opptyCusDataData.setDeptId(deptId);
	}

	public String getDeptIdName() {
		return opptyCusDataData.getDeptIdName();
	}

	public void setDeptIdName(String deptIdName) {
		opptyCusDataData.setDeptIdName(deptIdName);
	}

	public String getOperatorId() {
		return opptyCusDataData.getOperatorId();
	}

	public void setOperatorId(String operatorId) {
		opptyCusDataData.setOperatorId(operatorId);
	}

	public String getOperatorName() {
		return opptyCusDataData.getOperatorName();
	}

	public void setOperatorName(String operatorName) {
		opptyCusDataData.setOperatorName(operatorName);
	}

	public String getCusName() {
		return opptyCusDataData.getCusName();
	}

	public void setCusName(String cusName) {
		opptyCusDataData.setCusName(cusName);
	}

	public int getDataScope() {
		return dataScope;
	}

	public void setDataScope(int dataScope) {
		this.dataScope = dataScope;
	}

	/**
	 * Sends deptId, operatorId, cusName and dataScope with no paging and ignores its arguments.
	 * The int fields are always sent, for example deptId 0 as "0". The string fields are put even
	 * when they are null. The result does not update sLastTotal, and the method returns null when
	 * there is no store or its status flag is set.
	 */
	public List<OpptyCusTypes> searchCusInList(String... s) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("deptId", String.valueOf(opptyCusDataData.getDeptId()));
		params.put("operatorId", opptyCusDataData.getOperatorId());
		params.put("cusName", opptyCusDataData.getCusName());
		params.put("dataScope", String.valueOf(getDataScope()));

		OpptyStore store = MyApplication.getApiManager().oppty(params);
		if (store == null || store.isStatus())
			return null;

		List<OpptyCusTypes> opptys = null;
		opptys = store.getRows();

		return opptys;
	}

	/**
	 * Pages with mListPageNumInList at 10 per page and adds the coordinates to the filters. Only a
	 * successful response updates sLastTotal.
	 */
	public List<Customer> searchCusInMap(String[] s) {

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("page_size", String.valueOf(10));
		params.put("page", String.valueOf(mListPageNumInList));

		params.put("deptId", String.valueOf(opptyCusDataData.getDeptId()));
		params.put("operatorId", opptyCusDataData.getOperatorId());
		params.put("lng", opptyCusDataData.getLng());
		params.put("lat", opptyCusDataData.getLat());
		params.put("dataScope", String.valueOf(getDataScope()));
		params.put("cusName", opptyCusDataData.getCusName());

		Store store = MyApplication.getApiManager().opptyMap(params);
		if (store == null || store.isStatus())
			return null;

		List<Customer> customers = null;
		sLastTotal = store.getTotal();
		customers = store.getRows();

		return customers;
	}

	/**
	 * The first department store fetched without an error status is cached through UtilManager and reused on later calls
	 * without a request. A null result is not a hit, so the next call fetches again.
	 */
	public List<MainBean> searchDeptInList(String... s) {

		// The department request carries no parameters, so any cached store serves every later
		// call alike.
		HashMap<String, String> params = new HashMap<String, String>();

		DeptStore test = UtilManager.getLoadCacheInstance()
				.getLoadDeptStoreCache();
		DeptStore store = null;
		if (test == null) {
			store = MyApplication.getApiManager().dept(params);
			if (store != null && !store.isStatus()) {
				UtilManager.getLoadCacheInstance().setLoadDeptStoreCache(store);
			}
		} else {
			store = test;
		}
		if (store == null || store.isStatus())
			return null;

		List<MainBean> customers = null;

		customers = store.getRows();

		return customers;
	}

	/**
	 * Fetches the stage list with no parameters and no caching. It returns null when there is no
	 * store or its status flag is set.
	 */
	public List<PairItem> synStage() {

		HashMap<String, String> params = new HashMap<String, String>();

		PairItemStore store = MyApplication.getApiManager()
				.seachStage(params);
		if (store == null || store.isStatus())
			return null;

		List<PairItem> customers = null;
		customers = store.getRows();

		return customers;
	}
}
