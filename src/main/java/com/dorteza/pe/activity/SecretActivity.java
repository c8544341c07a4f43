/*
 * Lists JPerbaseright entries below a title row and lets the user assign one of them to a
 * JGroupenum group from a popup that slides in at the bottom. onResume starts two AsyncTasks: one
 * loads the entries into jList and the other loads the groups into jPerbaserights. Each one fills
 * its list in place on the UI thread and then notifies the adapter that shares that list. Tapping
 * an entry stores it in perbaseright and shows the popup. Picking a group runs PostSecretDataTask,
 * which reloads the entries when it succeeds. onCreate must inject the views before it wires the
 * listeners and builds the popup.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.entity.JPerbaseright;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecretActivity extends BaseActivity {
	@InjectView(R.id.secret_parent) RelativeLayout secret_parent;
	@InjectView(R.id.search_back_btn) ImageButton search_back_btn;
	@InjectView(R.id.list_view) ListView listView;
	private LinearLayout ll_popupSub;
	private PopupWindow popSub = null;
	/**
	 * The entry from the most recently tapped row. The popup's checkboxes and PostSecretDataTask
	 * both read it, so it must be set before the popup is shown.
	 */
	JPerbaseright perbaseright;
	
	/**
	 * Holds the JGroupenum options shown in the popup. adapterTags shares this same list object,
	 * so it is refilled in place rather than replaced.
	 */
	List<JGroupenum> jPerbaserights = new ArrayList<JGroupenum>();
	/**
	 * The entries behind adapterList, which shares this same list object.
	 */
	List<JPerbaseright> jList = new ArrayList<JPerbaseright>();
	ArrayAdapterList adapterList;
	ArrayAdapterTags adapterTags;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_secret);
		// Injection has to come first, because initListener dereferences listView and
		// search_back_btn.
		ButterKnife.inject(this);
		initListener();
		InitSubPopupWindow();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both lists reload every time the activity comes to the front. The two tasks run
		// independently, so either list may be refreshed first.
		new GetSecretDataTask().execute();
		new GetGroupDataTask().execute();
	}

	
	private void initListener() {
		adapterList = new ArrayAdapterList(ctx, jList);
		listView.setAdapter(adapterList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position 0 is the title row
				if(position>0){
					// Because getCount adds the title row, a row's position is one more than its
					// list index. For example, tapping position 3 reads jList.get(2).
					perbaseright = (JPerbaseright) parent.getAdapter().getItem(position-1);
					ll_popupSub.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.activity_translate_in));
					popSub.showAtLocation(secret_parent, Gravity.BOTTOM, 0, 0);
				}
				
			}
		});
		
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SecretActivity.this.finish();
				
			}
		});

	}

	public void InitSubPopupWindow() {

		// The popup is built only on the first call, so later calls do nothing.
		if (popSub == null) {
			popSub = new PopupWindow(ctx);
			View view = getLayoutInflater().inflate(R.layout.item_social_sub,
					null);
			ll_popupSub = (LinearLayout) view.findViewById(R.id.ll_popup);

			popSub.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popSub.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// An empty background drawable, together with setOutsideTouchable, is what lets a
			// touch outside the popup dismiss it.
			popSub.setBackgroundDrawable(new BitmapDrawable());
			popSub.setFocusable(true);
			popSub.setOutsideTouchable(true);
			popSub.setContentView(view);
			RelativeLayout parent = (RelativeLayout) view
					.findViewById(R.id.parent);
			ListView itemListView = (ListView) view
					.findViewById(R.id.ll_item_sub);

			
			adapterTags = new ArrayAdapterTags(ctx, jPerbaserights);
			itemListView.setAdapter(adapterTags);
			itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					JGroupenum groupenum = (JGroupenum) parent.getAdapter().getItem(position);
					// A null item starts no update, but the popup is dismissed either way.
					if(groupenum!=null){
						new PostSecretDataTask().execute(groupenum);
					}
					popSub.dismiss();
					ll_popupSub.clearAnimation();
				}
			});

			// A tap on the popup's root layout, outside the list, closes the popup without making
			// a change.
			parent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popSub.dismiss();
					ll_popupSub.clearAnimation();
				}
			});
		}
	}
	/**
	 * Reports one more row than the list holds. Row 0 is the title and has its own view type, so
	 * ListView never hands a title view back to be reused as a data row.
	 */
	class ArrayAdapterList extends ArrayAdapter<JPerbaseright> {
		private List<JPerbaseright> jPerbaserights;
		private Context context;

		public ArrayAdapterList(Context context,
				List<JPerbaseright> jPerbaserights) {
			// getView is overridden, so the superclass never inflates this resource argument for
			// list rows.
			super(context, R.string.no_data, jPerbaserights);
			this.jPerbaserights = jPerbaserights;
			this.context = context;
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		@Override
		public int getCount() {
			return jPerbaserights.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			int type = getItemViewType(position);
			
			// With two view types, any convertView ListView passes in already has the layout that
			// matches this position's type.
			if (convertView == null) {
				if (type == 0) {
					convertView = LayoutInflater.from(this.context).inflate(
							R.layout.view_title_secret, null);
				} else {
					convertView = LayoutInflater.from(this.context).inflate(
							R.layout.view_list_secret, null);
				}
			}
			if (type != 0) {
				TextView textView = (TextView) convertView.findViewById(R.id.tv_data_name);
				TextView data_root = (TextView) convertView.findViewById(R.id.tv_data_root);
				// When the list is empty, getCount is 1 and only the title row is requested. For a
				// data row, position-1 is therefore always a valid index.
				if(jPerbaserights.size()>0){
					textView.setText(jPerbaserights.get(position-1).getName());
					data_root.setText(jPerbaserights.get(position-1).getDefaultStr());
				}
			}
			return convertView;
		}

	}

	/**
	 * Renders one row per group, with a checkbox showing whether it matches the group of
	 * perbaseright. The row whose id is 1 is checked when that group id is 0. Any other row is
	 * checked when its id equals that group id. For example, a group id of 0 checks the row with
	 * id 1, and a group id of 3 checks the row with id 3.
	 */
	class ArrayAdapterTags extends ArrayAdapter<JGroupenum> {
		private List<JGroupenum> groupenums;
		private Context context;

		public ArrayAdapterTags(Context context, List<JGroupenum> groupenums) {
			super(context, R.string.no_data, groupenums);
			this.groupenums = groupenums;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_text, null);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.item_text);
			CheckBox check = (CheckBox) convertView.findViewById(R.id.checked_img);
			if (groupenums.size() > 0) {
				textView.setText(groupenums.get(position).getGroupname());
				// The checkbox is reset first, because a recycled row may still carry the check
				// from an earlier position.
				check.setChecked(false);
				if(groupenums.get(position).getId()==1){
					if(perbaseright.getGroupid()!=null && perbaseright.getGroupid()==0){
						check.setChecked(true);
					}
				}else{
					if(perbaseright.getGroupid()!=null && perbaseright.getGroupid().equals(groupenums.get(position).getId())){
						check.setChecked(true);
					}
				}
				
			}
			return convertView;
		}

	}
	/**
	 * Fetches the entries off the main thread using an empty parameter map. A null result leaves
	 * the list as it is.
	 */
	class GetSecretDataTask extends AsyncTask<Void, Void, List<JPerbaseright>> {
		@Override
		protected List<JPerbaseright> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			return SocialModelManager.getIntance().findBaseRightGb(map);
		}

		@Override
		protected void onPostExecute(List<JPerbaseright> result) {
			if (result != null) {
				Logger.Log("jList ===" + jList.size());
				// The list is refilled in place rather than reassigned, so adapterList keeps its
				// reference and the notify call redraws the new data.
				jList.clear();
				jList.addAll(result);
				adapterList.notifyDataSetChanged();
			}
		}

	}	

	class GetGroupDataTask extends AsyncTask<Void, Void, List<JGroupenum>> {
		@Override
		protected List<JGroupenum> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			return SocialModelManager.getIntance().findGroupRight(map);
		}

		@Override
		protected void onPostExecute(List<JGroupenum> result) {
			if (result != null) {
				jPerbaserights.clear();
				jPerbaserights.addAll(result);
				adapterTags.notifyDataSetChanged();
			}
		}

	}
	
	
	/**
	 * Sends the chosen group for perbaseright. The role id is sent under both rightroleid and id,
	 * alongside the user id, the group id and the right id.
	 */
	class PostSecretDataTask extends AsyncTask<JGroupenum, Void, Boolean> {
		JGroupenum groupenum;
		@Override
		protected Boolean doInBackground(JGroupenum... params) {
			this.groupenum=params[0];
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("rightroleid", ""+perbaseright.getRoleid()); 
			map.put("uid", UserServices.getLoadUserId()); // 用户ID
			map.put("groupid", ""+groupenum.getId());
			map.put("rightid", ""+perbaseright.getId());
			map.put("id", ""+perbaseright.getRoleid());
			return SocialModelManager.getIntance().setBaseRight(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success the entries are fetched again, so the list shows the new group.
			if (result) {
				new GetSecretDataTask().execute();
			}
		}

	}
	
	
}
