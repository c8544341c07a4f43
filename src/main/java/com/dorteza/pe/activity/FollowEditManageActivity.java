/*
 * Edits an existing follow-up record. The record arrives as JSON in the intent, is parsed into a
 * FollowInfo and is copied into the form. The follow and plan dates are set through wheel date
 * dialogs. Mode and rate are picked from single-choice list dialogs filled from DBProvider. Two
 * recognizer dialogs append dictated text to the content and plan fields. Picked keys live in
 * modeId and rateId while the text views hold the display text, and saving reads both to post
 * through followEdit on a background task.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.PairItem;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SingleAdapter;
import com.dorteza.pe.view.wheelview.WheelDateDialog;
import com.dorteza.pe.view.wheelview.WheelPlanDateDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Function:项目跟进编辑
 */
public class FollowEditManageActivity extends BaseActivity {

	private LinearLayout followDateLayout;
	private TextView followDaTextView;
	private LinearLayout planDatetLayout;
	private TextView planDateTextView;
	private LinearLayout wayLayout;
	private TextView wayTextView;
	private LinearLayout rateLayout;
	private TextView rateTextView;

	private ImageButton baclkButton;
	private ImageButton inputButton;
	private Button saveButton;
	private TextView titleTextView;
	private EditText contextTextView;
	private EditText nextTextView;
	private Context context;

	private WheelDateDialog wheelDateDialog;
	private WheelPlanDateDialog wheelPlanDateDialog;
	private MySingleChooseListDialog mySingleDialog;
	private LoadingProDialog loadingProDialog;
	private ImageButton inputButton2;
	/**
	 * These fields belong to this activity. If the intent carries no json, followInfo, modeId and
	 * rateId stay unset until the user picks values.
	 */
	private String modeId;
	private String rateId;
	private FollowInfo followInfo;
	/**
	 * Static, so each list is read from DBProvider at most once while the class stays loaded, and
	 * every instance of this screen shares it.
	 */
	private static List<PairItem> itemsMode;
	private static List<PairItem> itemsRate;

