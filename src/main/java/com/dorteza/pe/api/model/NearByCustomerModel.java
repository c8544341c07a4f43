/*
 * Holds the search conditions for the nearby-customer screen and turns them into requests for the
 * customers API, with one search feeding a list and another feeding a map. The condition object is
 * loaded from SharedPreferences as JSON when the model is built, changed through the setters, and
 * written back only when save2SharedPreferences is called. The list search and the map search each
 * keep their own page counter and their own last total. Both searches build the same filter map
 * from the same conditions, so a condition set once applies to both views.
 */
package com.dorteza.pe.api.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.NearByCusConditionData;
import com.dorteza.pe.util.ApiUtil;
import com.dorteza.pe.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;

public class NearByCustomerModel {
	
	private static final String TAG = NearByCustomerModel.class.getSimpleName();
	
	/**
	 * SharedPreferences key for the JSON form of nearByCusConditionData. The constructor reads it
	 * and save2SharedPreferences writes it.
	 */
	private final String SearchCusConditionModel_key  = "NearByCustomerModel.SearchModel";
	
	/**
	 * Starts empty and is replaced by the parsed copy when stored JSON exists. Only this object is
	 * persisted, so distance, nearKey, the page counters and the totals start fresh with each new
	 * model.
	 */
	private NearByCusConditionData nearByCusConditionData = new NearByCusConditionData();
	
	private SharedPreferencesUtil sharedPreferencesUtil;
	
	private Context mCtx;
	
	private int mListPageNumInList;//当前查询列表时
	private int mapListPageNumInList;//查询地图的当前页数
	
	private int mapLastTotal;//查找地图,返回的结果
	private int sLastTotal;//查找列表,返回的结果
	
	private String distance;
	
	/**
	 * Chooses between two search modes. With 0, the searches send distance and never province.
	 * With 1, they may send province and never distance.
	 */
	private int nearKey = 0;

	public NearByCustomerModel() {
		super();
		sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;
		
		// Both page counters start at 1 on every construction, because they are not part of the
		// saved conditions.
		mListPageNumInList = 1;
		mapListPageNumInList = 1;

		
		if (null == mCtx) {
			mCtx = MyApplication.getInstance();
		}
		
		// If nothing is stored, the empty default conditions stay. If parsing throws, the
		// assignment never happens, so the default also stays.
		String model = sharedPreferencesUtil.getString(SearchCusConditionModel_key);
		try {
			if (!TextUtils.isEmpty(model)) {
				nearByCusConditionData = JSON.parseObject(model, NearByCusConditionData.class);
				
				init();
			}
		} catch (Exception e) {
			
		}
	}
	
	private void init()
	{
		String lat = nearByCusConditionData.getLat();
		if (TextUtils.isEmpty(lat)) {
			
		}
		
		
	}
	public String getCity() {
		return nearByCusConditionData.getCity();
	}

	public void setCity(String city) {
		nearByCusConditionData.setCity(city);
	}

	public String getProvince() {
		return nearByCusConditionData.getProvince();
	}

	public void setProvince(String province) {
		nearByCusConditionData.setProvince(province);
	}

	public String getLat() {
		return nearByCusConditionData.getLat();
	}

	public String getLng() {
		return nearByCusConditionData.getLng();
	}
	
	/**
	 * Serializes the whole condition object, including coordinates, zoom, address and filters,
	 * under the fixed key so that the next model built picks it up.
	 */
	public void save2SharedPreferences()
	{
		sharedPreferencesUtil.saveString(SearchCusConditionModel_key, JSON.toJSONString(nearByCusConditionData));
	}
	
	public int getListPageNum()
	{
		return mListPageNumInList;
	}
	
	public void listPageNumIncrease()
	{
		mListPageNumInList++;
	}
	
	public void setListDefaultPageNum()
	{
		mListPageNumInList = 1;
	}
	
	public void setListPageNum(int pn)
	{
		mListPageNumInList = pn;
	}
	
	public int getMapListPageNum()
	{
		return mapListPageNumInList;
	}
	
	/**
	 * Map paging moves on its own and never touches the list counter. MaplistPageNumIncreaseRemove
	 * steps back one page and sets no lower limit.
	 */
	public void MaplistPageNumIncrease()
	{
		mapListPageNumInList++;
	}
	
	public void MaplistPageNumIncreaseRemove()
	{
		mapListPageNumInList--;
	}
	
	public void setMapListDefaultPageNum()
	{
		mapListPageNumInList = 1;
	}
	
	public void setMapListPageNum(int pn)
	{
		mapListPageNumInList = pn;
	}
	
	/**
	 * Set only by searchCusInMap, and only when the response is non-null and its status flag is
	 * clear.
	 */
	public int getMapLastTotal()
	{
		return mapLastTotal;
	}
	
