/*
 * Edits or adds one education entry inside a list passed in as JSON under "edu_datas", then
 * returns the whole list as JSON under "edu_data" with RESULT_OK. initValues parses the list and,
 * when "isEdit" is true, fills the form from the entry at "pos". The month pickers, the degree
 * list dialog and the voice dialog write into form views, and the title bar button reads the form
 * back, validates it and rebuilds the list. Dates are stored as strings ending in "-01", so
 * loading strips the "-01" that saving appends.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.dorteza.pe.api.model.entity.DateYearItem;
import com.dorteza.pe.chat.entity.JEducationExperience;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.wheelview.WheelDateMonthDialog;
import com.dorteza.pe.view.wheelview.WheelYearDateDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyEducationDetailActivity extends BaseActivity {
	private TextView title_text;
	private ImageButton search_back_btn;
	private LinearLayout save;

	private TextView education_background, inSchoolTime;
	private ImageButton voice;
	private EditText school, major, note;
	private Button title_bar_right_btn;
	private TextView me_info_starttime, me_info_endtime;

	/**
	 * Set in onCreate after the listeners are registered; it is only read inside click handlers,
	 * which run after onCreate has returned.
	 */
	private Context ctx;

	private WheelDateMonthDialog wheelDateMonthDialog, wheelDateMonthDialog2;
	private WheelYearDateDialog wheelDateDialog;
	private MySingleChooseListDialog myListDialog;
	/**
	 * Loaded in onCreate after initValues has run; it is read only when the degree dialog is
	 * opened.
	 */
	private String[] educationItemsStrings = null;
	private String[] items = null;
	private List<JEducationExperience> data;
	/**
	 * Index into data of the entry being edited; it is 0 when no "pos" extra was passed.
	 */
	private int pos;
	private static final String EDU_DATA = "edu_data";

	private RecognizerDialog isrDialog = null;

	/**
	 * Degree code saved with the entry. It is taken from the edited entry on load, or set from the
	 * picked degree index as position + 2.
	 */
	private int edu_id = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_edu_exp_detail);
		initFindById();
		initListener();
		initValues();
		ctx = this;
		Resources res = getResources();
		items = res.getStringArray(R.array.me_edit);
		educationItemsStrings = res.getStringArray(R.array.education);
	}

	private void initFindById() {
		title_text = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		title_bar_right_btn = (Button) findViewById(R.id.title_bar_right_btn);

		school = (EditText) findViewById(R.id.my_edu_school);
		major = (EditText) findViewById(R.id.my_edu_major);
		inSchoolTime = (TextView) findViewById(R.id.my_edu_schooltime);
		note = (EditText) findViewById(R.id.edu_note);
		save = (LinearLayout) findViewById(R.id.save);
		education_background = (TextView) findViewById(R.id.me_info_education_background);
		voice = (ImageButton) findViewById(R.id.voice_input);
		me_info_starttime = (TextView) findViewById(R.id.me_info_starttime);
		me_info_endtime = (TextView) findViewById(R.id.me_info_endtime);
	}

	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 选择开始时间
		findViewById(R.id.me_info_starttime).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picker is built on the first tap and reused afterwards; its callback
						// writes the chosen text straight into the start view, and saving later
						// appends "-01" to it.
						if (null == wheelDateMonthDialog) {
							wheelDateMonthDialog = new WheelDateMonthDialog(ctx);
							wheelDateMonthDialog
									.setOkBtnLintener(new WheelDateMonthDialog.OnOkBtnLintener() {
										@Override
										public void onBack(String strDate) {
											me_info_starttime.setText(strDate);
										}
									});
						}
						wheelDateMonthDialog.show();
					}
				});
		// 选择结束时间
		findViewById(R.id.me_info_endtime).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Separate picker instance for the end date, so each view keeps its own
						// last selection.
						if (null == wheelDateMonthDialog2) {
							wheelDateMonthDialog2 = new WheelDateMonthDialog(
									ctx);
							wheelDateMonthDialog2
									.setOkBtnLintener(new WheelDateMonthDialog.OnOkBtnLintener() {
										@Override
										public void onBack(String strDate) {
											me_info_endtime.setText(strDate);
										}
									});
						}
						wheelDateMonthDialog2.show();
					}
				});

		// 就读时间
		findViewById(R.id.my_edu_schooltime).setOnClickListener(
				new View.OnClickListener() {
					// 显示日期选择对话框

					@Override
					public void onClick(View arg0) {
						if (null == wheelDateDialog) {
							wheelDateDialog = new WheelYearDateDialog(ctx);
							wheelDateDialog
									.setOkBtnLintener(new WheelYearDateDialog.OnOkBtnLintener() {

										@Override
										public void onBack(DateYearItem item) {
										}
									});
						}
						wheelDateDialog.show();
					}
				});

		title_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds a fresh entry from the form; resume_id defaults to 0 when the caller
				// passed none.
				JEducationExperience educationExp = new JEducationExperience();
				educationExp.setResume_id(getIntent().getIntExtra("resume_id",
						0));
				educationExp.setName(school.getText().toString());
				educationExp.setMajor(major.getText().toString());
				educationExp.setEducationname(education_background.getText()
						.toString());
				educationExp.setEdu_id(edu_id);
				// When neither picker was touched in edit mode, the dates come from the entry at pos.
				// Its Date fields are formatted as "yyyy-MM" when present, otherwise the stored date
				// strings are copied as they are. pos is 0 when no "pos" extra was passed.
				if (TextUtils.isEmpty(me_info_starttime.getText().toString())
						&& TextUtils.isEmpty(me_info_endtime.getText()
								.toString())) {
					if (data != null && data.size() > 0
							&& getIntent().getBooleanExtra("isEdit", false)) {
						if (data.get(pos).getStart_date() != null) {

							educationExp.setStartDateStr(dateFormat(data.get(
									pos).getStart_date()));
							educationExp.setEndDateStr(dateFormat(data
									.get(pos).getEnd_date()));

						} else {
							educationExp.setStartDateStr(data.get(pos)
									.getStartDateStr());
							educationExp.setEndDateStr(data.get(pos)
									.getEndDateStr());
						}

					}
				} else {
					// Example: a picked "2015-09" is stored as "2015-09-01". A view left empty
					// yields "", which the checks below reject.
					educationExp.setStartDateStr(TextUtils.isEmpty(me_info_starttime.getText()
							.toString()) ? "" : me_info_starttime.getText().toString() + "-01");
					educationExp.setEndDateStr(TextUtils.isEmpty(me_info_endtime.getText()
							.toString()) ? "" : me_info_endtime.getText().toString() + "-01");
				}
				// Checks run in the order school, major, degree, start, end; only the first
				// failure is shown, and nothing is returned until all of them pass.
				if (TextUtils.isEmpty(educationExp.getName())) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.school_empty));
				} else if (TextUtils.isEmpty(educationExp.getMajor())) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.major_empty));
				} else if (TextUtils.isEmpty(educationExp.getEducationname())) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.degree_empty));
				} else if (TextUtils.isEmpty(educationExp.getStartDateStr())
						&& TextUtils.isEmpty(me_info_starttime.getText()
								.toString())) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.school_time_empty));
				} else if (TextUtils.isEmpty(educationExp.getEndDateStr())
						&& TextUtils.isEmpty(me_info_endtime.getText()
								.toString())) {
					DialogBoxUtil.showDialog(ctx
							.getString(R.string.school_time_empty));
				} else {

					// In edit mode the new entry takes over the old entry's id, the old one is
					// removed and the new one is appended, so the edited entry ends up last in the
					// list.
					if (getIntent().getBooleanExtra("isEdit", false)) {
						educationExp.setId(data.get(pos).getId());
						data.remove(pos);
					}
					data.add(educationExp);
					Intent intent = new Intent();
					// The whole list goes back, not just this entry, because the list screen
					// clears its own list and refills it from this string.
					intent.putExtra(EDU_DATA, JSON.toJSONString(data));
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});

		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delegates so that the save row and the title bar button share one validation and
				// return path.
				title_bar_right_btn.performClick();
			}
		});

		// 语音点击
		voice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 语音识别窗口
				showIsrDialog();
			}
		});
	}

	private void initValues() {
		title_text.setText(R.string.my_info_edu_title_text);
		title_bar_right_btn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		pos = intent.getIntExtra("pos", 0);
		String edData = intent.getStringExtra("edu_datas");
		// When parsing yields null, the form stays blank and the block below is skipped.
		data = JSON.parseArray(edData, JEducationExperience.class);
		if (data != null) {
			if (intent.getBooleanExtra("isEdit", false)) {
				for (int i = 0; i < data.size(); i++) {
					// Only the entry at pos fills the form; if pos is past the end of the list,
					// nothing is loaded.
					if (i == pos) {
						school.setText(data.get(i).getName());
						major.setText(data.get(i).getMajor());

						education_background.setText(data.get(i)
								.getEducationname());
						edu_id = data.get(i).getEdu_id();

						// A non-null Date start formats both dates as "yyyy-MM". Otherwise the
						// stored strings lose a trailing "-01", so "2015-09-01" becomes "2015-09",
						// undoing what saving appends.
						if (data.get(i).getStart_date() != null) {
							me_info_starttime.setText(dateFormat(data.get(i)
									.getStart_date()));
							me_info_endtime.setText(dateFormat(data.get(i)
									.getEnd_date()));

						} else {

							me_info_starttime
									.setText(data.get(i).getStartDateStr()
											.replaceFirst("-01$", ""));
							me_info_endtime.setText(data.get(i).getEndDateStr()
									.replaceFirst("-01$", ""));
						}

					}
				}

			}
		}
		findViewById(R.id.me_info_education_background).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new dialog and adapter are built on every tap, over the degree names
						// loaded from R.array.education.
						myListDialog = new MySingleChooseListDialog(ctx, ctx
								.getString(R.string.me_edit_education));
						myListDialog.show();
						myListDialog.listView
								.setAdapter(new ArrayAdapter<String>(ctx,
										R.layout.my_text_time_view,
										educationItemsStrings));
						myListDialog
								.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										String string = educationItemsStrings[position];
										// The saved degree code is the list index plus 2; for
										// example, the first item (position 0) gives edu_id 2.
										edu_id = position + 2;
										education_background.setText(string);
										myListDialog.dismiss();
									}
								});

						myListDialog
								.setCancelBtnOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										myListDialog.dismiss();
									}
								});
					}
				});
	}

	/**
	 * A new recognizer dialog is built on each call, keyed by the app key from MyApplication.
	 */
	public void showIsrDialog() {// 1.创建RecognizerDialog对象
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());
		// 2.设置回调接口
		isrDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {

				/** 获取语音识别的结果 */
				int sn = result.size();
				// Only the first result's text is used, and it is appended to the note rather than
				// replacing it, so repeated callbacks accumulate text.
				String keyWord = result.get(0).text;
				note.append(keyWord.toString());

			}

			/**
			 * 识别结束回调.
			 */
			@Override
			public void onEnd(SpeechError error) {

			}

		});
		// Records at 16 kHz and passes the engine name and parameter string as given before the
		// dialog is shown.
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		// 3.显示dialog，接收语音输入
		isrDialog.show();
	}

	// 处理时间字符串
	@SuppressWarnings("unused")
	private String getYear(String str) {
		if (str.length() > 4) {
			return str.substring(0, 4);
		} else {
			return str;
		}
	}

	/**
	 * Formats as "yyyy-MM"; for example, a date in September 2015 gives "2015-09". A null Date
	 * returns null.
	 */
	private String dateFormat(Date data) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
		if (data != null) {
			return sf.format(data);
		} else
			return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
