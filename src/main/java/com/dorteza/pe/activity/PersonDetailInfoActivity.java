/*
 * Shows another user's profile, fetched by the "uid" intent extra, and lets the viewer follow or
 * unfollow, block or unblock, add or remove a friend, send a message, and open follow, fans, news
 * and resume screens. onCreate inflates and binds the views, then sets the bottom bar from the
 * "uid" and "isfriend" extras. onResume runs queryInfo each time; a successful result replaces
 * mData, redraws through initView and updates isfriend. Each action runs an AsyncTask whose
 * request uses mData's id or the uid extra. Follow changes trigger a re-query, while a successful
 * blacklist change or friend removal closes the screen.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.HttpManager;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JFollower;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class PersonDetailInfoActivity extends BaseActivity implements ChatManager.ConnectionListener {

	/**
	 * These fields are filled by the view injector during onCreate and must not be used before
	 * ButterKnife.inject runs.
	 */
	@InjectView(R.id.person_name)
	TextView person_name;
	@InjectView(R.id.person_signature)
	TextView person_signature;
	@InjectView(R.id.rl_bottom)
	LinearLayout rl_bottom;
	@InjectView(R.id.add_friend)
	TextView add_friend;
	@InjectView(R.id.person_gender)
	TextView person_gender;
	@InjectView(R.id.person_fans)
	TextView person_fans;
	@InjectView(R.id.person_phone)
	TextView person_phone;
	@InjectView(R.id.right_search_btn)
	Button right_search_btn;
	@InjectView(R.id.person_city_industy)
	TextView person_city_industy;
	@InjectView(R.id.im_client_state_view)
	View imClientStateView;
	@InjectView(R.id.person_email)
	TextView person_email;
	@InjectView(R.id.person_resmue_lable)
	TextView person_resmue_lable;
	@InjectView(R.id.person_focus_tv)
	TextView focusTv;
	@InjectView(R.id.send_message)
	TextView send_message;
	@InjectView(R.id.person_trends)
	TextView person_trends;
	@InjectView(R.id.focus_layout_gv)
	LinearLayout focusLayout;
	@InjectView(R.id.search_back_btn)
	ImageButton search_back_btn;
	@InjectView(R.id.person_company_post)
	TextView person_company_post;
	@InjectView(R.id.person_attention)
	TextView person_attention;
	@InjectView(R.id.person_cir)
	CircleImageView person_cir;
	private LoadingProDialog loadingProDialog;

	// 移除好友对话框
	private MyDialog removeFriendDialog;

	/**
	 * Starts as an empty JPerson, so the getId() != null checks in the navigation handlers do
	 * nothing until the first query succeeds.
	 */
	private JPerson mData = new JPerson();

	private String skill_type[] = null;
	private String expectSalaryStrings[] = null;

	/**
	 * A new queryInfo is created on each call because an AsyncTask instance can execute only once.
	 */
	public void refreshData() {
		new queryInfo().execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_detail);
		ButterKnife.inject(this);
		// The dialog is shown here and dismissed in queryInfo.onPostExecute, which follows the
		// refresh started in onResume.
		loadingProDialog = new LoadingProDialog(ctx);
		loadingProDialog.show();
		initListener();
		Resources res = getResources();
		skill_type = res.getStringArray(R.array.skill_type);
		expectSalaryStrings = res.getStringArray(R.array.expect_salary);
		// isfriend defaults to 0 when the extra is absent. 1 means already friends, which shows
		// the remove text and the message button.
		isfriend = getIntent().getIntExtra("isfriend", 0);
		// With a uid, the block button and bottom bar are shown; without one, both are hidden.
		if (getIntent().getStringExtra("uid") != null) {
			right_search_btn.setVisibility(View.VISIBLE);
			rl_bottom.setVisibility(View.VISIBLE);

			if (isfriend == 1) {
				add_friend.setText(R.string.rm_friends_txt);
				send_message.setVisibility(View.VISIBLE);
			} else {
				add_friend.setText(R.string.add_friends_txt);
				send_message.setVisibility(View.GONE);
			}

		} else {
			rl_bottom.setVisibility(View.GONE);
			right_search_btn.setVisibility(View.GONE);
		}

	}

	/**
	 * onFocus and onFans open the same screen with the person's id as a string. The only
	 * difference is "type": "0" here and "1" in onFans.
	 */
	@OnClick(R.id.focus_layout)
	public void onFocus() {
		Intent intent = new Intent(ctx, FocusActivity.class);
		if (mData.getId() != null) {
			intent.putExtra("personid", "" + mData.getId());
			intent.putExtra("type", "0");
			startActivity(intent);
		}
	}
	@OnClick(R.id.fans_layout)
	public void onFans() {
		Intent intent = new Intent(ctx, FocusActivity.class);
		if (mData.getId() != null) {
			intent.putExtra("personid", "" + mData.getId());
			intent.putExtra("type", "1");
			startActivity(intent);
		}
	}
	@OnClick(R.id.news_layout)
	public void onNews() {
		Intent intent = new Intent(ctx, NewsActivity.class);
		if (mData.getId() != null) {
			intent.putExtra("personid", "" + mData.getId());
			startActivity(intent);
		}
	}

	/**
	 * An isFollower value of 1 means the user is currently followed, so the tap unfollows; any
	 * other value follows. Both tasks re-query on success.
	 */
	@OnClick(R.id.focus_layout_gv)
	public void onFocusLayout() {
		if (mData.getIsFollower().intValue() == 1) {
			new RemoveDataTask().execute();
		} else {
			new AddFocusDataTask().execute();
		}
	}

	/**
	 * An isblack value of 1 means the user is blacklisted, so the tap removes the block, passing
	 * the id as the task argument. Otherwise the task adds a block.
	 */
	@OnClick(R.id.right_search_btn)
	public void onBlack() {
		if (mData.getIsblack().intValue() == 1) {
			new RemoveBlackDataTask().execute(mData.getId());
		} else {
			new AddDataTask().execute();
		}
	}
	@OnClick(R.id.right_edit_btn)
	public void onEditBlack() {
		Intent intent = new Intent(ctx, MeManageActivity.class);
		startActivity(intent);
	}

	/**
	 * Seeded from the intent in onCreate and overwritten by each successful query. It decides
	 * whether add_friend sends a request (0) or opens the removal dialog (1).
	 */
	int isfriend = 0;

	// 查看附件简历
	@OnClick(R.id.relative_resume)
	public void onResumeLayout() {

		Intent intent = new Intent(ctx, PersonDetailResumeActivity.class);
		intent.putExtra("uid", getIntent().getStringExtra("uid"));
		startActivity(intent);
	}

	@Override
	public void onConnectionChanged(boolean connect) {
		if (!connect ) {
			DialogBoxUtil.showDialog("网络断开，请检查网络连接");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The profile is re-queried on every resume, so counts and follow state reflect changes
		// made in screens opened from here.
		refreshData();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first. If the screen was opened with "islogin" true, the main
		// tab screen is then started, and the close button does the same.
		if(getIntent().getBooleanExtra("islogin", false)){
			MainTabActivity.startActivity(ctx);
		}
	}

	private void initListener() {
		// 搜索后退
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getIntent().getBooleanExtra("islogin", false)){
					MainTabActivity.startActivity(ctx);
				}
				finish();
			}
		});

		add_friend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Before sending, the button is made unclickable and greyed, so repeated taps do
				// not send several friend requests.
				if (isfriend == 0) {
					add_friend.setClickable(false);
					add_friend
							.setBackgroundResource(R.color.grey_white);
					// 添加好友
					new AddFriend().execute();
				} else if (isfriend == 1) {
					removeFriendDialog();
				}
			}
		});
		// 发消息
		send_message.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The loaded profile's friend flag is checked first. If only isfriend is 1, the
				// chat target is parsed from the "person" JSON extra; otherwise a hint is shown.
				if (mData.getIsfriend() == 1) {
					ChatActivity.goByUserId(activity, "" + mData.getId(),
							mData.getName(), mData.getHanderUrl());
				}else if(isfriend==1){
					JPerson mPerson=JSON.parseObject(getIntent().getStringExtra("person"), JPerson.class);
					ChatActivity.goByUserId(activity, "" + mPerson.getId(),
							mPerson.getName(), mPerson.getHanderUrl());
				} else {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.add_chat_msg));
				}
			}
		});
	}

	private void initView() {
		if (mData != null) {

			// A negative isFollower hides the follow control, 0 shows the orange follow label, and
			// 1 shows the grey followed label. Any other value leaves the control unchanged.
			if (mData.getIsFollower().intValue() < 0) {
				focusLayout.setVisibility(View.GONE);
			} else if (mData.getIsFollower().intValue() == 0) {
				focusLayout.setVisibility(View.VISIBLE);
				focusTv.setText(R.string.fouce_title);
				focusTv.setTextColor(getResources().getColor(
						R.color.social_orange));
				Drawable drawable = ctx.getResources().getDrawable(
						R.drawable.attention_ico);
				// setCompoundDrawables draws a drawable only with bounds already set, so the
				// bounds are taken from its minimum size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				focusTv.setCompoundDrawables(null, drawable, null, null);
			} else if (mData.getIsFollower().intValue() == 1) {
				focusTv.setText(R.string.focus_y_add);
				focusTv.setTextColor(getResources().getColor(
						R.color.social_gray));
				focusLayout.setVisibility(View.VISIBLE);
				Drawable drawable = ctx.getResources().getDrawable(
						R.drawable.attention_quxiao_ico);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				focusTv.setCompoundDrawables(null, drawable, null, null);
			}
			
			if(mData.getIsblack()==1){
				right_search_btn.setText(ctx.getString(R.string.black_text_rem));
			}else {
				right_search_btn.setText(ctx.getString(R.string.black_text_add));
			}

			PhotoUtils.displayUserNetwork(person_cir, mData.getHanderUrl());
			person_name.setText(mData.getName());
			// The separator is appended only when both parts are non-empty. For example, company
			// "C" with post "P" gives "C - P", while company "C" with an empty post gives just
			// "C".
			StringBuffer cp = new StringBuffer();
			if(mData.getCompany()!=null&&!"".equalsIgnoreCase(mData.getCompany())){
				cp.append(mData.getCompany());
			}
			if(!(mData.getPost()==null||"".equalsIgnoreCase(mData.getPost()))&&!(mData.getCompany()==null||"".equalsIgnoreCase(mData.getCompany()))){
				cp.append(" - ");
			}
			if(mData.getPost()!=null&&!"".equalsIgnoreCase(mData.getPost())){
				cp.append(mData.getPost());
			}

			person_company_post.setText(cp.toString());
			// Builds the same joined text for city and industry.
			StringBuffer cindy=new StringBuffer();
			if(mData.getCity()!=null&&!"".equalsIgnoreCase(mData.getCity())){
				cindy.append(mData.getCity());
			}
			if(!(mData.getIndustry_name()==null||"".equalsIgnoreCase(mData.getIndustry_name()))&&!(mData.getCity()==null||"".equalsIgnoreCase(mData.getCity()))){

				cindy.append(" - ");
			}
			if(mData.getIndustry_name()!=null&&!"".equalsIgnoreCase(mData.getIndustry_name())){
				cindy.append(mData.getIndustry_name());
			}
			person_city_industy.setText(cindy.toString());
			person_phone.setText(mData.getMobile());
			person_email.setText(mData.getEmail());
			person_signature.setText(mData.getSig_mark());
			// The counts are prefixed with "" to make them strings, because setText with an int is
			// read as a string resource id.
			person_trends.setText(""+mData.getNewsTotal());
			person_attention.setText(""+mData.getFollowerTotal());
			person_fans.setText(""+mData.getFansTotal());
		}
	}

	/**
	 * 传入2012-02-01 选择返回2012
	 * 
	 * @param value 日期字符串
	 * @return 前四位
	 */
	private String getYear(String value) {
		// Strings of four characters or fewer are returned as they are, and a null value throws
		// NullPointerException.
		if (value.length() > 4) {
			value = value.substring(0, 4);
		}
		return value;
	}

	// 时间处理
	private String DateFormat(Date date) {
		// A null date gives null rather than throwing.
		SimpleDateFormat df = new SimpleDateFormat("yyyy"); // 设置日期格式
		return date != null ? df.format(date) : null;
	}

	private void removeFriendDialog() {
		// A new dialog is built on each call. The OK button dismisses it before starting
		// RemoveFriend, and the cancel button only dismisses it.
		removeFriendDialog=new MyDialog(ctx);
		removeFriendDialog.show();
		removeFriendDialog.setCanceledOnTouchOutside(false);
		removeFriendDialog.setTitle(ctx
				.getString(R.string.tip_title));
		removeFriendDialog.setMessage(getString(R.string.remove_friend_msg));
		removeFriendDialog.setOkBtnText(ctx
				.getString(R.string.check_ok));
		removeFriendDialog.setCancelBtnText(ctx
				.getString(R.string.check_cancel));
		removeFriendDialog.setCancelBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeFriendDialog.dismiss();

			}
		});
		removeFriendDialog.setOkBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeFriendDialog.dismiss();
				new RemoveFriend().execute();
			}

		});
	}

	/**
	 * Sends the uid extra. Success requires a non-null result with a non-null id. On failure,
	 * mData is kept and only send_message is set from the current isfriend.
	 */
	private class queryInfo extends AsyncTask<Void, Void, JPerson> {

		@Override
		protected JPerson doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("uid", getIntent().getStringExtra("uid"));

			return  SocialModelManager.getIntance().queryInfo(map);
		}

		@Override
		protected void onPostExecute(JPerson result) {
			loadingProDialog.dismiss();
			if (result != null&&result.getId()!=null) {
				// 加载成功
				if (mData != null) {
					mData = null;
				}

				mData = result;

				// 设置用户信息
				initView();
				// isfriend is taken from the server's result, so the next add_friend tap adds or
				// removes according to the current state rather than the intent extra.
				isfriend=mData.getIsfriend();
				if (result.getIsfriend()==1) {
					send_message.setVisibility(View.VISIBLE);
					add_friend.setText(R.string.rm_friends_txt);
				}else{
					send_message.setVisibility(View.GONE);
					add_friend.setVisibility(View.VISIBLE);
					add_friend.setText(R.string.add_friends_txt);
				}

			} else {
				if(isfriend==1){
					send_message.setVisibility(View.VISIBLE);
				}else{
					send_message.setVisibility(View.GONE);
				}
			}
		}
	}




	/**
	 * Adds the shown person to the blacklist under the "fidy" key, reading mData from the
	 * background thread. On success it shows a message and closes the screen.
	 */
	class AddDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fidy", "" + mData.getId());
			return SocialModelManager.getIntance().addBlack(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.add_black_succes_msg));
				finish();
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.add_black_fail_msg));
			}
		}
	}

	/**
	 * The id comes from the execute argument rather than mData. On success the screen closes
	 * without a message.
	 */
	class RemoveBlackDataTask extends AsyncTask<Integer, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fidy", "" + params[0]);
			return SocialModelManager.getIntance().removeBlack(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				finish();
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.remove_black_msg));
			}
		}
	}


	class AddFocusDataTask extends AsyncTask<JGroupenum, Void, JFollower> {
		/**
		 * Stays null in the shown calls because execute() is called with no arguments, so
		 * "groupid" is sent as "1".
		 */
		JGroupenum groupenum;

		@Override
		protected JFollower doInBackground(JGroupenum... params) {
			if (params.length > 0) {
				groupenum = params[0];
			}
			HashMap<String, String> map = new HashMap<String, String>();

			// FIDX 我的id
			// FIDY 对方id
			// groupid 分组id
			// type 关注类型
			// send 是否发消息

			map.put("fidx", "" + UserServices.getLoadUserId());
			map.put("fidy", "" + mData.getId());
			if (groupenum != null) {

				map.put("groupid", "" + groupenum.getId());
			} else {
				map.put("groupid", "1");
			}
			map.put("type", "0");
			// 这里默认为发送消息 true
			map.put("send", "1");

			return SocialModelManager.getIntance().addFocus(map);
		}

		@Override
		protected void onPostExecute(JFollower result) {
			// A null result is ignored silently. On success a message is shown and the profile is
			// re-queried so the follow label updates.
			if (result != null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.add_focus_succes_msg));
				refreshData();
			}
		}
	}

	/**
	 * Unfollows the shown person by id and re-queries on success; on failure nothing is shown.
	 */
	class RemoveDataTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fidy", "" + mData.getId());
			return SocialModelManager.getIntance().removeFocus(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				refreshData();
			}
		}
	}

	/**
	 * The own id comes from the user model's "userid" state and the target from the uid extra. A
	 * non-null result means the request was sent, so no re-query is needed.
	 */
	private class AddFriend extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("type", 0 + "");
			map.put("fidx", ModelManager.getUserModel().getUserState("userid"));
			map.put("fidy", getIntent().getStringExtra("uid"));
			return  SocialModelManager.getIntance().addFriend(map);
		}

		@Override
		protected void onPostExecute(String result) {
			if(result!=null){
				DialogBoxUtil.showDialog("添加申请已发送");
			}
		}
	}
	private class RemoveFriend extends AsyncTask<String, Void, ResponseStore> {


		@Override
		protected ResponseStore doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("fidy", getIntent().getStringExtra("uid"));
			return  HttpManager.getIntance().removeFriend(map);
		}

		@Override
		protected void onPostExecute(ResponseStore result) {
			// Success requires a non-null response whose status equals "200", ignoring case. Then
			// a message is shown and the screen closes.
			if (result != null&&result.getStatus().equalsIgnoreCase("200")) {
					DialogBoxUtil.showDialog("移除好友成功");
				finish();
			}
		}
	}
}
