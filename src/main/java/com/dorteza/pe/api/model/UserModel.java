/*
 * Keeps the signed-in user's details in the shared preferences helper taken from the application
 * instance. setUserInfo(String, ...), savePassword and saveUsername only fill an in-memory map.
 * That map is written under the class-name key when serializeUser or setUserInfo(JPerson) runs.
 * getUserInfo and getUserState read the stored map back, not the in-memory one, so unsaved changes
 * stay invisible to them. A JPerson is also kept as a JSON string, and its header URL under its
 * own key, which getJPerson and getUserImg read without touching the map.
 */
package com.dorteza.pe.api.model;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.util.SharedPreferencesUtil;

import java.util.HashMap;

public class UserModel {
	public static final String LOGINMONEY = "isLoMoney";
	public static final String SOMONEY = "somoney";
	public static final String WAMONEY = "wamoney";
	public static final String USERTOKEN = "usertoken";
	public static final String USERID = "userid";
	public static final String USERNAME = "username";
	public static final String TRUENAME = "truename";
	public static final String PASSWORD = "passwrod";
	public static final String HANDERURL = "handerUrl";
	public static final String CID = "cid";
	public static final String VER = "ver";
	public static final String JPERSON = "jperson";

	/**
	 * The fully qualified class name serves as the preferences key for the stored user map.
	 */
	private final String KEY_CLASS_NAME = UserModel.class.getName();
	public static final String TOTEN_NAME = "userModel_toten";
	/**
	 * Pending user values. The constructor does not load them from storage, so a new instance
	 * starts empty, and serializeUser writes only what was put on this instance.
	 */
	private HashMap<String, String> mMapUser = new HashMap<String, String>();
	private SharedPreferencesUtil sharedPreferencesUtil;

	public UserModel() {
		sharedPreferencesUtil = MyApplication.getInstance().sharedPreferencesUtil;

	}

	public String getUserState(String key) {
		// Reads the persisted map, so a value set with setUserInfo is seen here only after
		// serializeUser or setUserInfo(JPerson).
		return getUserInfo().get(key);
	}

	public void saveString(String key, String value) {
		sharedPreferencesUtil.saveString(key, value);
	}

	public String getString(String key) {
		return sharedPreferencesUtil.getString(key);
	}

	public String getUserInfo(String key) {
		return getUserInfo().get(key);
	}

	public HashMap<String, String> getUserInfo() {
		return sharedPreferencesUtil.getHashMapByKey(KEY_CLASS_NAME);
	}

	/** 存上一次登陆的用户名 */
	public void saveLoginUserName(String name) {
		sharedPreferencesUtil.saveString(USERNAME, name);
	}

	/** 取上一次登陆的用户名 */
	public String getLoginUserName() {
		return sharedPreferencesUtil.getString(USERNAME);
	}

	/** 序列化User至本地 */
	public void serializeUser() {
		sharedPreferencesUtil.saveHashMap(KEY_CLASS_NAME, mMapUser);
	}

	/**
	 * The token map is kept under TOTEN_NAME, apart from the user map, so saving one never
	 * overwrites the other.
	 */
	public void saveToten(HashMap<String, String> map) {
		sharedPreferencesUtil.saveHashMap(TOTEN_NAME, map);
	}

	public HashMap<String, String> getToten() {
		return sharedPreferencesUtil.getHashMapByKey(TOTEN_NAME);
	}

	public void setUserInfo(String key, Boolean val) {
		// Stored as the text "true" or "false", and calling toString on a null Boolean throws
		// NullPointerException.
		setUserInfo(key, val.toString());
	}

	public JPerson getJPerson() {
		String json = sharedPreferencesUtil.getString(JPERSON);
		// Parses the JSON string written by setUserInfo(JPerson) or saveJPerson back into a
		// JPerson.
		return JSON.parseObject(json, JPerson.class);
	}

	public String getUserImg() {
		return sharedPreferencesUtil.getString(HANDERURL);
	}

	public void setUserInfo(JPerson ui) {
		// Numeric fields become text by concatenation with an empty string, so an id of 42 is
		// stored as "42".
		mMapUser.put(USERID, ui.getId() + "");
		mMapUser.put(USERNAME, ui.getMobile());
		mMapUser.put(TRUENAME, ui.getName());
		mMapUser.put(HANDERURL, ui.getHanderUrl());
		mMapUser.put(USERTOKEN, ui.getUsertoken());
		mMapUser.put(SOMONEY, ui.getS_money() + "");
		mMapUser.put(WAMONEY, ui.getWa_money() + "");
		mMapUser.put(PASSWORD, ui.getPassword());
		// The header URL is saved both in the map and as a top-level string, so getUserImg works
		// without reading the map.
		sharedPreferencesUtil.saveString(HANDERURL, ui.getHanderUrl());
		sharedPreferencesUtil.saveString(JPERSON, JSON.toJSONString(ui));

		// Writes the whole in-memory map, including any values put earlier on this instance, the
		// same way serializeUser does.
		sharedPreferencesUtil.saveHashMap(KEY_CLASS_NAME, mMapUser);
	}

	public void saveJPerson(JPerson ui) {
		sharedPreferencesUtil.removeByKey(JPERSON);
		sharedPreferencesUtil.saveString(JPERSON, JSON.toJSONString(ui));
		sharedPreferencesUtil.saveString(HANDERURL, ui.getHanderUrl());
	}

	public void savePassword(String password) {
		// Only updates the in-memory map; serializeUser must follow for the password to be stored.
		mMapUser.put(PASSWORD, password);
	}

	public void removePassword(String key) {
		// Removes whatever key is passed, not only the password entry.
		sharedPreferencesUtil.removeByKey(key);
	}

	public void saveCID(String id) {
		if (id != null) {
			sharedPreferencesUtil.removeByKey(id);
		}

		sharedPreferencesUtil.saveString(CID, id);
	}

	public String getCID() {
		return sharedPreferencesUtil.getString(CID);
	}

	public void saveUsername(String mobile) {
		mMapUser.put(USERNAME, mobile);
	}

	public void setUserInfo(String key, String val) {
		mMapUser.put(key, val);
	}

}
