/*
 * Logs an outgoing phone call made from the app as a follow-up and a call record. CallPhoneInsert
 * or CallPhoneInsertContact saves the ContactPhone and context in static fields, registers a new
 * instance's receiver for outgoing calls and then dials. When the system announces the call, the
 * receiver unregisters itself and, if the dialed number matches, posts a follow-up through
 * AddFollowTask, stores the call in the local database and uploads it through AddCallTask. Without
 * a network, the customer branch stores the follow-up locally instead. Because cphones and
 * mContext are static, each new call replaces the data that any still-registered receiver will
 * use.
 */
package com.dorteza.pe.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.Group;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.Customer;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.RecordFollow;
import com.dorteza.pe.api.model.entity.Role;
import com.dorteza.pe.api.model.entity.TargetRole;
import com.dorteza.pe.provider.DBProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class CallPhoneInsertUtil {

	/**
	 * Context of the latest call request; the receiver reads strings and network state from it,
	 * and AddFollowTask broadcasts its result through it.
	 */
	private static Context mContext ;
	private static boolean registerBoolean = false;

	private static CallPhoneInsertUtil instance;

	// The context this instance's receiver was registered with, or null once unregistered.
	private Context registerContext;

	/**
	 * Creates the shared instance on first use; CallPhoneInsert and CallPhoneInsertContact do not
	 * use it and build a fresh instance for each call.
	 */
	public static CallPhoneInsertUtil getInstance(){
		if(instance ==null){
			instance = new CallPhoneInsertUtil();
		}
		return instance;
	}

	/**
	 * Handles one outgoing-call broadcast per registration, and does its work only when the dialed
	 * number equals the pending phone.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering first means one call is handled only once; nulling registerContext
			// stops AddCallTask from unregistering the same receiver again, which Android rejects
			// with IllegalArgumentException.
			if (registerContext != null) {
				registerContext.unregisterReceiver(this);
				registerContext = null;
			}

			// 如果是去电
			if (intent.getAction().equals(
					Intent.ACTION_NEW_OUTGOING_CALL)) {
				String phonenumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				Log.d("HQW","call OUT:"+phonenumber);
				Log.d("HQW","call OUT cphones:"+cphones.getPhone());
				// Separators are stripped before comparing, e.g. "+12-345" becomes "12345", which
				// must equal the dialed number exactly apart from letter case.
				String p  = cphones.getPhone().replace("-", "").replace("+", "");
				if(phonenumber.equalsIgnoreCase(p)){
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String createDateTime  =  sdf.format(new Date());

					//联系人
					if(cphones.getBefrom()==0)
					{
						// The customer JSON carried by the phone supplies the role of every
						// contact whose name equals the called contact's name; the ids are joined
						// with commas.
						Customer  cus= JSON.parseObject(cphones.getJson(), Customer.class);
						Group<Contact> contact = cus.getContacts();
						String roleIdString = "";
						String roleNameString = "";
						if(contact!=null && contact.size()>0){
							for (Contact c : contact) {
								if(c.getName().equals(cphones.getContactName())){
									Role role = c.getRole();
									if(role!=null){
										roleIdString = roleIdString + role.getId() +",";
										roleNameString = role.getName() +",";
									}
								}
							}
						}

						// Drops the trailing comma, e.g. "3,7," becomes "3,7"; the strings stay
						// empty when no role matched.
						if(!roleIdString.equals("")){
							roleIdString  = roleIdString.substring(0, roleIdString.length() - 1);
						}
						if(!roleNameString.equals("")){
							roleNameString  = roleNameString.substring(0, roleNameString.length() - 1);
						}

						/**
						 *   添加跟进
						 */
						NetworkUtils.getNetworkState(mContext);
						// Online, the follow-up is uploaded at once with the full timestamp;
						// offline, it is built as a RecordFollow and queued in the local database.
						if(AppUtil.isNetworkAvailable(mContext)==true){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id",cphones.getCusid());//跟进的客户id
							map.put("modeId","1");//modeId 方式id
							map.put("modeName",mContext.getString(R.string.way_phone_text));//方式名称
							map.put("date",createDateTime);//date 日期，格式：yyyy-MM-dd HH:mm:ss
							map.put("targetId",cphones.getContactId());//联系人id
							map.put("targetName",cphones.getContactName());//targetName 被盯住的对象的名字
							map.put("roleId",roleIdString);//roleId 被盯住的对象的角色id
							map.put("roleName",roleNameString);//roleName 被盯住的对象的角色name
							map.put("rateId","2");//客户等级id
							map.put("fName",cus.getName());
							map.put("befrom","0");
							new AddFollowTask().execute(map);
						}else{
							RecordFollow ff = new RecordFollow();
							FollowInfo followInfo = new FollowInfo();
							ff.setCusid(cphones.getCusid());
							followInfo.setDate(createDateTime);
							Contact c = new Contact();
							c.setId(Integer.valueOf(cphones.getContactId()));
							c.setName(cphones.getContactName());        
							TargetRole targetRole = new TargetRole();
							// The called contact is the follow-up's target.
							targetRole.setTargetId(cphones.getContactId());
							targetRole.setTargetName(cphones.getContactName());
							targetRole.setRoleId(roleIdString);
							targetRole.setRoleName(roleNameString);
							ff.setInfo(followInfo);
							ff.setTars(targetRole);
							DBProvider.insertFollow(ff); //没有网络时存到本地数据库
						}

						// The record gets the same timestamp as the follow-up and is stored
						// whether or not the upload below runs.
						cphones.setTime(createDateTime);
						/**
						 * 存数据库
						 */
						DBProvider.insertPhoneRecord(cphones);
						
						// 如果有网络，就直接上传
						if(AppUtil.isNetworkAvailable(mContext)){
							Log.d("HQW","call OUT:"+"=========================");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("conId", cphones.getContactId());
							map.put("conName", cphones.getContactName());
							map.put("phone", cphones.getPhone());
							new AddCallTask().execute(map);
						}



					}else{//流程关联

						// Daily-plan branch: the follow-up uses a date-only string, the contact id
						// as its subject and the role carried by the phone; when offline, no
						// follow-up is kept, only the call record.
						SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
						String time  =  sFormat.format(new Date());
						NetworkUtils.getNetworkState(mContext);
						/**
						 *   添加跟进
						 */
						if(AppUtil.isNetworkAvailable(mContext)==true){
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("id",cphones.getContactId());//联系人id
							map.put("modeId","1");//modeId 方式id
							map.put("modeName",mContext.getString(R.string.way_phone_text));//方式名称
							map.put("date", time);//date 日期，格式：yyyy-MM-dd
							map.put("targetId",cphones.getContactId());//联系人id
							map.put("targetName",cphones.getContactName());//targetName 被盯住的对象的名字
							map.put("roleId", cphones.getRoleId());//roleId 被盯住的对象的角色id
							map.put("roleName",cphones.getRoleName());//roleName 被盯住的对象的角色name
							map.put("rateId","2");//rateId客户等级id
							map.put("fName",cphones.getContactName());
							map.put("befrom","1");
							new AddFollowTask().execute(map);
						}
						cphones.setTime(createDateTime);
						/**
						 * 存数据库
						 */
						DBProvider.insertPhoneRecord(cphones);
						
						// 如果有网络，就直接上传
						if(AppUtil.isNetworkAvailable(mContext)){
							Log.d("HQW","call OUT:"+"=========================");
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("conId", cphones.getContactId());
							map.put("conName", cphones.getContactName());
							map.put("phone", cphones.getPhone());
							new AddCallTask().execute(map);
						}
					}
				}
			}
		}
	};
	
	
	/*****
	 * 
	 * 每日计划关联电话
	 * @param cPhone
	 * @param mct
	 * @return
	 */

	public static PostSuFail CallPhoneInsertContact(final ContactPhone cPhone,final  Context mct) 
	{
		// Marks the contact and work search lists for refresh; dialing comes last so the receiver
		// is registered before the outgoing-call broadcast.
		MyApplication.getInstance().setSearchListContactRefresh(true);
		MyApplication.getInstance().setSearchListWorkRefresh(true);
		// Each call gets its own instance, receiver and registerContext, while the phone data goes
		// into the shared static cphones.
		CallPhoneInsertUtil callPhoneInsertUtil  =  new CallPhoneInsertUtil();
		mContext = mct;
		PostSuFail  base = new PostSuFail();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		callPhoneInsertUtil.registerContext = mct;
		mct.registerReceiver(callPhoneInsertUtil.myBroadcastReceiver, intentFilter);
		cPhone.setBefrom(1);
		// Replaces any earlier pending phone, so a receiver still registered from a previous call
		// compares against this one.
		cphones = cPhone;
		PhoneCall.call(cPhone.getPhone(),mct);
		return base;
	}


	/**
	 * Phone of the latest call, read by the receiver when the outgoing-call broadcast arrives.
	 */
	private static  ContactPhone cphones = new ContactPhone();

	public static PostSuFail CallPhoneInsert(ContactPhone pr,Context ctx) {
		PostSuFail  base = new PostSuFail();
		MyApplication.getInstance().setSearchListContactRefresh(true);
		MyApplication.getInstance().setSearchListWorkRefresh(true);
		mContext = ctx;
		// befrom 0 sends the receiver down the customer branch, which parses the phone's JSON into
		// a Customer.
		pr.setBefrom(0);
		Log.e("HQW","CallPhoneInsert" +registerBoolean+pr.getContactName());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		CallPhoneInsertUtil callPhoneInsertUtil  = new CallPhoneInsertUtil();
		callPhoneInsertUtil.registerContext = ctx;
		ctx.registerReceiver(callPhoneInsertUtil.myBroadcastReceiver, intentFilter);
		cphones = pr;
		PhoneCall.call(pr.getPhone(), ctx);
		return base;
	}

	private static final int NET_WORK_WINF=1;
	// 3G
	private static final int NET_WORK_3G =2;
	/**
	 * Uploads the call record, then unregisters the receiver of the instance that started it if it
	 * is still registered, and clears registerBoolean.
	 */
	private class AddCallTask extends AsyncTask<HashMap, Void, PostSuFail> {
		public AddCallTask() {
		}

		@Override
		protected PostSuFail doInBackground(HashMap... arg) {
			return MyApplication.getApiManager().callRecords(arg[0]);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			if (null != registerContext){
				registerContext.unregisterReceiver(myBroadcastReceiver);
				registerContext = null;
			}
			registerBoolean = false;
		}

	}



	/**
	 * Uploads a follow-up, then broadcasts the result as JSON under the extra "every_day", using
	 * the context of the most recent call.
	 */
	private class AddFollowTask extends AsyncTask<HashMap, Void, PostSuFail> {

		public AddFollowTask() {
		}

		@Override
		protected PostSuFail doInBackground(HashMap... arg) {			
			return MyApplication.getApiManager().follow(arg[0]);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			Intent intent = new Intent("com.dorteza.pe.receiver.SEND_CALL_PHONE");
			intent.putExtra("every_day", JSON.toJSONString(result));
			mContext.sendBroadcast(intent);

		}
	}
}
