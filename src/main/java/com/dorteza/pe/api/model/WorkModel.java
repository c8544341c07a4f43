/*
 * Holds the filters and paging state for work-log queries and turns them into request maps sent
 * through the application's API manager. Mode, rate, operator, department and the two filter ids
 * live in a WorkLogData, which the constructor restores from shared preferences and
 * save2SharedPreferences writes back. Dates, the personal rate id, the customer fields and the
 * page counters stay in memory only. The main list and the person/customer lists each have their
 * own page counter, starting at 1, that callers advance. The work-list searches record the
 * returned total, and a null store or one whose status is true yields null.
 */
package com.dorteza.pe.api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.MainBean;
import com.dorteza.pe.api.model.entity.RatePercentage;
import com.dorteza.pe.api.model.entity.WorkLogData;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.SharedPreferencesUtil;
import com.dorteza.pe.util.UtilManager;
import com.dorteza.pe.view.wheelview.CalendarUtil;

import java.util.HashMap;
import java.util.List;

public class WorkModel {

	private static final String TAG = "WorkModel";

	private String startDate;

	private String endDate;

	/**
	 * Used instead of the saved rate id by the per-person searches.
	 */
	private String rateMeId;// 指标id

	/**
	 * Read only by the customer branches of searchCusIdWorkInList and searchPersonWorkInList.
	 */
	private String cusId;

	private String befrom;

	/**
	 * Sent as decimal text, for example 2 becomes "2", and defaults to 0.
	 */
	private int dataScope;

	/**
	 * Total from the last successful searchWorkInList or searchPersonWorkInList.
	 */
	private int sLastTotal;

	/**
	 * Total from the last successful searchWorkInPersonList or searchCusIdWorkInList.
	 */
	private int pLastTotal;

	private String personId;

	private int mListPageNumInList;

	private int pListPageNumInList;

	/**
	 * Only stored and returned here; no search reads it.
	 */
	private boolean isfalse;

	private Context mCtx;

	/**
	 * Preferences key under which the WorkLogData JSON is kept between instances.
	 */
	private final String SearchWorkModel_key = "WorkModel.SearchModel";

	private WorkLogData workLogData = new WorkLogData();

	public String getDeptIdName() {
		return workLogData.getDeptIdName();
	}

	public void setDeptIdName(String deptIdName) {
		workLogData.setDeptIdName(deptIdName);
	}

	/**
	 * Field initializers run before the constructor body, so the helper is already set when the
	 * constructor reads the saved JSON.
	 */
	private SharedPreferencesUtil sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;

	public WorkModel() {
		mListPageNumInList = 1;
		pListPageNumInList = 1;
		isfalse = true;
		if (mCtx == null)
			mCtx = MyApplication.getInstance();
		String json = sharedPreferencesUtil.getString(SearchWorkModel_key);
		// A parse failure is swallowed, which leaves the default empty WorkLogData in place of
		// corrupt saved data.
		try {
			if (!TextUtils.isEmpty(json)) {
				workLogData = JSON.parseObject(json, WorkLogData.class);
			}
		} catch (Exception e) {
		}
	}

	public void save2SharedPreferences() {
		// Only workLogData is persisted; dates, page numbers, customer and person values are lost
		// with the instance.
		sharedPreferencesUtil.saveString(SearchWorkModel_key, JSON.toJSONString(workLogData));
	}

