/*
 * Shows the app notification list. On create it sets the title and gives the list a data source
 * and a NotifAppListAdapter, and every resume reloads the list. Tapping an item opens
 * SocialTrendsActivity with that item's id as newid.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.NotifAppListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 显示应用通知列表
 */
public class NotifAppActivity extends BaseActivity {

	@InjectView(R.id.notification_list)
	BaseListView<JNews> myListView;
	
	@InjectView(R.id.user_login_textview)
	TextView title;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_notification_list);
		ButterKnife.inject(this);
		initView();
	}
	@OnClick(R.id.search_back_btn)
	public void onBlcak(){
		finish();
	}
	
	public void initView(){
		title.setText(R.string.notifTitle_name);
		myListView.init(new BaseListView.DataFactory<JNews>() {
			@Override
			public List<JNews> getDatas(int skip, int limit, List<JNews> datas) throws Exception {
				// skip and limit are only logged. Each fetch sends an empty parameter map to
				// queryNotification and returns its result unchanged.
				Logger.Log("skip = " + skip / 10);
				Logger.Log("limit = " + limit );
				int pageNo = (skip / 10);
				HashMap<String, String > map = new HashMap<String, String>();
				return SocialModelManager.getIntance().queryNotification(map);
			}
		}, new NotifAppListAdapter(ctx));

		
		//设置item点击
		myListView.setItemListener( new BaseListView.ItemListener<JNews>(){
			@Override
			public void onItemSelected(JNews item) {
				Intent toSocTrends = new Intent( ctx,SocialTrendsActivity.class );
				toSocTrends.putExtra("newid", item.getId()+"");
				startActivity(toSocTrends);
			}
		});
		
		
		// Turns off both the empty-list toast and pull-to-load for this list.
		myListView.setToastIfEmpty( false );
		myListView.setPullLoadEnable(false);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads without the refresh animation on every resume, which also covers the first
		// display after onCreate.
		myListView.refreshWithoutAnim();
	}
}
