/*
 * Shows work follow-up records in two swipeable pages inside a parent activity. Page 0 holds a
 * date-range header with previous and next buttons and a list of rate percentages. Page 1 holds a
 * pull-to-refresh list of FollowInfo entries that loads further pages from a footer row. Both
 * pages query through the shared search model in ModelManager: the date buttons and the query
 * screen's result move tvStartDate and tvEndDate according to the step mode timek, write them into
 * the model, then reload both lists. Network work runs in AsyncTasks whose onPostExecute updates
 * the lists, footer and progress dialog on the UI thread, and returns early once the parent is
 * finishing. onCreate sets a flag in MyApplication so the first onResume loads both lists, and
 * onDestroy saves the search model to shared preferences.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.MonthDisplayHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.api.model.entity.RatePercentage;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.LoadingProDialog;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.RefreshListView;
import com.dorteza.pe.view.adapter.CusWorkListAdapter;
import com.dorteza.pe.view.adapter.PageActivityAdapter;
import com.dorteza.pe.view.adapter.WorkRateListAdapter;
import com.dorteza.pe.view.wheelview.CalendarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs as a child of a parent activity: ctx is getParent(), which builds the dialogs, supplies the
 * window service and is the object checked for finishing, and the query screen is launched through
 * it. The class implements OnTabAactivityResultListener so that query results can be handed back
 * through onTabActivityResult.
 */
