/*
 * Loads follow-up reminders in two independently paged lists, unfinished and finished, each with
 * its own page counter and last total. It also wraps calls that mark reminders finished and fetch
 * follow-ups within a date range. Both lists use the same selPlanAlter endpoint and differ only in
 * the isfinish value sent and in which counter and total they touch. finishAlter reads the
 * isfinish field, so setIsfinish must be called before it when a value other than the default is
 * wanted.
 */
package com.dorteza.pe.api.model;

import android.content.Context;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.RecordFollow;

import java.util.HashMap;
import java.util.List;

/**
 * 跟进提醒
 * 
 */
public class SearchPlanModel {
	/**
	 * Page and total for the unfinished list.
	 */
	private int mListPageNumInList = 1;
	private int mLastTotal;
	/**
	 * Page and total for the finished list, kept apart from the pair above so switching lists does
	 * not reset the other.
	 */
	private int ListPageNumInList = 1;
	private int LastTotal;
	private Context mCtx;
	private static final String TAG = "SearchPlanModel";
	/**
	 * Sent as finishInput by finishAlter; the list queries hardcode their own isfinish value
	 * instead of reading this field.
	 */
	private Long isfinish = 0L;// 0：未完成，1：完成
	private String pid;

	public SearchPlanModel() {

		if (mCtx == null) {
			mCtx = MyApplication.getInstance();
		}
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

	public int getmLastTotal() {
		return mLastTotal;
	}

	public void setmLastTotal(int sLastTotal) {
		mLastTotal = sLastTotal;
	}

	/** 已完成跟进提醒 ********************************************************************************************************************************/

	public int getListTwoPageNum() {
		return ListPageNumInList;
	}

	public void listTwoPageNumIncrease() {
		ListPageNumInList++;
	}

	public void setListTwoDefaultPageNum() {
		ListPageNumInList = 1;
	}

	public void setListTwoPageNum(int pn) {
		ListPageNumInList = pn;
	}

	public int getTwoLastTotal() {
		return LastTotal;
	}

	public void setTwoLastTotal(int sLastTotal) {
		LastTotal = sLastTotal;
	}

	public Long getIsfinish() {
		return isfinish;
	}

	public void setIsfinish(Long isfinish) {
		this.isfinish = isfinish;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	/**
	 * 获取未完成跟进提醒
	 */
	public List<PlanAlater> selPlanAlterNoFinish() {
		PlanStore planStore = null;
		Group<PlanAlater> listplath = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mListPageNumInList));
		// Example: page 2 of the unfinished list sends page "2", page_size "10" and isfinish "0".
		prarmsMap.put("isfinish", "0");

		planStore = MyApplication.getApiManager().selPlanAlter(prarmsMap);

		// Rows and mLastTotal are updated only when a store came back and isStatus() is false;
		// otherwise null is returned.
		if (planStore != null && !planStore.isStatus()) {

			mLastTotal = planStore.getTotal();
			listplath = planStore.getRows();

		}
		return listplath;
	}

	/**
	 * 获取未完成跟进提醒
	 */
	public PlanAlater selPlanAlterNoFinishById(String[] args) {

		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		prarmsMap.put("isfinish", "0");

		// args must have at least one element; args[0] is the reminder id.
		prarmsMap.put("id", args[0]);

		return MyApplication.getApiManager().selPlanAlterById(prarmsMap);

	}

	/**
	 * 获取已完成跟进提醒
	 */
	public List<PlanAlater> selPlanAlterFinish() {
		PlanStore planStore = null;
		Group<PlanAlater> listplath = null;
		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(ListPageNumInList));
		prarmsMap.put("isfinish", "1");

		planStore = MyApplication.getApiManager().selPlanAlter(prarmsMap);

		// Only LastTotal is updated here, so the unfinished list's mLastTotal is unaffected.
		if (planStore != null && !planStore.isStatus()) {

			LastTotal = planStore.getTotal();
			listplath = planStore.getRows();

		}
		return listplath;
	}

	/**
	 * 完成跟进提醒
	 */
	public PostSuFail finishAlter(String ids) {
		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		prarmsMap.put("id", ids);
		// String concatenation turns the Long into text, so 1L becomes "1" and a null isfinish
		// becomes "null".
		prarmsMap.put("finishInput", "" + getIsfinish());

		return MyApplication.getApiManager().finishAlter(prarmsMap);

	}

	/**
	 * 判断日期是否有跟进计划
	 */
	public List<RecordFollow> getPlanAlter(String startplandate,
			String endplandate) {
		HashMap<String, String> prarmsMap = new HashMap<String, String>();

		// Both dates are passed as given, with no format check; no total is recorded.
		prarmsMap.put("startPlanDate", startplandate);

		prarmsMap.put("endPlanDate", endplandate);

		FollowStore followStore = MyApplication.getApiManager().getPlanAlter(
				prarmsMap);

		if (followStore != null && !followStore.isStatus()) {
			return followStore.getRows();

		}
		return null;
	}

}
