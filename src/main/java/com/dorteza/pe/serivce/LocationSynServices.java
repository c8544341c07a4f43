/*
 * Uploads local tables to the server, chosen by the "fovph" int extra. Value 1 serializes every
 * phone record to JSON and posts it, and value 2 does the same for the customer table. Each post
 * runs in an AsyncTask, and its onPostExecute decides the next step from the result's status. A
 * false status starts a follow-up task that reloads data from the server into the local table and
 * then sends a refresh broadcast. For favorites, a true status shows the sys_fail dialog.
 */
package com.dorteza.pe.serivce;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.FavoriateCus;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocationSynServices extends Service {

	private final static String TAG = "LocationSynServices";
	private String jsonPhoneSys;
	private String jsonFovriateSys;

	/**
	 * These are the "fovph" extra values that pick a table. Any other value, including the 0
	 * default when the extra is absent, does nothing.
	 */
	private static final int SYNCHON_PHONE_RECORD = 0x1;
	private static final int SYNCHON_FAVORIATE = 0x2;

	private FavoriateCus favCus = new FavoriateCus();
	private List<ContactPhone> phoneRecords;
	private List<FavoriateCus> favoriatedate;
	private ContactPhone cPhone;
	private Context context;

	@Override
	public IBinder onBind(Intent arg0) {

		Logger.Logd("onBind");
		return null;

	}

	@Override
	public void onCreate() {
		phoneRecords = new ArrayList<ContactPhone>();
		// The service itself, used by the tasks to load strings and send broadcasts after the
		// service methods have returned.
		context = this;
		cPhone = new ContactPhone();
		favoriatedate = new ArrayList<FavoriateCus>();
		Logger.Logd("onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		Logger.Logd("onDestroy");
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {

		Logger.Logd("onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system restart the service with a null intent; no sync is started
		// in that case.
		if (intent != null) {
			int fovp = intent.getIntExtra("fovph", 0);
			switch (fovp) {
				case SYNCHON_PHONE_RECORD:
					/** 这里是去拨话记录表查询 */
					String jsonPhoneAll = JSON.toJSONString(DBProvider.selectPhoneRecordAll());

					new CallPhoneTask().execute(jsonPhoneAll);
					break;

				case SYNCHON_FAVORIATE:
					/** 这里是去收藏表里查询 **/
					String josnString = JSON.toJSONString(DBProvider.selectCustomerAll());
					Log.e("HQW=", josnString);

					new FavoriateTask().execute(josnString);
					break;

				default:
					break;
			}
		}
		return START_STICKY;
	}

	private class CallPhoneTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> pMap = new HashMap<String, String>();
			// The entire serialized table travels as a single "json" form field.
			pMap.put("json", params[0]);
			return MyApplication.getApiManager().addCallPhone(pMap);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {

			// A false status triggers a full reload of phone records from the server, while a true
			// status does nothing further.
			if (result.isStatus() == false) {
				new SysCallPhoneTask().execute();
			}
			
		}

	}

	private class FavoriateTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> pMap = new HashMap<String, String>();
			pMap.put("json", params[0]);
			return MyApplication.getApiManager().addFavoriate(pMap);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			
			if (result.isStatus() == false) {
				Log.e("HQW=", "FavoriateTask");
				new SysFavoriateTask().execute();
			} else {
				// For favorites, a true status is reported to the user as the sys_fail message.
				DialogBoxUtil.showDialog(context.getString(R.string.sys_fail));
			}
		}

	}

	/**
	 * 重新去查询同步服务器数据
	 * */
	private class SysCallPhoneTask extends AsyncTask<Void, Void, List<ContactPhone>> {

		@Override
		protected List<ContactPhone> doInBackground(Void... params) {
			// Fetches the server's phone-record list, which onPostExecute uses to rebuild the
			// local table.
			return ModelManager.getSearchCusModel().synCallPhone();
		}

		@Override
		protected void onPostExecute(List<ContactPhone> result) {
			if (result != null) {
				// The local phone table is emptied first, and server records are inserted only if
				// the delete reports success. The refresh broadcast is sent for any non-null
				// result, even when the delete failed.
				boolean b = DBProvider.deleteAllPhone();
				if (b) {
					for (ContactPhone cpAll : result) {
						// A record is inserted only when DBProvider.isExists returns true for it.
						if (DBProvider.isExists(cpAll)) {
							DBProvider.insertPhoneRecord(cpAll);
						}
					}
				}

				// Receivers registered for this action are told that the phone records were
				// reloaded.
				Intent intent = new Intent("com.dorteza.pe.serivce.PHONE_SUCCES_REFRESH");
				context.sendBroadcast(intent);
			}
		}

	}

	private class SysFavoriateTask extends AsyncTask<Void, Void, List<FavoriateCus>> {

		@Override
		protected List<FavoriateCus> doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(List<FavoriateCus> result) {
			// Nothing is written and no broadcast is sent unless the task produced a non-null
			// list.
			if (result != null) {

				for (FavoriateCus fAll : result) {
					// Uses the same isExists check as the phone path before inserting each
					// customer.
					if (DBProvider.isExists(fAll)) {
						DBProvider.insertCus(fAll);
					}
				}
				Log.e("HQW=", "SysFavoriateTask");

				Intent intent = new Intent("com.dorteza.pe.serivce.FAVORIATE_SUCCES_REFRESH");
				context.sendBroadcast(intent);

			}
		}

	}

}
