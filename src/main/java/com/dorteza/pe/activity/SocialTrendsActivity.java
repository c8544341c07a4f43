/*
 * Shows one social post with its paged comments, lets the user comment or reply, and toggles a
 * praise on the post. onCreate binds the views, builds the adapter and footer and wires the
 * listeners, and onResume reloads page one. Scrolling to the end raises the page number held by
 * the shared SocialDetailsModel and loads the next page. GetNewsDataTask fetches the post and one
 * page of comments in the background, then hands them to refresh (replace) or loadData (append),
 * as its Boolean argument says. The comment and praise tasks then reload the list or post a
 * MainEvent of type 0 on the EventBus.
 */
package com.dorteza.pe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialDetailsModel;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsComment;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.entity.JPerson;
import com.dorteza.pe.chat.view.EmotionEditText;
import com.dorteza.pe.event.MainEvent;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.SocialTrendsAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//动态详情
public class SocialTrendsActivity extends BaseActivity {

	/**
	 * These fields are filled by ButterKnife.inject in onCreate and are null before that call.
	 */
	@InjectView(R.id.bottomLayout)	LinearLayout bottomLayout;
	@InjectView(R.id.turnToAudioBtn) Button turnToAudioBtn;// 转到音频
	@InjectView(R.id.sendBtn) Button sendBtn;// 发送按钮

	@InjectView(R.id.trends_list)	RefreshListView myListView;// 写动态的条目列表
	@InjectView(R.id.textEdit)	EmotionEditText contentEdit;// 文本编辑框
	@InjectView(R.id.search_back_btn) ImageButton search_back_btn;// 返回键

	private SocialTrendsAdapter socialTrendsAdapter;

	/**
	 * Set to true once a comment is posted, after which refreshBottom() scrolls the list to its
	 * end. Nothing here sets it back to false, so every later refresh also jumps to the end.
	 */
	private boolean refreshBottom = false;
	/**
	 * Set from the author's id after each post load that returns a person.
	 */
	private String uid;
	/**
	 * Latest post returned by GetNewsDataTask, passed to the adapter together with the comments.
	 */
	private JNews  jNews;
	/**
	 * Uid of the comment author being answered, as a string, or null for a plain comment. It is
	 * cleared on back, when the editor loses focus and after a successful send.
	 */
	private String reply_to;