	/**
	 * 获取当前数量
	 * @return
	 */
	public int getLastTotal()
	{
		// Set only by searchCusInList on a response that is non-null with a clear status flag. A
		// failed search leaves the previous value in place.
		return sLastTotal;
	}
	/**
	 * Description: 设置当前地址的经纬度
	 * @param lat 
	 * @param lng 
	 */
	public void setLatAndLng(String lat,String lng) {
		
		nearByCusConditionData.setLat(lat);;
		nearByCusConditionData.setLng(lng);
	}
	public void setAdress(String adress)
	{
		nearByCusConditionData.setAdress(adress);
	}
	
	public void getAddress()
	{
		nearByCusConditionData.getAdress();
	}
	
	public void setZoom(String zoom)
	{
		// Empty input and "0" are ignored, so the stored zoom keeps its last usable value.
		if (!TextUtils.isEmpty(zoom) && !zoom.equals("0")) {
			nearByCusConditionData.setZoom(zoom);
		}
	}
	
	public String getZoom()
	{
		return nearByCusConditionData.getZoom();
	}
	
	public String getProvinceKey() {
		return nearByCusConditionData.getProvinceKey();
	}

	public void setProvinceKey(String provinceKey) {
		Log.e("HEQ", "nearByCusConditionData =setProvinceKey="+provinceKey);
		nearByCusConditionData.setProvinceKey(provinceKey);
	}

	public String getDistance() {
		return distance;
	}
	/**
	 * Kept on the model rather than in the condition data, so save2SharedPreferences does not
	 * store it.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	/**
	 * 客户查询-客户名
	 * @param name
	 */
	public void setCusName(String name)
	{
		nearByCusConditionData.setName(name);
	}
	
	public String getCusName()
	{
		return nearByCusConditionData.getName();
	}
	
	/**
	 * 客户状态Id
	 * @param statusId
	 */
	public void setStatusId(String statusId)
	{
		nearByCusConditionData.setStatusId(statusId);
	}
	
	public String getStatusId()
	{
		return nearByCusConditionData.getStatusId();
	}
	
	/**
	 * 等级Id
	 * @param rateId
	 */
	public void setRateId(String rateId)
	{
		nearByCusConditionData.setRateId(rateId);
	}
	
	public String getRateId()
	{
		return nearByCusConditionData.getRateId();
	}
	
	/**
	 * 一级筛选品牌
	 * @param filterMainName
	 */
	public void setFilterMainName(String filterMainName)
	{
		nearByCusConditionData.setFilterMainName(filterMainName);
	}
	
	public String getFilterMainName()
	{
		return nearByCusConditionData.getFilterMainName();
	}
	
	public void setFilterMainId(String filterMainId)
	{
		nearByCusConditionData.setFilterMainId(filterMainId);
	}
	
	public String getFilterMainId()
	{
		return nearByCusConditionData.getFilterMainId();
	}
	
	/**
	 * 二级筛选品牌
	 * @param filterSecondName
	 */
	public void setFilterSecondName(String filterSecondName)
	{
		nearByCusConditionData.setFilterSecondName(filterSecondName);
	}
	
	public String getFilterSecondName()
	{
		return nearByCusConditionData.getFilterSecondName();
	}
	
	public void setFilterSecondId(String filterSecondId)
	{
		nearByCusConditionData.setFilterSecondId(filterSecondId);
	}
	
	public String getFilterSecondId()
	{
		return nearByCusConditionData.getFilterSecondId();
	}
	
