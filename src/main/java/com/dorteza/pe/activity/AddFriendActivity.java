/*
 * Lists incoming friend requests and lets the user accept them. The list pulls data through a
 * DataFactory that calls addMeFriend with a one-based "pageno" and counts entries with status 0
 * into nureadCount. Accepting a request runs AgreeFriend in the background; a non-null reply shows
 * a success dialog, reloads the list, adds one to nureadCount and posts that count in a MsgsEvent
 * on the default EventBus. When started with the "islogin" extra set to true, leaving through the
 * back button or back press also opens MainTabActivity.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFriendaction;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.event.MsgsEvent;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.TobeFriendMessageAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class AddFriendActivity extends BaseActivity {

	
	@InjectView(R.id.contacts_list)
	BaseListView<JFriendaction> myListView;
	
	private TobeFriendMessageAdapter messageAdapter;
	
	
	
	
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acrivity_add_friend);
		// Must come after setContentView, since the injected views are looked up in that layout.
		ButterKnife.inject(this);
		initView();
		initListener();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the request list on each resume, so changes made on other screens show up.
		myListView.refreshWithoutAnim();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		nureadCount=0;
	}
	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getIntent().getBooleanExtra("islogin", false))
				{
					MainTabActivity.startActivity(ctx);	
				}
				finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity first; MainTabActivity is then started only
		// for a login-time launch.
		if(getIntent().getBooleanExtra("islogin", false))
		{
			MainTabActivity.startActivity(ctx);	
		}
	}
	
	
	int nureadCount = 0;
	/**
	 * Resets the counter and counts entries whose status is 0, then returns the same list
	 * unchanged; for statuses [0, 1, 0] nureadCount becomes 2.
	 */
	private List<JFriendaction> initCount( List<JFriendaction> result)
	{
		nureadCount=0;
		for (JFriendaction f : result) {
			if(f.getStatus()==0)
			{
				nureadCount++;
			}
		}
		return  result;
	}
	private void initView() {
		
		messageAdapter = new TobeFriendMessageAdapter(ctx);
		myListView.init(new BaseListView.DataFactory<JFriendaction>() {

			@Override
			public List<JFriendaction> getDatas(int skip, int limit, List<JFriendaction> datas) throws Exception {
				// The server page is one-based: skip 0 gives pageno "1".
				int page = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageno", page+"");
				return initCount( SocialModelManager.getIntance().addMeFriend(map));
			}
		}, messageAdapter);
		
		myListView.setItemListener(new BaseListView.ItemListener<JFriendaction>() {
			@Override
			public void onItemSelected(JFriendaction item) {

			}
		});
		
		// agreeFriendReq sends the request id to AgreeFriend; onUserImage opens the person's
		// detail page with uid from getFidy and isfriend 1 only when the status is 1, otherwise 0.
		messageAdapter.setOkBtnLintener(new TobeFriendMessageAdapter.OnOkBtnLintener() {
			@Override
			public void agreeFriendReq(int id) {
				new AgreeFriend().execute(id);
			}

			@Override
			public void onUserImage(JFriendaction friendaction) {
				Intent intent = new Intent(ctx,PersonDetailInfoActivity.class);
				intent.putExtra("uid", friendaction.getFidy()+"");
				 if(friendaction.getStatus()==1){
					 intent.putExtra("isfriend", 1);
				 }else{
					 intent.putExtra("isfriend", 0);
				 }
				 startActivity(intent);
			}
		});
		
		myListView.setToastIfEmpty(false);
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(false);
		myListView.setPullLoad(false);
	}

	

	private class AgreeFriend extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			// The request id goes in "fidy"; type and actiontype are both "0" and msg is empty.
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("type","0");
			map.put("fidy",params[0]+"");
			map.put("actiontype","0");
			map.put("msg","");
			return SocialModelManager.getIntance().agreeAddFriend(map);
		}

		@Override
		protected void onPostExecute(String result) {

			// A null reply is treated as failure and nothing is shown or posted.
			if (result != null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.add_friend_successs));
				myListView.refreshWithoutAnim();
				nureadCount++;
				MsgsEvent msg = new MsgsEvent();
				msg.count = nureadCount;
				EventBus.getDefault().post(msg);
			}
		}
	}
}
