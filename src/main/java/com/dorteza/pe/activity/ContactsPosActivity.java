/*
 * Picker for a contact's profession (befrom 1) or industry (befrom 2). On every resume it loads a
 * two-level label tree in the background, lists the parent labels and shows the chosen parent's
 * children as tappable views in a view group. Tapping a child, or entering a custom name of 1 to
 * 10 characters in a dialog, finishes with RESULT_OK and the extras "sublable" (JSON array of one
 * label), "befrom" and, for a non-custom choice, "parlable" (the parent's name). Labels passed in
 * the "sublable" extra preselect the first parent that has a child with a matching code. Both
 * label lists are static, so they are shared by all instances and kept between visits.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.ContactParLable;
import com.dorteza.pe.api.model.entity.ContactSubLable;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MyInputDialog;
import com.dorteza.pe.view.MyViewGroup;
import com.dorteza.pe.view.adapter.ContactsSearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsPosActivity extends BaseActivity {
	/**
	 * The label tree from the last successful load; it is cleared and refilled only in
	 * onPostExecute.
	 */
	private static List<ContactParLable> contactPostLables = new ArrayList<ContactParLable>();
	/**
	 * The current selection: refilled from the intent on each resume and replaced by the single
	 * tapped label on selection.
	 */
	private static List<ContactSubLable> selectPosLables = new ArrayList<ContactSubLable>();
	private ListView mlistView;
	private ContactsSearchAdapter prfAdapter;
	private static String fristCode;
	private TextView title, choose_profession;
	private ImageButton backButton;
	private MyViewGroup myGroup;
	private Context mContext;
	private Button saveBtn;
	private LoadingProDialog loadProDialog;
	private MyInputDialog inputDialog;
	private AsyncTask<Void, Void, List<ContactParLable>> loadTask;
	private int befrom = 0;// 1、职业；进入，2行业，进入
	/**
	 * Set only by the custom-name dialog; when true the parent lookup is skipped and no "parlable"
	 * is returned.
	 */
	private boolean isDiy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts_profession);
		mContext = this;
		// Any value other than 1 or 2 keeps the layout's default texts, and the load task then
		// returns null, so the list is never refilled.
		befrom = getIntent().getIntExtra("befrom", 0);
		initfindById();
		initProfessionValues();
		// Created here because onResume, which shows this dialog through DatePostLoadTask, runs
		// only after onCreate returns.
		loadProDialog = new LoadingProDialog(mContext);
	}

	private void initfindById() {
		title = (TextView) findViewById(R.id.title_text);
		backButton = (ImageButton) findViewById(R.id.search_back_btn);
		saveBtn = (Button) findViewById(R.id.title_bar_right_btn);
		mlistView = (ListView) findViewById(R.id.contacts_search_listView);
		myGroup = (MyViewGroup) findViewById(R.id.contacts_search_group);
		choose_profession = (TextView) findViewById(R.id.choose_profession);
		if (befrom == 1) { // 进入的是职业
			title.setText(R.string.search_profession_tilte);
			choose_profession.setText(R.string.choose_profession);
			saveBtn.setVisibility(View.VISIBLE);
			saveBtn.setText(R.string.serarch_diy);
		} else if (befrom == 2) { // 进入的是行业
			title.setText(R.string.select_industry_title);
			choose_profession.setText(R.string.choose_industry);
			saveBtn.setVisibility(View.VISIBLE);
			saveBtn.setText(R.string.serarch_diy);
		}
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMoney();
			}
		});
	}

	private void initProfessionValues() {
		mlistView.setVerticalScrollBarEnabled(false);
		// The adapter gets the static list, which may still hold labels from an earlier visit
		// before the new load finishes.
		prfAdapter = new ContactsSearchAdapter(mContext, contactPostLables);
		mlistView.setAdapter(prfAdapter);
		prfAdapter.setOnItemClickListener(new ContactsSearchAdapter.OnItemClickListener() {

			@Override
			public void onItemClick(ContactParLable contactParLable, int position) {
				prfAdapter.setSelectedPosition(position);
				List<ContactSubLable> contactSubLables = contactParLable.getSubLable();
				// Each parent click rebuilds the child area from scratch with that parent's
				// labels.
				myGroup.removeAllViews();
				if (contactSubLables != null && contactSubLables.size() > 0) {
					for (int i = 0; i < contactSubLables.size(); i++) {
						final ContactSubLable subLable = contactSubLables.get(i);
						TextView choose = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
						choose.setText(subLable.getName());
						// The label rides on the view as its tag, and the click handler reads it
						// back from there.
						choose.setTag(subLable);
						choose.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ContactSubLable sub_labe = (ContactSubLable) v.getTag();

								selectedSubLable(sub_labe);

							}
						});
						myGroup.addView(choose);

					}
				}
			}
		});
	}

	/**
	 * 获取职业数据
	 * 
	 */
	private void DatePostLoadTask() {
		if (loadTask != null) {
			// cancel(false) does not interrupt a running doInBackground, but AsyncTask then skips
			// onPostExecute, so an older load cannot overwrite a newer one.
			loadTask.cancel(false);
		}
		loadTask = new AsyncTask<Void, Void, List<ContactParLable>>() {
			@Override
			protected List<ContactParLable> doInBackground(Void... params) {

				List<ContactParLable> lableParents = null;
				// Profession and industry labels come from different model calls; any other befrom
				// yields null.
				if (befrom == 1) {
					lableParents = ModelManager.getContactModel().searchContactLable();
				} else if (befrom == 2) {
					lableParents = ModelManager.getContactModel().searchContactLableIdustry();
				}
				return lableParents;
			}

			@Override
			protected void onPreExecute() {// UI线程提前执行
				super.onPreExecute();
				loadProDialog.show();
			}

			@Override
			protected void onPostExecute(List<ContactParLable> result) {// 后台异步任务返回的数据
				loadProDialog.dismiss();
				if (result != null) {
					// The tree is refilled in place, so a null result keeps the previous labels.
					contactPostLables.clear();
					contactPostLables.addAll(result);
					Log.e("HQW", "" + JSON.toJSON(result));
					prfAdapter.notifyDataSetChanged();
					// Must run after the refill, because it matches the selection against the
					// freshly loaded tree.
					initSelected();
				}

			}

		}.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取已经选择的职业,默认选择
		initSelectSubLable();
		DatePostLoadTask();
	}

	/**
	 * Walks parents and their children in order and stops at the first child whose code equals any
	 * selected code; for example, if the selected code belongs to the third child of parent 1,
	 * parent 1 is highlighted, all its children are shown and the method returns. Every child in
	 * the tree needs a non-null code.
	 */
	public void initSelected() {
		ContactSubLable subLable;
		myGroup.removeAllViews();
		for (int i = 0; i < contactPostLables.size(); i++) {
			for (int j = 0; j < contactPostLables.get(i).getSubLable().size(); j++) {
				subLable = contactPostLables.get(i).getSubLable().get(j);
				if (selectPosLables != null && selectPosLables.size() > 0) {
					for (int j2 = 0; j2 < selectPosLables.size(); j2++) {
						// A custom label from an earlier pick has no code, and equals with a null
						// argument is false, so a custom choice matches nothing and the fallback
						// below is used.
						if (subLable.getCode().equals(selectPosLables.get(j2).getCode())) {
							prfAdapter.setSelectedPosition(i);
							for (int z = 0; z < contactPostLables.get(i).getSubLable().size(); z++) {
								ContactSubLable subLable1 = contactPostLables.get(i).getSubLable().get(z);
								TextView choose = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
								choose.setText(subLable1.getName());
								choose.setTag(subLable1);
								choose.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ContactSubLable sub_labe = (ContactSubLable) v.getTag();
										selectedSubLable(sub_labe);
									}
								});
								myGroup.addView(choose);
							}
							return;
						}
					}
				}
			}
		}
		// 没有已选标签时默认显示第一个父标签的下级标签
		if (myGroup.getChildCount() == 0 && !contactPostLables.isEmpty()) {
			for (int i = 0; i < contactPostLables.get(0).getSubLable().size(); i++) {
				subLable = contactPostLables.get(0).getSubLable().get(i);
				TextView choose = (TextView) LayoutInflater.from(mContext).inflate(R.layout.contacts_choose_item, null);
				choose.setText(subLable.getName());
				choose.setTag(subLable);
				choose.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ContactSubLable sub_labe = (ContactSubLable) v.getTag();
						selectedSubLable(sub_labe);
					}
				});
				myGroup.addView(choose);
			}
		}

	}

	/**
	 * 已经选择的职业默认选择
	 */
	public void initSelectSubLable() {
		// A missing extra leaves the static selection from an earlier visit in place.
		if (getIntent().getStringExtra("sublable") != null) {
			List<ContactSubLable> selectLables = JSON.parseArray(getIntent().getStringExtra("sublable"), ContactSubLable.class);
			if (selectLables != null) {
				selectPosLables.clear();
				selectPosLables.addAll(selectLables);
			}
		}

	}

	/**
	 * 点击职业回传(下级标签)数据
	 */
	public void selectedSubLable(ContactSubLable sub_labe) {
		Log.e("HQW", "sub_labe==" + sub_labe.getName());
		Log.e("HQW", "sub_labe==" + sub_labe.getCode());
		// Selection is single: the list is reduced to the tapped label before it is serialised.
		selectPosLables.clear();
		selectPosLables.add(sub_labe);
		Intent intent = new Intent();
		// 如果自定义选择不赛选父标签
		if (!isDiy) {
			intent.putExtra("sublable", JSON.toJSONString(selectPosLables));
			// The parent is found by object equality with the tree's children.
			intent.putExtra("parlable", getParLableValue(sub_labe).getName());
		} else {
			intent.putExtra("sublable", JSON.toJSONString(selectPosLables));
		}
		// Echoed so the caller can tell a profession result from an industry result.
		intent.putExtra("befrom", befrom);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 找到当前父标签对象
	 */
	public ContactParLable getParLableValue(ContactSubLable sub_labe) {
		// Linear search by equals, not by code; it returns the first parent that holds the label.
		for (int i = 0; i < contactPostLables.size(); i++) {
			for (int j = 0; j < contactPostLables.get(i).getSubLable().size(); j++) {
				if (contactPostLables.get(i).getSubLable().get(j).equals(sub_labe)) {
					return contactPostLables.get(i);
				}
			}
		}
		// Null when the label belongs to no loaded parent.
		return null;
	}

	/*
	 * 自定义联系人职业
	 */
	public void showMoney() {
		inputDialog = new MyInputDialog(mContext);
		inputDialog.show();
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setTitle(mContext.getString(R.string.serarch_diy));
		inputDialog.setOkBtnText(mContext.getString(R.string.check_ok));
		inputDialog.setCancelBtnText(mContext.getString(R.string.check_cancel));
		inputDialog.message.setHint(mContext.getString(R.string.serarch_diy_content));
		inputDialog.message.setInputType(InputType.TYPE_CLASS_TEXT);
		inputDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputDialog.dismiss();
				return;
			}
		});
		inputDialog.setOkBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Length in chars of the raw text, so the accepted range is 1 to 10; for example,
				// 11 characters show the too-long message and keep the dialog open.
				int diyLength = inputDialog.message.getText().toString().length();
				if (diyLength > 10) {
					if (befrom == 1) {
						DialogBoxUtil.showDialog(mContext.getString(R.string.contact_pression_toolong));
					} else if (befrom == 2) {
						DialogBoxUtil.showDialog(mContext.getString(R.string.contact_industry_toolong));
					}
					return;
				}
				if (diyLength <= 0) {
					if (befrom == 1) {
						DialogBoxUtil.showDialog(mContext.getString(R.string.contact_pression_empty));
					} else if (befrom == 2) {
						DialogBoxUtil.showDialog(mContext.getString(R.string.contact_industry_empty));
					}
					return;
				}
				// A custom label carries only a name and no code.
				ContactSubLable sub_labe = new ContactSubLable();
				sub_labe.setName(inputDialog.message.getText().toString());
				// Must be set before selectedSubLable so that the parent lookup is skipped.
				isDiy = true; // 自定义定义
				selectedSubLable(sub_labe);
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputDialog.message.getWindowToken(), 0);
				inputDialog.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onPostExecute from touching the dialog and views of a destroyed
		// activity.
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		if (loadProDialog != null && loadProDialog.isShowing()) {
			loadProDialog.dismiss();
		}
		super.onDestroy();
	}
}
