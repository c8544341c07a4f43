/*
 * Shows one reward record passed in through the fragment arguments and lets the user favorite it,
 * accept it with an answer, comment on it or reply to a comment, and open a chat with its
 * publisher. onCreateView inflates the layout, binds the views and reads the record into
 * mRewardDataInfo; onViewCreated then fills the views and starts the loaders. Each network call
 * runs in an inner AsyncTask whose onPostExecute updates the views on the main thread, and
 * QueryRewardDetail replaces mRewardDataInfo with the server copy and re-runs initCommonInfo.
 * Three bottom bars share one slot, switched by the click, back-press and comment handlers.
 */
package com.dorteza.pe.reward.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.ChatActivity;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.chat.util.PhotoUtils;
import com.dorteza.pe.chat.view.XScrollView;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.adatper.ImageListAdapter;
import com.dorteza.pe.reward.adatper.RewardCommentListAdapter;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardComment;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.event.BackPressEvent;
import com.dorteza.pe.reward.event.UpdateRewardListEvent;
import com.dorteza.pe.reward.model.RewardModelManager;
import com.dorteza.pe.reward.store.JRewardAcceptResultStore;
import com.dorteza.pe.reward.store.JRewardCollectStore;
import com.dorteza.pe.reward.store.JRewardCommentResultStore;
import com.dorteza.pe.reward.store.JRewardDetailStore;
import com.dorteza.pe.util.ImeUtils;
import com.dorteza.pe.view.AutoHeightListView;
import com.dorteza.pe.view.CircleImageView;
import com.dorteza.pe.view.MyGridView;
import com.dorteza.pe.view.MyInputDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class RewardDetailFragment extends BaseFragment implements XScrollView.IXScrollViewListener {

	@InjectView(R.id.btAccept)
	Button btAccept;
	
	@InjectView(R.id.txtPersonName)
	TextView txtPersonName;
	
	@InjectView(R.id.txtRewardArea)
	TextView txtRewardArea;
	
	@InjectView(R.id.edtRewardComment)
	EditText edtComment;
	
	@InjectView(R.id.txtPublisDate)
	TextView txtPublisDate;
	
	@InjectView(R.id.lay_bottom_bar_comment)
	LinearLayout lay_bottom_bar_comment;
	
	@InjectView(R.id.txtCommentCount)
	TextView txtCommentCount;
	
	@InjectView(R.id.txtRemainDate)
	TextView txtRemainDate;
	
	@InjectView(R.id.gridRewardImage)
	MyGridView gridRewardImage;
	
	@InjectView(R.id.btCommentMyReward)
	Button btCommentMyReward;
	
	@InjectView(R.id.txtRewardDes)
	TextView txtRewardDes;
	
	@InjectView(R.id.txtPublishAnswer)
	TextView txtPublishAnswer;
	
	/**
	 * The record being shown: first the argument copy, then each successful QueryRewardDetail
	 * result. Every task and click handler reads it.
	 */
	private JRewardInfo mRewardDataInfo;
	
	@InjectView(R.id.lay_bottom_bar_theirs)
	LinearLayout lay_bottom_bar_theirs;
	
	@InjectView(R.id.txtAcceptCount)
	TextView txtAcceptCount;
	
	@InjectView(R.id.txtPositonName)
	TextView txtPositonName;
	
	@InjectView(R.id.btComment)
	Button btComment;
	
	@InjectView(R.id.btSendComment)
	Button btSend;
	
	@InjectView(R.id.lay_bottom_bar_selft)
	LinearLayout lay_bottom_bar_self;
	
	@InjectView(R.id.btChat)
	Button btChat;
	
	@InjectView(R.id.txtRewardIndustry)
	TextView txtRewardIndustry;
	
	@InjectView(R.id.txtRewardCount)
	TextView txtRewardCount;
	
	@InjectView(R.id.txtRewardTitle)
	TextView txtRewardTitle;
	
	@InjectView(R.id.listComment)
	AutoHeightListView listComment;
	
	@InjectView(R.id.imgAvatar)
	CircleImageView imgAvatar;
	
	@InjectView(R.id.txtFavoriteCount)
	TextView txtFavoriteCount;
	
	@InjectView(R.id.btFavorite)
	Button btFavorite;
	
	/**
	 * Set by the cast in onCreate; the fragment calls its showDialog, closeDialog, finish and
	 * update-flag methods, so it only works inside RewardDetailInfoActivity.
	 */
	private RewardDetailInfoActivity activity;
	private XScrollView mScrollView;
	
	private RewardCommentListAdapter mAdapterComment;
	private ImageListAdapter mRewardImageAdapter;
	
	/**
	 * One reusable request holder; onSendCommentClick overwrites its text, its reward id and, when
	 * replying, its target user before each send.
	 */
	private JRewardComment mComment = new JRewardComment();
	/**
	 * The comment the user tapped in the list. When it is set, the next send is a reply that
	 * carries to_uid. PostRewardComment and the back-press handler clear it.
	 */
	private JRewardComment mSelectComment;
	/**
	 * Page number for QueryCommentTask, counting from 1; onRefresh resets it to 1 and onLoadMore
	 * increments it.
	 */
	private int commentPageNo = 1;
	
	/**
	 * Copies mRewardDataInfo into the views and picks labels and visibility from its numeric
	 * fields. It does nothing when no record is loaded, and it runs after view creation and again
	 * after each detail reload.
	 */
	private void initCommonInfo(){
		if(mRewardDataInfo != null){
			
			//底部工具栏
			if(mRewardDataInfo.getRelation() == 0){
				// A relation of 0 shows lay_bottom_bar_self and any other value shows
				// lay_bottom_bar_theirs; the same rule restores the bar after a comment is sent or
				// on a back press.
				lay_bottom_bar_self.setVisibility(View.VISIBLE);
				lay_bottom_bar_theirs.setVisibility(View.GONE);
			}else{
				lay_bottom_bar_theirs.setVisibility(View.VISIBLE);
				lay_bottom_bar_self.setVisibility(View.GONE);
			}
			
			//头部信息
			
			txtPersonName.setText(mRewardDataInfo.getPersonname());
			txtPositonName.setText(mRewardDataInfo.getPerson_company() + mRewardDataInfo.getPerson_post());
			PhotoUtils.displayUserNetwork(imgAvatar, mRewardDataInfo.getPersonhanderurl());
			
			// The title may contain HTML markup; converting it to a Spanned and back to a String
			// keeps only its text, which follows the type name wrapped in # signs, and only that
			// prefix is coloured.
			Spanned htmlSpan = Html.fromHtml(mRewardDataInfo.getReward_title());
			
			txtRewardTitle.setText(getSpanaleString("#"+mRewardDataInfo.getTypename()+"#", htmlSpan.toString()));
			
			// Example: an end stamp of 5 builds "剩余5天" through the three-argument overload, with
			// only the "5" coloured.
			txtRemainDate.setText(getSpanaleString("剩余",""+mRewardDataInfo.getReward_endstamp(),"天"));
			
			txtCommentCount.setText("" + mRewardDataInfo.getCommentcount());
			txtFavoriteCount.setText("" + mRewardDataInfo.getHousecount());
			txtAcceptCount.setText("" + mRewardDataInfo.getProcesscount());
			
			txtRewardDes.setText(mRewardDataInfo.getReward_mark());
			txtRewardArea.setText(mRewardDataInfo.getRewardcityname());
			txtRewardIndustry.setText(mRewardDataInfo.getIndustrytypeStr());
			txtPublisDate.setText(mRewardDataInfo.getReward_subtimestr());
			// The two-argument overload colours the amount; for 50, the "50" is coloured and the
			// unit text after it is not.
			txtRewardCount.setText(getSpanaleString(mRewardDataInfo.getReward_wa_money() + "","挖币"));
			
			// An issave of 0 labels the favorite button "收藏", any other value "取消收藏";
			// onFavoriteClick branches on the same field, so the label matches the request it
			// sends.
			if(mRewardDataInfo.getIssave() == 0){
				btFavorite.setText("收藏");
			}else{
				btFavorite.setText("取消收藏");
			}
			
			// relation_option sets the accept button label, which onAcceptClick later compares as
			// text to decide whether to open the answer dialog; option 2, option 4 and any
			// unlisted value also hide the remaining-days text.
			switch (mRewardDataInfo.getRelation_option()) {
			case 0:
				btAccept.setText("揭榜");
				break;
			case 1:
				btAccept.setText("已揭榜");
				break;
			case 2:
				txtRemainDate.setVisibility(View.INVISIBLE);
				btAccept.setText("已中榜");
				break;
			case 3:
				btAccept.setText("已揭榜");
				break;
			case 4:
				txtRemainDate.setVisibility(View.INVISIBLE);
				btAccept.setText("已结束");
				break;
			default:
				txtRemainDate.setVisibility(View.INVISIBLE);
				btAccept.setText("已结束");
				break;
			}
			
			// reward_status can override that label. With status 2 and option 2 the label stays
			// "已中榜". With status 2 and any other option there is no break, so control falls into
			// case 4: the button reads "已结束" and the days are hidden.
			switch (mRewardDataInfo.getReward_status()) {
			case 2:
				if(mRewardDataInfo.getRelation_option() == 2){
					btAccept.setText("已中榜");
					txtRemainDate.setVisibility(View.INVISIBLE);
					break;
				}
				
			case 4:
				txtRemainDate.setVisibility(View.INVISIBLE);
				btAccept.setText("已结束");
				break;
			default:
				break;
			}
			
			// The answer line shows when the viewer has relation 0 and a positive process count,
			// or when relation_option is 1, 2 or 3; for example, relation 1 with option 0 hides
			// it.
			if((mRewardDataInfo.getRelation() == 0 && mRewardDataInfo.getProcesscount() > 0) 
					|| mRewardDataInfo.getRelation_option() == 2
					|| mRewardDataInfo.getRelation_option() == 3
					|| mRewardDataInfo.getRelation_option() == 1){
				txtPublishAnswer.setText("我的答案：" + mRewardDataInfo.getProcesscomment());
				txtPublishAnswer.setVisibility(View.VISIBLE);
			}else{
				txtPublishAnswer.setVisibility(View.GONE);
			}
			
			// When the logged-in user id equals the reward's operator id as text, the answer line
			// is hidden whatever the branch above chose, because this check runs last.
			if(UserServices.getLoadUser().equalsIgnoreCase("" + mRewardDataInfo.getReward_operid())){
				txtPublishAnswer.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Attaches the comment adapter and the image grid. It reads mRewardDataInfo without a null
	 * check, so the arguments must carry a record.
	 */
	private void initCommentAndImages(){
		mAdapterComment = new RewardCommentListAdapter(ctx);
		listComment.setAdapter(mAdapterComment);
		
		listComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a comment switches to the comment bar and remembers the item, so the
				// next send carries that item's oper_id as to_uid.
				lay_bottom_bar_comment.setVisibility(View.VISIBLE);
				lay_bottom_bar_self.setVisibility(View.GONE);
				lay_bottom_bar_theirs.setVisibility(View.GONE);
				mSelectComment = mAdapterComment.getItem(position);
			}
		});
		
		// An empty or null image string hides the grid; otherwise PhotoUtils turns it into the
		// list that the grid adapter shows.
		if(TextUtils.isEmpty(mRewardDataInfo.getReward_image())){
			gridRewardImage.setVisibility(View.GONE);
		}else{
			mRewardImageAdapter = new ImageListAdapter(activity, PhotoUtils.getImageList(mRewardDataInfo.getReward_image()));
			gridRewardImage.setAdapter(mRewardImageAdapter);
			gridRewardImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Colours only the first part: for "#T#" and "title" the span covers indices 0 to 3, and
	 * "title" keeps the default colour.
	 */
	private SpannableString getSpanaleString(String str,String second){
		SpannableString ss = new SpannableString(str + second);
		ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.light_opaque_orange))
				, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return ss;
	}

	/**
	 * Colours only the middle part: for "剩余", "5" and "天" the span runs from index 2 to 3.
	 */
	private SpannableString getSpanaleString(String str,String second, String third){
		SpannableString ss = new SpannableString(str + second + third);
		ss.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.light_opaque_orange))
				, str.length(), str.length()+second.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return ss;
	}
	
	/**
	 * Stores the record under the key "data", which onCreateView reads back with the same key;
	 * putSerializable requires JRewardInfo to be Serializable.
	 */
	public static Fragment newInstance(JRewardInfo jrewardInfo) {
		Bundle bundle = new Bundle();
		Fragment f = new RewardDetailFragment();
		bundle.putSerializable("data", jrewardInfo);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (RewardDetailInfoActivity) getActivity();
		// Paired with unregister in onDestroy; between the two calls, onEventMainThread receives
		// BackPressEvent on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Handles the host's back press. If the comment bar is open, it closes it, drops any reply
	 * target and restores the bar chosen by relation. Otherwise it finishes the activity, first
	 * posting a list-refresh event if any action set the activity's update flag.
	 */
	public void onEventMainThread(BackPressEvent event) {
		setCommentStatus(false);

		if(lay_bottom_bar_comment.getVisibility() == View.VISIBLE){
			mSelectComment = null;
			lay_bottom_bar_comment.setVisibility(View.GONE);
			if(mRewardDataInfo.getRelation() == 0){
				lay_bottom_bar_comment.setVisibility(View.GONE);
				lay_bottom_bar_self.setVisibility(View.VISIBLE);
			}else{
				lay_bottom_bar_theirs.setVisibility(View.VISIBLE);
				lay_bottom_bar_comment.setVisibility(View.GONE);
			}
		}else{
			if (activity.isNeedUpdateDetailList()) {
				EventBus.getDefault().post(new UpdateRewardListEvent());
			}
			activity.finish();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The outer layout holds the pull-to-refresh scroll view. Load-more starts disabled, and
		// QueryCommentTask enables it once a page returns enough rows.
		View root = inflater.inflate(R.layout.lay_reward_detail_new, container, false);

		mScrollView = (XScrollView) root.findViewById(R.id.xsctrollView);
		mScrollView.setPullRefreshEnable(true);
		mScrollView.setPullLoadEnable(false);
		mScrollView.setAutoLoadEnable(false);
		mScrollView.setIXScrollViewListener(this);

		View content = inflater.inflate(R.layout.frgment_reward_detail_info, null);
		mScrollView.setView(content);

		// Touching the content hides the keyboard while the comment bar is open; returning false
		// lets the touch go on to scrolling and the child views.
		content.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (lay_bottom_bar_comment.getVisibility() == View.VISIBLE) {
					ImeUtils.hideSoftInputWindow(edtComment);
				}

				return false;
			}
		});

		// Binding and reading the arguments both happen before onViewCreated, which needs the
		// fields and mRewardDataInfo.
		ButterKnife.inject(this, root);
		mRewardDataInfo = (JRewardInfo) getArguments().getSerializable("data");
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Filling the views from the argument copy first keeps the screen from starting empty; the
		// network loads started next then replace that data.
		initCommonInfo();
		initCommentAndImages();
		onRefresh();
		new QueryRewardDetail().execute();
	}

	@OnClick(R.id.btComment)
	public void onCommentClick() {
		lay_bottom_bar_self.setVisibility(View.GONE);
		lay_bottom_bar_theirs.setVisibility(View.GONE);
		lay_bottom_bar_comment.setVisibility(View.VISIBLE);
		setCommentStatus(true);
	}

	@OnClick(R.id.btChat)
	public void onChatClick() {
		ChatActivity.goByUserId(activity,""+ mRewardDataInfo.getReward_operid(), mRewardDataInfo.getPersonname(), mRewardDataInfo.getPersonhanderurl());
	}

	
	
	@OnClick(R.id.btFavorite)
	public void onFavoriteClick() {
		PostRewardCollect postRewardCollectTask=new PostRewardCollect();
		// An issave of 0 sends true to add a favorite, otherwise false to remove it; the boolean
		// goes straight to HttpManager.postRewardCollect.
		if(mRewardDataInfo.getIssave()==0){
			postRewardCollectTask.execute(true);
		}else{
			postRewardCollectTask.execute(false);
		}
	}
	/**
	 * 挖币接榜
	 */
	@OnClick(R.id.btAccept)
	public void onAcceptClick() {
		
		// The decision rests on the button's current label text, so the labels set in
		// initCommonInfo and PostRewardAcceptTask act as the state; any label not listed here
		// opens the answer dialog.
		if(btAccept.getText().equals("已揭榜")){
			Toast.makeText(activity, "您已揭榜！", Toast.LENGTH_SHORT).show();
		}else if(btAccept.getText().equals("已过期")){
			Toast.makeText(activity,"此悬赏已经过期！", Toast.LENGTH_SHORT).show();
		}else if(btAccept.getText().equals("已中榜")){
			Toast.makeText(activity,"此悬赏已中榜！", Toast.LENGTH_SHORT).show();
		}else if(btAccept.getText().equals("已结束")){
			Toast.makeText(activity, "此悬赏已结束！", Toast.LENGTH_SHORT).show();
		}else{
			
			MyInputDialog dialog = new MyInputDialog(activity,"揭榜答案","");
			dialog.setHint("输入你的揭榜答案吧");
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setInputType(InputType.TYPE_CLASS_TEXT);
			dialog.setOkBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The keyboard is hidden and the dialog dismissed before the input is checked,
					// so an empty answer only shows a toast and the user must tap accept again.
					ImeUtils.hideSoftInputWindow(dialog.message);
					dialog.dismiss();
					if(TextUtils.isEmpty(dialog.getMessage().trim())){
						Toast.makeText(ctx, "您还没有输入揭榜理由哦", Toast.LENGTH_SHORT).show();
					}else{
						// After the accept request starts, a background thread waits one second
						// and then starts a detail reload, so the labels pick up the server state.
						activity.showDialog();
						new PostRewardAcceptTask().execute(dialog.getMessage());
						
						Thread t = new Thread(){
							@Override
							public void run() {
								try {
									
									sleep(1000);
									
									new QueryRewardDetail().execute();
									
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						};
						
						t.start();
					}
				}
			});
			
			dialog.setCancelBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					
					ImeUtils.hideSoftInputWindow(dialog.message);
					dialog.dismiss();
				}
			});
		}
	}

	/**
	 * 评论自己的悬赏
	 * 
	 */
	@OnClick(R.id.btCommentMyReward)
	public void onCommentMyReward() {
		lay_bottom_bar_self.setVisibility(View.GONE);
		lay_bottom_bar_theirs.setVisibility(View.GONE);
		lay_bottom_bar_comment.setVisibility(View.VISIBLE);
		setCommentStatus(true);
	}

	@OnClick(R.id.btSendComment)
	public void onSendCommentClick() {
		// Input is trimmed first, so text that is only whitespace counts as empty, and the
		// 200-character limit applies to the trimmed length.
		String comment = edtComment.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			Toast.makeText(activity, "还没有写评论哦！", Toast.LENGTH_SHORT).show();
		} else if (comment.length() > 200) {
			Toast.makeText(activity, "输入的评论不能大于200字", Toast.LENGTH_SHORT).show();
		} else {
			mComment.setComment(comment);

			mComment.setReward_id(mRewardDataInfo.getId());
			
			if(mSelectComment != null){
				mComment.setTo_uid(mSelectComment.getOper_id());
			}

			setCommentStatus(false);
			activity.showDialog();
			new PostRewardComment().execute();
		}
	}

	/**
	 * true makes the edit field focusable, focuses it and opens the keyboard; false only hides the
	 * keyboard.
	 */
	private void setCommentStatus(boolean isComment) {
		if (isComment) {
			edtComment.setFocusable(true);
			edtComment.setFocusableInTouchMode(true);
			edtComment.requestFocus();
			ImeUtils.openSoftInputWindow(edtComment);
		} else {
			ImeUtils.hideSoftInputWindow(edtComment);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts paging at 1, closes the comment bar, and reloads both the record and the first
		// comment page.
		commentPageNo = 1;
		lay_bottom_bar_comment.setVisibility(View.GONE);
		new QueryRewardDetail().execute();
		new QueryCommentTask().execute();
	}

	@Override
	public void onLoadMore() {
		commentPageNo++;
		new QueryCommentTask().execute();
	}

	private void onLoad() {
		mScrollView.stopRefresh();
		mScrollView.stopLoadMore();
	}

	private class QueryRewardDetail extends AsyncTask<Void, Void, JRewardDetailStore> {

		@Override
		protected JRewardDetailStore doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("{rewardid}", "" + mRewardDataInfo.getId());
			return RewardModelManager.getIntance().queryRewardDetail(map);
		}

		@Override
		protected void onPostExecute(JRewardDetailStore result) {

			// A null result or a status of "false" leaves the current record and views unchanged.
			if (result != null && !result.getStatus().equals("false")) {
				mRewardDataInfo = result.getRows();
				initCommonInfo();
			}
		}

	}
	
	private class PostRewardCollect  extends AsyncTask<Boolean, Void, JRewardCollectStore> {
		
		@Override
		protected JRewardCollectStore doInBackground(Boolean... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			Boolean isCollect = params[0];
			
			map.put("{rewardid}", "" + mRewardDataInfo.getId());
			return HttpManager.getIntance().postRewardCollect(map, isCollect);
		}

		@Override
		protected void onPostExecute(JRewardCollectStore result) {
			activity.closeDialog();
			// Any result with rows marks the host list as needing a refresh; an isdelete of 0 is
			// handled as an add, and any other value as a removal.
			if (result != null && result.getRows() != null  ) {
				activity.setIsNeedUpdateDetailList(true);
				if(result.getRows().getIsdelete()==0){
					
					mRewardDataInfo.setIssave(1);
					// The shown count is the stored count plus one, so a housecount of 7 displays
					// 8; housecount itself is not changed.
					txtFavoriteCount.setText(""+(mRewardDataInfo.getHousecount()+1));
					Toast.makeText(activity, "收藏成功！" , Toast.LENGTH_SHORT).show();
					btFavorite.setText("取消收藏");
					
				}else{
					
					mRewardDataInfo.setIssave(0);
					btFavorite.setText("收藏");
					
					Toast.makeText(activity, "取消收藏成功！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private class PostRewardAcceptTask extends AsyncTask<String, Void, JRewardAcceptResultStore> {
		
		@Override
		protected JRewardAcceptResultStore doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("{rewardid}", "" + mRewardDataInfo.getId());
			map.put("comment", params[0]);
			return HttpManager.getIntance().rewardAccept(map);
		}

		@Override
		protected void onPostExecute(JRewardAcceptResultStore result) {
			activity.closeDialog();
			if (result != null ) {
				// The count comes from the stored record, so a processcount of 3 shows 4. It is
				// set for any non-null result, while the label and the answer text change only
				// when rows are present.
				txtAcceptCount.setText(""+(mRewardDataInfo.getProcesscount()+1));
				activity.setIsNeedUpdateDetailList(true);
				
				if(result.getRows() != null){
					Toast.makeText(activity, "揭榜成功！", Toast.LENGTH_SHORT).show();
					btAccept.setText("已揭榜");
					txtPublishAnswer.setText("我的答案：" + result.getRows().getComment());
				}
				
			}
		}
	}

	private class PostRewardComment extends AsyncTask<Void, Void, JRewardCommentResultStore> {

		@Override
		protected JRewardCommentResultStore doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("{rewardid}", "" + mRewardDataInfo.getId());
			map.put("comment", mComment.getComment());
			
			// The reply target is read and then cleared on the background thread, so it applies to
			// this one send only.
			if(mSelectComment != null){
				map.put("to_uid", mSelectComment.getOper_id() + "");
				mSelectComment = null;
			}
			
			return RewardModelManager.getIntance().postRewardComment(map);
		}

		@Override
		protected void onPostExecute(JRewardCommentResultStore result) {
			activity.closeDialog();
			if (result != null && result.getRows() != null ) {
				
				// Evaluated left to right, the int addition happens before the string conversion,
				// so a count of 4 shows "5".
				txtCommentCount.setText(mRewardDataInfo.getCommentcount() + 1 + "");
				activity.setIsNeedUpdateDetailList(true);
				Toast.makeText(activity, "评论提交成功！", Toast.LENGTH_SHORT).show();
				edtComment.setText("");

				if(mRewardDataInfo.getRelation() == 0){
					lay_bottom_bar_comment.setVisibility(View.GONE);
					lay_bottom_bar_self.setVisibility(View.VISIBLE);
				}else{
					lay_bottom_bar_theirs.setVisibility(View.VISIBLE);
					lay_bottom_bar_comment.setVisibility(View.GONE);
				}
				
				onRefresh();
				
				
			}
		}
	}

	private class QueryCommentTask extends AsyncTask<Void, Void, List<JRewardComment>> {

		@Override
		protected List<JRewardComment> doInBackground(Void... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("pageNo", commentPageNo + "");
			// Each page request asks for up to 30 rows of the current page.
			map.put("pageSize", "30");
			map.put("{rewardid}", "" + mRewardDataInfo.getId());
			if(commentPageNo == 0){
				map.put("lastcommentid", "0");
			}
			return RewardModelManager.getIntance().queryRewardComments(map);
		}

		@Override
		protected void onPostExecute(List<JRewardComment> result) {
			// A null or empty page disables pull-to-load but keeps the rows already shown, even on
			// page 1.
			if (result != null && result.size() > 0) {
				if (commentPageNo == 1) {
					mAdapterComment.getDatas().clear();
				}

				// Fewer than 10 rows ends paging and disables auto-load, with a toast only after
				// page 1; 10 or more rows re-enable pull-to-load. Only page 1 clears the list
				// first, so later pages are appended.
				if (result.size() < 10) {
					mScrollView.setPullLoadEnable(false);
					mScrollView.setAutoLoadEnable(false);
					if (commentPageNo > 1) {
						Toast.makeText(activity, "没有更多评论了!", Toast.LENGTH_SHORT).show();
					}
				} else {
					mScrollView.setPullLoadEnable(true);
				}
				mAdapterComment.addAll(result);
				mAdapterComment.notifyDataSetChanged();
			} else {
				mScrollView.setPullLoadEnable(false);
			}
			onLoad();
		}
	}
}