	/**
	 * One footer view reused for every FooterView state. showFooterView detaches it and adds it
	 * back to the list.
	 */
	private RelativeLayout mFooterViewLoading;
	/**
	 * Most recent news task. The scroll listener checks its status so that a second load does not
	 * start while one runs. It is null until refreshData first runs from onResume.
	 */
	private GetNewsDataTask dataTask;
	/**
	 * Comments gathered across the loaded pages: refresh replaces them and loadData appends to
	 * them.
	 */
	private List<JNewsComment> mListData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_social_trends);
		// Must follow setContentView so the ids resolve, and must precede initView and
		// initListener, which use the injected fields.
		ButterKnife.inject(this);
		initView();
		initListener();
		showSendBtn();
	}

	private void showSendBtn(){
		sendBtn.setVisibility(View.VISIBLE);
		turnToAudioBtn.setVisibility(View.GONE);
		// The "enter" extra, when true, clicks the editor and makes it focusable so the user can
		// start typing a comment at once.
		boolean enter = getIntent().getBooleanExtra("enter",false);
		if(enter){
			contentEdit.performClick();
			contentEdit.setFocusable(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
	public void refreshData() {
		// Resets paging before the task starts. doInBackground reads the page number when it runs,
		// so the order matters.
		SocialDetailsModel.getIntance().setMListDefaultPageNum();// 将页数初始化
		myListView.setSelection(0);
		dataTask = new GetNewsDataTask();
		// true makes the task replace the list through refresh instead of appending.
		dataTask.execute(true);
	}

	/**
	 * Fetches whatever page number the caller has already set (the scroll listener raises it
	 * first), and shows the loading footer while the task runs.
	 */
	public void loadData() {
		dataTask = new GetNewsDataTask();
		dataTask.execute(false);
		showFooterView(FooterView.LOADING, mFooterViewLoading);
	}


	@Override
	public void onBackPressed() {

		// When the "islogin" extra is true, the main tab activity opens before this one closes.
		// The back button in the layout does the same.
		if(getIntent().getBooleanExtra("islogin", false)){
			MainTabActivity.startActivity(ctx);
		}
		super.onBackPressed();
	}

	private void initListener() {

		contentEdit.setHint(ctx.getString(R.string.comment_hit));

		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getIntent().getBooleanExtra("islogin", false)){
					MainTabActivity.startActivity(ctx);
				}
				reply_to=null;
				finish();
			}
		});

		contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Scrolls toward the end on every focus change. Losing focus also drops the reply
				// target and restores the plain comment hint.
				myListView.setSelection(myListView.getBottom());
				if (!hasFocus) {
					reply_to=null;
					contentEdit.setHint(ctx.getString(R.string.comment_hit));
				}
			}
		});

		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty text is ignored. The button stays unclickable until PostNewsCommentTask
				// finishes, or until the network check fails, so one tap sends one comment.
				if(!TextUtils.isEmpty(contentEdit.getText().toString())){
					sendBtn.setClickable(false);//防止多次点击
					// 隐藏输入法
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
					if (!AppUtil.isNetworkAvailable(ctx)) {
						DialogBoxUtil.showDialog(ctx.getString(R.string.data_load_no_network));
						sendBtn.setClickable(true);
					} else {
						new PostNewsCommentTask().execute(contentEdit.getText().toString());
					}
				}
			}
		});

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Only positions above 1 are read as comments. Tapping one makes the next send a
				// reply to that comment's author, and the hint shows the author's name.
				if(position>1){
					JNewsComment  newsComment=(JNewsComment) parent.getAdapter().getItem(position);
					contentEdit.setHint(ctx.getString(R.string.reply)+newsComment.getPersonname()+":");
					reply_to=newsComment.getUid()+"";

				}

			}
		});

	}

	// 初始化view
	private void initView() {
		mListData = new ArrayList<>();
		socialTrendsAdapter = new SocialTrendsAdapter(ctx);
		// Inflated with no parent and added as the list footer. Clicking it reloads from page one.
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_list_view_loading, null);

		myListView.setAdapter(socialTrendsAdapter);
		myListView.addFooterView(mFooterViewLoading);

		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});

		myListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
		myListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int lvisibleItemCount, int totalItemCount) {
				myListView.onScroll(view, firstVisibleItem, lvisibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops, the last row is visible and no
				// news task is running. Example: with a count of 32, a last visible position of 31
				// triggers the load.
				if (scrollState == SCROLL_STATE_IDLE && myListView.getLastVisiblePosition() == myListView.getCount() - 1 &&  dataTask.getStatus() != AsyncTask.Status.RUNNING) {
					myListView.setSelection(myListView.getCount()-1);
					// Raised before loadData so that the task asks for the next page.
					// loadData(list) lowers it again when that page comes back empty.
					SocialDetailsModel.getIntance().MlistPageNumIncrease();// 页数增加，进行下一个页，记住，刷新时，要将页数重新定义为某值
					loadData();
				}
			}
		});


		//点赞按钮
		socialTrendsAdapter.setOkBtnLintener(new SocialTrendsAdapter.OnOkBtnLintener() {

			@Override
			public void OnPraise(JNews jNews) {


				// The toggle is applied to the post first, so the adapter redraws at once, and the
				// server call follows. When ispraise is 1, the praise entries whose operid text
				// equals the stored "userid" are removed and delPraise is called. Otherwise a
				// praise built from the current person is added and addPraise is called with type
				// 0. Example: a total of 5 becomes 4 on unpraise and 6 on praise.
				if(jNews.getIspraise() == 1){
					jNews.setIspraise(0);
					jNews.setTotalPraise(jNews.getTotalPraise() - 1);

					for (int i = 0; i < jNews.getPraise().size(); i++) {
						if(jNews.getPraise().get(i).getOperid().toString().equals(ModelManager.getUserModel().getUserState("userid"))){
							jNews.getPraise().remove(i);
						}
					}
					socialTrendsAdapter.notifyDataSetChanged();
					new PostPraiseDataTask().execute(jNews.getId());
				}else{
					jNews.setIspraise(1);
					JNewsPraise  result=new JNewsPraise();
					JPerson  jPerson=ModelManager.getUserModel().getJPerson();
					result.setImage(jPerson.getHanderUrl());
					result.setNewsid(jNews.getId());
					result.setOperid(jPerson.getId());
					result.setPraisename(jPerson.getName());
					jNews.getPraise().add(result);
					jNews.setTotalPraise(jNews.getTotalPraise() + 1);
					socialTrendsAdapter.notifyDataSetChanged();
					new GetPraiseDataTask().execute(jNews.getId(),0);
				}

			}

			@Override
			public void onUserImage(JNews jNews) {
				// For the user's own post, PersonDetailInfoActivity opens with no extras. For
				// other authors it gets uid and isfriend. Nothing opens when the post has no
				// person.
				if (jNews != null ) {
					Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);

					String uid = jNews.getUid() + "";
					if (jNews != null && jNews.getPerson() !=null) {
						if (ModelManager.getUserModel().getUserState("userid").equalsIgnoreCase(uid)) {
							startActivity(intent);
						} else {
							intent.putExtra("uid", uid);
							intent.putExtra("isfriend", jNews.getPerson().getIsfriend());
							startActivity(intent);
						}
					}
				}
			}

			@Override
			public void userOnclick(int newsid) {
				// The post id goes to SocialUserActivity as a string under "newid".
				Intent in=new Intent(ctx, SocialUserActivity.class);
				in.putExtra("newid", newsid+"");
				startActivity(in);
			}

			@SuppressLint("NewApi")
			@Override
			public void userSingleOnclick(JNewsPraise user) {
				Intent in=new Intent(ctx, PersonDetailInfoActivity.class);
				in.putExtra("uid", user.getOperid()+"");
				startActivity(in);
			}
		});

	}

	/**
	 * Footer states handled by showFooterView. Clicking the footer always calls refreshData.
	 */
	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	}

	/**
	 * Handles an appended page. null means the request failed and shows a network dialog. An empty
	 * page shows NO_DATA and lowers the page number, so the next scroll asks for the same page
	 * again. Otherwise the comments are appended and the adapter gets the whole list. Nothing
	 * happens once the activity is finishing.
	 */
	public void loadData(List<JNewsComment> list) {
		if (null == activity || activity.isFinishing()) {
			return;
		}
		if (null == list) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
		} else {
			if (list.size() == 0) {
				showFooterView(FooterView.NO_DATA, mFooterViewLoading);
				SocialDetailsModel.getIntance().MlistPageSubtractIncrease();

			} else {
				mListData.addAll(list);
				socialTrendsAdapter.refreshData(jNews,mListData);
				socialTrendsAdapter.notifyDataSetChanged();
				showFooterView(FooterView.HIDE_ALL, mFooterViewLoading);
			}
		}
	}

	/**
	 * Handles a page-one result. null shows a network dialog, then the MORE footer if old comments
	 * remain or the NO_CONNECTION footer if none do. An empty result clears the list, and any
	 * other result replaces it. Each branch ends the pull-to-refresh state.
	 */
	public void refresh(List<JNewsComment> result) {
		if (null == activity || activity.isFinishing()) {
			myListView.onRefreshComplete();
			return;
		}
		
		if (null == result) {
			DialogBoxUtil.showDialog(ctx.getString(R.string.net_cannot_use));
			myListView.onRefreshComplete();
			if (mListData != null && mListData.size() > 0) {
				showFooterView(FooterView.MORE, mFooterViewLoading);
			} else {
				showFooterView(FooterView.NO_CONNECTION, mFooterViewLoading);
			}
		}else if(result.size()==0){
			showFooterView(FooterView.NO_DATA,mFooterViewLoading);
			mListData.clear();
			socialTrendsAdapter.notifyDataSetChanged();
			socialTrendsAdapter.refreshData(jNews, result);
			myListView.onRefreshComplete();
		}else {
			mListData.clear();
			mListData.addAll(result);
			socialTrendsAdapter.refreshData(jNews ,result);
			socialTrendsAdapter.notifyDataSetChanged();
			myListView.onRefreshComplete();
		}
		// Runs after every branch, so the footer state chosen above ends hidden. NO_DATA has
		// already detached the footer at this point.
		showFooterView(FooterView.HIDE_ALL, mFooterViewLoading);
		refreshBottom();


	}


	// 当发表消息时，刷新数据到底部
	public void refreshBottom() {

		// Scrolls only after a comment has been posted.
		if (refreshBottom) {
			myListView.setSelection(myListView.getBottom());
		}
	}

	// 查询是否有更多数据
	public boolean moreDataAvailable() {

		// Example: on page 2 with 75 comments, 2*30 = 60 < 75, so more remain. On page 3, 90 is
		// not below 75, so none remain.
		int i = SocialDetailsModel.getIntance().getmListPageNumInList();// 页数
		int j = SocialDetailsModel.getIntance().getmLastTotal();// 总数
		// 按每页30条计算，页数乘以30不小于总数时，就认为没有更多数据
		return i*30<j;
	}

	/**
	 * True while NO_DATA has detached the footer. The next showFooterView call adds it back before
	 * applying the new state.
	 */
	private boolean mFooterView = false;

	/**
	 * Switches the shared footer between states by setting the text and visibility of
	 * customer_loading and customer_footer_loading. LOADING makes the footer unclickable so taps
	 * during a load do nothing. NO_DATA sets its text and then detaches the footer. HIDE_ALL hides
	 * the footer view itself.
	 */
	@SuppressLint("NewApi")
	private void showFooterView(FooterView footerView,RelativeLayout mFooterViewLoading) {
		if (mFooterView) {
			myListView.addFooterView(mFooterViewLoading);
			mFooterView = false;
		}
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (footerView == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView)mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
		} else if (footerView == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
			((TextView)mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.data_loading));
		} else if (footerView == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);

			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView)mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_network));
		} else if (footerView == FooterView.NO_DATA) {

			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView)mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(R.string.no_data));
			myListView.removeFooterView(mFooterViewLoading);
			mFooterView = true;
		} else if (footerView == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}



	class GetNewsDataTask extends AsyncTask<Boolean, Void, JNews> {
		/**
		 * Copied from the task argument in doInBackground and read in onPostExecute to choose
		 * refresh or loadData.
		 */
		boolean isRefresh=false;


		@Override
		protected JNews doInBackground(Boolean... isRefresh) {
			// 查询动态
			this.isRefresh=isRefresh[0];
			HashMap<String, String> map = new HashMap<String, String>();
			// The post id comes from the "newid" intent extra. The page number and page size are
			// read from SocialDetailsModel when the background work runs.
			map.put("newid", getIntent().getStringExtra("newid"));
			map.put("pageNo",SocialDetailsModel.getIntance().getmListPageNumInList()+"");
			map.put("pageSize", SocialDetailsModel.getIntance().getmPageSize()+"");

			return SocialModelManager.getIntance().queryNewsById(map);
		}

		@Override
		protected void onPostExecute(JNews result) {

			if (result != null) {
				jNews=result;
				// The comment total is stored for moreDataAvailable before the comments are handed
				// on.
				SocialDetailsModel.getIntance().setmLastTotal(result.getTotalcomm());// 总数
				

				Logger.Log("isRefresh ====="+isRefresh);
				
						if(isRefresh){
							refresh(result.getNewscomments());
						}else{
							loadData(result.getNewscomments());
						}

					if(result.getPerson() != null)
					uid=result.getPerson().getId()+"";

			} else {// 无网络情况处理
				// A null result hides the footer and ends pull-to-refresh, and leaves the list as
				// it was.
				showFooterView(FooterView.HIDE_ALL, mFooterViewLoading);
				// 退出刷新状态
				myListView.onRefreshComplete();

			}

		}


	}


	//点赞
	class GetPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {

		@Override
		protected JNewsPraise doInBackground(Integer... mNewid) {
			HashMap<String, String> map = new HashMap<String, String>();
			// Expects two arguments, the post id and the praise type (0 from OnPraise), and sends
			// both as strings.
			map.put("newid", mNewid[0]+"");
			map.put("type", mNewid[1]+"");

			return SocialModelManager.getIntance().addPraise(map);

		}

		@Override
		protected void onPostExecute(JNewsPraise result) {

			if (result != null) {
				// A false fstatus shows the person-not-exist dialog and skips the event.
				if(!result.isFstatus()){

					DialogBoxUtil.showDialog(ctx.getString(R.string.person_noExist_tip));
					return;
				}
				// Type 0 event so that EventBus subscribers can react to the praise.
				MainEvent mainEvent = new MainEvent();
				mainEvent.setType(0);
				EventBus.getDefault().post(mainEvent);
			}

		}
	}

	class PostNewsCommentTask extends AsyncTask<String, Void, JNewsComment> {

		@Override
		protected JNewsComment doInBackground(String... text) {
			//发表评论
			HashMap<String, String> map = new HashMap<String, String>();

			Logger.Log("----------------"+text[0]);


			Logger.Log("text == " + text[0]);
			map.put("newsid", getIntent().getStringExtra("newid"));
			map.put("text", text[0]);
			map.put("type", "0");
			// reply_to is read on the background thread when the task runs; null sends a plain
			// comment.
			map.put("reply_to", reply_to);

			return SocialModelManager.getIntance().addComment(map);

		}

		@Override
		protected void onPostExecute(JNewsComment result) {
			if(result!=null){

				// On success the editor is cleared, the list is reloaded in refresh mode and
				// scrolled to its end, and the reply target is dropped.
				refreshBottom=true;
				contentEdit.setText("");
				contentEdit.setHint(ctx.getString(R.string.comment_hit));

				dataTask=new GetNewsDataTask();
				dataTask.execute(true);
				reply_to=null;
				MainEvent mainEvent = new MainEvent();
				mainEvent.setType(0);
				EventBus.getDefault().post(mainEvent);

			}
			// Made clickable again whether or not the post succeeded, which ends the guard set in
			// the send listener.
			sendBtn.setClickable(true);

		}
	}


	//取消点赞
	class PostPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {

		@Override
		protected JNewsPraise doInBackground(Integer... mNewid) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("newid", mNewid[0] + "");

			return SocialModelManager.getIntance().delPraise(map);

		}

		@Override
		protected void onPostExecute(JNewsPraise result) {
			// The event is posted for any result, null included.
			super.onPostExecute(result);

			MainEvent mainEvent = new MainEvent();
			mainEvent.setType(0);
			EventBus.getDefault().post(mainEvent);
		}
	}


	/**
	 * If the pattern matches anywhere in the inserted text, returning "" drops that whole
	 * insertion. Returning null keeps the input as typed.
	 */
	InputFilter emojiFilter = new InputFilter() {

		Pattern emoji = Pattern
				.compile(
						"[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
						Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

		@Override
		public CharSequence filter(CharSequence source, int start, int end,
								   Spanned dest, int dstart, int dend) {

			Matcher emojiMatcher = emoji.matcher(source);
			if (emojiMatcher.find()) {

				return "";

			}

			return null;
		}

	};


}
