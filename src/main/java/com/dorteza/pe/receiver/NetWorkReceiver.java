package com.dorteza.pe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.api.model.FollowStore;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.RecordFollow;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.Logger;

import java.util.HashMap;

/**
 * On each broadcast, this uploads locally stored follow records when a user id is stored and the
 * active network is wifi or mobile.
 */
public class NetWorkReceiver extends BroadcastReceiver {
	private static final String TAG = "NetWorkReceiver";

	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String userId=ModelManager.getUserModel().getUserState("userid");
		// A null or empty user id only logs; nothing is uploaded.
		if (TextUtils.isEmpty(userId))
		{
			Logger.Logd("userid========"+userId);
		} 
		else
		{
			Logger.Logd("userId1========"+userId);
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeInfo = mgr.getActiveNetworkInfo();
			if (activeInfo != null) 
			{
				Logger.Logd("activeInfo1========"+activeInfo);
				NetworkInfo info1 = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);// 3g
				NetworkInfo info2 = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);// wifi
				if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI || activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) 
				{
					// A phone without a mobile radio has no mobile network info.
					if ((info1 != null && info1.isConnected()) || info2.isConnected()) {			
						Logger.Logd("activeInfo========"+activeInfo);
						// The upload runs off the main thread, which may not touch the network. Tasks run
						// one at a time, so a second broadcast reads only what the first one left.
						new AsyncTask<Void, Void, Void>() {
							@Override
							protected Void doInBackground(Void... params) {
								FollowStore fs=new FollowStore();
								Group<RecordFollow> rc=DBProvider.selectRecordFollow();
								// Nothing is sent when no records are stored.
								if (rc != null && rc.size() > 0)
								{
									fs.setRows(rc);
									String josnString=JSON.toJSONString(fs);
									HashMap<String, String> data=new HashMap<String, String>();
									Logger.Logd("josnString========"+josnString);
									data.put("followbatch", josnString);
									FollowStore stroeFollowStore=MyApplication.getApiManager().batchInsert(data);
									Logger.Logd("stroeFollowStore========"+stroeFollowStore);
									// The local records are deleted only once the server has taken them (status false).
									if (stroeFollowStore != null && !stroeFollowStore.isStatus()) {
										DBProvider.deleteAlldataFollow();
									}
								}
								return null;
							}
						}.execute();
					} 
					else
					{
						Logger.Logd("activeInfo2========"+activeInfo);
						
					}
					
				}
			}
		}

	}

}
