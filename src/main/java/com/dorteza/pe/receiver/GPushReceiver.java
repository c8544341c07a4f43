/*
 * Handles push SDK broadcasts keyed by an int action: 10001 carries a byte payload and 10002 a
 * client id, which is saved to the user model. For a payload, gingle first checks online status on
 * a background thread and logs in again if needed. Only after that does the callback parse the
 * JSON into GPushPayLoad and route on its type. Types 1 to 4 open a screen at once, while types 6
 * to 8 first fetch the reward by bzid through getRewardDetail. A failed relogin or reward fetch
 * opens the login screen instead.
 */
package com.dorteza.pe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.activity.AddFriendActivity;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.RequestHttp;
import com.dorteza.pe.chat.entity.GPushPayLoad;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.store.RewardStroe;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.util.Logger;

import java.util.HashMap;

public class GPushReceiver extends BroadcastReceiver {

	/**
	 * These are the values of GPushPayLoad.getType() that the payload switch routes on.
	 */
	public static final int PUSHADDFRIEND = 1;//有人加你
	public static final int PUSHNEWCOMMENT = 2;//评论信息
	public static final int PUSHPPRAISE = 3;//点赞
	public static final int PUSHFOLLOWER = 4;//新增朋友
	public static final int PUSH_2FRIEND_USE = 5;//好友使用软件
	public static final int PUSH_REWARDCOMMENT = 6;//悬赏评论
	public static final int PUSH_REWARDPROCESS = 7;//悬赏进程
	public static final int PUSH_REWARDSUCCESS = 8;//成功推送
	
