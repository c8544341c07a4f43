/*
 * Adds or edits one work-experience entry inside a list that arrives as JSON under "work_datas",
 * with "isEdit" and "pos" choosing which entry to prefill and replace. onCreate binds the views,
 * attaches the listeners, then parses the list and fills the form. A year-range wheel dialog sets
 * startTime and endTime, and speech recognition appends text to the note. Saving, from either the
 * title-bar button or the save layout, builds a JJobExperience and checks the company name and
 * start date. It then replaces or appends the entry and returns the whole list as JSON under
 * "work_data" with RESULT_OK.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.DateYearItem;
import com.dorteza.pe.chat.entity.JJobExperience;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.wheelview.WheelYearDateDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：工作经验
 */
public class MyWorkDetailActivity extends BaseActivity {
	private TextView title_text;
	private ImageButton search_back_btn;
	private Context ctx;
	private Button title_bar_right_btn;

	private TextView jobTime;
	private EditText company;
	private EditText post;

	private EditText note; // 备注
	private WheelYearDateDialog wheelDateDialog;

	/**
	 * Years picked in the wheel dialog; both stay 0 until a range is chosen here, and save treats
	 * that as "keep the stored dates".
	 */
	private int startTime;
	private int endTime;

	private LinearLayout save; // 保存
	private ImageButton voice; // 语音
	private static final String WORK_DATA = "work_data";
	/**
	 * Complete list from the caller, changed in place and sent back whole, so the caller swaps in
	 * this list rather than merging one entry.
	 */
	private List<JJobExperience> data;
	private int pos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_detail);
		ctx = this;
		initFindById();
		initListener();
		// Runs last because it writes into the views bound by initFindById.
		initValues();
	}

	/**
	 * 初始化组件
	 */
	private void initFindById() {
		title_text = (TextView) findViewById(R.id.title_text);
		search_back_btn = (ImageButton) findViewById(R.id.search_back_btn);
		title_bar_right_btn = (Button) findViewById(R.id.title_bar_right_btn);

		company = (EditText) findViewById(R.id.my_work_company);
		post = (EditText) findViewById(R.id.my_work_post);
		jobTime = (TextView) findViewById(R.id.me_info_work_time);

		note = (EditText) findViewById(R.id.work_note);
		save = (LinearLayout) findViewById(R.id.save);
		voice = (ImageButton) findViewById(R.id.voice_input);
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		search_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 入职时间点击事件
		findViewById(R.id.me_info_work_time_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// The dialog is built once and reused, so its OK listener is attached only
						// once.
						if (wheelDateDialog == null) {
							wheelDateDialog = new WheelYearDateDialog(ctx);
							wheelDateDialog
									.setOkBtnLintener(new WheelYearDateDialog.OnOkBtnLintener() {

										@Override
										public void onBack(DateYearItem result) {
											// Both years are parsed as ints; a non-numeric string
											// would throw NumberFormatException. For example, 2010
											// and 2015 are stored and shown, while 2015 to 2010
											// shows the time_no message and keeps the previous
											// values.
											int start = Integer.valueOf(result
													.getYeryString());
											int end = Integer.valueOf(result
													.getYearyTwoString());
											if (start <= end) {
												startTime = start;
												endTime = end;
												jobTime.setText(result
														.getYearToYear());
											} else {
												DialogBoxUtil.showDialog(ctx.getString(R.string.time_no));
											}
										}
									});
						}
						wheelDateDialog.show();
					}
				});

		// 添加工作经验
		title_bar_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 构造工作经验参数
				JJobExperience workExp = new JJobExperience();
				workExp.setResume_id(getIntent().getIntExtra("resume_id", 0));
				workExp.setPersonId(Integer.valueOf(ModelManager.getUserModel()
						.getUserState("userid")));
				workExp.setName(company.getText().toString());
				workExp.setPost(post.getText().toString());

			
				// A non-zero year means a new range was picked, so both years go through
				// DateYearItem.addDataFormat.
				if (startTime != 0||endTime!=0) {
					workExp.setStartdateStr(DateYearItem.addDataFormat(startTime
							+ ""));
					workExp.setEnddateStr(DateYearItem.addDataFormat(endTime + ""));
				}else
				{
					// 未重新选择时间时，编辑沿用原记录的时间
					if(data!=null&&data.size()>0&&getIntent().getBooleanExtra("isEdit", false))
					{
						workExp.setStartdateStr(DateYearItem.addDataFormat(data.get(pos).getStartdateStr()));
						workExp.setEnddateStr(DateYearItem.addDataFormat(data.get(pos).getEnddateStr()));
					}
				}
				
				workExp.setPerformance(note.getText().toString());

				/** 提交数据判断* */
				if (TextUtils.isEmpty(workExp.getName())) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.company_empty));
				} else if (TextUtils.isEmpty(workExp.getStartdateStr())) {
					DialogBoxUtil.showDialog(ctx.getString(R.string.company_time_empty));
				} else {

					// The edited entry keeps the old id, but the remove-then-add moves it to the
					// end: editing pos 0 of [A,B,C] gives [B,C,A'].
					if (getIntent().getBooleanExtra("isEdit", false)) {
						workExp.setId(data.get(pos).getId());
						data.remove(pos);
					}
					data.add(workExp);
					Intent intent = new Intent();
					// "work_data" is the key MyWorkExperience.onActivityResult reads.
					intent.putExtra(WORK_DATA, JSON.toJSONString(data));
					setResult(RESULT_OK, intent);
					finish();
				}

			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delegates so both buttons run the same build, validation and return path.
				title_bar_right_btn.performClick();
			}
		});

		// 语音输入
		voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showIsrDialog();
			}
		});
	}

	/** 初始化值 **/
	private void initValues() {
		// Defaults to 0 when the caller sends no position, as when adding.
		pos = getIntent().getIntExtra("pos", 0);

		title_text.setText(R.string.my_info_work_title_text);
		title_bar_right_btn.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		String workData = intent.getStringExtra("work_datas");

		// The null check guards the prefill; prefill runs only in edit mode and only for the entry
		// at pos.
		data = JSON.parseArray(workData, JJobExperience.class);
		if (data != null && intent.getBooleanExtra("isEdit", false)) {
			for (int i = 0; i < data.size(); i++) {
				if (i == pos) {
					company.setText(data.get(i).getName());
					post.setText(data.get(i).getPost());
					// Shows only the year of each date, such as "2010-2014".
					jobTime.setText(getYear(data.get(i).getStartdateStr())
							+ "-" + getYear(data.get(i).getEnddateStr()));
					note.setText(data.get(i).getPerformance());
				}
			}

		}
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

	private com.iflytek.ui.RecognizerDialog isrDialog = null;

	public void showIsrDialog() {
		// A new recognizer is created on every tap, keyed by the app key held by MyApplication.
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());

		isrDialog.setListener(new RecognizerDialogListener() {

			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				// Only the first result's text is taken per callback, and it is appended, so
				// repeated callbacks or sessions add to the note.
				String keyWord = result.get(0).text;
				note.append(keyWord);
			}

			@Override
			public void onEnd(SpeechError error) {
			}
		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();

	}
	
	/**
	 * Returns the first four characters when the string is longer than four, else the string
	 * itself: "2013-09" gives "2013", and "2013" stays "2013".
	 */
	private String getYear(String date)
	{
	    if(date.length()>4)
	    {
	       return date.substring(0, 4);
	    }else
	    {
	    return date;
	    }
	}

}