	/**
	 * 附近销售热点 或 省内重点市场；
	 * @return
	 */
	public int getNearKey() {
		return nearKey;
	}
	/**
	 * 附近销售热点 或 省内重点市场；
	 * @param nearKey
	 */
	public void setNearKey(int nearKey) {
		this.nearKey = nearKey;
	}
	/**
	 * Builds the filter map from the current conditions with a fixed page size of 10 and calls
	 * customers. It returns the rows, or null when there is no store or its status flag is set.
	 */
	public List<Customer> searchCusInList(String[] strings) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_size", String.valueOf(10));
		// Only a first argument of "1" overrides the page. With mListPageNumInList at 3, {"1"}
		// sends page 1, while {"2"}, null or an empty array sends page 3. The counter itself is
		// not reset.
		if (strings!=null&&strings.length>0) {
			if (strings[0]!=null&&strings[0].equalsIgnoreCase("1")) {
				params.put("page", strings[0]);
			}else {
				params.put("page", String.valueOf(mListPageNumInList));
			}
		}else {
			params.put("page", String.valueOf(mListPageNumInList));
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getName())) {
			params.put("name", nearByCusConditionData.getName());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getAdress())) {
			params.put("adress", nearByCusConditionData.getAdress());
		}
		
		// Distance is sent only when it passes ApiUtil.isAddToParams and nearKey is 0.
		if (ApiUtil.isAddToParams(getDistance())&&getNearKey()==0 ) {
			params.put("distance", getDistance());//筛选范围大小
		}
		
		// When no province key is set, one is derived on the model that
		// ModelManager.getNearByCusModel() returns. The province check below reads this object's
		// own condition data.
		if (ModelManager.getNearByCusModel().getProvinceKey() ==null) {
			if (ModelManager.getNearByCusModel().getProvince() != null) {
				// Drops the last character of the province name, so "四川省" becomes "四川". With no
				// province at all, the fixed default is used instead.
				ModelManager.getNearByCusModel().setProvinceKey(ModelManager.getNearByCusModel().getProvince().substring(0,ModelManager.getNearByCusModel().getProvince().length() -1 ));							
			} else {
				ModelManager.getNearByCusModel().setProvinceKey("四川");//默认省份
			}
			
		}
		
		// Province is sent only in mode 1, and only when the key is not "不限", compared without
		// regard to case.
		if (ApiUtil.isAddToParams(nearByCusConditionData.getProvinceKey()) && getNearKey()==1  && !nearByCusConditionData.getProvinceKey().equalsIgnoreCase("不限")) {
			params.put("province", nearByCusConditionData.getProvinceKey());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getLat())) {
			params.put("lat", nearByCusConditionData.getLat());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getLng())) {
			params.put("lng", nearByCusConditionData.getLng());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getStatusId())) {
			params.put("statusId", nearByCusConditionData.getStatusId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getRateId())) {
			params.put("rateId",nearByCusConditionData.getRateId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getFilterMainId())) {
			params.put("filterMain",nearByCusConditionData.getFilterMainId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getFilterSecondId())) {
			params.put("filterSecond",nearByCusConditionData.getFilterSecondId());
		}
		
		// nearKey is always sent, even when it is 0.
		params.put("nearKey",getNearKey()+"");//附近销售热点 或 省内重点市场；
		
		Store store = MyApplication.getApiManager().customers(params);
		// On a null store or a set status flag the method returns null, and sLastTotal keeps its
		// earlier value.
		if (store == null || store.isStatus())
			return null;
		
		List<Customer> customers = null;
		sLastTotal = store.getTotal();
		customers = store.getRows();
		
		return customers;
	}
	
	/**
	 * Sends the same filters as searchCusInList but always uses mapListPageNumInList and ignores
	 * its arguments. It records the total in mapLastTotal, so list paging and map paging do not
	 * disturb each other.
	 */
	public List<Customer> searchCusInMap(String... strings) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page_size", String.valueOf(10));
		params.put("page", String.valueOf(mapListPageNumInList));
		
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getName())) {
			params.put("name", nearByCusConditionData.getName());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getAdress())) {
			params.put("adress", nearByCusConditionData.getAdress());
		}
		
		if (ApiUtil.isAddToParams(getDistance())&&getNearKey()==0 ) {
			params.put("distance", getDistance());//筛选范围大小
		}
		
		if (ModelManager.getNearByCusModel().getProvinceKey() ==null) {
			if (ModelManager.getNearByCusModel().getProvince() != null) {
				ModelManager.getNearByCusModel().setProvinceKey(ModelManager.getNearByCusModel().getProvince().substring(0,ModelManager.getNearByCusModel().getProvince().length() -1 ));							
			} else {
				ModelManager.getNearByCusModel().setProvinceKey("四川");//默认省份
			}
			
		}
		
		// getProvinceKey reads the same field that the rest of this condition uses.
		if (ApiUtil.isAddToParams(getProvinceKey()) && getNearKey()==1 && !nearByCusConditionData.getProvinceKey().equalsIgnoreCase("不限")) {
			params.put("province", nearByCusConditionData.getProvinceKey());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getLat())) {
			params.put("lat", nearByCusConditionData.getLat());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getLng())) {
			params.put("lng", nearByCusConditionData.getLng());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getStatusId())) {
			params.put("statusId", nearByCusConditionData.getStatusId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getRateId())) {
			params.put("rateId",nearByCusConditionData.getRateId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getFilterMainId())) {
			params.put("filterMain",nearByCusConditionData.getFilterMainId());
		}
		
		if (ApiUtil.isAddToParams(nearByCusConditionData.getFilterSecondId())) {
			params.put("filterSecond",nearByCusConditionData.getFilterSecondId());
		}
		
		params.put("nearKey",getNearKey()+"");
		
		Store store = MyApplication.getApiManager().customers(params);
		if (store == null || store.isStatus())
			return null;
		
		List<Customer> customers = null;
		mapLastTotal = store.getTotal();
		customers = store.getRows();
		
		return customers;
	}
}