	@Override
	public void onReceive(final Context context, final Intent intent) {

		// A missing action extra reads as 0 and falls to the default branch.
		Bundle bundle = intent.getExtras();
		Log.d("GPushReceiver", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			final byte[] payload = bundle.getByteArray("payload");

			// taskid and messageid are only logged, and that happens after gingle has been
			// started.
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");

			if (payload != null) {
				// Routing waits for the online check, so it runs later on the main thread in
				// onPostExecute, after onReceive has returned.
				gingle(new AsyncHttpInf() {
					@Override
					public void onSuccess(boolean islogin) {
						// new String(payload) decodes the bytes with the platform default charset.
						String data = new String(payload);
						Log.d("GetuiSdkDemo", "Got Payload:" + data);
						GPushPayLoad gp = JSON.parseObject(data, GPushPayLoad.class);
						// The islogin extra mirrors the user model's exit flag rather than the
						// islogin argument of this callback.
						if (ModelManager.getUserModel().getString("exit").equalsIgnoreCase("true")) {
							intent.putExtra("islogin", true);
						} else {
							intent.putExtra("islogin", false);
						}
						// The broadcast intent itself is reused for navigation, so the SDK's
						// extras stay alongside the ones added here.
						switch (gp.getType()) {
							case PUSHADDFRIEND:
								// setFlags replaces any flags already on the reused intent.
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setClass(context, AddFriendActivity.class);
								context.startActivity(intent);
								break;
							case PUSHNEWCOMMENT:
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setClass(context, SocialTrendsActivity.class);// 进入动态详情
								// The id is sent as a string: for example, bzid 42 becomes "42".
								intent.putExtra("newid", gp.getBzid() + "");
								context.startActivity(intent);
								break;
							case PUSHPPRAISE:
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setClass(context, SocialTrendsActivity.class);// 进入动态详情
								intent.putExtra("newid", gp.getBzid() + "");
								context.startActivity(intent);
								break;
							case PUSHFOLLOWER:
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.setClass(context, PersonDetailInfoActivity.class);// 进入用户个人详细资料页
								// The profile screen takes its user id from xid, not from bzid.
								intent.putExtra("uid", gp.getXid() + "");
								context.startActivity(intent);
								break;
							// Type 5 is matched but opens nothing.
							case PUSH_2FRIEND_USE:
								break;

						case PUSH_REWARDCOMMENT:
							// Reward types fetch the full reward first, and the screen receives
							// the JRewardInfo object under the data extra.
							getRewardDetail(new AsyncHttpInd() {
								@Override
								public void onSuccess(JRewardInfo jri) {
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setClass(context, RewardDetailInfoActivity.class);
									intent.putExtra("data", jri);
									context.startActivity(intent);
								}

								@Override
								public void onFailure() {
									// This local intent shadows the outer one, so the login screen
									// starts without the push extras.
									Intent intent = new Intent(context,LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}
							},gp.getBzid());
							break;

						case PUSH_REWARDPROCESS:
							getRewardDetail(new AsyncHttpInd() {
								@Override
								public void onSuccess(JRewardInfo jri) {
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setClass(context, RewardDetailInfoActivity.class);
									intent.putExtra("data", jri);
									context.startActivity(intent);
								}

								@Override
								public void onFailure() {
									Intent intent = new Intent(context,LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}
							},gp.getBzid());
							break;
						case PUSH_REWARDSUCCESS:
							getRewardDetail(new AsyncHttpInd() {
								@Override
								public void onSuccess(JRewardInfo jri) {
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setClass(context, RewardDetailInfoActivity.class);
									intent.putExtra("data", jri);
									context.startActivity(intent);
								}

								@Override
								public void onFailure() {
									Intent intent = new Intent(context,LoginActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								}
							},gp.getBzid());
							break;
						}
					}

					@Override
					public void onFailure() {
						// Reached only when relogin fails; an offline status followed by a
						// successful login still routes the payload.
						Intent intent = new Intent(context,LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
				Log.d("GetuiSdkDemo", "Got taskid:" + taskid);
				Log.d("GetuiSdkDemo", "Got messageid:" + messageid);
			}

			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			// The client id is handed to the user model as it arrived in the bundle.
			ModelManager.getUserModel().saveCID(cid);
			Logger.Log("cid ==" + cid);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the online check off the main thread with an empty request map. A status of "200"
	 * calls onSuccess(false); anything else, including a null response, tries to log in and then
	 * reports onSuccess(true) or onFailure.
	 */
	public void gingle(final AsyncHttpInf inf) {
		new AsyncTask<Void, Void, ResponseStore>() {
			@Override
			protected ResponseStore doInBackground(Void... params) {
				HashMap<String, String> data = new HashMap<String, String>();
				return HttpManager.getIntance().isOnline(data);
			}

			@Override
			protected void onPostExecute(final ResponseStore e) {
				if (null != e && e.getStatus().equalsIgnoreCase("200")) {// 成功返回
					inf.onSuccess(false);
				} else {// 服务器异常 或已掉线进行重连
					// Login is started from onPostExecute, so its callbacks decide which method of
					// inf runs.
					RequestHttp.getIntance().login(new RequestHttp.SuffApp() {
						@Override
						public void onSuccess() {
							inf.onSuccess(true);
						}
						@Override
						public void onFailure() {
							inf.onFailure();
						}
					});
				}
			}
		}.execute();
	}

	/**
	 * Fetches one reward, sending the id as the rewardid string: 42 gives "42", and a null id
	 * gives "null". A "200" status passes getRows() to onSuccess; otherwise onFailure is called.
	 */
	public void getRewardDetail(final AsyncHttpInd inf,final Integer id) {
		new AsyncTask<Void, Void, RewardStroe>() {
			@Override
			protected RewardStroe doInBackground(Void... params) {
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("rewardid", id+"");
				return HttpManager.getIntance().findRewardByid(data);
			}

			@Override
			protected void onPostExecute(final RewardStroe e) {
				if (null != e&&e.getStatus().equalsIgnoreCase("200")) {
					inf.onSuccess(e.getRows());
				} else {
					inf.onFailure();
				}
			}
		}.execute();
	}

	/**
	 * Callback for gingle; the flag tells whether a relogin was needed before success.
	 */
	public interface AsyncHttpInf {
		void onSuccess(boolean islogin);

		void onFailure();
	}
	/**
	 * Callback for getRewardDetail, receiving the fetched reward on success.
	 */
	public interface AsyncHttpInd {
		void onSuccess(JRewardInfo news);

		void onFailure();
	}
}
