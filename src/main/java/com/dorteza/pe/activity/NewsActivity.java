/*
 * Shows a person's news list, paged from SocialModelManager with a person id read from the
 * launching Intent, and reloads it on every resume. Tapping an item or its comment button opens
 * SocialTrendsActivity with the news id; the comment path also adds an enter flag. A praise tap
 * flips the item's praise state and count at once, redraws the list, then sends an add or remove
 * request on an AsyncTask. Tapping the avatar opens PersonDetailInfoActivity.
 */
package com.dorteza.pe.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.NewsListAdapter;

import java.util.HashMap;
import java.util.List;

public class NewsActivity extends BaseActivity {
	
	@InjectView(R.id.news_list)
	BaseListView<JNews> myListView;
	
	@InjectView(R.id.parent_relative)
	RelativeLayout parentLayout;
	
	NewsListAdapter listAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_list);
		ButterKnife.inject(this);
		initView();
	}
	@OnClick(R.id.search_back_btn)
	public void onBack(){
		finish();
	}
	
	public void initView(){
		listAdapter = new NewsListAdapter(ctx);
		myListView.init(new BaseListView.DataFactory<JNews>() {
			@Override
			public List<JNews> getDatas(int skip, int limit, List<JNews> datas) throws Exception {
				// Turns the skip value into a one-based page number: skip 0 requests page 1 and
				// skip 1 requests page 2.
				int pageNo = (skip + 1);
				HashMap<String, String> reqstData = new HashMap<String, String>();
				reqstData.put("pageNo", "" + pageNo);
				reqstData.put("type", "1");
				// Read from the launching Intent on every fetch; if that extra is absent, the map
				// stores null for personid.
				reqstData.put("personid", getIntent().getStringExtra("personid"));
				return SocialModelManager.getIntance().queryApponeNews(reqstData);
			}
		}, listAdapter );

		
		//设置item点击
		myListView.setItemListener( new BaseListView.ItemListener<JNews>(){
			@Override
			public void onItemSelected(JNews item) {
				Intent toSocTrends = new Intent( ctx,SocialTrendsActivity.class );
				toSocTrends.putExtra("newid", item.getId()+"");
				startActivity(toSocTrends);
			}
		});
		
		//点赞评论
		listAdapter.setOkBtnLintener(new NewsListAdapter.OnOkBtnLintener() {
			
			@Override
			public void onComment(JNews jnews, int pos) {
				Intent toSocTrends = new Intent( ctx,SocialTrendsActivity.class );
				toSocTrends.putExtra("newid", jnews.getId()+"");
				toSocTrends.putExtra("enter", true);
				startActivity(toSocTrends);
			}
			
			@Override
			public void OnPraise(JNews jnews, int pos) {
				// The shown state changes before the server answers. With ispraise 1 and a total
				// of 5, the item becomes 0 and 4 and a removal request is sent. From 0 and 5 it
				// becomes 1 and 6, and an add request is sent with type 0.
				if ( jnews.getIspraise() == 1 ) {
					jnews.setIspraise(0);
					listAdapter.datas.get(pos).setTotalPraise(jnews.getTotalPraise()-1);
					listAdapter.notifyDataSetChanged();
					new PostPraiseDataTask( ).execute(jnews.getId());
				}else {
					jnews.setIspraise(1);
					listAdapter.datas.get(pos).setTotalPraise(jnews.getTotalPraise()+1);
					listAdapter.notifyDataSetChanged();
					new GetPraiseDataTask(  ).execute(jnews.getId(),0);
				}
				
			}
			
			@Override
			public void onUserImage(JNews jnews) {
				Intent toPersonDetail = new Intent( ctx,PersonDetailInfoActivity.class );
				String astrianUserId = ""+jnews.getUid();
				if( jnews==null || jnews.getPerson()==null ){
					return ;
				}
				// For someone else's avatar the uid and friend flag go along as extras; for the
				// signed-in user's own avatar the detail screen opens with no extras.
				String userId = ModelManager.getUserModel().getUserState("userid");
				if( !userId.equalsIgnoreCase(astrianUserId )){
					toPersonDetail.putExtra("uid", astrianUserId );
					toPersonDetail.putExtra("isfriend", jnews.getPerson().getIsfriend()  );
				 startActivity(toPersonDetail);
				}else {
					startActivity(toPersonDetail);
				}
			}
		});
		
		myListView.setToastIfEmpty( false );
		myListView.setPullLoadEnable(false);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first load happens here, and the list is fetched
		// again each time the activity returns to the front.
		myListView.refreshWithoutAnim();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 点赞
	 */
	class GetPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {
		@Override
		protected JNewsPraise doInBackground(Integer... params) {
			// Expects two arguments: params[0] is the news id and params[1] the praise type, both
			// sent as strings.
			HashMap<String, String> reqstData = new HashMap<String, String>();
			reqstData.put("newid", params[0]+"");
			reqstData.put("type", params[1]+"");
			return SocialModelManager.getIntance().addPraise(reqstData);
		}

		@Override
		protected void onPostExecute(JNewsPraise result) {
			// A null result is ignored; only a non-null result whose fstatus is false shows the
			// person_noExist_tip dialog.
			if (result != null ) {
				if(  !result.isFstatus( ) ) {
					String tips = ctx.getString( R.string.person_noExist_tip );
					DialogBoxUtil.showDialog( tips );
				}
			}
		}

	}
	/**
	 * 取消点赞
	 */
	class PostPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {
		@Override
		protected JNewsPraise doInBackground(Integer... params) {
			// Reads only params[0], the news id.
			HashMap<String, String> reqstData = new HashMap<String, String>();
			reqstData.put("newid", params[0]+"");
			return SocialModelManager.getIntance().delPraise(reqstData);
		}
	
	}
}
