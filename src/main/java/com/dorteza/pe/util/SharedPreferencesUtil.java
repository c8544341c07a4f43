/*
 * Reads and writes typed values in one private preferences file opened through the application
 * instance. Lists and maps are stored as fastjson strings and parsed back on read. Each write
 * commits synchronously. The getters swallow parse errors and fall back to an empty collection or
 * null. The "guide_activity" entry holds a '|'-separated list of keys: setIsGuided appends to it
 * and activityIsGuided searches it.
 */
package com.dorteza.pe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Wraps the app's private "DORTEZA_PREFS" file. Every write here uses commit(), so each save blocks
 * until it is written to disk.
 */
public class SharedPreferencesUtil {

	
	/**
	 * Only removeSettingCache assigns this; the other writers open a fresh editor on each call.
	 */
	SharedPreferences.Editor editor = null;

	/**
	 * Each instance resolves this when it is created, so every instance reads and writes the same
	 * named file.
	 */
	private SharedPreferences setting = MyApplication.getInstance()
			.getSharedPreferences("DORTEZA_PREFS", Context.MODE_PRIVATE);
	
	/**
	 * 获得存储着ArrayList的SharedPreferences值
	 * @param key
	 * @return
	 */
	public ArrayList<String> getArrayList(String key) {
		ArrayList<String> arrayList = new ArrayList<String>();
		// A missing key falls back to "{}", and any parse failure is swallowed, so the result is
		// an empty list rather than an exception.
		String temp =setting.getString(key, "{}");

		try
		{
			JSONArray json = JSONArray.parseArray(temp);
			if(json != null)
			{
				for(int i=0;i<json.size();i++)
				{
					arrayList.add(json.getString(i));
				}
				return arrayList;
			}
		}catch(Exception ess)
		{
		}
		return arrayList;
	}
	
	/**
	 * 获得存储着Boolean的SharedPreferences值
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		return setting.getBoolean(key, false);
	}

	/**
	 * 获得存储着Double的SharedPreferences值
	 * @param key
	 * @return
	 */
	public Double getDouble(String key) {
		// Expects the number stored as text, for example "2.5" read back as 2.5. A missing key or
		// non-numeric text yields null.
		String val =setting.getString(key, null);
		Double d = null;
		if(val != null)
		{
			try
			{
				d = Double.parseDouble(val);
			}catch(Exception ess)
			{
			}
		}
		return d;
	}
	
	/**
	 * 获得存储着HashMap的SharedPreferences值
	 * @param key
	 * @return
	 */
	public HashMap<String,String> getHashMapByKey(String key){
		HashMap<String,String> hashmap =new HashMap<String,String>();
		String temp =setting.getString(key, "{}");
		try
		{
			// A missing key parses the default "{}" into an empty map. Each value is read back as
			// a string, and malformed JSON is swallowed so an empty map is returned.
			JSONObject json = JSONObject.parseObject(temp);
			if(json != null)
			{
				Iterator<String> it = json.keySet().iterator();
				while(it.hasNext()){
					String k = it.next();
					hashmap.put(k, json.getString(k));
				}
				return hashmap;
			}
		}catch(Exception ess)
		{
		}
		return hashmap;
	}
	
	/**
	 * 获得存储着Integer的SharedPreferences值
	 * @param key
	 * @return
	 */
	public int getInt(String key, int def) {
		return setting.getInt(key, def);
	}
	
	/**
	 * 获得存储着JSONArray的SharedPreferences值
	 * @param key
	 * @return
	 */
	public JSONArray getJSONArray(String key){
		// Unlike getArrayList, this returns null rather than an empty result when parsing throws,
		// so callers must check for null.
		String temp =setting.getString(key, "{}");
		try
		{
			JSONArray json = JSONArray.parseArray(temp);
			return json;
		}catch(Exception ess)
		{
		}
		return null;
	}
	
