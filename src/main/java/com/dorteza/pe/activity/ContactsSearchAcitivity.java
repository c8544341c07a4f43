/*
 * Shows a two-page contact search screen: one page lists resource labels and the other lists
 * profession labels, each as a list of parent labels plus a group of clickable sub-label chips,
 * with a text box and voice input for free-text search. onCreate binds views, wires listeners,
 * positions the tab cursor and builds the pager pages in that order, because later steps use views
 * and measurements from earlier ones. onResume loads the label lists in background tasks only
 * while the static lists are empty, so the lists persist across instances. Each search path stores
 * a mode code and a search term in the shared contact model before starting
 * ContactsSearchResultActivity.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dorteza.pe.api.model.entity.ContactParLable;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyViewGroup;
import com.dorteza.pe.view.adapter.ContactsSearchAdapter;
import com.dorteza.pe.view.adapter.PageActivityAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchAcitivity extends BaseActivity {

	// 搜索框
	private EditText search_plate;
	// 语音图标
	private ImageButton voice_search_button;
	// 取消输入内容
	private ImageButton text_search_button;
	// 搜索/取消按钮
	private Button cancel_search;
	// 资源
	private Button contacts_search_res;
	// 职业
	private Button contacts_search_profession;
	// viewPage
	private ViewPager viewPager;
	/**
	 * Tab underline image. InitImageView sets its matrix once, and animations move it when the
	 * page changes.
	 */
	private ImageView cursor;
	private List<ContactParLable> contactSubLables;
	private LayoutInflater mInflater;
	// 资源对应的子标签容器
	private MyViewGroup resGroup;
	// 职业对应的子标签容器
	private MyViewGroup prfGroup;
	private PageActivityAdapter pageActivityAdapter = null;
	private ArrayList<View> listViews;
	private View resourceView;
	private View professionView;
	private ListView resListView;
	private ListView prfListView;
	private ContactsSearchAdapter resAdapter;
	private ContactsSearchAdapter prfAdapter;
	/**
	 * Profession parent labels, static so they outlive the activity instance. onResume loads them
	 * only when the list is empty, and prfAdapter holds this same list object, so the list is
	 * refilled in place rather than replaced.
	 */
	private static List<ContactParLable> contactPostLables = new ArrayList<ContactParLable>();
	/**
	 * Resource parent labels, kept under the same rules as contactPostLables. resAdapter holds
	 * this list object.
	 */
	private static List<ContactParLable> contactResLables = new ArrayList<ContactParLable>();
	/**
	 * Shared by both load tasks: each task shows it before its fetch and dismisses it afterwards.
	 */
	private LoadingProDialog loadProDialog;
	/**
	 * Last sub-label chosen on either page, static. onResume uses it to reselect the parent label
	 * and rebuild that parent's chips after the result screen closes.
	 */
	private static ContactSubLable chooce_sub_labe;
	private Context mContext;
	//语音dialog
	private RecognizerDialog isrDialog;
	// 图片移动的偏移量
	private int offset = 0;
	// 当前页卡编号
	private int currIndex = 0;
	// 动画图片宽度
	private int bmpW;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before the init calls look views up. initViewPager must run
		// before the two init*Values calls, which search inside the page views it inflates.
		// InitImageView must run before initViewPager, because the page listener reads offset and
		// bmpW when it is constructed.
		setContentView(R.layout.activity_contacts_search);
		mContext = ContactsSearchAcitivity.this;
		// 初始化控件
		initfindById();
		// 设置监听
		initListener();
		// 初始化底部光标
		InitImageView();
		// 初始化viewPage
		initViewPager();
		// 初始化资源
		initResourceValues();
		// 初始化职业
		initProfessionValues();
		// Created after view setup and before onResume, where the load tasks show it.
		loadProDialog = new LoadingProDialog(mContext);

	}

	// 初始化控件
	private void initfindById() {
		search_plate = (EditText) findViewById(R.id.search_plate);
		voice_search_button = (ImageButton) findViewById(R.id.voice_search_button);
		text_search_button = (ImageButton) findViewById(R.id.text_search_button);
		cancel_search = (Button) findViewById(R.id.cancel_search);
		contacts_search_res = (Button) findViewById(R.id.contacts_search_res);
		contacts_search_profession = (Button) findViewById(R.id.contacts_search_profession);
		// Page 0 starts selected, so its tab label starts black and the other gray, matching what
		// onPageSelected sets.
		contacts_search_res.setTextColor(getResources().getColor(R.color.black));
		contacts_search_profession.setTextColor(getResources().getColor(R.color.social_gray));
	}

	// 初始化底部光标
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.plan_tab_cursor);
		// Width of the underline drawable in pixels; the bitmap is decoded only to measure it.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.ico_tabs_line).getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centres the underline within half the screen width, one half per tab. For example, a
		// 1080 px screen and a 200 px image give (540 - 200) / 2 = 170.
		offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
		Log.e("HQW", "offset=" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置

	}

	/**
	 * Slides the tab underline, recolours the tab labels and tells the contact model which page is
	 * active whenever the pager page changes.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when the listener is created, so offset and bmpW must already be set.
		 * With the 170 / 200 example, one = 540, exactly half the screen, and two = 1080.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
			// Only pages 0 and 1 exist. currIndex still holds the previous page at this point, and
			// that choice sets the start point of the slide.
			switch (arg0) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			}
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
			// Updated after the animation is built, so the next page change starts from this page.
			currIndex = arg0;
			if (currIndex == 0) {
				contacts_search_res.setTextColor(getResources().getColor(R.color.black));
				contacts_search_profession.setTextColor(getResources().getColor(R.color.social_gray));
				// Page 0 records mode 0 in the contact model, and page 1 records mode 1.
				ModelManager.getContactModel().setBefrom(0);
			} else {
				contacts_search_res.setTextColor(getResources().getColor(R.color.social_gray));
				contacts_search_profession.setTextColor(getResources().getColor(R.color.black));
				ModelManager.getContactModel().setBefrom(1);
			}
		}
	}

	// 设置监听
	private void initListener() {
		search_plate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the clear icon and turns the cancel button into a search
				// button; empty text reverts both.
				String name = s.toString();
				if (!TextUtils.isEmpty(name)) {
					text_search_button.setVisibility(View.VISIBLE);
					cancel_search.setText(R.string.search_text_btn);
				} else {
					text_search_button.setVisibility(View.GONE);
					cancel_search.setText(R.string.search_text_cancel);
				}
			}

		});

		// 搜索/取消按钮
		cancel_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button either searches or closes the screen, matching the label that
				// the text watcher set.
				if (!TextUtils.isEmpty(search_plate.getText())) {
					// 文本搜索
					ModelManager.getContactModel().setBefrom(4);
					ModelManager.getContactModel().setSearch(search_plate.getText().toString());
					// Mode 4 and the typed text are stored in the model before the launch, and the
					// text also travels as the search_plate extra.
					Intent intent = new Intent(mContext, ContactsSearchResultActivity.class);
					intent.putExtra("search_plate", search_plate.getText().toString());
					// The box is cleared before the result screen starts, so the watcher resets
					// the button to cancel by the time the user returns.
					search_plate.setText("");
					startActivity(intent);
				} else {
					finish();
				}
			}
		});

		// 语音搜索
		voice_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIsrDialog();
			}
		});

		// 清空文本搜索框
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search_plate.setText("");
			}
		});
		//返回
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 语音识别搜索
	 */
	public void showIsrDialog() {
			// A new dialog is built on every tap, using the app key from the application object.
			isrDialog = new RecognizerDialog(this, "appid=" + MyApplication.getInstance().getIflytekappKey());
			isrDialog.setListener(new RecognizerDialogListener() {

				@Override
				public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
					String str = "";
					int size = result.size();
					// Only the first result's text is used. Each non-empty chunk is appended with
					// every full-width period removed, so repeated callbacks accumulate in the box
					// and fire the text watcher.
					str = result.get(0).text;
					if (!TextUtils.isEmpty(str)) {
						String temp = str.replace("。","");
						search_plate.append(temp);
					}
				}

				@Override
				public void onEnd(SpeechError se) {

				}
			});
			isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
			isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
			isrDialog.show();
	}

	// 初始化viewPage
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.contacts_search_viewPage);
		mInflater = getLayoutInflater();
		listViews = new ArrayList<View>();
		// Both pages inflate the same layout, so each page's list and chip group share ids. They
		// must be looked up through that page's root view, as the init*Values methods do.
		resourceView = mInflater.inflate(R.layout.view_contacts_search, null);
		professionView = mInflater.inflate(R.layout.view_contacts_search, null);
		listViews.add(resourceView);
		listViews.add(professionView);
		// Page order fixes the indices: 0 is resources and 1 is professions. The tab buttons and
		// the page listener rely on this.
		pageActivityAdapter = new PageActivityAdapter(listViews);
		viewPager.setAdapter(pageActivityAdapter);
		viewPager.setCurrentItem(0); // 设置开始显示页
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Tapping a tab only switches the page; colours, cursor position and model mode follow
		// from the page listener.
		contacts_search_res.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}
		});

		contacts_search_profession.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}
		});
	}

	// 初始化资源获取值
	private void initResourceValues() {
		resListView = (ListView) resourceView.findViewById(R.id.contacts_search_listView);
		resGroup = (MyViewGroup) resourceView.findViewById(R.id.contacts_search_group);
		resListView.setVerticalScrollBarEnabled(false);
		// The adapter receives the static list itself, so a later clear/addAll followed by
		// notifyDataSetChanged updates it.
		resAdapter = new ContactsSearchAdapter(mContext, contactResLables);
		resListView.setAdapter(resAdapter);
		resAdapter.setOnItemClickListener(new ContactsSearchAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ContactParLable contactParLable, int position) {
				// Highlights the tapped parent and replaces the chip group with one chip per
				// sub-label of that parent.
				resAdapter.setSelectedPosition(position);
				List<ContactSubLable> contactSubLables = contactParLable.getSubLable();
				resGroup.removeAllViews();
				for (int i = 0; i < contactSubLables.size(); i++) {
					ContactSubLable subLable = contactSubLables.get(i);
					TextView choose = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.contacts_choose_item, null);
					choose.setText(subLable.getName());
					// Each chip carries its own ContactSubLable as its tag, so the click handler
					// reads the sub-label back from the clicked view.
					choose.setTag(subLable);
					choose.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ContactSubLable sub_labe = (ContactSubLable) v.getTag();
							initChooseResListener(sub_labe);
						}
					});
					resGroup.addView(choose);
				}
			}
		});
	}

	// 根据子标签获取父标签
	public ContactParLable getParLableValue(ContactSubLable sub_labe, int befrom) {
		// befrom here chooses which list to search: 1 searches the profession list and 2 the
		// resource list. Any other value, or a sub-label with no equal entry, returns null. The
		// first parent that holds an equal sub-label is returned.
		if (befrom == 1) {
			for (int i = 0; i < contactPostLables.size(); i++) {
				for (int j = 0; j < contactPostLables.get(i).getSubLable().size(); j++) {
					if (contactPostLables.get(i).getSubLable().get(j).equals(sub_labe)) {
						return contactPostLables.get(i);
					}
				}
			}
		} else if (befrom == 2) {
			for (int i = 0; i < contactResLables.size(); i++) {
				for (int j = 0; j < contactResLables.get(i).getSubLable().size(); j++) {
					if (contactResLables.get(i).getSubLable().get(j).equals(sub_labe)) {
						return contactResLables.get(i);
					}
				}
			}
		}

		return null;
	}

	// 职业子标签监听
	private void initChoosePosListener(ContactSubLable sub_labe) {
		// Remembered so onResume can reselect this label's parent after the result screen closes.
		chooce_sub_labe = sub_labe;
		// Profession chips record mode 2 in the model. The value passed to getParLableValue below
		// is a list selector, not the model mode.
		ModelManager.getContactModel().setBefrom(2);
		ContactParLable parLable = getParLableValue(sub_labe, 1);
		ModelManager.getContactModel().setSearch(sub_labe.getCode());
		Intent intent = new Intent(mContext, ContactsSearchResultActivity.class);
		// The parent and sub-label names travel as extras, while the model's search term is the
		// sub-label code, not its name.
		intent.putExtra("parLable", parLable.getName());
		intent.putExtra("subLable", sub_labe.getName());
		startActivity(intent);
	}

	// 资源子标签监听
	private void initChooseResListener(ContactSubLable sub_labe) {
		chooce_sub_labe = sub_labe;
		// Resource chips record mode 3 and look up their parent in the resource list (selector 2).
		ModelManager.getContactModel().setBefrom(3);
		ModelManager.getContactModel().setSearch(sub_labe.getCode());
		ContactParLable parLable = getParLableValue(sub_labe, 2);
		Intent intent = new Intent(mContext, ContactsSearchResultActivity.class);
		intent.putExtra("parLable", parLable.getName());
		intent.putExtra("subLable", sub_labe.getName());
		startActivity(intent);
	}

	// 初始化职业
	private void initProfessionValues() {
		prfListView = (ListView) professionView.findViewById(R.id.contacts_search_listView);
		prfListView.setVerticalScrollBarEnabled(false);
		prfGroup = (MyViewGroup) professionView.findViewById(R.id.contacts_search_group);
		prfAdapter = new ContactsSearchAdapter(mContext, contactPostLables);
		prfListView.setAdapter(prfAdapter);

		prfAdapter.setOnItemClickListener(new ContactsSearchAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ContactParLable contactParLable, int position) {
				prfAdapter.setSelectedPosition(position);
				List<ContactSubLable> contactSubLables = contactParLable.getSubLable();
				prfGroup.removeAllViews();
				for (int i = 0; i < contactSubLables.size(); i++) {
					ContactSubLable subLable = contactSubLables.get(i);
					TextView choose = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.contacts_choose_item, null);
					choose.setText(subLable.getName());
					choose.setTag(subLable);
					choose.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ContactSubLable sub_labe = (ContactSubLable) v.getTag();
							initChoosePosListener(sub_labe);
						}
					});
					prfGroup.addView(choose);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cached profession labels skip the load. Otherwise DatePostLoadTask fetches them and
		// builds the default chips itself.
		if (contactPostLables.size() != 0) {
			// 获取子标签集合
			prfGroup.removeAllViews();
			// Finds each parent whose sub-labels include the remembered choice, selects that
			// parent in the list and rebuilds its chips. A parent's chips are added once for every
			// equal sub-label it holds, so duplicates would repeat them.
			for (int z = 0; z < contactPostLables.size(); z++) {
				for (int i = 0; i < contactPostLables.get(z).getSubLable().size(); i++) {
					// 判断选中子标签是否存在
					if (contactPostLables.get(z).getSubLable().get(i).equals(chooce_sub_labe)) {
						prfAdapter.setSelectedPosition(z);
						for (int j = 0; j < contactPostLables.get(z).getSubLable().size(); j++) {
							ContactSubLable subLable = contactPostLables.get(z).getSubLable().get(j);
							TextView choose = (TextView) LayoutInflater.from(mContext)
									.inflate(R.layout.contacts_choose_item, null);
							choose.setText(subLable.getName());
							choose.setTag(subLable);
							choose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ContactSubLable sub_labe = (ContactSubLable) v.getTag();
									initChoosePosListener(sub_labe);
								}
							});
							prfGroup.addView(choose);
						}
					}
				}
			}
			// With no match (nothing chosen yet, or the choice came from the resource page), the
			// group stays empty. It then falls back to the first parent's chips without changing
			// the list selection.
			if (prfGroup.getChildCount() == 0) {
				prfGroup.removeAllViews();
				for (int i = 0; i < contactPostLables.get(0).getSubLable().size(); i++) {
					ContactSubLable subLable = contactPostLables.get(0).getSubLable().get(i);
					TextView choose = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.contacts_choose_item, null);
					choose.setText(subLable.getName());
					choose.setTag(subLable);
					choose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ContactSubLable sub_labe = (ContactSubLable) v.getTag();
							initChoosePosListener(sub_labe);
						}
					});
					prfGroup.addView(choose);
				}
			}
		} else {
			DatePostLoadTask();
		}

		// The resource page uses the same restore-or-load logic, with resAdapter, resGroup and the
		// resource click handler.
		if (contactResLables.size() != 0) {
			// 获取子标签集合
			resGroup.removeAllViews();
			for (int z = 0; z < contactResLables.size(); z++) {
				for (int i = 0; i < contactResLables.get(z).getSubLable().size(); i++) {
					// 判断选中子标签是否存在
					if (contactResLables.get(z).getSubLable().get(i).equals(chooce_sub_labe)) {
						resAdapter.setSelectedPosition(z);
						for (int j = 0; j < contactResLables.get(z).getSubLable().size(); j++) {
							ContactSubLable subLable = contactResLables.get(z).getSubLable().get(j);
							TextView choose = (TextView) LayoutInflater.from(mContext)
									.inflate(R.layout.contacts_choose_item, null);
							choose.setText(subLable.getName());
							choose.setTag(subLable);
							choose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ContactSubLable sub_labe = (ContactSubLable) v.getTag();
									initChooseResListener(sub_labe);
								}
							});
							resGroup.addView(choose);
						}
					}
				}
			}

			if (resGroup.getChildCount() == 0) {
				resGroup.removeAllViews();
				for (int i = 0; i < contactResLables.get(0).getSubLable().size(); i++) {
					ContactSubLable subLable = contactResLables.get(0).getSubLable().get(i);
					TextView choose = (TextView) LayoutInflater.from(mContext)
							.inflate(R.layout.contacts_choose_item, null);
					choose.setText(subLable.getName());
					choose.setTag(subLable);
					choose.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ContactSubLable sub_labe = (ContactSubLable) v.getTag();
							initChooseResListener(sub_labe);
						}
					});
					resGroup.addView(choose);
				}
			}

		} else {
			DateResLoadTask();
		}

	}

	// 获取职业标签数据
	private void DatePostLoadTask() {
		// Fetches profession labels off the UI thread; onPostExecute then handles the result on
		// the UI thread.
		new AsyncTask<Void, Void, List<ContactParLable>>() {

			@Override
			protected List<ContactParLable> doInBackground(Void... params) {
				return ModelManager.getContactModel().searchContactLable();
			}

			protected void onPreExecute() {
				super.onPreExecute();
				loadProDialog.show();
			};

			@Override
			protected void onPostExecute(List<ContactParLable> result) {
				loadProDialog.dismiss();
				// A null result leaves the previous list untouched. Otherwise the static list is
				// refilled in place, so prfAdapter, which holds the same object, sees the change.
				if (result != null) {
					contactPostLables.clear();
					contactPostLables.addAll(result);
					Log.e("HQW", JSON.toJSON(result) + "");

					prfAdapter.notifyDataSetChanged();
					// After a load, the first parent's chips are shown, but this code marks no
					// list row as selected.
					if (contactPostLables.size() > 0) {
						prfGroup.removeAllViews();
						for (int i = 0; i < result.get(0).getSubLable().size(); i++) {
							ContactSubLable subLable = result.get(0).getSubLable().get(i);
							TextView choose = (TextView) LayoutInflater.from(mContext)
									.inflate(R.layout.contacts_choose_item, null);
							choose.setText(subLable.getName());
							choose.setTag(subLable);
							choose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ContactSubLable sub_labe = (ContactSubLable) v.getTag();
									initChoosePosListener(sub_labe);
								}
							});
							prfGroup.addView(choose);
						}
					}
				}
			};
		}.execute();
	}

	// 获取资源标签数据
	private void DateResLoadTask() {
		// Mirrors DatePostLoadTask for resource labels. Both tasks share loadProDialog, so when
		// both run on the first resume, the first to finish dismisses it.
		new AsyncTask<Void, Void, List<ContactParLable>>() {

			@Override
			protected List<ContactParLable> doInBackground(Void... params) {
				return ModelManager.getContactModel().searchContactResLable();
			}

			protected void onPreExecute() {
				super.onPreExecute();
				loadProDialog.show();
			};

			@Override
			protected void onPostExecute(List<ContactParLable> result) {
				loadProDialog.dismiss();
				if (result != null) {
					contactResLables.clear();
					contactResLables.addAll(result);
					Log.e("HQW", JSON.toJSON(result) + "");

					resAdapter.notifyDataSetChanged();

					if (result.size() > 0) {

						resGroup.removeAllViews();
						for (int i = 0; i < result.get(0).getSubLable().size(); i++) {
							ContactSubLable subLable = result.get(0).getSubLable().get(i);

							TextView choose = (TextView) LayoutInflater.from(mContext)
									.inflate(R.layout.contacts_choose_item, null);
							choose.setText(subLable.getName());
							choose.setTag(subLable);
							choose.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ContactSubLable sub_labe = (ContactSubLable) v.getTag();
									initChooseResListener(sub_labe);
								}
							});
							resGroup.addView(choose);
						}
					}
				}
			};
		}.execute();
	}

	// 执行查询
	private class QueryDateLoadTask extends AsyncTask<String, Void, List<ContactParLable>> {

		/**
		 * Passes the execute arguments directly to searchContactQueryLable on a background thread.
		 */
		@Override
		protected List<ContactParLable> doInBackground(String... params) {
			return ModelManager.getContactModel().searchContactQueryLable(params);
		}

		protected void onPostExecute(List<ContactParLable> result) {
			if (result != null) {
				result.size();
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