	public int getListPageNum() {
		return mListPageNumInList;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	/**
	 * Callers advance the counter after loading a page, so the next searchWorkInList asks for the
	 * following page.
	 */
	public void listPageNumIncrease() {
		mListPageNumInList += 1;
	}

	public void setListDefaultPageNum() {
		mListPageNumInList = 1;
	}

	public void setListPageNum(int pn) {
		mListPageNumInList = pn;
	}

	public int getPListPageNum() {
		return pListPageNumInList;
	}

	public void PlistPageNumIncrease() {
		pListPageNumInList += 1;
	}

	public void setPListDefaultPageNum() {
		pListPageNumInList = 1;
	}

	public void setPListPageNum(int pn) {
		pListPageNumInList = pn;
	}

	public boolean isIsfalse() {
		return isfalse;
	}

	public void setIsfalse(boolean isfalse) {
		this.isfalse = isfalse;
	}

	public String getCusId() {
		return cusId;
	}

	public void setCusId(String cusId) {
		this.cusId = cusId;
	}

	public String getBefrom() {
		return befrom;
	}

	public void setBefrom(String befrom) {
		this.befrom = befrom;
	}

	public int getLastTotal() {
		return sLastTotal;
	}

	public int getPLastTotal() {
		return pLastTotal;
	}

	public int getDeptId() {
		return workLogData.getDeptId();
	}

	public void setDeptId(int deptId) {
		this.workLogData.setDeptId(deptId);
	}

	public void setOperator(String operator) {
		this.workLogData.setOperator(operator);
	}

	public void setModeId(String modeId) {
		this.workLogData.setModeId(modeId);
	}

	public void setModeName(String modeName) {
		this.workLogData.setModeName(modeName);
	}

	public String getModeName() {
		return workLogData.getModeName();
	}

	public String getOperator() {
		return workLogData.getOperator();
	}

	public String getModeId() {
		return workLogData.getModeId();
	}

	public String getOperatorName() {
		return workLogData.getOperatorName();
	}

	public void setOperatorName(String operatorName) {
		this.workLogData.setOperatorName(operatorName);
	}

	public void setRateId(String rateId) {
		this.workLogData.setRateId(rateId);
	}

	public String getRateId() {
		return workLogData.getRateId();
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setFilterMainName(String filterMainName) {
		this.workLogData.setFilterMainName(filterMainName);
	}

	public String getFilterMainName() {
		return workLogData.getFilterMainName();
	}

	public void setFilterMainId(String filterMainId) {
		this.workLogData.setFilterMainId(filterMainId);
	}

	public String getFilterMainId() {
		return workLogData.getFilterMainId();
	}

	public void setFilterSecondName(String filterSecondName) {
		this.workLogData.setFilterSecondName(filterSecondName);
	}

	public String getFilterSecondName() {
		return workLogData.getFilterSecondName();
	}

	public void setFilterSecondId(String filterSecondId) {
		this.workLogData.setFilterSecondId(filterSecondId);
	}

	public String getFilterSecondId() {
		return workLogData.getFilterSecondId();
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getRateMeId() {
		return rateMeId;
	}

	public void setRateMeId(String rateMeId) {
		this.rateMeId = rateMeId;
	}

	public int getDataScope() {
		return dataScope;
	}

	public void setDataScope(int dataScope) {
		this.dataScope = dataScope;
	}

	public List<FollowInfo> searchWorkInList(String... params) {
		Group<FollowInfo> rows = null;

		HashMap<String, String> map = new HashMap<String, String>();

		String did = workLogData.getDeptId() + "";

		// A first argument equal to "1" requests page 1 without resetting the counter; for
		// example, with the counter at 3, page "1" is sent and the counter stays 3. Any other
		// first argument, or none, uses the counter, and a null first element throws.
		if (params != null && params.length > 0) {
			if (params[0].equalsIgnoreCase("1")) {
				map.put("page", params[0]);
			} else {
				map.put("page", String.valueOf(mListPageNumInList));
			}

		} else {
			map.put("page", String.valueOf(mListPageNumInList));
		}

		// Page size is fixed at 10 rows.
		map.put("page_size", String.valueOf(10));
		map.put("modeId", workLogData.getModeId());
		map.put("rateId", workLogData.getRateId());
		// Each filter id is added only when ApiUtil.isAddToParams accepts it; otherwise the key is
		// left out of the request.
		if (ApiUtil.isAddToParams(workLogData.getFilterMainId())) {
			map.put("filterMain", workLogData.getFilterMainId());
		}
		if (ApiUtil.isAddToParams(workLogData.getFilterSecondId())) {
			map.put("filterSecond", workLogData.getFilterSecondId());
		}
		// HashMap accepts null values, so dates that were never set are put in as null.
		map.put("startTime", getStartDate());
		map.put("endTime", getEndDate());
		map.put("dataScope", getDataScope() + "");

		WorkStore store = MyApplication.getApiManager().works(map);
		// A true status counts as failure, so the total keeps its previous value and null is
		// returned.
		if (store != null && !store.isStatus()) {
			sLastTotal = store.getTotal();
			rows = store.getRows();
		}
		return rows;
	}

	public List<FollowInfo> searchWorkInPersonList(String... params) {
		Group<FollowInfo> rows = null;

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("page_size", String.valueOf(10));
		// Always uses the person counter; the params argument is not read.
		map.put("page", String.valueOf(pListPageNumInList));
		map.put("modeId", workLogData.getModeId());
		// The rate comes from rateMeId and the operator from personId, not from the saved
		// WorkLogData.
		map.put("rateId", getRateMeId());
		map.put("operator", getPersonId());
		if (ApiUtil.isAddToParams(workLogData.getFilterMainId())) {
			map.put("filterMain", workLogData.getFilterMainId());
		}
		if (ApiUtil.isAddToParams(workLogData.getFilterSecondId())) {
			map.put("filterSecond", workLogData.getFilterSecondId());
		}
		map.put("startTime", getStartDate());
		map.put("endTime", getEndDate());
		map.put("dataScope", getDataScope() + "");

		WorkStore store = MyApplication.getApiManager().works(map);
		if (store != null && !store.isStatus()) {
			pLastTotal = store.getTotal();
			rows = store.getRows();
		}

		return rows;
	}

	/**
	 * Unpaged, and unlike the list searches it records no total and sends no dataScope.
	 */
	public List<RatePercentage> searchWorkInPercentageList(String... params) {

		CalendarUtil cu = new CalendarUtil();

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("modeId", workLogData.getModeId());
		map.put("rateId", workLogData.getRateId());

		if (ApiUtil.isAddToParams(workLogData.getFilterMainId())) {
			map.put("filterMain", workLogData.getFilterMainId());
		}
		if (ApiUtil.isAddToParams(workLogData.getFilterSecondId())) {
			map.put("filterSecond", workLogData.getFilterSecondId());
		}
		Log.e("DEV", "this.getStartDate()------------" + this.getStartDate());
		// Without a start date, query the current month
		if (TextUtils.isEmpty(getStartDate())) {
			// An empty or null start date switches both bounds to the current month, so an end
			// date set without a start date is ignored.
			map.put("startTime", cu.getMonthFirstDay());
			map.put("endTime", cu.getMonthLastDay());

		} else {
			map.put("startTime", getStartDate());
			map.put("endTime", getEndDate());
		}

		WorkPercentStore store = MyApplication.getApiManager().workRatePercentage(map);

		if (store != null && !store.isStatus()) {
			return store.getRows();
		}

		return null;
	}

	public List<RatePercentage> searchWorkInPersonPercentageList(String[] params) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only this search sends the department id, and it takes the operator from the saved
		// WorkLogData rather than from personId.
		String did = workLogData.getDeptId() + "";
		map.put("modeId", workLogData.getModeId());
		map.put("rateId", getRateMeId());
		map.put("operator", workLogData.getOperator());
		map.put("deptId", did);
		map.put("startTime", getStartDate());
		map.put("endTime", getEndDate());
		map.put("dataScope", getDataScope() + "");
		WorkPercentStore store = MyApplication.getApiManager().workRatePersonPercentage(map);
		if (store != null && !store.isStatus()) {
			return store.getRows();
		}
		return null;
	}

	/**
	 * params must hold at least one element, and three when the first is non-empty. The method
	 * shares the person page counter and pLastTotal with searchWorkInPersonList.
	 */
	public Group<FollowInfo> searchCusIdWorkInList(String[] params) {
		Group<FollowInfo> rows = null;

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page_size", String.valueOf(10));
		map.put("page", String.valueOf(pListPageNumInList));
		// params: rateId, start time, end time; without a rateId, search by customer
		if (!TextUtils.isEmpty(params[0])) {
			map.put("rateId", params[0]);
			map.put("modeId", workLogData.getModeId());
			if (ApiUtil.isAddToParams(workLogData.getFilterMainId())) {
				map.put("filterMain", workLogData.getFilterMainId());
			}
			if (ApiUtil.isAddToParams(workLogData.getFilterSecondId())) {
				map.put("filterSecond", workLogData.getFilterSecondId());
			}
			map.put("startTime", params[1]);
			map.put("endTime", params[2]);
		} else {
			// The customer branch sends only the paging values, cusId and befrom, with no mode,
			// filters or dates.
			map.put("cusId", cusId);
			map.put("befrom", befrom);
		}
		WorkStore store = MyApplication.getApiManager().works(map);

		if (store != null && !store.isStatus()) {
			pLastTotal = store.getTotal();
			rows = store.getRows();
		}

		return rows;
	}

	/**
	 * Sends only cusId, with no paging, ignores params and records the total in sLastTotal.
	 */
	public Group<FollowInfo> searchPersonWorkInList(String[] params) {
		Group<FollowInfo> rows = null;

		HashMap<String, String> map = new HashMap<String, String>();

		map.put("cusId", cusId);
		WorkStore store = MyApplication.getApiManager().works(map);

		if (store != null && !store.isStatus()) {
			sLastTotal = store.getTotal();
			rows = store.getRows();
		}
		return rows;
	}

	/**
	 * The request map stays empty, and params is not read.
	 */
	public List<MainBean> searchDeptInList(String... params) {
		List<MainBean> rows = null;
		HashMap<String, String> map = new HashMap<String, String>();

		// The first response without an error status is cached and reused by later calls. A null
		// or error result is fetched again.
		DeptStore store = UtilManager.getLoadCacheInstance().getLoadDeptStoreCache();
		if (store == null) {
			store = MyApplication.getApiManager().dept(map);
			if (store != null && !store.isStatus()) {
				UtilManager.getLoadCacheInstance().setLoadDeptStoreCache(store);
			}
		}

		// A cached store also passes this check, since only stores without an error status are
		// cached.
		if (store != null && !store.isStatus()) {
			rows = store.getRows();
		}
		return rows;
	}

	public Customer searchCustomerById(String params) {
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("id", params);
		Customer store = MyApplication.getApiManager().cusById(map);
		// A null response or a true status yields null; otherwise the response itself is the customer.
		if (store == null || store.isStatus()) {
			return null;
		}
		return store;
	}

}
