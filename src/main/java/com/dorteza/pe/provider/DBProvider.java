/*
 * Holds the app's local SQLite storage behind static methods: favourites, follow-up records, call
 * records, reminder plans, region lookup tables and a time-limited cache. initialize must run
 * first: its single constructor call opens the user-data, cache and city databases and stores
 * their handles in a shared name-to-handle map. Every query or write after that fetches a handle
 * from this map through getDatabase or getDatabaseCity, then maps cursor rows onto model objects
 * or ContentValues. The region tree is loaded once from a raw JSON resource by initCityDB, which
 * walks municipalities and provinces into city_table through insertCity.
 */
package com.dorteza.pe.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.Mode;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PhoneRecordBean;
import com.dorteza.pe.api.model.entity.Rate;
import com.dorteza.pe.api.model.entity.RecordFollow;
import com.dorteza.pe.api.model.entity.TargetRole;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.api.model.entity.city.CityModel;
import com.dorteza.pe.api.model.entity.city.Municipality;
import com.dorteza.pe.api.model.entity.city.Province;
import com.dorteza.pe.chat.entity.JCity;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DataUtil;
import com.dorteza.pe.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库操作
 */
public class DBProvider {
	private static final String TAG = "DBProvider";
	public static final String DBNAME_CACHE_DB = "cache_db";
	public static final String DBNAME_USER_DATA_DB = "user_data.db";
	public static final String CITY_DATA_DB = "city_db.db";
	private static DBProvider sInstance;
	/**
	 * Shared by every static method and keyed by the DB name constants; it stays empty until
	 * initialize or a lookup miss fills it.
	 */
	private static HashMap<String, SQLiteDatabase> sDbMap = new HashMap<String, SQLiteDatabase>();
	/**
	 * Schema version handed to UserDataDBHelper, so a higher value here makes SQLiteOpenHelper run
	 * onUpgrade.
	 */
	private static int CURRENT_USER_DB_VERSION = 1; // 用户数据

	private static int CURRENT_CACHE_DB_VERSION = 1;

	/**
	 * The constructor runs only from initialize; it opens the user-data DB, then the cache DB
	 * (purging old rows), then the city DB.
	 */
	private DBProvider() {
		initUserDataDB();
		initCacheDB();
		initCityDataDB();

	}

	/**
	 * Closes every open handle, but the entries stay in the map, so a later getDatabase returns
	 * the same closed handle instead of reopening it.
	 */
	public static void closeDb() {
		for (String name : sDbMap.keySet()) {
			SQLiteDatabase db = sDbMap.get(name);
			db.close();
		}
	}

	/**
	 * A miss reopens only the user-data DB and then repeats the lookup, so the user-data name
	 * resolves even before initialize has run.
	 */
	public static SQLiteDatabase getDatabase(String dbname) {
		SQLiteDatabase db = sDbMap.get(dbname);
		if (db == null) {
			initUserDataDB();
			db = sDbMap.get(dbname);
		}
		return db;
	}

	/**
	 * Same lazy pattern as getDatabase, except that a miss reopens the city DB.
	 */
	public static SQLiteDatabase getDatabaseCity(String dbname) {
		SQLiteDatabase db = sDbMap.get(dbname);
		if (db == null) {
			initCityDataDB();
			db = sDbMap.get(dbname);
		}
		return db;
	}

	private void initCacheDB() {
		CacheDBHelper cachehelper = new CacheDBHelper(
				MyApplication.getInstance());
		// The handle is stored before the purge so the cache DB is registered even if the delete
		// below throws.
		sDbMap.put(DBNAME_CACHE_DB, cachehelper.getWritableDatabase());
		// clear cache over 1 day
		String[] time = { String.valueOf((System.currentTimeMillis() / 1000) - 24 * 60 * 60) };
		cachehelper.getWritableDatabase().delete("caches",
				"creation < ?", time);
	}

	private static void initUserDataDB() {
		sDbMap.put(DBNAME_USER_DATA_DB,
				DataUtil.getInitDataBase(DBNAME_USER_DATA_DB));
	}

	private static void initCityDataDB() {
		sDbMap.put(CITY_DATA_DB, DataUtil.getInitDataBase(CITY_DATA_DB));
	}

	/**
	 * Only the first call constructs the provider; later calls do nothing, so the databases open
	 * once per process.
	 */
	public static void initialize() {
		if (sInstance == null) {
			sInstance = new DBProvider();
		}
	}

	/**
	 * 插入收藏
	 * 
	 * @param cus
	 *            FavoriateCus
	 * @return boolean
	 */
	public static boolean insertCus(FavoriateCus cus) {

		// clear() on a fresh ContentValues has no effect; the values are keyed by favoriate column
		// names.
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("json", cus.getJson());
		cv.put("cId", cus.getCusId());
		cv.put("time", cus.getTime());
		// befrom is concatenated with "" and so is stored as text, while selectCustomer compares
		// it to an unquoted integer.
		cv.put("befrom", cus.getBefrom() + "");
		System.out.println("befrom=" + cus.getBefrom());
		boolean isTrue = false;
		try {
			// SQLiteDatabase.insert returns -1 on failure instead of throwing. Any exception is
			// swallowed as well, so the caller only ever sees true or false.
			if (getDatabase(DBNAME_USER_DATA_DB).insert("favoriate", null, cv) == -1) {
				isTrue = false;
			} else {
				isTrue = true;
			}
		} catch (Exception e) {
		}
		return isTrue;
	}