	/**
	 * 获得存储着Boolean的SharedPreferences值
	 * @param key
	 * @return
	 */
	public Boolean getOptBoolean(String key) {
		String val =setting.getString(key, null);
		Boolean d = null;
		try
		{
			// Boolean.parseBoolean never throws and returns false for null, so a missing key
			// yields false rather than null. Only the text "true", in any case, yields true.
			d = Boolean.parseBoolean(val);
		}catch(Exception ess)
		{
		}
		return d;
	}

	/**
	 * 获得存储着Double的SharedPreferences值
	 * @param key
	 * @return
	 */
	public Double getOptDouble(String key) {
		String val =setting.getString(key, null);
		Double d = null;
		try
		{
			// Double.parseDouble throws on null or non-numeric text, and the catch turns both into
			// a null result.
			d = Double.parseDouble(val);
		}catch(Exception ess)
		{
		}
		return d;
	}
	
	/**
	 * 删除SharedPreferences值
	 * 
	 */
	public void removeSettingCache() {
		editor = setting.edit();
		// Clears every key in the file, including the guide_activity list.
		editor.clear();
		editor.commit();
	}

	/**
	 * 获得存储着String的SharedPreferences值
	 * @param key
	 * @return
	 */
	public String getString(String key) {
		// A missing key returns the empty string rather than null.
		return setting.getString(key, "");
	}


	public void removeByKey(String key) {
		setting.edit().remove(key).commit();
	}

	/**
	 * 存储ArrayList进SharedPreferences
	 * @param key
	 * @param arrayList
	 */
	public void saveArrayList(String key, ArrayList<String> arrayList) {
		setting.edit().putString(key, JSON.toJSONString(arrayList)).commit();
	}

	/**
	 * 存储Boolean进SharedPreferences
	 * @param key
	 * @param value
	 */
	public void saveBoolean(String key, boolean value) {
		setting.edit().putBoolean(key, value).commit();
	}

	/**
	 * 存储HashMap进SharedPreferences
	 * @param key
	 * @param value
	 */
	public void saveHashMap(String key, HashMap<String, String> value) {
		setting.edit().putString(key, JSON.toJSONString(value)).commit();
	}

	/**
	 * 存储int进SharedPreferences
	 * @param key
	 * @param value
	 */
	public void saveInt(String key, int value) {
		setting.edit().putInt(key, value).commit();
	}
	
	/**
	 * 存储JSONArray进SharedPreferences
	 * @param key
	 * @param value
	 */
	public void saveJSONArray(String key, JSONArray value) {
		try
		{
			// A null array writes nothing and leaves any previous value in place. An
			// OutOfMemoryError while serializing is swallowed the same way.
			if(value != null)
			{
				setting.edit().putString(key, value.toJSONString()).commit();
			}
		}catch(OutOfMemoryError  ess)
		{
			
		}
	}

	/**
	 * 存储String进SharedPreferences
	 * @param key
	 * @param value
	 */
	public void saveString(String key, String value) {
		setting.edit().putString(key, value).commit();
	}
	
	/**
	 * 根据key，判断activity是否被引导过
	 * @param key
	 */
	public boolean activityIsGuided(Context context,String key) {
		// An empty or null key is never reported as guided.
		if(context==null||key==null||"".equalsIgnoreCase(key)){
			return false;
		}
		String value = setting.getString("guide_activity", "");
		//保存被引导过的activity名称
		String r[] = value.split("\\|");
		for(String _r : r){
			if(key.equalsIgnoreCase(_r)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 根据key，记录activity已被引导过
	 * @param key
	 */
	public void setIsGuided(Context context,String key) {
		//如果传入的key为空
		if(context==null||key==null||"".equalsIgnoreCase(key)){
			return;
		}
		String value = setting.getString("guide_activity", "");
		StringBuilder sb=new StringBuilder(value);
		// Always prefixes a bar, so the stored value starts with "|". A key is appended again even
		// if it is already present.
		sb.append("|"+key);
		setting.edit().putString("guide_activity", sb.toString()).commit();
	}
	
}
