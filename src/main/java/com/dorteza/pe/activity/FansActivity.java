/*
 * Shows the fans of the person whose id arrives in the launching intent's "personid" extra, in a
 * BaseListView that pages through SocialModelManager.queryFans. Tapping a fan opens
 * PersonDetailInfoActivity. onCreate also builds a popup of follow groups, filled by
 * GetGroupDataTask, whose clicks start AddDataTask to follow the current fan. On success that task
 * reloads the list. The list is reloaded without animation on every onResume. groupenums is shared
 * in place between the popup adapter and the group task, so updates must mutate that same list.
 */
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
import android.view.WindowManager;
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

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFan;
import com.dorteza.pe.chat.entity.JFollower;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.FansListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FansActivity extends BaseActivity {
	@InjectView(R.id.parent_relative)
	RelativeLayout parentLayout;
	@InjectView(R.id.focus_list)
	BaseListView<JFan> myListView;

	/** 弹出窗口 */
	private PopupWindow popSub = null;
	private LinearLayout ll_popupSub;
	private Resources res;

	private MySingleChooseListDialog mySingleDialog;
	Button button;
	/**
	 * Read by AddDataTask; while it is null that task sends no request and returns null, so no
	 * success message appears.
	 */
	JFan fan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans_list);
		ButterKnife.inject(this);
		initView();
		InitSubPopupWindow();
	}

	@OnClick(R.id.search_back_btn)
	public void onBack() {
		finish();
	}

	public void initView() {
		// The data factory asks for page skip + 1, so skip 0 becomes "pageno" "1". It sends the
		// "personid" extra and type "1", and returns the server list as is.
		myListView.init(new BaseListView.DataFactory<JFan>() {
			@Override
			public List<JFan> getDatas(int skip, int limit, List<JFan> usedata)
					throws Exception {
				int i = skip + 1;
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pageno", "" + i);
				map.put("personid", getIntent().getStringExtra("personid"));
				map.put("type", "1");
				List<JFan> list = SocialModelManager.getIntance().queryFans(
						map);
				return list;
			}
		}, new FansListAdapter(ctx));
		myListView.setItemListener(new BaseListView.ItemListener<JFan>() {

			@Override
			public void onItemSelected(JFan item) {
				Intent intent = new Intent(ctx,
						PersonDetailInfoActivity.class);
				// Compares the logged-in user's id, case-insensitively as strings, with the fan's
				// person id. For your own entry the "uid" and "isfriend" extras are left out, and
				// the detail screen opens without them.
				if (!ModelManager
						.getUserModel()
						.getUserState("userid")
						.equalsIgnoreCase(
								item.getPersons().getId() + "")) {
					intent.putExtra("uid", item.getPersons()
							.getId()
							+ "");
					intent.putExtra("isfriend", item.getPersons()
							.getIsfriend());
				}
				startActivity(intent);

			}
		});
		// Pull-to-refresh, pull-to-load and the empty toast are all switched off. The list is
		// reloaded only by explicit refreshWithoutAnim calls, in onResume and after a successful
		// follow.
		myListView.setToastIfEmpty(false);
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(false);
		myListView.setPullLoad(false);
	}

	/**
	 * 添加子菜单
	 */

	List<JGroupenum> groupenums = new ArrayList<JGroupenum>();
	ArrayAdapterTags adapterTags;

	public void InitSubPopupWindow() {

		if (popSub == null) {
			popSub = new PopupWindow(ctx);
		}
		View popView = getLayoutInflater().inflate(R.layout.item_social_sub,
				null);
		ll_popupSub = (LinearLayout) popView.findViewById(R.id.ll_popup);
		popSub.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popSub.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// An outside touch only dismisses the popup on older Android versions if a background
		// drawable is set, so an empty BitmapDrawable is used.
		popSub.setBackgroundDrawable(new BitmapDrawable());
		popSub.setFocusable(true);
		popSub.setOutsideTouchable(true);
		popSub.setContentView(popView);
		RelativeLayout parent = (RelativeLayout) popView
				.findViewById(R.id.parent);
		ListView itemListView = (ListView) popView
				.findViewById(R.id.ll_item_sub);

		button = (Button) popView.findViewById(R.id.cancel_focus);
		button.setVisibility(View.VISIBLE);
		button.setText(R.string.add_black_ok_btn);
		// The adapter is built once around groupenums; later calls reuse it, keeping the reference
		// GetGroupDataTask notifies.
		if (adapterTags == null) {
			adapterTags = new ArrayAdapterTags(ctx, groupenums);
		}
		itemListView.setAdapter(adapterTags);
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tap on a non-null group follows the fan into that group. The popup is
				// dismissed either way.
				Adapter adapter = parent.getAdapter();
				final JGroupenum information = (JGroupenum) adapter
						.getItem(position);
				if (information != null) {
					new AddDataTask().execute(information);
				}
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});

		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Follows into the first group. This needs groupenums to hold at least one entry,
				// because get(0) on an empty list throws IndexOutOfBoundsException.
				new AddDataTask().execute(groupenums.get(0));
				popSub.dismiss();
				ll_popupSub.clearAnimation();
			}
		});
	}

	// 添加关注的异步处理
	class AddDataTask extends AsyncTask<JGroupenum, Void, JFollower> {
		/**
		 * Remembers the group passed to execute; a null group sends groupid "1".
		 */
		JGroupenum groupenum = null;

		@Override
		protected JFollower doInBackground(JGroupenum... params) {
			groupenum = params[0];
			JFollower person = null;
			HashMap<String, String> map = new HashMap<String, String>();
			if (fan != null) {
				// The owner and user ids of the current fan become "fidx" and "fidy". Type "0" and
				// send "1" go along with every request.
				map.put("fidx", fan.getOwnerId() + "");
				map.put("fidy", fan.getUserId() + "");
				if (groupenum != null) {
					map.put("groupid", groupenum.getId() + "");
				} else {
					map.put("groupid", "1");
				}
				map.put("type", "0");
				map.put("send", "1");
				person = SocialModelManager.getIntance().addFocus(map);
			}
			return person;
		}

		@Override
		protected void onPostExecute(JFollower result) {
			// A null result means either no fan was set or the call returned nothing; both cases
			// leave the list and screen as they are.
			if (result != null) {
				myListView.refreshWithoutAnim();
				DialogBoxUtil.showDialog(ctx.getString(R.string.add_focus_succes_msg));
			}
		}

	}

	// adapter控制器
	class ArrayAdapterTags extends ArrayAdapter<JGroupenum> {

		/**
		 * Holds the same list passed to super, so getView reads what the adapter counts.
		 */
		private List<JGroupenum> groupenums;
		private Context context;

		public ArrayAdapterTags(Context context, List<JGroupenum> objects) {
			super(context, R.string.no_data, objects);
			groupenums = objects;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates item_text only when no recycled row is passed in, then resets just the
			// text.
			if (convertView == null) {
				convertView = LayoutInflater.from(this.context).inflate(
						R.layout.item_text, null);
			}
			TextView tag = (TextView) convertView.findViewById(R.id.item_text);
			CheckBox checked_img = (CheckBox) convertView
					.findViewById(R.id.checked_img);
			// Guards against an empty list, in which case a recycled row keeps its old text.
			if (groupenums.size() > 0) {
				tag.setText(groupenums.get(position).getGroupname());
			}
			return convertView;
		}
	}

	// 查找群分组信息的异步处理
	class GetGroupDataTask extends AsyncTask<Void, Void, List<JGroupenum>> {

		@Override
		protected List<JGroupenum> doInBackground(Void... params) {
			List<JGroupenum> information = null;
			HashMap<String, String> map = new HashMap<String, String>();

			// Sends an empty parameter map, so the server decides which groups come back.
			information = SocialModelManager.getIntance().findGroupRight(map);

			return information;
		}

		@Override
		protected void onPostExecute(List<JGroupenum> result) {
			// A null result keeps the previous groups. Otherwise the contents are replaced in
			// place so the adapter sees them.
			if (result != null) {
				groupenums.clear();
				groupenums.addAll(result);
				adapterTags.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on each return to the foreground, and also right after onCreate on first start.
		myListView.refreshWithoutAnim();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
