/*
 * Pages through the product list ten items at a time, optionally filtered by price, name and type.
 * It keeps the current page and the last total, so callers can stop loading once every item is
 * shown.
 */
package com.dorteza.pe.api.model;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Product;

import java.util.HashMap;
import java.util.List;

/**
 * 产品列表查询
 * 
 */
public class SearchProductModel {

	private int mListPageNumInList = 1;

	private int sLastTotal;

	public int getListPageNum() {
		return mListPageNumInList;
	}

	/**
	 * 页数加一
	 */
	public void listPageNumIncrease() {
		mListPageNumInList++;
	}

	/**
	 * 设置默认页面
	 */
	public void setListDefaultPageNum() {
		mListPageNumInList = 1;
	}

	/**
	 * 设置页数
	 * 
	 * @param pn
	 *            页数
	 */
	public void setListPageNum(int pn) {
		mListPageNumInList = pn;
	}

	/**
	 * 总条数
	 * 
	 * @return
	 */
	public int getLastTotal() {
		return sLastTotal;
	}

	/**
	 * 方法：获取产品信息列表
	 * 
	 * @param strings
	 *            实现过滤可传递参数
	 * @return
	 */
	public List<Product> searchProductList(String[] strings) {
		ProductStore pStore = null;

		Group<Product> prods = null;

		HashMap<String, String> prarmsMap = new HashMap<String, String>();
		// A null or empty array sends no filters; otherwise the array must hold at least three
		// entries, in the order price, productName, type.
		if (strings != null && strings.length != 0) {
			prarmsMap.put("price", strings[0]);
			prarmsMap.put("productName", strings[1]);
			prarmsMap.put("type", strings[2]);
		}
		prarmsMap.put("page_size", String.valueOf(10));
		prarmsMap.put("page", String.valueOf(mListPageNumInList));
		pStore = MyApplication.getApiManager().products(prarmsMap);

		// Rows and sLastTotal are taken only when a store came back and isStatus() is false;
		// otherwise null is returned.
		if (pStore != null && !pStore.isStatus()) {

			sLastTotal = pStore.getTotal();
			prods = pStore.getRows();

		}
		return prods;
	}

}
