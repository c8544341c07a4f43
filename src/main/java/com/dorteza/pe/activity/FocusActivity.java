package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFollower;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.store.PersonStore;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.FocusListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the follow list of the person in the "personid" extra. A "type" of "0" gets one title and
 * any other value the other. A popup menu can regroup or cancel a follow.
 */
public class FocusActivity extends BaseActivity {

	@InjectView(R.id.focus_list)
	BaseListView<JFollower> myListView;
	@InjectView(R.id.user_login_textview)
	TextView titleView;
	@InjectView(R.id.parent_relative)
	RelativeLayout parentLayout;
	
	private MySingleChooseListDialog mySingleDialog;
	private Resources res;
	ArrayAdapterTags adapterTags;
	JFollower follower;
	/** 分组菜单 **/
	private PopupWindow popSub = null;
	private LinearLayout ll_popupSub;
	
	List<JGroupenum> groupenums = new ArrayList<JGroupenum>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus_list);
		ButterKnife.inject(this);
		initView();
		
		InitSubPopupWindow();

	}

	@OnClick(R.id.search_back_btn)
	public void onBack() {
		finish();
	}

	public void initView() {
		// The "type" extra is required; a missing extra throws here.
		if(getIntent().getStringExtra("type").equalsIgnoreCase("0")){
			titleView.setText("我关注的");
		}else{
			titleView.setText("关注我的");
		}
		myListView.init(new BaseListView.DataFactory<JFollower>() {
			@Override
			public List<JFollower> getDatas(int skip, int limit, List<JFollower> datas) throws Exception {
				// pageno is one-based: skip 0 requests pageno 1. The extras are read again on
				// every fetch.
				int page = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageno", page + "");
				map.put("personid", getIntent().getStringExtra("personid"));
				map.put("type", getIntent().getStringExtra("type"));
				return SocialModelManager.getIntance().queryFocus(map);
			}
		}, new FocusListAdapter(ctx));
		
		myListView.setItemListener(new BaseListView.ItemListener<JFollower>() {
			@Override
			public void onItemSelected(JFollower t) {
				// The row carries the person as a JSON string. If it parses to null, nothing
				// opens.
				PersonStore friendStroe = JSON.parseObject(t.getPersonStr(), PersonStore.class);
				if (friendStroe != null) {
					JPerson p = friendStroe.getRows();
					Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);
					// For the current user's own entry, no uid or isfriend extras are added.
					if(!ModelManager.getUserModel().getUserState("userid").equalsIgnoreCase(""+p.getId())){
						intent.putExtra("uid", "" + p.getId());
						intent.putExtra("isfriend", p.getIsfriend());
					}
					startActivity(intent);
				}
			}
		});
		myListView.setToastIfEmpty(false);
		myListView.setPullLoadEnable(false);
	}

	/**
	 * 初始化二级子项菜单
	 */
	public void InitSubPopupWindow() {
		// The PopupWindow is reused once created, but its content view and listeners are rebuilt
		// on every call.
		if (popSub == null) {
			popSub = new PopupWindow(ctx);
		}
		View view = getLayoutInflater().inflate(R.layout.item_social_sub, null);
		
		ll_popupSub = (LinearLayout) view.findViewById(R.id.ll_popup);
		popSub.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popSub.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable is set so that touches outside the popup dismiss it.
		popSub.setBackgroundDrawable(new BitmapDrawable());

		// 设置PopupWindow可获得焦点
		popSub.setFocusable(true);
		// 设置PopupWindow可触摸补丁区域
		popSub.setOutsideTouchable(true);

		popSub.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		ListView ll_item = (ListView) view.findViewById(R.id.ll_item_sub);
		Button cancel_focus = (Button) view.findViewById(R.id.cancel_focus);
		cancel_focus.setVisibility(View.VISIBLE);
		
		// The adapter holds this same list instance. Updates must change groupenums in place and
		// then call notifyDataSetChanged, not replace the field.
		adapterTags = new ArrayAdapterTags(ctx, groupenums);
		ll_item.setAdapter(adapterTags);
		ll_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing a group re-adds the follow under that group. The popup closes whether
				// or not an item was found.
				JGroupenum groupenum = (JGroupenum) ((Adapter) parent.getAdapter()).getItem(position);
				if (groupenum != null) {
					new AddFocusDataTask().execute(groupenum);
					
				}
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});

		// 监听菜单的touch事件
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});
		cancel_focus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RemoveDataTask().execute();
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This refresh does the first load and reloads again whenever the screen returns to the
		// front.
		myListView.refreshWithoutAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/*************************** 添加关注 **************************/
	class AddFocusDataTask extends AsyncTask<JGroupenum, Void, JFollower> {

		JGroupenum groupenum;

		@Override
		protected JFollower doInBackground(JGroupenum... params) {
			if (params.length > 0) {
				groupenum = params[0];
			}
			HashMap<String, String> map = new HashMap<String, String>();
			// follower must be non-null before this task runs. fidx is the owner id and fidy the
			// followed user id.
			map.put("fidx", follower.getOwnerId() + "");
			map.put("fidy", follower.getUserId() + "");
			if (groupenum != null) {
				Logger.Log("groupid  ===" + groupenum.getId());
				map.put("groupid", groupenum.getId() + "");
			}else{
				// With no group given, groupid falls back to "1".
				map.put("groupid", "1");
			}
			return SocialModelManager.getIntance().addFocus(map);
		}

		@Override
		protected void onPostExecute(JFollower result) {
			// A null result is treated as failure and shows nothing.
			if (result != null) {
				myListView.refreshWithoutAnim();
				DialogBoxUtil.showDialog(ctx.getString(R.string.edit_focus_succes_msg));
			}
		}
	}

	/*************************** 取消关注 **************************/
	class RemoveDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Without a follower, the request is sent without fidy.
			if (follower != null) {
				map.put("fidy", follower.getUserId() + "");
			}
			return SocialModelManager.getIntance().removeFocus(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success, the list reloads through onRefresh.
			if (result) {
				myListView.onRefresh();
			}
		}
	}

	/** 关注分组数据适配器 **/
	class ArrayAdapterTags extends ArrayAdapter<JGroupenum> {
		private Context context;
		private List<JGroupenum> groupenums;

		public ArrayAdapterTags(Context context, List<JGroupenum> objects) {
			super(context, R.string.no_data, objects);
			this.groupenums = objects;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Reuses convertView and inflates only when none is given.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
			}
			TextView itema_txt = (TextView) convertView.findViewById(R.id.item_text);
			CheckBox img = (CheckBox) convertView.findViewById(R.id.checked_img);
			// The size check keeps position lookups off an empty list.
			if (groupenums.size() > 0) {
				itema_txt.setText(groupenums.get(position).getGroupname());
			}
			return convertView;
		}
	}

	/** 获取与我分组 **/
	class GetGroupDataTask extends AsyncTask<Void, Void, List<JGroupenum>> {

			@Override
			protected List<JGroupenum> doInBackground(Void... params) {
				HashMap<String, String> map = new HashMap<String, String>();
				return SocialModelManager.getIntance().findGroupRight(map);
			}

			@Override
			protected void onPostExecute(List<JGroupenum> result) {
				// A null result keeps the previous groups.
				if (result != null) {
					groupenums.clear();
					groupenums.addAll(result);
					adapterTags.notifyDataSetChanged();
				}
			}
	}
}
