/*
 * Lets the user pick a date range for a work query, either by setting start and end dates on wheel
 * dialogs or by choosing a preset from a list, and hands the range back to the caller. onCreate
 * takes the current calendar, binds the views, loads initial values and then attaches the
 * listeners. initLoadValues runs again on every onResume. The start and end text, the label,
 * ismoths and timek are shared state: the shortcut list writes all of them, the date dialogs write
 * only the dates, and the confirm button reads them into the result intent.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.MonthDisplayHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.DateItem;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.wheelview.CalendarUtil;
import com.dorteza.pe.view.wheelview.WheelBirthDateDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WorkQueryAcitivity extends BaseActivity {

	/**
	 * Holds the activity itself, used for string lookups and for building dialogs.
	 */
	private Context ctx;
	/**
	 * Set to the current time in initCalendarView; mHelper below is built from its year, month and
	 * first weekday.
	 */
	private Calendar calendar = null;
	private WheelBirthDateDialog wheelDateStrDialog;
	private WheelBirthDateDialog wheelDateEndDialog;
	private TextView tvStartDate, tvEndDate, tvTime, textView;
	private Button okButton;
	private ImageButton blackButton;
	private LinearLayout layoutDateEnd, layoutDateStart, layoutTimeShortcuts;
	private MySingleChooseListDialog myListDialog;
	private MonthDisplayHelper mHelper;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	CalendarUtil util = new CalendarUtil();
	/**
	 * True only when the range is the current-month preset (index 4); returned under the key
	 * "ismoth".
	 */
	private boolean ismoths = false;
	/**
	 * Index into the R.array.Times labels for the chosen preset; 4 is the current month and is the
	 * default.
	 */
	private int timek = 4;
	/**
	 * Preset labels; a row's position in this array is also the timek value that row sets.
	 */
	private String[] item = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_chart_query);
		ctx = this;
		// Views must be bound before initLoadValues writes text into them and before initListener
		// attaches handlers to them.
		initCalendarView();
		initfindById();
		initLoadValues();
		initListener();
	}

	private void initCalendarView() {
		calendar = Calendar.getInstance();
		mHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.getFirstDayOfWeek());
	}

	private void initfindById() {
		layoutTimeShortcuts = (LinearLayout) findViewById(R.id.layoutTimeShortcuts);
		layoutDateStart = (LinearLayout) findViewById(R.id.layoutDateStart);
		layoutDateEnd = (LinearLayout) findViewById(R.id.layoutDateEnd);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvStartDate = (TextView) findViewById(R.id.tvStartDate);
		tvEndDate = (TextView) findViewById(R.id.tvEndDate);
		blackButton = (ImageButton) findViewById(R.id.search_back_btn);
		textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.work_query_text);
		okButton = (Button) findViewById(R.id.title_bar_right_btn);
		okButton.setVisibility(View.VISIBLE);
	}

	private void initLoadValues() {
		// Read from the caller's "timek" extra (default 4); the restore branch below uses it as an
		// array index, so it must be within the Times array.
		timek = getIntent().getIntExtra("timek", 4);
		item = getResources().getStringArray(R.array.Times);
		String startDateString = ModelManager.getSearchWorkModel().getStartDate();
		String endDateString = ModelManager.getSearchWorkModel().getEndDate();
		// Only the start date decides: null or empty means no saved search, so current-month
		// defaults are used; the end date is then taken as stored, without its own check.
		if (startDateString == null || "".equals(startDateString)) {
			initValues();
		} else {
			tvStartDate.setText(startDateString);
			tvEndDate.setText(endDateString);
			// The restore branch sets ismoths from timek, true only for the current-month index.
			tvTime.setText(item[timek]);
			ismoths = timek == 4;
		}
	}

	private void initValues() {
		// Sets the label, the dates and the state to match preset 4, so a first open looks as if
		// "this month" had been chosen.
		tvTime.setText(ctx.getString(R.string.txtThisMonth));
		// The confirm button's text is set only on this path; the restore branch keeps whatever
		// text the layout gives it.
		okButton.setText(ctx.getString(R.string.bottom_ok));
		tvStartDate.setText(util.getMonthFirstDay());
		tvEndDate.setText(util.getMonthLastDay());
		ismoths = true;
		timek = 4;
	}

	private void initListener() {
		// 返回
		blackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 确定
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result carries the displayed date strings as they are, plus the preset
				// state, so the caller can tell a month range from other ranges.
				Intent intent = new Intent();
				intent.putExtra("tvStartDate", tvStartDate.getText().toString());
				intent.putExtra("tvEndDate", tvEndDate.getText().toString());
				intent.putExtra("ismoth", ismoths);
				intent.putExtra("timek", timek);
				// Only this button returns RESULT_OK; the back button finishes without setting a
				// result, so the caller gets the default cancelled result.
				WorkQueryAcitivity.this.setResult(RESULT_OK, intent);
				finish();
			}
		});
		// 结束日期
		layoutDateEnd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each date dialog is created once on first tap and reused; its listener is
				// attached only at creation.
				if (wheelDateEndDialog == null) {
					wheelDateEndDialog = new WheelBirthDateDialog(WorkQueryAcitivity.this);
					wheelDateEndDialog.setOkBtnLintener(new WheelBirthDateDialog.OnOkBtnLintener() {
						@Override
						public void onBack(DateItem items) {
							// Writes only the end date; timek, ismoths and the label keep their
							// earlier preset values.
							tvEndDate.setText(items.getYearMonthDay());
						}
					});
				}
				wheelDateEndDialog.show();
			}
		});
		// 开始日期
		layoutDateStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (wheelDateStrDialog == null) {
					wheelDateStrDialog = new WheelBirthDateDialog(WorkQueryAcitivity.this);
					wheelDateStrDialog.setOkBtnLintener(new WheelBirthDateDialog.OnOkBtnLintener() {
						@Override
						public void onBack(DateItem items) {
							// Writes only the start date; the preset state is left as it was.
							tvStartDate.setText(items.getYearMonthDay());
						}
					});
				}
				wheelDateStrDialog.show();
			}
		});
		// 时间快捷选择
		layoutTimeShortcuts.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the date dialogs, a new list dialog is built on every tap.
				myListDialog = new MySingleChooseListDialog(ctx, ctx.getString(R.string.txtTimeScope));
				myListDialog.show();
				myListDialog.listView
						.setAdapter(new ArrayAdapter<String>(ctx, R.layout.my_text_time_view, item));
				myListDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Each case sets the label, a start/end pair from CalendarUtil and timek
						// equal to position; only case 4 sets ismoths true. For example, position
						// 10 gives a start of getSevenday(), an end of today and timek 10.
						String value = item[position];
						switch (position) {
						case 0: // 今天
							tvTime.setText(value);
							tvStartDate.setText(util.getToday());
							tvEndDate.setText(util.getToday());
							ismoths = false;
							timek = 0;
							break;
						case 1: // 昨天
							tvTime.setText(value);
							tvStartDate.setText(util.getYesterday());
							tvEndDate.setText(util.getYesterday());
							ismoths = false;
							timek = 1;
							break;
						case 2: // 本周
							tvTime.setText(value);
							tvStartDate.setText(util.getMondayOfThisWeek());
							tvEndDate.setText(util.getSundayOfThisWeek());
							ismoths = false;
							timek = 2;
							break;
						case 3: // 上周
							tvTime.setText(value);
							tvStartDate.setText(util.getUpMondayOfThisWeek());
							tvEndDate.setText(util.getUpSundayOfThisWeek());
							ismoths = false;
							timek = 3;
							break;
						case 4: // 本月
							tvTime.setText(value);
							tvStartDate.setText(util.getMonthFirstDay());
							tvEndDate.setText(util.getMonthLastDay());
							ismoths = true;
							timek = 4;
							break;
						case 5: // 上月
							tvTime.setText(value);
							tvStartDate.setText(util.getUpMonthFirstDay());
							tvEndDate.setText(util.getUpMonthLastDay());
							ismoths = false;
							timek = 5;
							break;
						case 6: // 本季度
							tvTime.setText(value);
							tvStartDate.setText(util.getFirstDayOfQuarter(new Date()));
							tvEndDate.setText(util.getLastDayOfQuarter(new Date()));
							ismoths = false;
							timek = 6;
							break;
						case 7: // 上季度
							tvTime.setText(value);
							tvStartDate.setText(util.getUpFirstDayOfQuarter(new Date()));
							tvEndDate.setText(util.getUpLastDayOfQuarter(new Date()));
							ismoths = false;
							timek = 7;
							break;
						case 8: // 本年
							tvTime.setText(value);
							tvStartDate.setText(util.getCurrentYearFirst());
							tvEndDate.setText(util.getCurrentYearEnd());
							ismoths = false;
							timek = 8;
							break;
						case 9: // 上年
							tvTime.setText(value);
							tvStartDate.setText(util.getPreviousYearFirst());
							tvEndDate.setText(util.getPreviousYearEnd());
							ismoths = false;
							timek = 9;
							break;
						case 10: // 七天范围
							tvTime.setText(value);
							tvStartDate.setText(util.getSevenday());
							tvEndDate.setText(util.getToday());
							ismoths = false;
							timek = 10;
							break;
						case 11: // 30天
							tvTime.setText(value);
							tvStartDate.setText(util.getThirtyday());
							tvEndDate.setText(util.getToday());
							ismoths = false;
							timek = 11;
							break;

						// A position above 11 changes nothing, but the dialog is still dismissed
						// below.
						default:
							break;
						}
						myListDialog.dismiss();
					}
				});
				myListDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myListDialog.dismiss();
					}
				});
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
		// Runs after onCreate on first start too, so initLoadValues runs twice at launch; later
		// resumes reload the values from the saved search model and the intent's timek.
		initLoadValues();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
