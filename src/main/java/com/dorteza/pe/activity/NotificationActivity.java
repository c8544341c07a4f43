/*
 * Lists notifications. initView gives the list a data source that queries SocialModelManager and a
 * NotificationListAdapter, and onResume reloads the list each time. Tapping a non-null item opens
 * SocialTrendsActivity with the item id as newid.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.adapter.NotificationListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationActivity extends BaseActivity {

	@InjectView(R.id.notification_list)
	BaseListView<JNews> myListView;
	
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
		myListView.init(new BaseListView.DataFactory<JNews>() {
			@Override
			public List<JNews> getDatas(int skip, int limit, List<JNews> datas) throws Exception {
				// The paging values are only logged; every fetch sends an empty parameter map.
				Logger.Log("skip = " + skip / 10);
				Logger.Log("limit = " + limit );
				int pageNo = (skip / 10);
				HashMap<String, String > map = new HashMap<String, String>();
				List<JNews> datas2 = SocialModelManager.getIntance().queryNotification(map);
				// A null reply becomes an empty list, so the list view always receives a non-null
				// list from this factory.
				if ( datas2==null ) {
					datas2 = new ArrayList<JNews>();
				}
				return datas2;
			}
		}, new NotificationListAdapter(ctx));

		myListView.setItemListener( new BaseListView.ItemListener<JNews>(){
			@Override
			public void onItemSelected(JNews item) {
				// Null items are ignored instead of opening the detail screen.
				if( item!=null ){
					Intent toSocTrends = new Intent( ctx,SocialTrendsActivity.class );
					toSocTrends.putExtra("newid", item.getId()+"");
					startActivity(toSocTrends);
				}
			}
		});
		
		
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
		// Also runs right after onCreate, so the first load happens here as well as on each return
		// to the front.
		myListView.refreshWithoutAnim();;
	}
}