public class WorkListActivity extends BaseActivity implements
		OnTabAactivityResultListener{
	private static final String TAG = "WorkListActivity";
	private LoadingProDialog loadProDialog;

	/**
	 * Set true only after a next-page load returns an empty list. While it is true, the scroll
	 * listener shows NO_DATA instead of MORE. refreshData, a null next-page result and a non-empty
	 * next page all clear it.
	 */
	private boolean loadingNextPage = false;
	// ================================================================
	/**
	 * 界面ListView
	 */
	private RefreshListView mListView;


	/**
	 * List数据
	 */
	private List<FollowInfo> mListData = new ArrayList<FollowInfo>();
	/**
	 * Rate rows for page 0. initRateListView replaces this list with a fresh one given to
	 * rateListAdapter, and DataLoadRateTask afterwards only clears and refills it in place. Item
	 * clicks index into it by position.
	 */
	private List<RatePercentage> rListData = new ArrayList<RatePercentage>();

	private FollowInfo info = null;

	// ================================================================

	/**
	 * "正在定位…"
	 */
	private final int LOCATIONING = 100;

	/**
	 * "正在订单数据…"
	 */
	private final int DATA_LOADING = 101;

	/**
	 * "正在处理订单数据…"
	 */
	private final int DATA_LOADED = 102;

	// ================================================================

	/**
	 * 界面ListView适配器
	 */
	private CusWorkListAdapter mListItemAdapter;

	private WorkRateListAdapter rateListAdapter;

	private Activity context2;

	private Context context = null;

	/**
	 * Footer row appended to mListView. showFooterView switches its text, spinner and
	 * clickability, and a tap while it is clickable requests the next page.
	 */
	private RelativeLayout mFooterViewLoading;
	/**
	 * 本Activity对象
	 */
	private Activity ctx;

	/**
	 * 本地Activity管理器
	 */
	private LocalActivityManager manger = null;

	// 底部视窗 图表
	private ImageView bottom_chart = null;

	// 底部视窗 列表信息 图表
	private ImageView bottom_list = null;

	// 底部视窗 图表 tv
	private TextView bottom_chart_text = null;

	// 底部视窗 列表信息 tv
	private TextView bottom_list_text = null;

	private int index = 0;

	// 底部视窗 图表 layout
	private LinearLayout bottom_chart_layout;

	// 底部视窗 列表信息 layout
	private LinearLayout bottom_list_layout;

	/**
	 * Holds two pages: index 0 is the rate chart tab and index 1 the work list, which is selected
	 * at start.
	 */
	private ViewPager viewPager = null;

	private PageActivityAdapter pageActivityAdapter = null;

	/**
	 * Reset to today by initCalendarView and set from tvStartDate after a query result. When timek
	 * is 5 it supplies the year and month shown in the label.
	 */
	private Calendar calendar = null;

	/**
	 * Cursor for the start of the range. Modes 0, 2, 4, 10 and 11 step it from its own current
	 * value; the other modes first reload it from tvStartDate. initCalendarView resets it to the
	 * current time.
	 */
	private Calendar c1 = null;
	/**
	 * End-of-month cursor, stepped only in mode 4 together with c1, so that range ends on the last
	 * day of the same month.
	 */
	private Calendar c2 = null;
	private ArrayList<View> listViews;
	private View tabOneView, tabTwoView;
	private LayoutInflater mInflater;
	// 按天，按周，按月，按年（各按周和月：
	private int timek = 4;

	/**
	 * Tracks the shown year and month for modes 4, 10 and 11 and for the label after a month
	 * query. previousMonth and nextMonth roll across year boundaries, so December forward gives
	 * January of the next year.
	 */
	private MonthDisplayHelper mHelper;
	private ImageButton leftBtnDate, rightBtnDate;
	private TextView daTextView;
	private ListView avgListView;

	/**
	 * Id of the FollowInfo chosen for deletion. The dialog click stores it here so DeleteLoadTask
	 * can read it on its worker thread.
	 */
	private String deleteid;
	private MySingleChooseListDialog myDialog;

	/**
	 * Current range as yyyy-MM-dd strings, sent to the search model by refreshDataRateAvg. Both
	 * stay empty until a page is selected or a query result arrives. Parsing the empty string
	 * throws ParseException, which the date buttons catch.
	 */
	private String tvStartDate = "", tvEndDate = "";
	/**
	 * The single pattern for every date string this class reads or writes, including the dates
	 * returned by the query screen.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Supplies the current month's first and last day as the default range when none has been
	 * chosen.
	 */
	CalendarUtil util = new CalendarUtil();
	/**
	 * Banner shown when the network is unavailable; a tap on it opens the system wireless
	 * settings.
	 */
	private RelativeLayout no_net;
	private int k = 0;

	/**
	 * Index of the last page selected in the pager.
	 */
	private int offindex = 0;
	/**
	 * True from the start of a pull-to-refresh until a refresh returns rows. While it is true, the
	 * scroll listener leaves the footer unchanged.
	 */
	private boolean isDown = false;

	 /**
	  * One-shot gate: getXY runs on the first message 0 only, and afterwards isGuai stays false
	  * for the life of the activity.
	  */
	 boolean isGuai=true;
	 /**
	  * Handshake with the timer in getToXY. Each tick clears it, and a tick that finds it already
	  * cleared posts message 0.
	  */
	 boolean isGuaito=true;
	 /**
	  * Built while the activity is constructed on the UI thread, so messages posted from the timer
	  * thread run handleMessage on the UI thread, where view sizes and positions can be read.
	  */
	 private Handler  handler = new Handler(){
		    @Override
		    public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if(isGuai)
					{
						getXY();
						isGuai=false;
						isGuaito=true;
					}
					
				}
		    }
		 };
	/**
	 * Order matters here. initViewPager inflates both tabs before initfindById looks up views
	 * inside them. initfindById must run before initListView and initRateListView, which use
	 * mListView and avgListView. initCalendarView must run before initListener, whose first label
	 * is built from mHelper.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context2 = this;
		// The hosting parent activity. LoadingProDialog and the other dialogs are built on it.
		ctx = getParent();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_pageview_work);
		loadProDialog = new LoadingProDialog(ctx);
		// Makes the first onResume load both lists and show the progress dialog.
		MyApplication.getInstance().setSearchListWorkRefresh(true);
		initViewPager();
		initBottomView();
		initfindById();

		initCalendarView();
		initListView();
		initRateListView();
		initListener();
	}

	/**
	 * Called from each onResume. A befrom extra of 2 on the parent's intent switches to the chart
	 * page, and resetting the extra to 0 means a later resume with the same intent stays on the
	 * current page.
	 */
	public void initHome() {
		int befromString = getParent().getIntent().getIntExtra("befrom", 0);
		Log.e("WorkLog", "befromString=" + befromString); 
		if (befromString > 0 && befromString == 2) {
			viewPager.setCurrentItem(0);
			getParent().getIntent().putExtra("befrom", 0);
		}
	}
	 /**
	  * Measures on screen the parent's search button and the two bottom-bar icons, and computes
	  * the display centre. Each array stores width and height in slots 2 and 3, then
	  * getLocationOnScreen writes x and y into slots 0 and 1. location2 holds only the centre
	  * point. Widths and heights read 0 until the views are laid out, and the timer in getToXY
	  * delays the call by at least one period.
	  */
	 public void getXY() {
		 
			 ImageButton queryButton = (ImageButton) getParent().findViewById(R.id.guide_search_btn);
			 ImageView  chart_work_ico = (ImageView)findViewById(R.id.chart_work_ico);
			 ImageView  list_work_ico = (ImageView)findViewById(R.id.list_work_ico);
			 List<int[]> list = new ArrayList<int[]>(); 
			 
			 
			 int[] location1 = new int[4];
			 int[] location2 = new int[4];
			 

			 int[] location3 = new int[4];
			 int[] location4 = new int[4];
			 
			 location1[2]=queryButton.getWidth();
			 location1[3]=queryButton.getHeight();
			 queryButton.getLocationOnScreen(location1);
			 
			 Log.e("WorkLog","getXY=X="+""+location1[0]+",Y="+location1[1]);
			 
			 location3[2]=chart_work_ico.getWidth();
			 location3[3]=chart_work_ico.getHeight();
			 chart_work_ico.getLocationOnScreen(location3);
			 
			
			 location4[2]=list_work_ico.getWidth();
			 location4[3]=list_work_ico.getHeight();
			 list_work_ico.getLocationOnScreen(location4);
			
			 
			 WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
			  
					 // Display size in pixels; location2 takes half of each, so a 1080 by 1920
					 // screen gives the point 540, 960.
					 int width = wm.getDefaultDisplay().getWidth();
					 int height = wm.getDefaultDisplay().getHeight();
					 
			 location2[0]=width/2;
			 location2[1]=height/2;
			 
			 
			 list.add(location1);
			 list.add(location2);
			 
			 list.add(location3);
			 list.add(location4);
	 }
	 /**
	  * Starts a timer that ticks at once and then every 500 ms on its own thread. isGuaito starts
	  * true, so the first tick only clears it; the next tick posts message 0 to handler and stops
	  * the timer. Each onResume call creates a new Timer.
	  */
	 public void  getToXY(){
			
			Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				
				@Override
				public void run() {
					
					if(!isGuaito)
					{
						Message msg=new Message();
				        msg.what=0;
				        handler.sendMessage(msg);
						// cancel stops this task, and purge followed by cancel ends the timer
						// thread, so no further ticks run.
						cancel();
						timer.purge();
						timer.cancel();
					}
					isGuaito=false;
					
				}
				
			}, 0, 500);	 
		} 
	
	/**
	 * 初始化底部栏
	 */
	private void initBottomView() {
		bottom_chart = (ImageView) findViewById(R.id.chart_work_ico);
		bottom_list = (ImageView) findViewById(R.id.list_work_ico);

		bottom_chart_text = (TextView) findViewById(R.id.chart_work_text);
		bottom_list_text = (TextView) findViewById(R.id.list_work_text);

		bottom_chart_layout = (LinearLayout) findViewById(R.id.chart_work_layout);
		bottom_list_layout = (LinearLayout) findViewById(R.id.list_work_layout);
		// Tapping either bottom tab only switches the pager; the icon and colour change then
		// happens in MyOnPageChangeListener.
		bottom_chart_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
			}

		});
		bottom_list_layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
			}

		});
		// The initial highlight matches the list page, which initViewPager selects.
		bottom_list.setImageResource(R.drawable.chart_list_c);
		bottom_chart.setImageResource(R.drawable.chart_pie_n);
		bottom_chart_text.setTextColor(getResources().getColor(
				R.color.black_gray));
		bottom_list_text.setTextColor(getResources().getColor(
				R.color.social_orange));
	}

	/**
	 * 
	 * 初始化页面视窗
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewPager_work);
		listViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		// Page 0 comes from the rate chart layout and page 1 from the work list layout. Their
		// inner views are looked up later through these two root views.
		tabOneView = mInflater.inflate(R.layout.activity_work_rate_chart, null);
		tabTwoView = mInflater.inflate(R.layout.activity_work_list, null);
		listViews.add(tabOneView);
		listViews.add(tabTwoView);
		pageActivityAdapter = new PageActivityAdapter(listViews);
		viewPager.setAdapter(pageActivityAdapter);
		// Starts on the list page. The page-change listener is attached after this call, so this
		// first selection does not run onPageSelected.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initfindById() {
		bottom_list.performClick();
		leftBtnDate = (ImageButton) tabOneView.findViewById(R.id.btnDatePrev);
		rightBtnDate = (ImageButton) tabOneView.findViewById(R.id.btnDateNext);
		daTextView = (TextView) tabOneView.findViewById(R.id.tvDate);
		mListView = (RefreshListView) tabTwoView.findViewById(R.id.list);
		avgListView = (ListView) tabOneView.findViewById(R.id.work_rate_list);
		no_net = (RelativeLayout) findViewById(R.id.rl_no_net);
	}

	private void initCalendarView() {

		// Resets c1, c2, calendar and mHelper to today, so month stepping restarts from the
		// current month. onTabActivityResult calls this again before it applies a new query.
		c1 = Calendar.getInstance();
		c2 = Calendar.getInstance();

		// 设置当前时间
		calendar = Calendar.getInstance();
		// 月份帮助类
		mHelper = new MonthDisplayHelper(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.getFirstDayOfWeek());
	}

	private void initListener() {
		no_net.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {// 无网络，实现系统网络设置
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				startActivity(intent);
			}
		});
		// 列表比例 item 的点击事件
		avgListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The clicked row's id is stored in the search model and passed, with the model's
				// current start and end dates, to OpptyWorkListActivity.
				RatePercentage avg = rListData.get(position);
				ModelManager.getSearchWorkModel().setRateMeId(
						avg.getId().toString());
				Intent intent = new Intent(WorkListActivity.this,
						OpptyWorkListActivity.class);
				intent.putExtra("rateId", avg.getId().toString());
				intent.putExtra("startTime", ModelManager.getSearchWorkModel()
						.getStartDate());
				intent.putExtra("endTime", ModelManager.getSearchWorkModel()
						.getEndDate());
				startActivity(intent);
			}

		});
		// The first label is the current month from mHelper, which matches the default mode 4.
		daTextView.setText(new StringBuilder().append(mHelper.getYear())
				.append("年").append(mHelper.getMonth() + 1).append("月"));
		// Moves the range one step back according to timek, then reloads both lists with the new
		// dates. Pairs of modes share a unit: 0 and 1 a day, 2 and 3 a week, 4 and 5 a month, 6
		// and 7 a quarter, 8 and 9 a year, 10 and 11 a month again. Any exception, such as parsing
		// an empty tvStartDate, is printed and the reload still runs.
		leftBtnDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					switch (timek) {
					case 0:// 按天

						// Steps c1 from its own value, so after onTabActivityResult has reset c1
						// this counts from today rather than from the chosen date. Mode 1 instead
						// parses tvStartDate first.
						c1.add(Calendar.DAY_OF_YEAR, -1);
						daTextView.setText(sdf.format(c1.getTime()) + "至"
								+ sdf.format(c1.getTime()));

						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 1:// 按天

						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.DAY_OF_YEAR, -1);
						daTextView.setText(sdf.format(c1.getTime()) + "至"
								+ sdf.format(c1.getTime()));

						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 2:// 按周
						c1.add(Calendar.WEEK_OF_YEAR, -1); // 减一个星期
						// Snaps to the Monday of that week. DAY_OF_WEEK runs from Sunday 1 to
						// Saturday 7 and MONDAY is 2. A Wednesday (4) adds 2 - 4 = -2 days, while
						// a Sunday is treated as 8 and adds 2 - 8 = -6, so weeks run Monday to
						// Sunday and the +6 below gives the Sunday.
						c1.add(
								Calendar.DAY_OF_WEEK,
								Calendar.MONDAY
										- (c1.get(Calendar.DAY_OF_WEEK) == 1 ? 8
												: c1.get(Calendar.DAY_OF_WEEK))); // 本周第一天
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.DAY_OF_YEAR, 6); // 本周最后一天
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 3:// 按周
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.WEEK_OF_YEAR, -1); // 减一个星期
						c1.add(
								Calendar.DAY_OF_WEEK,
								Calendar.MONDAY
										- (c1.get(Calendar.DAY_OF_WEEK) == 1 ? 8
												: c1.get(Calendar.DAY_OF_WEEK))); // 本周第一天
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.DAY_OF_YEAR, 6); // 本周最后一天
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;

					case 4:// 按月
						// The label comes from mHelper while the dates come from c1 and c2, so all
						// three move back by one month here.
						mHelper.previousMonth();

						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, -1);
						// add keeps the day of month, clamped to the new month's length. Setting
						// it afterwards pins c1 to day 1 and c2 to the last day, for example 28 or
						// 29 in February.
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						c2.add(Calendar.MONTH, -1);
						c2.set(Calendar.DAY_OF_MONTH,
								c2.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c2.getTime());
						break;
					case 5:// 按月

						// Rebuilds the range from tvStartDate and labels it from c1 rather than
						// mHelper, so mHelper keeps its old month.
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.MONTH, -1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(c1.get(Calendar.YEAR) + "年"
								+ (c1.get(Calendar.MONTH) + 1) + "月");
						break;

					case 6:// 按季
						c1.setTime(sdf.parse(tvStartDate));
						// m is the month's position inside its quarter, with MONTH counted from 0.
						// Subtracting m + 3 lands on the first month of the previous quarter: from
						// May (4), m is 1 and adding -4 gives January. The day of month is kept,
						// so a start on day 1 stays on day 1.
						int m = (c1.get(Calendar.MONTH) % 3);
						c1.add(Calendar.MONTH, -m - 3);
						tvStartDate = sdf.format(c1.getTime());

						// Two months on is the quarter's last month, which is then pinned to its
						// last day: a quarter starting in January ends on the last day of March.
						c1.add(Calendar.MONTH, +2);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));

						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 7:// 按季
						c1.setTime(sdf.parse(tvStartDate));
						int mm = (c1.get(Calendar.MONTH) % 3);
						c1.add(Calendar.MONTH, -mm - 3);
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.MONTH, +2);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;

					case 8:// 按年
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.YEAR, -1);
						// Day of year 1 gives the start, and getActualMaximum gives 365 or 366 for
						// the end, depending on whether the year is a leap year.
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMinimum(Calendar.DAY_OF_YEAR));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMaximum(Calendar.DAY_OF_YEAR));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;

					case 9:// 按年
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.YEAR, -1);
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMinimum(Calendar.DAY_OF_YEAR));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMaximum(Calendar.DAY_OF_YEAR));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;

					case 10: // 跳月
						// Modes 10 and 11 step the same way here: the label comes from mHelper,
						// and the range comes entirely from c1 as the first to last day of its new
						// month.
						mHelper.previousMonth();
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, -1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 11: // 跳月
						mHelper.previousMonth();
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, -1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						break;
					default:
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Both reloads run even if the switch threw, using whatever tvStartDate and
				// tvEndDate hold at that point.
				refreshDataRateAvg();
				refreshData();
			}
		});

		// Mirror of the back button. Each mode moves the same unit forward, with the same snapping
		// to week, month, quarter or year bounds.
		rightBtnDate.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					switch (timek) {
					case 0:// 按天

						c1.add(Calendar.DAY_OF_YEAR, 1);
						daTextView.setText(sdf.format(c1.getTime()) + "至"
								+ sdf.format(c1.getTime()));
						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 1:// 按天
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.DAY_OF_YEAR, 1);
						daTextView.setText(sdf.format(c1.getTime()) + "至"
								+ sdf.format(c1.getTime()));
						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 2:// 按周
						c1.add(Calendar.WEEK_OF_YEAR, 1); // 加一个星期
						c1.add(
								Calendar.DAY_OF_WEEK,
								Calendar.MONDAY
										- (c1.get(Calendar.DAY_OF_WEEK) == 1 ? 8
												: c1.get(Calendar.DAY_OF_WEEK))); // 本周第一天
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.DAY_OF_YEAR, 6); // 本周最后一天
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 3:// 按周
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.WEEK_OF_YEAR, 1); // 加一个星期
						c1.add(
								Calendar.DAY_OF_WEEK,
								Calendar.MONDAY
										- (c1.get(Calendar.DAY_OF_WEEK) == 1 ? 8
												: c1.get(Calendar.DAY_OF_WEEK))); // 本周第一天
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.DAY_OF_YEAR, 6); // 本周最后一天
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;

					case 4:// 按月
						mHelper.nextMonth();
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, +1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						c2.add(Calendar.MONTH, +1);
						c2.set(Calendar.DAY_OF_MONTH,
								c2.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						tvEndDate = sdf.format(c2.getTime());
						break;
					case 5:// 按月
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.MONTH, 1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(c1.get(Calendar.YEAR) + "年"
								+ (c1.get(Calendar.MONTH) + 1) + "月");
						break;

					case 6:// 按季
						c1.setTime(sdf.parse(tvStartDate));
						int m = (c1.get(Calendar.MONTH) % 3);
						// From May (m is 1), adding -1 + 3 = 2 lands on July, the first month of
						// the next quarter.
						c1.add(Calendar.MONTH, -m + 3);
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.MONTH, +2);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 7:// 按季
						c1.setTime(sdf.parse(tvStartDate));
						int mm = (c1.get(Calendar.MONTH) % 3);
						c1.add(Calendar.MONTH, -mm + 3);
						tvStartDate = sdf.format(c1.getTime());
						c1.add(Calendar.MONTH, +2);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 8:// 按年
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.YEAR, 1);
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMinimum(Calendar.DAY_OF_YEAR));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMaximum(Calendar.DAY_OF_YEAR));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 9:// 按年
						c1.setTime(sdf.parse(tvStartDate));
						c1.add(Calendar.YEAR, 1);
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMinimum(Calendar.DAY_OF_YEAR));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_YEAR,
								c1.getActualMaximum(Calendar.DAY_OF_YEAR));
						tvEndDate = sdf.format(c1.getTime());
						daTextView.setText(tvStartDate + "至" + tvEndDate);
						break;
					case 10: // 跳月
						mHelper.nextMonth();
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, +1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						break;
					case 11: // 跳月
						mHelper.nextMonth();
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
						c1.add(Calendar.MONTH, +1);
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMinimum(Calendar.DAY_OF_MONTH));
						tvStartDate = sdf.format(c1.getTime());
						c1.set(Calendar.DAY_OF_MONTH,
								c1.getActualMaximum(Calendar.DAY_OF_MONTH));
						tvEndDate = sdf.format(c1.getTime());
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				refreshDataRateAvg();
				refreshData();
			}
		});
	}

	/**
	 * 转化率比例走这里。
	 */
	public void refreshDataRateAvg() {
		// Writes the range into the shared search model before DataLoadRateTask starts, because
		// the task queries through that model. Callers run this before refreshData.
		ModelManager.getSearchWorkModel().setStartDate(tvStartDate);
		ModelManager.getSearchWorkModel().setEndDate(tvEndDate);
		Log.e("WorkLog", "start=" + tvStartDate);
		Log.e("WorkLog", "end=" + tvEndDate);
		new DataLoadRateTask().execute();
		// This flag is cleared as soon as the task starts, not when it finishes.
		MyApplication.getInstance().setSearchListPercentage(false);
	}

	/**
	 * 初始转化率比例Adapter
	 */
	private void initRateListView() {
		// A fresh list is given to the adapter here, and DataLoadRateTask only clears and refills
		// it afterwards.
		rListData = new ArrayList<RatePercentage>();
		rateListAdapter = new WorkRateListAdapter(this, rListData);
		avgListView.setAdapter(rateListAdapter);
	}

	/**
	 * 初始作业信息Adapter
	 */
	private void initListView() {
		mListData = new ArrayList<FollowInfo>();
		mListItemAdapter = new CusWorkListAdapter(this, mListData);
		// The adapter's OK button opens a one-item dialog on the parent. Choosing the item records
		// the row's id and starts the delete; the cancel button only dismisses the dialog.
		mListItemAdapter
				.setOkBtnLintener(new CusWorkListAdapter.OnOkBtnLintener() {

					@Override
					public void onClick(final FollowInfo info) {
						String[] item = { getString(R.string.work_msg) };
						myDialog = new MySingleChooseListDialog(ctx,
								ctx.getString(R.string.home_title_wrok));
						myDialog.show();
						myDialog.listView.setAdapter(new ArrayAdapter(ctx,
								R.layout.my_text_time_view, item));
						myDialog.setListOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View arg1, int po, long arg3) {
								// Appending the empty string turns the id into the String the
								// request map needs.
								deleteid = info.getId() + "";
								DeleteLoadTask();
								myDialog.dismiss();
							}
						});
						myDialog.setCancelBtnOnClickListener(new android.view.View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								myDialog.dismiss();
							}
						});

					}

					@Override
					public void onEditClick(FollowInfo info) {
						Intent intent = new Intent(ctx,
								FollowEditManageActivity.class);
						// The whole FollowInfo travels to the edit screen as a fastjson string
						// under the key json.
						intent.putExtra("json", JSON.toJSONString(info));
						startActivity(intent);
					}

				});

		// 初始化列表 闪动的 ‘更多条目’ 视图
		// -----------------------------------------------------------------------------
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		// Added before setAdapter, because ListView needs its footer views in place when the
		// adapter is attached.
		mListView.addFooterView(mFooterViewLoading);
		mListView.setVerticalScrollBarEnabled(false);

		showFooterView(FooterView.HIDE_ALL);
		mFooterViewLoading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View vs) {
				// The page number goes up before the request. startRequestForMoreData and
				// DataLoadTask lower it again when the request cannot run or fails.
				ModelManager.getSearchWorkModel().listPageNumIncrease();
				startRequestForMoreData();
			}
		});
		// 绑定 滚动处理 事件
		mListView.setOnScrollListener(new OnScrollListener() {

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				mListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 停止滚动处理
				if (scrollState == SCROLL_STATE_IDLE) {
					// getCount includes the footer, so count - 1 is the footer row. The check
					// passes only when scrolling has stopped with the footer in view.
					int count = mListView.getCount();
					if (view.getLastVisiblePosition() == count - 1) {
						// Leaves the footer alone while a next-page task is running or a pull
						// refresh is in progress.
						if ((mDataLoadTask == null || mDataLoadTask.getStatus() != AsyncTask.Status.RUNNING)
								&& !isDown) {
							if (!loadingNextPage && moreDataAvailable()) {
								showFooterView(FooterView.MORE);
							} else {
								showFooterView(FooterView.NO_DATA);
							}
						}
					}
				}
			}
		});
		// 初始化列表
		// -----------------------------------------------------------------------------
		mListView.setAdapter(mListItemAdapter);

		// A pull-to-refresh reloads only the work list, not the rates.
		mListView.setonRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isDown = true;
				refreshData();
			}

		});

	}

	@Override
	protected void onResume() {
		// On the first resume, or whenever the app flag has been set again, both lists reload and
		// the progress dialog shows. Clearing the flag keeps later resumes on the data already
		// loaded.
		super.onResume();
		if (MyApplication.getInstance().isSearchListWorkRefresh()) {
			refreshDataRateAvg();
			refreshData();

			loadProDialog.show();
			MyApplication.getInstance().setSearchListWorkRefresh(false);

		}
		initHome();
		// Starts the delayed measurement; once it has run, isGuai keeps getXY from running again.
		getToXY();
		mListView.setEnabled(true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Saves the search model on a background thread after the activity is torn down; the task
		// touches no views.
		AsyncTask<Void, Void, Void> temp = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ModelManager.getSearchWorkModel().save2SharedPreferences();
				return null;
			}
		};

		temp.execute();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {

		// When the activity is hosted, back goes to the parent; otherwise this activity finishes.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			finish();
		}
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		// 刷新时,需要隐藏底部视图
		showFooterView(FooterView.HIDE_ALL);
		// With no network the banner shows and the spinners stop, but the first-page query below
		// still starts, and its null result then decides the footer.
		if (!AppUtil.isNetworkAvailable(this)) {
			no_net.setVisibility(View.VISIBLE);
			loadProDialog.dismiss();
			mListView.onRefreshComplete();
		} else {
			no_net.setVisibility(View.GONE);
		}
		// 设置新的默认页数
		ModelManager.getSearchWorkModel().setListDefaultPageNum();
		// A new first page clears the end-of-data mark that an empty page left.
		loadingNextPage = false;
		// 让列表从开始position显示.
		mListView.setSelection(0);

		// 返回新的查询结果
		setDataToListView();
		Log.e("WorkTrace", "refresh--------------------------");

	}

	/**
	 * Loads the first page. The argument "1" is passed to searchWorkInList as its params.
	 */
	private void setDataToListView() {

		new AsyncTask<String, Void, List<FollowInfo>>() {
			protected void onPreExecute() {
				super.onPreExecute();

			};

			@SuppressWarnings("unchecked")
			@Override
			protected List<FollowInfo> doInBackground(String... params) {

				return ModelManager.getSearchWorkModel().searchWorkInList(
						params);
			}

			@Override
			protected void onPostExecute(List<FollowInfo> result) {
				// The dialog is dismissed before the finishing check, so it closes even when the
				// result is dropped.
				loadProDialog.dismiss();

				/**
				 * 如果当前界面已关闭,则不再执行操作
				 */
				if (ctx == null || ctx.isFinishing()) {
					return;
				}

				// 如果存在异常
				if (result == null) {

					// A null result keeps the rows already shown. The footer offers MORE when
					// there are rows and more pages, and otherwise shows NO_CONNECTION.
					loadingNextPage = false;
					mListView.onRefreshComplete();
					// 存在原始数据,则显示提示信息
					if (mListData != null && mListData.size() > 0
							&& moreDataAvailable()) {
						showFooterView(FooterView.MORE);
					} else {
						// 无原始数据,则显示 点击刷新 信息
						showFooterView(FooterView.NO_CONNECTION);
					}

				} else {

					// An empty first page clears the list and shows a no-data dialog.
					if (result.size() == 0) {
						Logger.Logd("onPostExecute 2");
						showFooterView(FooterView.NO_DATA);
						mListData.clear();
						mListItemAdapter.notifyDataSetChanged();
						DialogBoxUtil.showDialog(ctx
								.getString(R.string.work_no_data));
						mListView.onRefreshComplete();
					} else {
						Logger.Logd("onPostExecute 3");
						// Rows are replaced, not appended, because this is page one.
						mListData.clear();
						mListData.addAll(result);
						if (moreDataAvailable()) {
							showFooterView(FooterView.MORE);
						}
						mListItemAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
						isDown = false;
					}
				}
				// Runs on every path that reaches it, so whichever footer state was set above ends
				// hidden. The scroll listener shows the footer again when scrolling stops at the
				// end of the list.
				showFooterView(FooterView.HIDE_ALL);
			}
		}.execute("1");
	}

	/**
	 * 底部加载更多视图显示类型,来自于枚举类:FooterView
	 * 
	 * @param vt
	 */
	private void showFooterView(FooterView vt) {// 加载更多样式
		// Every state except HIDE_ALL makes the footer and its text visible, and only LOADING also
		// shows the spinner. MORE and NO_CONNECTION leave the footer clickable, so a tap requests
		// another page. HIDE_ALL hides the whole footer.
		mListView.setFooterDividersEnabled(false);
		mFooterViewLoading.setVisibility(View.VISIBLE);
		if (vt == FooterView.MORE) {
			// 设置能点击
			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources()
							.getString(R.string.more_data));
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
		} else if (vt == FooterView.LOADING) {
			// 设置不能点击
			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.VISIBLE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.data_loading));
		} else if (vt == FooterView.NO_CONNECTION) {

			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.no_network));
		} else if (vt == FooterView.NO_DATA) {

			mFooterViewLoading.setClickable(false);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.VISIBLE);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			((TextView) mFooterViewLoading.findViewById(R.id.customer_loading))
					.setText(getResources().getString(R.string.work_no_data));
		} else if (vt == FooterView.HIDE_ALL) {

			mFooterViewLoading.setClickable(true);
			mFooterViewLoading.findViewById(R.id.customer_footer_loading)
					.setVisibility(View.GONE);
			mFooterViewLoading.findViewById(R.id.customer_loading)
					.setVisibility(View.GONE);
			mFooterViewLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始下一页的数据请求(为了实现底部闪烁效果)
	 */
	private void startRequestForMoreData() {
		Logger.Logd("startRequestForMoreData");
		// A live earlier page task is cancelled and dropped, so mDataLoadTask tracks only the new
		// request.
		if (mDataLoadTask != null && !mDataLoadTask.isCancelled()) {
			mDataLoadTask.cancel(true);
			mDataLoadTask = null;
		}
		if (!AppUtil.isNetworkAvailable(this)) {
			loadingNextPage = false;
			// Undoes the increment made by the footer click, so the next attempt asks for the same
			// page: page 2 raised to 3 with no network goes back to 2.
			ModelManager.getSearchWorkModel().setListPageNum(ModelManager.getSearchWorkModel().getListPageNum() - 1);
			no_net.setVisibility(View.VISIBLE);
			showFooterView(FooterView.HIDE_ALL);
		} else {
			no_net.setVisibility(View.GONE);
			mDataLoadTask = new DataLoadTask();
			mDataLoadTask.execute();
			// LOADING makes the footer unclickable until the task sets a new state.
			showFooterView(FooterView.LOADING);
		}

	}

	/**
	 * 底部加载更多视图显示类型
	 * 
	 */
	private enum FooterView {
		/**
		 * 点击刷新
		 */
		MORE,
		/**
		 * 加载中
		 */
		LOADING,
		/**
		 * 网络不可用
		 */
		NO_CONNECTION,
		/**
		 * 隐藏footer加载信息
		 */
		HIDE_ALL,
		/**
		 * 无更新数据
		 */
		NO_DATA;
	}

	/**
	 * 判断是否还有更多数据.主要用于在查询时获取更多数据
	 */
	public boolean moreDataAvailable() {
		int pageNum = ModelManager.getSearchWorkModel().getListPageNum();
		int lastTotal = ModelManager.getSearchWorkModel().getLastTotal();
		Log.e("PageLog", pageNum + "---------" + lastTotal);

		// Treats each page as ten rows. With page 2 and a total of 25, 20 < 25 gives true; at page
		// 3, 30 < 25 gives false.
		return pageNum * 10 < lastTotal;
	}

	// 数据查询任务
	private DataLoadTask mDataLoadTask;

	/**
	 * 更多数据加载任务
	 */

	private class DataLoadTask extends
			AsyncTask<Void, Void, List<FollowInfo>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<FollowInfo> doInBackground(Void... arg0) {
			// Called with no arguments, unlike the first-page call in setDataToListView, which
			// passes "1".
			return ModelManager.getSearchWorkModel().searchWorkInList();
		}

		@Override
		protected void onPostExecute(List<FollowInfo> result) {
			// Nothing is updated once the parent is finishing.
			if (ctx == null || ctx.isFinishing()) {
				return;
			}
			if (result == null) {
				DialogBoxUtil.showDialog(ctx
						.getString(R.string.net_cannot_use));
				loadingNextPage = false;
				// A failed page lowers the page number so a retry asks for the same page again.
				ModelManager.getSearchWorkModel().setListPageNum(ModelManager.getSearchWorkModel().getListPageNum() - 1);
				showFooterView(FooterView.NO_CONNECTION);
			} else if (result.size() == 0) {
				showFooterView(FooterView.NO_DATA);
				DialogBoxUtil.showDialog(ctx
						.getString(R.string.work_no_data));
				// An empty page sets loadingNextPage. The scroll listener then shows NO_DATA
				// instead of offering another page until the next refresh. A null result clears the
				// flag so the user can retry.
				loadingNextPage = true;
			} else {
				// The footer is chosen before the rows are added, because moreDataAvailable reads
				// only the model's page number and total, not the list size.
				if (moreDataAvailable()) {
					showFooterView(FooterView.MORE);
				} else {
					showFooterView(FooterView.HIDE_ALL);
				}
				// Appends to the existing rows, because this is a later page.
				mListData.addAll(result);
				mListItemAdapter.notifyDataSetChanged();
				loadingNextPage = false;
			}
		}
	}

	/**
	 * Sends the delete request for deleteid on a worker thread. When result.isStatus() is false,
	 * the success tip shows and both lists reload; otherwise the failure tip shows.
	 */
	private void DeleteLoadTask() {

		new AsyncTask<Void, Void, PostSuFail>() {

			@Override
			protected PostSuFail doInBackground(Void... params) {
				// The request map carries a single id entry.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", deleteid);
				return MyApplication.getApiManager().deleteFollow(map);
			}

			@Override
			protected void onPostExecute(PostSuFail result) {

				if (!result.isStatus()) {

					DialogBoxUtil.showDialog(ctx
							.getString(R.string.success_tip));
					refreshData();
					refreshDataRateAvg();
				} else {

					DialogBoxUtil.showDialog(ctx
							.getString(R.string.failure_tip));
				}

			}
		}.execute();

	}

	/**
	 * Click listener that switches the pager to the page index given at construction.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	};

	/**
	 * Only page selection is handled. It updates the bottom-bar highlight and loads a page's data
	 * when that page is empty or the app flag asks for a refresh.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

			// On the first selection with no range yet, the range defaults to the current month
			// from CalendarUtil and is written into the model.
			if ("".equalsIgnoreCase(tvStartDate)) {
				Log.e("WorkTrace", "tvStartDate--------------------------1");
				tvStartDate = util.getMonthFirstDay();
				tvEndDate = util.getMonthLastDay();
				ModelManager.getSearchWorkModel().setStartDate(tvStartDate);
				ModelManager.getSearchWorkModel().setEndDate(tvEndDate);
			}
			Log.e("WorkTrace", "refresh--------------------------");
			offindex = arg0;
			if (offindex == 0) {
				// 底部视窗图表动态变化
				bottom_list.setImageResource(R.drawable.chart_list_uc);
				bottom_chart.setImageResource(R.drawable.chart_pie_p);
				bottom_chart_text.setTextColor(getResources().getColor(
						R.color.social_orange));
				bottom_list_text.setTextColor(getResources().getColor(
						R.color.black_gray));
				// The rates reload only when none are shown or a refresh is pending, so swiping
				// back and forth keeps the loaded data.
				if (MyApplication.getInstance().isSearchListWorkRefresh()
						|| rListData.size() == 0) {

					refreshDataRateAvg();
				}
			} else {
				bottom_list.setImageResource(R.drawable.chart_list_c);
				bottom_chart.setImageResource(R.drawable.chart_pie_n);
				bottom_chart_text.setTextColor(getResources().getColor(
						R.color.black_gray));
				bottom_list_text.setTextColor(getResources().getColor(
						R.color.social_orange));
				// The same rule for the work list: reload only when it is empty or the refresh
				// flag is set.
				if (MyApplication.getInstance().isSearchListWorkRefresh()
						|| mListData.size() == 0) {
					if ("".equalsIgnoreCase(tvStartDate)) {
						Log.e("WorkTrace", "tvStartDate--------------------------1");
						tvStartDate = util.getMonthFirstDay();
						tvEndDate = util.getMonthLastDay();
						ModelManager.getSearchWorkModel()
								.setStartDate(tvStartDate);
						ModelManager.getSearchWorkModel().setEndDate(tvEndDate);
						refreshData();
					} else {
						refreshData();
					}
				}
			}

		}

	}

	/**
	 * Opens the query screen from the parent with the current timek and request code 100, the
	 * value onTabActivityResult matches as RESULT_QUERY_OK.
	 */
	public void querParms() {
		Log.e("WorkLog", "requestCode");
		Intent intent = new Intent(ctx, WorkQueryAcitivity.class);

		intent.putExtra("timek", timek);

		getParent().startActivityForResult(intent, 100);
	}

	/**
	 * Request code shared by querParms and onTabActivityResult.
	 */
	static final int RESULT_QUERY_OK = 100;

	@Override
	public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("WorkLog", "requestCode" + requestCode);
		switch (requestCode) {
		case RESULT_QUERY_OK:
			// -1 is Activity.RESULT_OK; any other result code leaves the current range unchanged.
			if (resultCode == -1) {
				Log.e("WorkLog", "requestCode" + resultCode);
				try {
					// Resets the cursors and month helper to today before the returned range is
					// applied, so later stepping in modes 0, 2, 4, 10 and 11 starts from today.
					initCalendarView();
					boolean ismoth = data.getBooleanExtra("ismoth", false);

					// The mode defaults to 4, month stepping, when the extra is absent.
					timek = data.getIntExtra("timek", 4);
					tvStartDate = data.getStringExtra("tvStartDate");
					tvEndDate = data.getStringExtra("tvEndDate");

					// With ismoth the label shows mHelper's month, which initCalendarView has just
					// set to the current month. timek 5 shows the year and month of tvStartDate,
					// and every other mode shows the full range.
					if (ismoth) {
						daTextView.setText(new StringBuilder()
								.append(mHelper.getYear()).append("年")
								.append(mHelper.getMonth() + 1).append("月"));
					} else {
						if (timek == 5) {
							calendar.setTime(sdf.parse(tvStartDate));
							daTextView.setText(new StringBuilder()
									.append(calendar.get(Calendar.YEAR))
									.append("年")
									.append(calendar.get(Calendar.MONTH) + 1)
									.append("月"));

						} else {
							daTextView.setText(tvStartDate + "至" + tvEndDate);
							calendar.setTime(sdf.parse(tvStartDate));
						}

					}

				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 刷新作业列表
				mListView.onRefreshing();
				// The reloads run even if parsing failed above.
				refreshDataRateAvg();
				refreshData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 转化率比例加载任务
	 */

	private class DataLoadRateTask extends
			AsyncTask<Void, Void, List<RatePercentage>> {
		@Override
		protected void onPreExecute() {
			// The dialog shows only when the chart page is visible, but onPostExecute dismisses it
			// in every case.
			if (viewPager.getCurrentItem() == 0) {

				loadProDialog.show();
			}

		}

		@Override
		protected List<RatePercentage> doInBackground(Void... arg0) {
			return ModelManager.getSearchWorkModel()
					.searchWorkInPercentageList();
		}

		@Override
		protected void onPostExecute(List<RatePercentage> list) {
			Log.e("WorkLog", "loadProDialog.dismiss()");
			loadProDialog.dismiss();
			// Old rows are cleared before the finishing check, and a null result leaves the list
			// empty rather than keeping the previous rows.
			rListData.clear();
			rateListAdapter.notifyDataSetChanged();

			if (ctx == null || ctx.isFinishing())
				return;
			if (list == null) {
				return;
			}

			rListData.addAll(list);

			rateListAdapter.notifyDataSetChanged();

		}
	}

}