	/**
	 * 插入跟进记录
	 * 
	 * @param t
	 *            RecordFollow
	 * @return boolean
	 */
	public static boolean insertFollow(RecordFollow t) {

		// The values come from getTars() and getInfo(). If either is null, the
		// NullPointerException is thrown here, before the try, and is not turned into false.
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("targetId", t.getTars().getTargetId());
		cv.put("targetName", t.getTars().getTargetName());
		cv.put("roleId", t.getTars().getRoleId());
		cv.put("roleName", t.getTars().getRoleName());
		cv.put("followDate", t.getInfo().getDate());
		cv.put("cusId", t.getCusid());
		cv.put("planDate", t.getInfo().getPlandate());
		cv.put("content", t.getInfo().getContent());
		cv.put("planContent", t.getInfo().getPlan());

		boolean isTrue = false;
		try {
			if (getDatabase(DBNAME_USER_DATA_DB).insert("follow", null, cv) == -1) {
				isTrue = false;
			} else {
				isTrue = true;
			}
		} catch (Exception e) {
		}
		return isTrue;
	}

	/**
	 * 删除所有跟进记录
	 * 
	 * @return boolean
	 */
	public static boolean deleteAlldataFollow() {
		boolean isNo = false;
		try {
			// A null where clause deletes every row; the method returns true unless the delete
			// throws.
			getDatabase(DBNAME_USER_DATA_DB).delete("follow", null, null);
			isNo = true;
		} catch (Exception e) {
			e.printStackTrace();
			isNo = false;
		}
		return isNo;
	}

