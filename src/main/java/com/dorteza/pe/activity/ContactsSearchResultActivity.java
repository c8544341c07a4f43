/*
 * Shows contact search results in a pull-to-refresh list, for a query passed in the launching
 * intent or typed or spoken into the search box; when the box starts empty, the intent's
 * parLable/subLable pair is shown above the list instead. The search button writes the query into
 * the shared contact model from ModelManager, which also holds the page number and total count.
 * SearchRefreshData runs from onResume, the search button and pull-to-refresh; it resets paging
 * and loads the first page on an AsyncTask. Tapping the footer raises the page number, and
 * SearchDataLoadTask then appends the next page. Every loaded page passes through filledData,
 * which tags each contact with a pinyin initial and sorts it so the side letter bar can jump to
 * sections. Long-pressing a row offers a delete that runs DeleteTask and drops the row locally,
 * and tapping a phone entry registers a receiver that onDestroy unregisters.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.Contact;
import com.dorteza.pe.api.model.entity.ContactPhone;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.SelectLable;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.ContactsListAdapter;
import com.dorteza.pe.view.contact.CharacterParser;
import com.dorteza.pe.view.contact.PinyinComparator;
import com.dorteza.pe.view.contact.SideBar;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactsSearchResultActivity extends BaseActivity{

	private static final String TAG = "ContactsSearchResultActivity";
	
	private ViewPager search_viewPage;
	private ListView search_result_list;
	private Button cancel;
	private ImageButton back_search_result, voice_search, text_search;
	private EditText search_result_plate;
	private Activity ctx;
	private Context mcontext;
	private TextView contacts_search_text;
	private RelativeLayout no_net;

	/**
	 * Set to true when a next-page request returns an empty list. It goes back to false in
	 * SearchRefreshData, after a null or non-empty page, and when there is no network. The
	 * idle-scroll handler reads it to choose between the more and no-more-data footers.
	 */
	private boolean SearchloadingNextPage = false;
	private SearchDataLoadTask mSearchDataLoadTask;
	private RefreshListView mlistViewSearch;
	private Integer id;
	private ContactsListAdapter searchResultAdapter;
	private RelativeLayout mFooterViewLoading;
	private List<Contact> searchListData;
	/**
	 * Holds the current long-press dialog so its own item and cancel listeners can dismiss it;
	 * each long press replaces it with a new one.
	 */
	private MySingleChooseListDialog myDialog;
	// 语音搜索
	private RecognizerDialog isrDialog = null;

	/**
	 * Letter index beside the list; setTextView hands it the dialog TextView below, and its touch
	 * listener in initListener scrolls to the first contact whose sort letter matches.
	 */
	private SideBar sideBar;
	private TextView dialog;
	/**
	 * Used by filledData to turn names into their pinyin spelling; onCreate sets it before
	 * onResume starts any load, so it is ready when the first result arrives.
	 */
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;

	/**
	 * Created by the broadcast receiver each time a SEND_CALL_PHONE broadcast carries an every_day
	 * payload that parses into an object.
	 */
	private EveryDayPicPopupWindow everyPicPopu;

	// 标记是否下拉刷新数据
	private boolean isDown = false;
	/**
	 * initfindById has to run first because it inflates the footer that initSearchValues adds to
	 * the list. initSearchValues has to precede initListener because the text watcher and search
	 * button use mlistViewSearch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		ctx = this;
		setContentView(R.layout.activity_contacts_search_result);
		initfindById();
		initSearchValues();
		initListener();
		
		characterParser = CharacterParser.getInstance();
		
		pinyinComparator = new PinyinComparator();
	}

	private void initfindById(){
		search_result_plate = (EditText) findViewById(R.id.search_plate);
		voice_search = (ImageButton) findViewById(R.id.voice_search_button);
		text_search = (ImageButton) findViewById(R.id.text_search_button);
		search_viewPage = (ViewPager) findViewById(R.id.contacts_search_result_viewPage);
		// Refers to the same view as mlistViewSearch, which initSearchValues looks up again under
		// this id as a RefreshListView.
		search_result_list = (ListView) findViewById(R.id.contacts_search_result_list);
		cancel = (Button) findViewById(R.id.cancel_search_result);
		back_search_result = (ImageButton) findViewById(R.id.back_search_result);
		contacts_search_text = (TextView) findViewById(R.id.contacts_search_text);
		no_net = (RelativeLayout) findViewById(R.id.rl_no_net);
		
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// Inflated with no parent; it becomes the list footer in initSearchValues, and
		// showFooterView switches it between its states.
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(ContactsSearchResultActivity.this).inflate(
				R.layout.view_list_view_loading, null);
		//判断是否带有搜索内容
		if(!TextUtils.isEmpty(getIntent().getStringExtra("search_plate"))){
			// The text watcher is not attached yet, so it does not fire for this prefilled query;
			// that is why the button label is switched to search here directly.
			search_result_plate.setText(getIntent().getStringExtra("search_plate"));
			cancel.setText(R.string.search_text_btn);
		}
	}
	
	/**
	 * 监听方法
	 */
	private void initListener(){

		// Wires the no-network bar, the back, clear, voice and search buttons, the text watcher
		// and the side bar. It relies on initSearchValues having already set mlistViewSearch and
		// searchResultAdapter.
		no_net.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 设置网络
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
		
		back_search_result.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The header label is shown only when the box started empty; with a prefilled query it is
		// hidden from the start.
		if(TextUtils.isEmpty(search_result_plate.getText())){
			contacts_search_text.setVisibility(View.VISIBLE);
			contacts_search_text.setText(getIntent().getStringExtra("parLable")+"/"+getIntent().getStringExtra("subLable"));
		}else{
			contacts_search_text.setVisibility(View.GONE);
		}
		
		search_result_plate.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 输入框为空时隐藏结果列表
				String plate = s.toString();
				// Typed text brings up the clear button and the search label. Clearing the box
				// hides the list until the next search and turns the button back into cancel,
				// while the header label stays hidden.
				if (!TextUtils.isEmpty(plate)) {
					
					text_search.setVisibility(View.VISIBLE);
					cancel.setText(R.string.search_text_btn);
					contacts_search_text.setVisibility(View.GONE);
				}else{
					mlistViewSearch.setVisibility(View.GONE);
					text_search.setVisibility(View.GONE);
					cancel.setText(R.string.search_text_cancel);
				}
			}
		});
		
		
		
		text_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Setting empty text runs afterTextChanged's empty branch, which hides the list
				// and resets the button label.
				search_result_plate.setText("");
			}
		});
		
		voice_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 开启语音转文字
				showIsrDialog();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The same button searches or closes. With text it stores source code 4 and the
				// query in the contact model before refreshing, so the load reads them; with an
				// empty box it finishes the activity.
				if (!TextUtils.isEmpty(search_result_plate.getText())) {
					ModelManager.getContactModel().setBefrom(4);
					ModelManager.getContactModel().setSearch(search_result_plate.getText().toString());
					SearchRefreshData();
					mlistViewSearch.setVisibility(View.VISIBLE);
				}else{
					finish();
				}
			}
		});
		
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				//该字母首次出现的位置
				int position = searchResultAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					mlistViewSearch.setSelection(position);
				}
			}
		});
		
		
	}
	
	/**
	 * Tags every contact in place with the upper-case first letter of its name's pinyin, or '#'
	 * when the name is empty or that letter is not A to Z. It then sorts the same list with
	 * PinyinComparator and returns it. For example, a spelling starting with 'z' gives 'Z', while
	 * one starting with '1' fails the [A-Z] match and gives '#'.
	 */
	private List<Contact> filledData(List<Contact> date){
		for (int i=0; i<date.size(); i++) {
			String sortString = "";
			Contact sortModel = date.get(i);
			String pinyin = characterParser.getSelling(sortModel.getName());
			if(!TextUtils.isEmpty(sortModel.getName())){
				sortString = pinyin.substring(0, 1).toUpperCase();
			}
			
            if(!TextUtils.isEmpty(sortString) && sortString.matches("[A-Z]")){
            	sortModel.setSortLetters(sortString.toUpperCase());
            }else{
            	sortModel.setSortLetters("#");
            }
            System.out.println(sortModel.getName()+"/"+sortString+"/"+sortModel.getMobile());
		}
		
		Collections.sort(date, pinyinComparator);
		
		//进行排序
		Collections.sort(date, new PinyinComparator());
		
		return date;
	}
	/**
	 * 初始化搜索值
	 */
	private void initSearchValues() {
		// Builds the adapter over searchListData, the single list that every load clears or
		// appends to, and installs the footer and the list listeners. The footer is added before
		// setAdapter, which older ListView versions require.
		mlistViewSearch = (RefreshListView) findViewById(R.id.contacts_search_result_list);
		searchListData = new ArrayList<Contact>();
		searchResultAdapter = new ContactsListAdapter(mcontext, searchListData);
		mlistViewSearch.addFooterView(mFooterViewLoading);
		mlistViewSearch.setAdapter(searchResultAdapter);
		mlistViewSearch.setVerticalScrollBarEnabled(false);

		// The footer stays hidden until a scroll to the bottom or a page load picks a state.
		showFooterView(FooterView.HIDE_ALL);

		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View vs) {
				// The page number is raised before the request. If there is no network,
				// startStrongRequestForMoreData lowers it again, and a null page lowers it in
				// SearchDataLoadTask, so a retry asks for the same page.
				ModelManager.getContactModel().listPageNumIncrease();
				startStrongRequestForMoreData();
			}
		});

		//通讯录条目监听器
		searchResultAdapter.setOkBtnLintener(new ContactsListAdapter.OnOkBtnLintener() {
					@Override
					public void onLable(View v, int strongWeak) {
						// A strongWeak of 1 opens the weak-contact list for the SelectLable stored
						// as the clicked view's tag; any other value only shows a hint dialog.
						if(strongWeak == 1){
							SelectLable lable_code = (SelectLable) v.getTag();
							Intent intent = new Intent(ctx, MyWeakListActivity.class);
							intent.putExtra("strong_id", lable_code.getId()+"");
							intent.putExtra("strong_name", lable_code.getName());
							intent.putExtra("lable_code", lable_code.getLableCode());
							intent.putExtra("lable_name", lable_code.getLableName());
							startActivity(intent);
						}else{
							DialogBoxUtil.showDialog(ctx.getString(R.string.contacts_weak_hit));
						}
					}

					@Override
					public void onClick(ContactPhone base) {
						IntentFilter intentFilter = new IntentFilter();
						intentFilter.addAction("com.dorteza.pe.receiver.SEND_CALL_PHONE");
						// The receiver is registered when a phone entry is first tapped. It handles only
						// the SEND_CALL_PHONE action.
						if (!receiverRegistered) {
							ctx.registerReceiver(myBroadcastReceiver, intentFilter);
							receiverRegistered = true;
						}
					}
				});

		mlistViewSearch.setonRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// isDown stops the idle-scroll handler from changing the footer while a pull
				// refresh runs; only a refresh that returns rows clears it again.
				isDown = true;
				SearchRefreshData();
			}
		});

		mlistViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Contact contacts =  (Contact) mlistViewSearch.getItemAtPosition(position);
				// The footer has no data item, so tapping it yields null here and opens nothing.
				if (contacts != null) {
					Intent it = new Intent(mcontext, ContactDetailActivity.class);
					it.putExtra("id",contacts.getId());
					startActivity(it);
				}
			}
		});

		mlistViewSearch.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Setting this listener takes over the scroll events, so each one is forwarded to
				// the RefreshListView's own onScroll.
				mlistViewSearch.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {

				// Only the idle state is handled. getCount includes the footer, so the check below
				// is true once the last position, the footer, is visible.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 判断两个条件如果滚动到底部了和不是下拉刷新数据的时候才执行
					if (view.getLastVisiblePosition() == (mlistViewSearch.getCount() - 1) && isDown == false) {
						// SearchloadingNextPage becomes true once a page request comes back empty.
						// From then on this branch always shows the no-more-data footer until
						// a refresh or another page request resets it.
						if (SearchloadingNextPage == false && moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						} else {
							showFooterView(FooterView.NO_DATA);
						}
					}
					break;
				}
			}
		});
		
		mlistViewSearch.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v, int pos, long id) {
				// Returns false for positions past the list and for the footer, whose item is
				// null, so no dialog opens.
				if (mlistViewSearch == null || mlistViewSearch.getCount() < pos) {
					return false;
				}
				final Contact cus = (Contact) mlistViewSearch.getItemAtPosition(pos);
				if (null == cus) {
					return false;
				}
				
				String[] item = {getString(R.string.contact_msg)};
				
				myDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.contact_title));
				myDialog.show();
				
				myDialog.listView.setAdapter(new ArrayAdapter<String>(ctx, R.layout.my_text_time_view, item));
				myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
						long l = 	cus.getId(); 
						// Picking the single delete entry sends the server request and, at the
						// same moment, calls DBProvider.deleteRepeatPhone with the same id,
						// without waiting for the reply.
						new DeleteTask().execute(cus.getId()+ "");
						DBProvider.deleteRepeatPhone(cus.getId() + "");
						
						myDialog.dismiss();
					}
				});
				myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						myDialog.dismiss();
					}
				});

				return true;
			}

		});
	}

	/**
	 * 删除联系人请求
	 */

	private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {

		/**
		 * Sends the delete for the contact id given as the only parameter and copies that id onto
		 * the reply, so onPostExecute knows which row to remove. Integer.valueOf throws if the id
		 * string is not a number.
		 */
		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", params[0]);
			PostSuFail cus = MyApplication.getApiManager().deleteContact(map);
			cus.setId(Integer.valueOf(params[0]));
			return cus;
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			//刪除成功
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.success_tip));
				// 根据id更新界面数据
				refreshData(result.getId());
				searchResultAdapter.updateListView(searchListData);
				MyApplication.getInstance().setSearchListContactRefresh(true);
				MyApplication.getInstance().setSearchListNeedRefresh(true);
			} else {
				DialogBoxUtil.showDialog(ctx.getString(R.string.failure_tip));
			}
		}
	}

	/**
	 * Removes from searchListData the contacts whose id equals the given one; equals compares the
	 * boxed ids by value.
	 */
	private void refreshData(Integer id) {

		for (int i = 0; i < searchListData.size(); i++) {
			if (searchListData.get(i).getId().equals(id)) {
				searchListData.remove(i);
			}
		}
	}

	/***
	 * 查找更多数据
	 */
	private void startStrongRequestForMoreData() {
		// Cancels a page load still running, so only one SearchDataLoadTask appends to the list.
		// Without network, the page number raised by the footer click is lowered again and the
		// no-network bar is shown. Otherwise the loading footer shows until the task ends.
		if (mSearchDataLoadTask != null && !mSearchDataLoadTask.isCancelled()) {
			mSearchDataLoadTask.cancel(true);
			mSearchDataLoadTask = null;
		}

		if (!AppUtil.isNetworkAvailable(this)) {
			SearchloadingNextPage = false;
			ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
			no_net.setVisibility(View.VISIBLE);
		} else {
			no_net.setVisibility(View.GONE);
			mSearchDataLoadTask = new SearchDataLoadTask();
			mSearchDataLoadTask.execute();
			showFooterView(FooterView.LOADING);
		}
	}

	/**
	 * 搜索数据
	 *
	 */
	public void SearchRefreshData() {
		// The no-network bar is only toggled here; the request goes out either way, and a null
		// reply then shows the no-connection footer.
		showFooterView(FooterView.HIDE_ALL);
		if (!AppUtil.isNetworkAvailable(this)) {
			// 显示无网络的连接
			no_net.setVisibility(View.VISIBLE);
		} else {
		no_net.setVisibility(View.GONE);
		}
		mlistViewSearch.onRefreshing();
		mlistViewSearch.setSelection(0);
		// Resets the model's page number and the end-of-data flag before fetching, so
		// moreDataAvailable counts from the first page again after every refresh.
		ModelManager.getContactModel().setListDefaultPageNum();
		SearchloadingNextPage = false;
		SearchRefreshDataToListView();
	}

	/**
	 * 搜索刷新分页数据到listView
	 */
	private void SearchRefreshDataToListView() {
		// Loads the first page and replaces searchListData with it. A null reply keeps the old
		// rows, an empty reply clears them, and only a non-empty reply clears isDown; each branch
		// ends the refresh animation.
		new AsyncTask<Void, Void, List<Contact>>() {

			@Override
			protected List<Contact> doInBackground(Void... params) {
				return ModelManager.getContactModel().getContactSearchs(1);
			}

			@Override
			protected void onPostExecute(List<Contact> result) {
				if (ctx == null || ctx.isFinishing()) {
					// 界面已关闭时不再更新
					return;
				}

				if (result == null) {
					SearchloadingNextPage = false;
					mlistViewSearch.onRefreshComplete();
					showFooterView(FooterView.NO_CONNECTION);
				} else if (result.size() == 0) {
					
					searchListData.clear();
					searchResultAdapter.notifyDataSetChanged();
					mlistViewSearch.onRefreshComplete();
				} else {

					searchListData.clear();
					// filledData sorts only this page, and the sorted rows replace whatever the
					// list held.
					searchListData.addAll(filledData(result));

					searchResultAdapter.notifyDataSetChanged();
					mlistViewSearch.onRefreshComplete();
					isDown = false;
				}
			}
		}.execute();
	}

	/**
	 * 判断数据加载布局隐藏与显示
	 *
	 * @param view
	 */
	private void showFooterView(FooterView view) {
		// MORE and NO_CONNECTION are clickable and show only text. LOADING adds the progress view
		// and takes no clicks, NO_DATA shows text without taking clicks, and HIDE_ALL hides the
		// whole footer. The footer is made visible first, so every state except HIDE_ALL shows it.
		mlistViewSearch.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (view == FooterView.MORE) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
					R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
		} else if (view == FooterView.LOADING) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
					R.string.data_loading));
		} else if (view == FooterView.NO_CONNECTION) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
					R.string.no_network));
		} else if (view == FooterView.NO_DATA) {
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading)).setText(getResources().getString(
					R.string.no_data_more));
		} else if (view == FooterView.HIDE_ALL) {
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading).setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading).setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Treats each page as ten rows and compares the rows requested so far with the model's last
	 * total. For example, page 2 with a total of 25 gives 20 < 25, so more is available; page 3
	 * gives 30 < 25, so it is not.
	 */
	public boolean moreDataAvailable() {
		int i = ModelManager.getContactModel().getmListPageNumInList();
		int j = ModelManager.getContactModel().getmLastTotal();
		Logger.Logd("moreDataAvailable i=" + i + ";j=" + j);
		return i * 10 < j;
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads from the first page every time the activity comes to the foreground, including
		// the first start and returns from screens opened from here.
		super.onResume();
		SearchRefreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only if a phone tap registered the receiver, since unregistering a receiver
		// that was never registered throws IllegalArgumentException.
		if (receiverRegistered) {
			ctx.unregisterReceiver(myBroadcastReceiver);
			receiverRegistered = false;
		}
	}

	/**
	 * 语音转换文字
	 */
	public void showIsrDialog() {				
		// Builds a new iFlytek recognizer dialog on each call, keyed with the application's app
		// key and set to a 16 kHz sample rate.
		isrDialog = new RecognizerDialog(this, "appid=" + MyApplication.getInstance().getIflytekappKey());
				
		isrDialog.setListener(new RecognizerDialogListener() {
			
			@Override
			public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
				
				int i  = result.size();
				// Only the first result of each callback is used. Its full-width periods are
				// removed before it is appended to the search box, which runs the text watcher.
				String text = result.get(0).text;
				if(!TextUtils.isEmpty(text)){
					text = text.replace("。", "");
					search_result_plate.append(text);
				}
			}
			@Override
			public void onEnd(SpeechError error) {
			}
		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		//语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		//语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();
	}

	/**
	 * 分页加载数据
	 */
	private class SearchDataLoadTask extends AsyncTask<Void, Void, List<Contact>> {

		/**
		 * Requests the next page with the model's current page number and appends it. It is
		 * started only from startStrongRequestForMoreData, which cancels any earlier instance
		 * first.
		 */
		@Override
		protected List<Contact> doInBackground(Void... params) {
			return ModelManager.getContactModel().getContactSearchs(0);
		}

		@Override
		protected void onPostExecute(List<Contact> result) {

			if (ctx == null || ctx.isFinishing()) {
				// 界面已关闭时不再更新
				return;
			}

			// A null page shows a network dialog and a no-network footer that can be tapped again. An
			// empty page marks the end of the data, and a non-empty page is appended after the
			// existing rows.
			if (result == null) {
				DialogBoxUtil.showDialog(ctx.getString(R.string.no_network));
				SearchloadingNextPage = false;
				// Lowers the page number that the footer click raised, so tapping the
				// no-connection footer retries the same page.
				ModelManager.getContactModel().setmListPageNumInList(ModelManager.getContactModel().getmListPageNumInList() - 1);
				showFooterView(FooterView.NO_CONNECTION);
			}else if (result.size() == 0) {
				showFooterView(FooterView.NO_DATA);
				SearchloadingNextPage = true;
			} else {

				// The footer state for the next step is chosen from moreDataAvailable before the
				// new rows are added.
				if (moreDataAvailable()) {
					showFooterView(FooterView.MORE);
				}else {
					showFooterView(FooterView.HIDE_ALL);
				}

				// filledData sorts only the new page, so the appended rows follow the earlier ones
				// and are not merged into one sorted order.
				searchListData.addAll(filledData(result));
				searchResultAdapter.notifyDataSetChanged();
				SearchloadingNextPage = false;
				
			}
			return;
		}
	}

	/**
	 * Footer states passed to showFooterView.
	 */
	private enum FooterView {
		MORE, LOADING, NO_CONNECTION, HIDE_ALL, NO_DATA
	};

	/**
	 * Guards registering and unregistering myBroadcastReceiver, so each happens at most once per
	 * activity.
	 */
	private boolean receiverRegistered = false;
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Parses the every_day extra as JSON into PostSuFail. When parsing gives an object, a
			// popup anchored to contacts_every_layout is created with its getBoues value.
			if (intent.getAction().equals("com.dorteza.pe.receiver.SEND_CALL_PHONE")) {
				String every = intent.getStringExtra("every_day");
				PostSuFail base = JSON.parseObject(every, PostSuFail.class);
				if (base != null)
					everyPicPopu = new EveryDayPicPopupWindow(ctx, ctx.findViewById(R.id.contacts_every_layout), base.getBoues());
			}
		}
	};
}
