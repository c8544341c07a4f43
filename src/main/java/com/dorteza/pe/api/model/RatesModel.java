/*
 * Pages through ratings for one followed item, ten per page. It keeps the current page number and
 * the last total the server reported, so callers can tell when to stop loading.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Rates;

import java.util.HashMap;
import java.util.List;

public class RatesModel {
	
	private int mListPageNumInList = 1;
	private int sLastTotal;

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
	
	public int getLastTotal() {
		return sLastTotal;
	}
	
	
	
	
	/**
	 * 获取评论
	 * @param strings
	 * @return
	 */
	public List<Rates> searchRateInList(String[] strings) {
		RateStore rateStore = null;
		
		Group<Rates> rates = null;
		
		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		
		// strings must hold at least one element; only strings[0] is read, and it is sent as
		// followId.
		prarmsMap.put("followId", strings[0]);
				
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mListPageNumInList));
		
		rateStore = MyApplication.getApiManager().rate(prarmsMap);
		
		// Rows and total are taken only when a store came back and isStatus() is false. Otherwise
		// null is returned and the previous total stays.
		if (rateStore != null && !rateStore.isStatus()) {
			
			sLastTotal = rateStore.getTotal();
			
			rates = rateStore.getRows();
			
		}
		return rates;
	}

}