	private int mYear;
	private int mMonth;
	private int mDay;
	// 语音听写UI
	private RecognizerDialog isrDialog = null;
	int befrom = 0;
	private TextView targetTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_manage_follow);
		context = this;
		loadingProDialog=new LoadingProDialog(context);
		// Order matters here. findViewsById must follow setContentView so the lookups find the
		// layout's views, and initListener and initEditValue both use the fields it assigns.
		findViewsById();
		initListener();
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		initEditValue();
	}

	public void initEditValue() {
		// With no "json" extra, or an empty one, the form stays blank.
		String json=getIntent().getStringExtra("json");
		if(!TextUtils.isEmpty(json)){
			followInfo=JSON.parseObject(json, FollowInfo.class);
			followDaTextView.setText(followInfo.getDate());
			planDateTextView.setText(followInfo.getPlandate());
			// Appending "" turns the numeric id into the string key that a list pick would also
			// store, for example id 3 becomes "3".
			rateId=followInfo.getRate().getId()+"";
			modeId=followInfo.getMode().getId()+"";
			rateTextView.setText(followInfo.getRate().getName());
			wayTextView.setText(followInfo.getMode().getName());
			nextTextView.setText(followInfo.getPlan());
			contextTextView.setText(followInfo.getContent());
		}
	}

	public void initListener() {

		followDateLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog and its OK listener are built on the first tap only, and later taps
				// reuse the same instance, so it keeps its last wheel position.
				if (wheelDateDialog == null) {
					wheelDateDialog = new WheelDateDialog(
							FollowEditManageActivity.this);
					wheelDateDialog
							.setOkBtnLintener(new WheelDateDialog.OnOkBtnLintener() {
								@Override
								public void onBack(DateItem dateItem) {
									followDaTextView.setText(dateItem
											.getYearMonthDay());
								}
							});
				}
				wheelDateDialog.show();
			}
		});

		planDatetLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wheelPlanDateDialog == null) {
					wheelPlanDateDialog = new WheelPlanDateDialog(
							FollowEditManageActivity.this);
					wheelPlanDateDialog
							.setOkBtnLintener(new WheelPlanDateDialog.OnOkBtnLintener() {

								@Override
								public void onBack(DateItem dateItem) {
									planDateTextView.setText(dateItem
											.getYearMonthDay());
								}
							});
				}
				wheelPlanDateDialog.show();
			}
		});

		wayLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// The list loads lazily on the first tap, and the dialog's adapter and item
				// handler index the same list.
				if (itemsMode == null) {
					itemsMode = DBProvider.selectFollMode();
				}
				// A new dialog is built on each tap and stored in the field shared with the rate
				// picker. Only one is open at a time, so the handlers below dismiss the one just
				// shown.
				mySingleDialog = new MySingleChooseListDialog(context,context.getString(R.string.select_way_title_items));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(context,
						itemsMode));
				mySingleDialog
						.setListOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								// arg2 is the tapped row's position in itemsMode, which is the
								// list the adapter was given.
								PairItem pair = itemsMode.get(arg2);
								wayTextView.setText(pair.getValue());
								// The key is sent to the server as modeId, and the text view keeps
								// only the display value, which is sent as modeName.
								modeId = pair.getKey();
								mySingleDialog.dismiss();
							}
						});
				mySingleDialog
						.setCancelBtnOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mySingleDialog.dismiss();
							}
						});

			}
		});

		rateLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flow as the mode picker, but filled from the rate list and setting rateId.
				if (itemsRate == null) {
					itemsRate = DBProvider.selectFollRate();
				}
				mySingleDialog = new MySingleChooseListDialog(context,context.getString(R.string.search_follow_rate_choose));
				mySingleDialog.show();
				mySingleDialog.listView.setAdapter(new SingleAdapter(context,
						itemsRate));
				mySingleDialog
						.setListOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								PairItem pair = itemsRate.get(arg2);
								rateTextView.setText(pair.getValue());
								rateId = pair.getKey();
								mySingleDialog.dismiss();
							}
						});
				mySingleDialog
						.setCancelBtnOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								mySingleDialog.dismiss();
							}
						});
			}
		});
		
		// 语音输入
		inputButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 开始听写，需将UI控件传入提供UI交互
				showIsrDialog();
			}
		});
		// 语音输入
		inputButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 开始听写，需将UI控件传入提供UI交互
				showIsrDialog2();
			}
		});

	}

	/**
	 * 显示语音听写UI
	 */
	public void showIsrDialog() {
		// A fresh recognizer is built on every tap and replaces the one held in isrDialog. Its
		// init string carries the app id from MyApplication.
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				// Only the first result's text is taken. Each callback appends it, so successive
				// results build up in the field instead of replacing it.
				String text = result.get(0).text;
				String input = text.toString();
				contextTextView.append(input);
			}
			@Override
			public void onEnd(SpeechError se) {
				return;
			}
		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		// Sets the "sms" engine with the parameter string vad_bos=10000,vad_eos=10000.
		isrDialog.setEngine("sms", "vad_bos=" + 10000 + "," + "vad_eos="
				+ 10000, null);
		isrDialog.show();
	}

	/**
	 * 显示语音听写UI
	 */
	public void showIsrDialog2() {
		// Identical to showIsrDialog except that the dictated text goes into the plan field.
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				String text = result.get(0).text;
				String input = text.toString();
				nextTextView.append(input);
			}
			@Override
			public void onEnd(SpeechError se) {
				return;
			}
		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=" + 10000 + "," + "vad_eos="
				+ 10000, null);
		isrDialog.show();
	}

	public void findViewsById() {

		followDateLayout = (LinearLayout) findViewById(R.id.manage_follow_baseinfo_followDate_container);
		followDaTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_followDate);
		wayLayout = (LinearLayout) findViewById(R.id.manage_follow_baseinfo_way_container);
		wayTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_way);
		rateLayout = (LinearLayout) findViewById(R.id.manage_follow_baseinfo_followAssess_container);
		rateTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_followAssess);
		contextTextView = (EditText) findViewById(R.id.content_title_edit);
		nextTextView = (EditText) findViewById(R.id.content_describe_edit);
		inputButton = (ImageButton) findViewById(R.id.voice_input);
		inputButton2 = (ImageButton) findViewById(R.id.voice_input_h);
		planDatetLayout = (LinearLayout) findViewById(R.id.manage_follow_baseinfo_planDate_container);
		planDateTextView = (TextView) findViewById(R.id.manage_follow_baseinfo_planDate);
		titleTextView = (TextView) findViewById(R.id.title_text);
		saveButton = (Button) findViewById(R.id.title_bar_right_btn);
		baclkButton = (ImageButton) findViewById(R.id.search_back_btn);
		// The shared title bar's right button is shown and serves as this screen's save button.
		saveButton.setVisibility(View.VISIBLE);
		titleTextView.setText(R.string.edit_follow_title);
		// Both listeners are instance field initializers, so they are assigned before onCreate
		// runs this method.
		saveButton.setOnClickListener(saveButtonListener);
		baclkButton.setOnClickListener(backButtonListener);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Closes the screen without saving, and any edits are dropped.
	 */
	private OnClickListener backButtonListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			FollowEditManageActivity.this.finish();
		}
	};

	private OnClickListener saveButtonListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// The date is checked from its text view, so a picked date counts. The mode is checked
			// from the values parsed from the intent.
			if (followInfo == null) {
				// Without a parsed record there is no id to send, so saving stops here.
				DialogBoxUtil.showDialog(getString(R.string.edit_follow_failure_tip));
			} else if (TextUtils.isEmpty(followDaTextView.getText())) {
				DialogBoxUtil.showDialog(getString(R.string.add_follow_date));
			} else if (followInfo.getMode() == null) {
				DialogBoxUtil.showDialog(getString(R.string.add_follow_mode));
			} else {
				// The loading dialog stays up until onPostExecute dismisses it on either branch.
				loadingProDialog.show();
				new FollowTast().execute();
			}

		}
	};

	/**
	 * Sends the edited record. The background step builds the request and calls the API, and the
	 * UI-thread step reacts to the returned PostSuFail.
	 */
	private class FollowTast extends AsyncTask<Void, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(Void... arg0) {
			// Every value is a string. The ids come from the modeId and rateId fields, and the
			// rest is read from the text views at the moment the task runs.
			HashMap<String, String> paramMap = new HashMap<String, String>();
			// The record id always comes from the parsed intent JSON and cannot be changed on this
			// screen.
			paramMap.put("id", followInfo.getId().toString());
			paramMap.put("date", followDaTextView.getText().toString());
			paramMap.put("modeId",modeId);
			paramMap.put("modeName",wayTextView.getText().toString());
			paramMap.put("plandate",planDateTextView.getText().toString());
			paramMap.put("rateId",rateId);
			paramMap.put("content",contextTextView.getText().toString());
			paramMap.put("plan",nextTextView.getText().toString());
			// Runs on the AsyncTask worker thread, so the blocking followEdit call does not hold
			// up the UI.
			return MyApplication.getApiManager().followEdit(paramMap);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// When isStatus() returns false, the code shows the success tip, flags the search list
			// for refresh and closes. Otherwise it shows the failure tip and keeps the form open
			// so the user can retry.
			if (!result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.edit_follow_success_tip));
				loadingProDialog.dismiss();
				// The flag is left in MyApplication for the list screen to read after this screen
				// closes.
				MyApplication.getInstance().setSearchListWorkRefresh(true);
				FollowEditManageActivity.this.finish();
			} else {
				DialogBoxUtil.showDialog(getString(R.string.edit_follow_failure_tip));
				loadingProDialog.dismiss();
			}
		}
	}
}