	/**
	 * 获取历史跟进记录
	 */
	public static Group<RecordFollow> selectRecordFollow() {
		Group<RecordFollow> group = new Group<RecordFollow>();
		String sql = "select cusId,targetId,targetName,roleId,roleName,followDate,planDate,content,planContent from follow";

		// The column order in the select fixes the cursor indexes 0–8 read below.
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				FollowInfo c = new FollowInfo();
				Contact contact = new Contact();
				RecordFollow recordFollow = new RecordFollow();
				Rate rate = new Rate();
				Mode m = new Mode();
				recordFollow.setCusid(cur.getString(0));
				// targetId must be numeric text, because Integer.valueOf throws
				// NumberFormatException on anything else and aborts the whole read.
				contact.setId(Integer.valueOf(cur.getString(1)));
				contact.setName(cur.getString(2));
				TargetRole T = new TargetRole();
				T.setTargetId(cur.getString(1));
				T.setTargetName(cur.getString(2));
				T.setRoleId(cur.getString(3));
				T.setRoleName(cur.getString(4));
				c.setDate(cur.getString(5));
				c.setPlandate(cur.getString(6));
				c.setContent(cur.getString(7));
				c.setPlan(cur.getString(8));
				// The follow table has no rate or mode column, so every record gets these fixed
				// values: rate id 2 and mode id 1.
				rate.setName("2星");
				rate.setId(2);
				c.setRate(rate);
				m.setName("打电话");
				m.setId(1);
				c.setMode(m);
				recordFollow.setInfo(c);

				recordFollow.setTars(T);

				group.add(recordFollow);
			}
		}
		// The cursor is closed whether or not rows were read, and the result is an empty group
		// when the table is empty.
		if (cur != null) {
			cur.close();
		}
		return group;
	}

	/**
	 * 插入电话记录
	 */
	public static boolean insertPhoneRecord(ContactPhone pr) {
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("cusId", pr.getCusid());
		cv.put("json", pr.getJson());
		cv.put("befrom", pr.getBefrom());
		cv.put("contact_Id", pr.getContactId());
		cv.put("contact_name", pr.getContactName());
		cv.put("contact_phone", pr.getPhone());
		cv.put("time", pr.getTime());
		boolean isTrue = false;
		try {
			// Same success rule as insertCus: true only when insert returns a row id, and false on
			// -1 or on any swallowed exception.
			if (getDatabase(DBNAME_USER_DATA_DB).insert("phone_record", null,
					cv) == -1) {
				isTrue = false;
			} else {
				isTrue = true;
			}
		} catch (Exception e) {
		}
		return isTrue;
	}

	/**
	 * 删除所有电话记录和收藏
	 * 
	 * @return boolean
	 */
	public static boolean deleteAlldataPhoneOrCollect() {
		boolean isNo = false;
		try {
			// The two deletes are not in a transaction, so if the second one throws, phone_record
			// is already empty while favoriate keeps its rows.
			getDatabase(DBNAME_USER_DATA_DB).delete("phone_record", null, null);
			getDatabase(DBNAME_USER_DATA_DB).delete("favoriate", null, null);
			isNo = true;
		} catch (Exception e) {
			e.printStackTrace();
			isNo = false;
		}
		return isNo;
	}

	public static boolean deleteAllPhone() {
		boolean isNo = false;
		try {
			getDatabase(DBNAME_USER_DATA_DB).delete("phone_record", null, null);
			isNo = true;
		} catch (Exception e) {
			e.printStackTrace();
			isNo = false;
		}
		return isNo;
	}

	public static boolean deleteAllFavoriate() {
		boolean isNo = false;
		try {
			getDatabase(DBNAME_USER_DATA_DB).delete("favoriate", null, null);
			isNo = true;
		} catch (Exception e) {
			e.printStackTrace();
			isNo = false;
		}
		return isNo;
	}

	/**
	 * 判断联系人是否存在
	 * 
	 */
	public static boolean isExists(ContactPhone pr) {
		// The result is inverted relative to a "found" flag: it starts true and turns false once
		// any row matches cusId, phone and time. True therefore means no such call record exists
		// yet.
		boolean exist = true;
		String sql = "select  cusId  from  phone_record where cusId=?"
				+ "  and  contact_phone=? and time=?";
		// String.valueOf turns a null field into the text "null", which then takes part in the
		// match as a literal value.
		String[] args = { String.valueOf(pr.getCusid()),
				String.valueOf(pr.getPhone()),
				String.valueOf(pr.getTime()) };
		System.out.println(sql);
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				exist = false;

			}
		}
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

	/**
	 * 判断联系人是否存在
	 * 
	 */
	public static boolean isExistsRe(ContactPhone pr) {
		// Same inverted result as isExists(ContactPhone), but time is ignored: any earlier record
		// of this phone for this customer makes it return false.
		boolean exist = true;

		String sql = "select cusId  from  phone_record where contact_phone=? and  cusId=?";
		String[] args = { pr.getPhone(), String.valueOf(pr.getCusid()) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				exist = false;
			}
		}
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

	/**
	 * 判断收藏是否存在
	 * 
	 */
	public static boolean isExists(FavoriateCus pr) {
		// Returns true when no favoriate row has this cId, and false when one or more exist.
		boolean exist = true;
		String sql = "select cId  from  favoriate where cId=?";
		String[] args = { String.valueOf(pr.getCusId()) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				Logger.Logd("isExists(FavoriateCus pr)==========");
				exist = false;

			}
		}
		if (cur != null) {
			cur.close();
		}
		return exist;
	}

	/**
	 * 查询我的收藏
	 */
	public static List<FavoriateCus> selectCustomer(int befrom) {
		List<FavoriateCus> list = new ArrayList<FavoriateCus>();
		// befrom is an int, so concatenating it can only add digits to the SQL. The newest rows
		// come first by the time column.
		String sql = "select id, json,cId,befrom,time from favoriate where befrom="
				+ befrom + " ORDER BY time desc";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				FavoriateCus c = new FavoriateCus();
				c.setId(cur.getInt(0));
				c.setJson(cur.getString(1));
				c.setCusId(cur.getString(2));
				c.setBefrom(cur.getInt(3));
				c.setTime(cur.getString(4));
				list.add(c);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;

	}

	/**
	 * 查询我的所有收藏
	 */
	public static Group<FavoriateCus> selectCustomerAll() {
		Group<FavoriateCus> group = new Group<FavoriateCus>();
		// Reads only befrom, cId and time. The returned objects carry no id or json.
		String sql = "select befrom,cId,time from favoriate";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				FavoriateCus c = new FavoriateCus();
				c.setBefrom(cur.getInt(0));
				c.setCusId(cur.getString(1));
				c.setTime(cur.getString(2));
				group.add(c);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return group;

	}

	/**
	 * 删除重复的电话记录
	 * 
	 */
	public static boolean deleteRepeatPhone(int befrom, String phone) {
		// True when at least one row matched both befrom and contact_phone and was deleted; no
		// match gives false.
		boolean exist = false;

		String[] args = { String.valueOf(befrom), phone };
		int i = getDatabase(DBNAME_USER_DATA_DB).delete("phone_record",
				"befrom=? and contact_phone=?", args);
		if (i > 0) {
			exist = true;
		}
		return exist;
	}

	/**
	 * 删除重复的电话记录
	 * 
	 */
	public static boolean deleteRepeatPhone(String cId) {
		boolean exist = false;

		String[] args = { cId };
		// Removes every call record of the customer id regardless of befrom; returns true when one
		// or more rows went.
		int i = getDatabase(DBNAME_USER_DATA_DB).delete(
				"phone_record", "cusId=?", args);
		if (i > 0) {
			exist = true;
		}
		return exist;
	}

	/**
	 * 插入电话计划
	 */
	public static long insertAlarmPlan(String pid, String time, String mode) {
		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("pid", pid);
		cv.put("time", time);
		cv.put("mode", mode);
		// There is no try block here, so a thrown error reaches the caller, while a failed insert
		// returns -1 instead of a row id.
		long i = getDatabase(DBNAME_USER_DATA_DB).insert(
				"alert_plan", null, cv);
		return i;

	}

	/**
	 * 更新客户详情
	 */
	public static boolean updateFavoriateCon(String json, String cusId,
			String cusName) {
		// Starts true, so an update that matches zero rows still reports success; only an
		// exception makes it false.
		boolean exist = true;
		try {
			ContentValues cv = new ContentValues();
			cv.put("json", json);
			cv.put("cusName", cusName);
			String[] args = { String.valueOf(cusId) };
			getDatabase(DBNAME_USER_DATA_DB).update("favoriate", cv,
					"cId=? ", args);
		} catch (Exception e) {
			exist = false;
			e.printStackTrace();
		}
		return exist;
	}

	/**
	 * 更新电话记录cus
	 */
	public static boolean updatePhoneRecrodCus(String json, String cusId) {
		boolean exist = false;

		ContentValues cv = new ContentValues();
		cv.put("json", json);
		String[] args = { String.valueOf(cusId) };
		// update returns the number of changed rows, so true means at least one call record with
		// this cusId had its json replaced.
		int cur = getDatabase(DBNAME_USER_DATA_DB).update(
				"phone_record", cv, "cusId=?", args);
		if (cur > 0) {
			exist = true;
		}
		return exist;

	}

	/**
	 * 判断电话记录是否重复
	 */
	public static boolean judgeRepeatPhoneRecrod(String cId, int befrom) {
		// True as soon as any row has this cusId with the given befrom; befrom is an int and is
		// concatenated into the SQL.
		boolean exist = false;

		String sqlString = "select cusId from phone_record where cusId=?"
				+ " and befrom=" + befrom;
		String[] args = { String.valueOf(cId) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sqlString, args);
		while (cur.moveToNext()) {
			exist = true;
		}
		return exist;

	}

	public static void delfavoriate() {
		// The where clause "1" is always true in SQLite, so every favourite row is deleted.
		getDatabase(DBNAME_USER_DATA_DB).delete("favoriate", "1", null);
	}

	// 查询电话记录
	public static Group<ContactPhone> selectPhoneRecordAll() {
		Group<ContactPhone> group = new Group<ContactPhone>();

		// No ORDER BY is given, so rows come back in whatever order SQLite scans them, and json is
		// not loaded.
		String sql = "select cusId,contact_Id,contact_name,contact_phone,time,befrom from phone_record ";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				ContactPhone pr = new ContactPhone();

				pr.setCusid(cur.getString(0));
				pr.setContactId(cur.getString(1));
				pr.setContactName(cur.getString(2));
				pr.setPhone(cur.getString(3));
				pr.setTime(cur.getString(4));
				pr.setBefrom(cur.getInt(5));
				group.add(pr);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return group;
	}

	// 查询电话记录
	public static List<ContactPhone> selectPhoneRecord() {
		// Same mapping as selectPhoneRecordAll, plus json and newest-first ordering; index 1 is
		// json here, which shifts the later indexes by one.
		String sql = "select cusId,json,contact_Id,contact_name,contact_phone,time,befrom from phone_record ORDER BY time desc ";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		List<ContactPhone> pRecords = new ArrayList<ContactPhone>();

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				ContactPhone pr = new ContactPhone();

				pr.setCusid(cur.getString(0));
				pr.setJson(cur.getString(1));
				pr.setContactId(cur.getString(2));
				pr.setContactName(cur.getString(3));
				pr.setPhone(cur.getString(4));
				pr.setTime(cur.getString(5));
				pr.setBefrom(cur.getInt(6));

				pRecords.add(pr);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return pRecords;
	}

	/**
	 * 查询电话记录
	 */

	public static List<PhoneRecordBean> selectPhoneNumRecord(int befrom) {
		// Each result row stands for one (contact_phone, cusId) pair, and the count column gives
		// how many records share it. The other bare columns come from one row of that group.
		String sql = "select cusId,json,contact_Id,contact_name,contact_phone,time,befrom,count(contact_phone) from phone_record where befrom="
				+ befrom + " group by contact_phone,cusId ORDER BY time desc ";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		List<PhoneRecordBean> pRecords = new ArrayList<PhoneRecordBean>();

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				System.out.println("befrom=" + cur.getInt(6) + "/"
						+ cur.getString(3));
				PhoneRecordBean pr = new PhoneRecordBean();
				pr.setCusid(cur.getString(0));
				pr.setJson(cur.getString(1));
				pr.setContactId(cur.getString(2));
				pr.setContactName(cur.getString(3));
				pr.setPhone(cur.getString(4));
				pr.setTime(cur.getString(5));
				pr.setBefrom(cur.getInt(6));
				pr.setCount(cur.getString(7));
				// The times lookup filters by phone and befrom only, not cusId. For example, a
				// phone called twice under customer A and once under customer B gives two groups
				// with counts 2 and 1, and each group gets all 3 times.
				pr.setTimes(selectPhonePersonRecord(pr.getPhone(), befrom));

				pRecords.add(pr);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return pRecords;
	}

	/**
	 * 找某个人的呼叫时间
	 */
	public static List<String> selectPhonePersonRecord(String phone, int befrom) {
		// Times come newest first. Only befrom is concatenated into the SQL, while the phone is
		// bound as an argument.
		String sql = "select time from phone_record where contact_phone=? and befrom="
				+ befrom + " ORDER BY time desc";
		String[] args = { String.valueOf(phone) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);

		List<String> times = new ArrayList<String>();

		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				times.add(cur.getString(0));
			}
		}
		if (cur != null) {
			cur.close();
		}
		return times;
	}

	/**
	 * Returns false only when the raw resource could not be read or parsed; insert failures inside
	 * initCityModel are not reported.
	 */
	public static boolean initCityDB() {
		CityModel cm = readCityRaw();
		if (null == cm) {
			return false;
		}
		initCityModel(cm);
		return true;
	}

	public static CityModel readCityRaw() {
		String cities = null;
		CityModel model = null;
		try {
			// Reads res/raw/city fully into a string, which fastjson then maps onto CityModel; any
			// exception along the way yields null.
			InputStream in = MyApplication.getInstance().getResources()
					.openRawResource(R.raw.city);
			cities = AppUtil.inputStream2String(in, null);
			Logger.Logd("readCityRaw==>cities=" + cities);
			if (null == cities) {
				model = null;
				return model;
			}
			model = JSON.parseObject(cities, CityModel.class);

		} catch (Exception ex) {
			ex.printStackTrace();
			model = null;
		}
		return model;
	}

	/**
	 * Both getMunicipalities and getProvinces are iterated directly, so each must return a
	 * non-null list.
	 */
	public static void initCityModel(CityModel cm) {
		if (null == cm) {
			return;
		}
		List<Municipality> ms = cm.getMunicipalities();
		for (Municipality m : ms) {
			// Municipalities are stored as type 2 with no parent; provinces are stored as type 3,
			// and insertCity then adds their cities.
			insertCity(m, 2, null);
		}

		List<Province> ps = cm.getProvinces();
		for (Province p : ps) {
			insertCity(p, 3, null);
		}
	}

	/**
	 * 
	 * @param city
	 *            :城市或省份
	 * @param type
	 *            ：1 城市，2 直辖市，3 省份
	 * @param parentId
	 *            ：所属省份id
	 */
	public static void insertCity(City city, int type, String parentId) {
		// Null cities and types outside 1–3 are dropped silently, and nothing is written for them.
		if (null == city) {
			return;
		}

		if (type != 1 && type != 2 && type != 3) {
			return;
		}

		ContentValues cv = new ContentValues();
		cv.clear();
		cv.put("cityid", city.getId());
		cv.put("name", city.getN());
		cv.put("type", type);
		cv.put("baidu_lat", city.getLat());
		cv.put("baidu_lng", city.getLng());
		cv.put("baidu_zoom", city.getZoom());
		// For example, a province P with cities C1 and C2 yields three rows: P with type 3 and a
		// null parentid, then C1 and C2 with type 1 and parentid set to P's id.
		switch (type) {
		case 1:
			cv.put("parentid", parentId);
			// All three types go into city_table of the user-data DB. cityid is the primary key,
			// so a duplicate id makes insert return -1, and that result is ignored.
			getDatabase(DBNAME_USER_DATA_DB).insert("city_table", null, cv);
			break;
		case 2:
			getDatabase(DBNAME_USER_DATA_DB).insert("city_table", null, cv);

			break;
		case 3:
			getDatabase(DBNAME_USER_DATA_DB).insert("city_table", null, cv);
			// Type 3 relies on the caller passing a Province object; any other City subtype throws
			// ClassCastException here.
			Province p = (Province) city;
			List<City> cities = p.getCities();
			// The recursion is exactly one level deep, because the children are inserted as type 1
			// and type 1 does not recurse.
			for (City lcity : cities) {
				insertCity(lcity, 1, p.getId());
			}
			break;
		}

	}

	/*
	 * 通过城市名获取城市id
	 */
	public static String selectCityIdByName(String name) {
		String cityId = null;
		String sql = "select cityid from city_table where name= ?";
		String[] args = { String.valueOf(name) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		// Only the first matching row is read; null is returned when the name is absent.
		if (cur != null && cur.getCount() > 0 && cur.moveToNext()) {
			cityId = cur.getString(0);
		}
		if (cur != null) {
			cur.close();
		}
		return cityId;
	}

	/**
	 * 通过城市名获取城市Class
	 */
	public static City selectCityByName(String name) {
		// A blank City is returned instead of null when no row matches, so callers should check
		// its id.
		City city = new City();
		String sql = "select cityid,name,type,baidu_lat,baidu_lng,baidu_zoom from city_table where name=?";
		String[] args = { String.valueOf(name) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0 && cur.moveToNext()) {
			city.setId(cur.getString(0));
			city.setN(cur.getString(1));
			city.setType(cur.getInt(2));
			// Latitude and longitude are stored as text and parsed here, so a null or non-numeric
			// value throws.
			city.setLat(Double.valueOf(cur.getString(3)));
			city.setLng(Double.valueOf(cur.getString(4)));
			city.setZoom(cur.getInt(5));
		}
		if (cur != null) {
			cur.close();
		}
		return city;
	}

	/**
	 * 获取省份和直辖市
	 */
	public static List<City> selectProvCities() {
		List<City> list = new ArrayList<City>();
		// Keeps the rows stored with type 1 or 2, which are province children and municipalities,
		// and drops the type 3 rows written for provinces.
		String sql = "select cityid,name,type,baidu_lat,baidu_lng,baidu_zoom from city_table where type!=3";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				City city = new City();
				city.setId(cur.getString(0));
				city.setN(cur.getString(1));
				city.setType(cur.getInt(2));
				Logger.Logd("name==>" + cur.getString(1) + ";lat==>"
						+ cur.getString(3));
				city.setLat(Double.valueOf(cur.getString(3)));
				city.setLng(Double.valueOf(cur.getString(4)));
				city.setZoom(cur.getInt(5));
				list.add(city);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 获取该省的城市
	 */
	public static List<City> selectCityOfProvince(String provid) {
		List<City> list = new ArrayList<City>();
		// Filters on type 3 together with parentid; insertCity writes a parentid only on type 1
		// rows.
		String sql = "select cityid,name,type,baidu_lat,baidu_lng,baidu_zoom from city_table where type==3 and parentid=?";
		String[] args = { String.valueOf(provid) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				City city = new City();
				city.setId(cur.getString(0));
				city.setN(cur.getString(1));
				city.setType(cur.getInt(2));
				city.setLat(Double.valueOf(cur.getString(3)));
				city.setLng(Double.valueOf(cur.getString(4)));
				city.setZoom(cur.getInt(5));
				list.add(city);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	public static List<String> selectCityStrOfProvince(String provid) {
		List<String> list = new ArrayList<String>();
		String sql = "select name from city_table where type==3 and parentid=?";
		String[] args = { String.valueOf(provid) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String city = cur.getString(0);
				list.add(city);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 获取城市所在的省份
	 */
	public static City selectProvinceOfCity(String cityId) {
		City city = null;
		String provId = null;
		// The first query reads the parentid of the row with this id and type 3. An empty or
		// missing parentid returns null before the second query runs.
		String sql = "select parentid from city_table where type==3 and cityid=?";
		String[] args = { String.valueOf(cityId) };
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				provId = cur.getString(0);
				break;
			}
		}
		cur.close();
		if (TextUtils.isEmpty(provId)) {
			return null;
		}
		// The second query looks up the parent id among type 1 rows and keeps only its first
		// match.
		sql = "select cityid,name,type,baidu_lat,baidu_lng,baidu_zoom from city_table where type==1 and cityid=?";
		cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql,
				new String[] { provId });
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				city = new City();
				city.setId(cur.getString(0));
				city.setN(cur.getString(1));
				city.setType(cur.getInt(2));
				city.setLat(Double.valueOf(cur.getString(3)));
				city.setLng(Double.valueOf(cur.getString(4)));
				city.setZoom(cur.getInt(5));
				break;
			}
		}
		if (cur != null) {
			cur.close();
		}
		return city;
	}

	/**
	 * 查询cusStatus 状态
	 * 
	 * @return List<PairItem>
	 */
	public static List<PairItem> selectCusStatus() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,status_name from customer_status";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 省份
	 */
	public static String[] selectProvince() {

		// Slot 0 holds the "不限" placeholder and rows fill slots 1 onward. Fewer than 34 rows leave
		// trailing nulls, and more than 34 throw ArrayIndexOutOfBoundsException.
		String[] province = new String[35];
		String sql = "select name from city_table where type!=3";

		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);

		province[0] = "不限";
		int i = 1;
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				province[i] = cur.getString(0);
				i++;
			}
		}
		if (cur != null) {
			cur.close();
		}
		return province;

	}

	/**
	 * 省份地图缩放等级
	 */
	public static String[] selectProvinceZoom() {

		// Built like selectProvince: same filter, no ORDER BY, slot 0 preset to "14", and 34 slots
		// for rows. The i-th zoom matches the i-th name only while both queries return rows in the
		// same order.
		String[] province = new String[35];
		String sql = "select baidu_zoom from city_table where type!=3";

		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);

		province[0] = "14";
		int i = 1;
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {

				province[i] = cur.getString(0);
				i++;
			}
		}
		if (cur != null) {
			cur.close();
		}
		return province;

	}

	/**
	 * 查询cusStatus 状态 id>0
	 * 
	 * @return List<PairItem>
	 */
	public static List<PairItem> selectCusStatusNo() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,status_name from customer_status";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();
				// The id > 0 check is done in Java, so rows with id 0 or a negative id are skipped
				// after they are read.
				if (cur.getInt(0) > 0) {
					pi.setKey(cur.getString(0));
					pi.setValue(cur.getString(1));
					list.add(pi);
				}
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询客户等级
	 * 
	 * @return List<PairItem>
	 */
	public static List<PairItem> selectCusLevel() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,rateName from rating";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询商机来源
	 * 
	 * @return List<PairItem>
	 */
	public static List<PairItem> selectOpptySource() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,source from oppty_source";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询省份
	 */
	public static List<PairItem> selectProvine() {
		List<PairItem> list = new ArrayList<PairItem>();
		// Returns id/name pairs for the same type-not-3 rows that selectProvince lists.
		String sql = "select cityid ,name  from city_table where type!=3";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询省份
	 */
	public static PairItem selectProvineVal(String key) {

		PairItem pi = new PairItem();

		List<PairItem> list = new ArrayList<PairItem>();
		// Substring match on the name; a null key becomes the literal pattern "%null%" through
		// string concatenation.
		String sql = "select cityid, name,parentid  from city_table where name like ?";
		String[] args = { "%" + key + "%" };
		System.out.println(sql);
		String parentid = "";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0) {
			// Every matching row overwrites pi, so the last match wins and its parentid decides
			// the second lookup.
			while (cur.moveToNext()) {

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));
				parentid = cur.getString(2);

			}
		}
		// If the matched row has a parent, its key and value are replaced by the parent's id and
		// name. For example, a city with parentid P returns P's pair, and with no match the
		// PairItem stays empty.
		if (!TextUtils.isEmpty(parentid)) {
			sql = "select cityid ,name  from city_table where cityid=?";
			System.out.println(sql);
			cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql,
					new String[] { parentid });
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {

					pi.setKey(cur.getString(0));
					pi.setValue(cur.getString(1));

				}
			}
		}

		if (cur != null) {
			cur.close();
		}
		return pi;
	}

	/**
	 * 查询行业大类
	 */
	public static List<PairItem> selectIndustryCate() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select CateCode,CateName from tb_industrycate";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询采购职位
	 */
	public static List<PairItem> selectRoleType() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,procureRole from procureroletype";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 购买类型
	 */
	public static List<PairItem> selectBuyType() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,name from buyType";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询行业小类
	 */
	public static List<PairItem> selectIndustrySubCate(String cateCode) {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select code,name from tb_industrysubcate where cateCode=?";
		String[] args = { String.valueOf(cateCode) };
		// cateCode is bound as an argument and links each subcategory row to its tb_industrycate
		// CateCode.
		Logger.Logd(sql);
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, args);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 获取跟进方式
	 */
	public static List<PairItem> selectFollMode() {
		List<PairItem> list = new ArrayList<PairItem>();
		String sql = "select id,modeName from followmode";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询星级
	 * 
	 * @return List<PairItem>
	 */
	public static List<PairItem> selectFollRate() {
		List<PairItem> list = new ArrayList<PairItem>();
		// Runs the same query on the rating table as selectCusLevel.
		String sql = "select id,rateName from rating";
		Cursor cur = getDatabase(DBNAME_USER_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			while (cur.moveToNext()) {
				PairItem pi = new PairItem();

				pi.setKey(cur.getString(0));
				pi.setValue(cur.getString(1));

				list.add(pi);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return list;
	}

	/**
	 * 查询某地区的下级城市
	 */
	public static List<JCity> selectJCity(int pid) {
		List<JCity> list = new ArrayList<JCity>();
		try {
			// This reads j_city in the separate city DB through getDatabaseCity. Any exception is
			// printed and leaves the list with whatever rows were read before it.
			String sql = "SELECT id ,pid ,name FROM j_city WHERE pid = " + pid;
			Cursor cur = getDatabaseCity(CITY_DATA_DB).rawQuery(sql, null);
			if (cur != null && cur.getCount() > 0) {
				while (cur.moveToNext()) {
					JCity pi = new JCity();

					pi.setId(cur.getInt(0));
					pi.setPid(cur.getInt(1));
					pi.setName(cur.getString(2));

					list.add(pi);
				}
			}
			if (cur != null) {
				cur.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询城市的完整名称
	 */
	public static String selectCityName(Integer id) {
		// The self-joins walk up two parent levels: c1 is the given id, c2 its parent and c3 the
		// grandparent. Because the joins are LEFT JOINs, a missing parent or grandparent comes
		// back as null.
		String sql = "SELECT c1.name,c2.name,c3.name FROM j_city c1 LEFT JOIN j_city c2 ON c1.pid = c2.id LEFT JOIN j_city c3 ON c3.id=c2.pid WHERE c1.id ="
				+ id;
		Cursor cur = getDatabaseCity(CITY_DATA_DB).rawQuery(sql, null);
		if (cur != null && cur.getCount() > 0) {
			if (cur.moveToNext()) {
				// Builds "grandparent/parent/name". A missing ancestor prints as the text "null",
				// and when no row matches, an empty string is returned.
				return cur.getString(2) + "/" + cur.getString(1) + "/"
						+ cur.getString(0);
			}
		}
		if (cur != null) {
			cur.close();
		}
		return "";
	}

	private class UserDataDBHelper extends SQLiteOpenHelper {

		public UserDataDBHelper(Context ctx) {
			// Passes the user-data DB name and CURRENT_USER_DB_VERSION to SQLiteOpenHelper, so
			// onCreate runs on first open and onUpgrade runs when the version goes up.
			super(ctx, DBNAME_USER_DATA_DB, null, CURRENT_USER_DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Logger.Logd("UserDataDBHelper=>onCreate");
			// IF NOT EXISTS makes each statement a no-op for a table that is already there, so
			// onCreate never removes data.
			db.execSQL("CREATE TABLE IF NOT EXISTS city_table(cityid varchar(10) Primary Key , parentid varchar(10) default null , name varchar(10),type integer not null default 1,baidu_lat varchar(20), baidu_lng varchar(20), baidu_zoom integer)");
			// 创建客户表<id (数据库id) , cId(客户id), json(json数据), time(获取时间)>
			db.execSQL("CREATE TABLE IF NOT EXISTS customer_list(id INTEGER PRIMARY KEY AUTOINCREMENT, cId VERCHAR, json TEXT, time VERCHAR)");
			// 创建商品表<id (数据库id) , pId(商品id), json(json数据), time(获取时间)>
			db.execSQL("CREATE TABLE IF NOT EXISTS product_list(id INTEGER PRIMARY KEY AUTOINCREMENT, pId VERCHAR, json TEXT, time VERCHAR)");
			// 创建标识表
			db.execSQL("CREATE TABLE IF NOT EXISTS key_list(id INTEGER PRIMARY KEY AUTOINCREMENT,model VARCHAR(20), json TEXT, time VERCHAR)");
			// 创建客户状态表
			db.execSQL("CREATE TABLE IF NOT EXISTS customer_status(id INTEGER PRIMARY  Key AUTOINCREMENT,status_name VARCHAR(20))");
			// 创建客户等级
			db.execSQL("CREATE TABLE IF NOT EXISTS customer_level(id VARCHAR(10) Primary Key,level VARCHAR(20))");
			// 商机来源
			db.execSQL("CREATE TABLE IF NOT EXISTS oppty_source(id VARCHAR(10) Primary Key,source VARCHAR(20))");
			// 公司类型
			db.execSQL("CREATE TABLE IF NOT EXISTS company_type(id VARCHAR(10) Primary Key,name VARCHAR(20))");
			// 购买类型
			db.execSQL("CREATE TABLE IF NOT EXISTS buyType(id VARCHAR(10) Primary Key,name VARCHAR(20))");
			// 职位
			db.execSQL("CREATE TABLE IF NOT EXISTS procureroletype(id VARCHAR(10) Primary Key,procureRole VARCHAR(20))");
			// 行业大类
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_industrycate(CateCode VARCHAR(20),CateName VARCHAR(50))");
			// 行业小类
			db.execSQL("CREATE TABLE IF NOT EXISTS tb_industrysubcate(code VARCHAR(20),name VARCHAR(50),cateCode VARCHAR(20))");
			// 客户收藏
			db.execSQL("CREATE TABLE IF NOT EXISTS favoriate(id INTEGER PRIMARY KEY AUTOINCREMENT, cId VERCHAR, json TEXT,cusName varchar(50))");
			// 跟进记录
			db.execSQL("CREATE TABLE IF NOT EXISTS follow(id INTEGER PRIMARY KEY AUTOINCREMENT ,cusId VERCHAR,targetId VARCHAR,targetName VARCHAR(50),roleId VARCHAR(20), roleName VARCHAR(20),planDate VERCHAR(20),followDate VERCHAR(20),content TEXT,planContent TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Each listed lookup table is dropped before it is recreated. The plain CREATE TABLE
			// statements below depend on this order and would fail if the table still existed.
			Logger.Logd("UserDataDBHelper=>onUpgrade");

			// favoriate, follow and phone_record are not dropped here, so their rows survive an
			// upgrade; their CREATE statements below use IF NOT EXISTS.
			db.execSQL("DROP TABLE   IF  EXISTS customer_list");
			db.execSQL("DROP TABLE  IF  EXISTS  customer_status");
			db.execSQL("DROP TABLE   IF  EXISTS  customer_level");
			db.execSQL("DROP TABLE   IF  EXISTS   oppty_source");
			db.execSQL("DROP TABLE   IF  EXISTS  company_type");
			db.execSQL("DROP TABLE   IF  EXISTS   tb_industrycate");
			db.execSQL("DROP TABLE   IF  EXISTS   tb_industrysubcate");
			db.execSQL("DROP TABLE   IF  EXISTS   product_list");
			db.execSQL("DROP TABLE   IF  EXISTS   key_list");
			db.execSQL("DROP TABLE   IF  EXISTS   procureroletype");
			db.execSQL("DROP TABLE   IF  EXISTS   city_table");
			db.execSQL("DROP TABLE   IF  EXISTS   buyType");

			// city_table is recreated empty, so the region data has to be loaded again through
			// initCityDB after an upgrade.
			db.execSQL("CREATE TABLE IF NOT EXISTS city_table(cityid varchar(10) Primary Key , parentid varchar(10) default null,name varchar(10),type integer not null default 1,baidu_lat varchar(20), baidu_lng varchar(20),baidu_zoom integer)");
			// 创建客户表<id (数据库id) , cId(客户id), json(json数据), time(获取时间)>
			db.execSQL("CREATE TABLE IF NOT EXISTS customer_list(id INTEGER PRIMARY KEY AUTOINCREMENT, cId VERCHAR, json TEXT, time VERCHAR)");
			// 客户收藏
			db.execSQL("CREATE TABLE IF NOT EXISTS favoriate(id INTEGER PRIMARY KEY AUTOINCREMENT, cId VERCHAR, json TEXT,cusName varchar(50))");
			// 创建标识表
			db.execSQL("CREATE TABLE IF NOT EXISTS key_list(id INTEGER PRIMARY KEY AUTOINCREMENT,model VARCHAR(20), json TEXT, time VERCHAR)");
			// 创建客户状态表
			db.execSQL("CREATE TABLE customer_status(id INTEGER PRIMARY KEY AUTOINCREMENT,status_name VARCHAR(20))");
			// 创建客户等级
			db.execSQL("CREATE TABLE customer_level(id VARCHAR(10) Primary Key,level VARCHAR(20))");
			// 商机来源
			db.execSQL("CREATE TABLE oppty_source(id VARCHAR(10) Primary Key,source VARCHAR(20))");
			// 公司类型
			db.execSQL("CREATE TABLE company_type(id VARCHAR(10) Primary Key,name VARCHAR(20))");
			// 购买类型
			db.execSQL("CREATE TABLE buyType(id VARCHAR(10) Primary Key,name VARCHAR(20))");
			// 行业大类
			db.execSQL("CREATE TABLE tb_industrycate(CateCode VARCHAR(20),CateName VARCHAR(50))");
			// 职位
			db.execSQL("CREATE TABLE procureroletype(id VARCHAR(10) Primary Key,procureRole VARCHAR(20))");
			// 行业小类
			db.execSQL("CREATE TABLE tb_industrysubcate(code VARCHAR(20),name VARCHAR(50),cateCode VARCHAR(20))");
			// 电话记录表
			db.execSQL("CREATE TABLE IF NOT EXISTS phone_record(id INTEGER PRIMARY KEY AUTOINCREMENT,cusId VERCHAR,json TEXT,contact_Id VERCHAR,contact_name VARCHAR(20),contact_phone VARCHAR(25), time VERCHAR ) ");
			// 历史跟进记录
			db.execSQL("CREATE TABLE IF NOT EXISTS follow(id INTEGER PRIMARY KEY AUTOINCREMENT ,cusId VERCHAR,targetId VARCHAR,targetName VARCHAR(50),roleId VARCHAR(20), roleName VARCHAR(20),planDate VERCHAR(20),followDate VERCHAR(20),content TEXT,planContent TEXT)");

		}

	}

	private static class CacheDBHelper extends SQLiteOpenHelper {

		public CacheDBHelper(Context ctx) {
			// The cache DB has its own version counter, separate from the user-data DB.
			super(ctx, DBNAME_CACHE_DB, null, CURRENT_CACHE_DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			/**
			 * url:Data table URL content:Data BLOB creation: Data creation
			 * time, seconds since the epoch. This will help us clear older data
			 * 
			 */
			Logger.Logd("CacheDBHelper=>onCreate");
			// url is the primary key, so each URL holds at most one cached row; creation is
			// measured in seconds, matching the purge cutoff in initCacheDB.
			db.execSQL("CREATE TABLE caches ( url TEXT NOT NULL PRIMARY KEY, content BLOB NOT NULL, creation INTEGER NOT NULL);");
		}

		/**
		 * The cache schema is never migrated; a version bump leaves the caches table as it is.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// no-op
		}

	}
}
