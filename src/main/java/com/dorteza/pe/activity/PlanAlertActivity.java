/*
 * Shows two paged lists of plans, unfinished in tab 0 and finished in tab 1. They sit inside a
 * two-page ViewPager, with a cursor that slides under the tab buttons. State for each tab is held
 * in parallel arrays indexed by tab: list, footer, adapter, data, and the loading and loaded
 * flags. Page numbers and totals live in the shared SearchPlanModel. refreshData resets a tab's
 * page number and loadNextPage raises it; both end in startLoad, which runs a DataLoadTask that
 * replaces or extends the tab's data and sets its footer. Finishing a plan reloads both tabs,
 * deleting reloads the current tab, and returning from PlanManageActivity reloads the unfinished
 * tab.
 */
package com.dorteza.pe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.SearchPlanModel;
import com.dorteza.pe.api.model.entity.PlanAlater;
import com.dorteza.pe.api.model.entity.PostSuFail;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.MySingleChooseListDialog;
import com.dorteza.pe.view.adapter.SelPlanAlterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 跟进计划: my follow-up plans in two tabs, unfinished and finished, each paged ten at a time.
 * An unfinished plan opens in PlanManageActivity for editing and can be marked finished; any plan
 * can be deleted; the title-bar button adds a new plan.
 */
public class PlanAlertActivity extends BaseActivity {

	/**
	 * Used both for adding and for editing a plan. Any result, even a cancel, reloads the
	 * unfinished tab.
	 */
	private static final int REQUEST_PLAN = 1;
	private static final int TAB_NO_FINISH = 0;
	private static final int TAB_FINISH = 1;
	/**
	 * moreDataAvailable assumes each loaded page holds this many plans.
	 */
	private static final int PAGE_SIZE = 10;

	private Context cx;
	private ViewPager viewPager;
	private Button noFinishTab, finishTab;
	private ImageView cursor;
	/**
	 * Left margin that centres the cursor under a tab. Together with bmpW, it sets how far the
	 * cursor slides.
	 */
	private int offset = 0;
	private int bmpW;
	/**
	 * The page now shown. A successful delete reloads this tab.
	 */
	private int currIndex = 0;

	/**
	 * These per-tab arrays are all indexed by TAB_NO_FINISH or TAB_FINISH.
	 */
	private final ListView[] listViews = new ListView[2];
	private final RelativeLayout[] footers = new RelativeLayout[2];
	private final SelPlanAlterAdapter[] adapters = new SelPlanAlterAdapter[2];
	/**
	 * Each tab's adapter shares its list from this array. Calling clear or addAll here and then
	 * notifyDataSetChanged updates the list on screen.
	 */
	@SuppressWarnings("unchecked")
	private final List<PlanAlater>[] datas = new List[] { new ArrayList<PlanAlater>(),
			new ArrayList<PlanAlater>() };
	/**
	 * loading stops a second load on a tab while one is running. loaded records that a tab has had
	 * a successful load, so selecting it again does not reload it.
	 */
	private final boolean[] loading = new boolean[2];
	private final boolean[] loaded = new boolean[2];

	private MySingleChooseListDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_planalert_tab);
		cx = this;
		findViewsById();
		initCursor();
		initViewPager();
		// Only the first tab loads now; the finished tab loads the first time it is selected.
		refreshData(TAB_NO_FINISH);
	}

	private void findViewsById() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.planAlertTitle);
		ImageButton backBtn = (ImageButton) findViewById(R.id.search_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.plan_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(cx, PlanManageActivity.class), REQUEST_PLAN);
			}
		});
		noFinishTab = (Button) findViewById(R.id.plan_tab_layout_title_one);
		finishTab = (Button) findViewById(R.id.plan_tab_layout_title_two);
		noFinishTab.setText(R.string.no_plandata);
		finishTab.setText(R.string.ok_plandata);
	}

	/**
	 * Centres the cursor bitmap under the first of the two tabs.
	 */
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.plan_tab_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.ico_tabs_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 720-pixel-wide screen with a 60-pixel bitmap, each tab is 360 wide and the offset
		// is (360 - 60) / 2 = 150.
		offset = (dm.widthPixels / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.plan_tab_vPager);
		LayoutInflater inflater = getLayoutInflater();
		final List<View> pages = new ArrayList<View>();
		View one = inflater.inflate(R.layout.view_plan_list_one, null);
		View two = inflater.inflate(R.layout.view_plan_list_two, null);
		pages.add(one);
		pages.add(two);
		listViews[TAB_NO_FINISH] = (ListView) one.findViewById(R.id.planAlertList_one);
		listViews[TAB_FINISH] = (ListView) two.findViewById(R.id.planAlertList_two);
		for (int i = 0; i < 2; i++) {
			initList(i);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set before the listener is attached, so no page change fires and the cursor stays where
		// initCursor put it.
		viewPager.setCurrentItem(TAB_NO_FINISH);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With offset 150 and bmpW 60, one is 360. Moving to the finished tab animates
				// from 150 to 360; moving back animates from 360 to 0.
				int one = offset * 2 + bmpW;
				Animation animation = position == TAB_FINISH ? new TranslateAnimation(offset, one, 0,
						0) : new TranslateAnimation(one, 0, 0, 0);
				// Fill-after keeps the cursor where the animation ends instead of letting it jump
				// back.
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				currIndex = position;
				noFinishTab.setTextColor(getResources().getColor(
						position == TAB_NO_FINISH ? R.color.black : R.color.social_gray));
				finishTab.setTextColor(getResources().getColor(
						position == TAB_FINISH ? R.color.black : R.color.social_gray));
				// A tab whose first load failed is tried again each time it is selected.
				if (!loaded[position]) {
					refreshData(position);
				}
			}
		});
		noFinishTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(TAB_NO_FINISH);
			}
		});
		finishTab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(TAB_FINISH);
			}
		});
	}

	private void initList(final int tab) {
		final ListView listView = listViews[tab];
		footers[tab] = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.view_plan_view_loading, null);
		// Added before setAdapter, which older ListViews require. The footer counts as the list's
		// last item.
		listView.addFooterView(footers[tab]);
		footers[tab].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the footer fetches the next page if one exists. Otherwise it reloads
				// from page one, which also serves as a retry after an error or an empty result.
				if (moreDataAvailable(tab)) {
					loadNextPage(tab);
				} else {
					refreshData(tab);
				}
			}
		});
		// Receives true only for the finished tab.
		adapters[tab] = new SelPlanAlterAdapter(this, datas[tab], tab == TAB_FINISH);
		listView.setAdapter(adapters[tab]);
		// Hidden until the first load starts.
		showFooter(tab, false, null);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so more is loaded only when scrolling stops with
				// the footer in view.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == listView.getCount() - 1
						&& moreDataAvailable(tab)) {
					loadNextPage(tab);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});

		// Only unfinished plans open for editing. PlanManageActivity gets the plan's JSON, and the
		// list reloads when it returns.
		if (tab == TAB_NO_FINISH) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					PlanAlater plan = getPlan(tab, position);
					if (plan != null) {
						Intent intent = new Intent(cx, PlanManageActivity.class);
						intent.putExtra("json", plan.getJson());
						startActivityForResult(intent, REQUEST_PLAN);
					}
				}
			});
		}
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				PlanAlater plan = getPlan(tab, position);
				if (plan != null) {
					showPlanMenu(tab, plan);
				}
				// Consumes the long press, so it does not also count as a click.
				return true;
			}
		});
	}

	private PlanAlater getPlan(int tab, int position) {
		// Positions past the data, such as the footer row, give null, so taps on the footer do
		// nothing here.
		if (position < 0 || position >= datas[tab].size()) {
			return null;
		}
		return datas[tab].get(position);
	}

	/**
	 * Unfinished plans can be finished or deleted; finished ones can only be deleted.
	 */
	private void showPlanMenu(final int tab, final PlanAlater plan) {
		final String[] items;
		if (tab == TAB_NO_FINISH) {
			items = new String[] { getString(R.string.plan_finish_msg), getString(R.string.plan_del_msg) };
		} else {
			items = new String[] { getString(R.string.plan_del_msg) };
		}
		myDialog = new MySingleChooseListDialog(cx, getString(R.string.planAlertTitle));
		myDialog.show();
		myDialog.listView.setAdapter(new ArrayAdapter<String>(cx, R.layout.my_text_time_view, items));
		myDialog.setListOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myDialog.dismiss();
				String planId = String.valueOf(plan.getId());
				// The choice is identified by its label, not its position, because in the finished
				// tab's menu the delete entry is at position 0.
				if (getString(R.string.plan_finish_msg).equals(items[position])) {
					new FinishTask().execute(planId);
				} else {
					new DeleteTask().execute(planId);
				}
			}
		});
		myDialog.setCancelBtnOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	public boolean moreDataAvailable(int tab) {
		SearchPlanModel model = ModelManager.getSearchPlanModel();
		if (tab == TAB_NO_FINISH) {
			// With page number 2 and 25 unfinished plans, 20 < 25, so a third page is fetched. At
			// page 3, 30 < 25 is false, so loading stops.
			return model.getListPageNum() * PAGE_SIZE < model.getmLastTotal();
		}
		return model.getListTwoPageNum() * PAGE_SIZE < model.getTwoLastTotal();
	}

	/**
	 * Reloads a tab from its first page.
	 */
	public void refreshData(int tab) {
		if (tab == TAB_NO_FINISH) {
			ModelManager.getSearchPlanModel().setListDefaultPageNum();
		} else {
			ModelManager.getSearchPlanModel().setListTwoDefaultPageNum();
		}
		startLoad(tab, true);
	}

	private void loadNextPage(int tab) {
		// Checked before the page number is raised, so a tab that is already loading keeps its
		// page number.
		if (loading[tab]) {
			return;
		}
		// Also checked here, so the page number is not raised for a load that startLoad would
		// refuse.
		if (!AppUtil.isNetworkAvailable(cx)) {
			DialogBoxUtil.showDialog(getString(R.string.net_cannot_use));
			return;
		}
		if (tab == TAB_NO_FINISH) {
			ModelManager.getSearchPlanModel().listPageNumIncrease();
		} else {
			ModelManager.getSearchPlanModel().listTwoPageNumIncrease();
		}
		startLoad(tab, false);
	}

	private void startLoad(int tab, boolean reset) {
		if (loading[tab]) {
			return;
		}
		if (!AppUtil.isNetworkAvailable(cx)) {
			DialogBoxUtil.showDialog(getString(R.string.net_cannot_use));
			// The footer shows the no-network text, and tapping it tries again.
			showFooter(tab, true, getString(R.string.no_network));
			return;
		}
		new DataLoadTask(tab, reset).execute();
	}

	/**
	 * Shows the footer with the given text, or hides it; the spinner shows only while loading.
	 */
	private void showFooter(int tab, boolean visible, String text) {
		RelativeLayout footer = footers[tab];
		footer.setVisibility(visible ? View.VISIBLE : View.GONE);
		// loading is set in onPreExecute before its showFooter call, so the spinner shows during a
		// load and hides once onPostExecute clears the flag.
		footer.findViewById(R.id.plan_footer_loading).setVisibility(
				visible && loading[tab] ? View.VISIBLE : View.GONE);
		TextView textView = (TextView) footer.findViewById(R.id.plan_loading);
		textView.setText(text == null ? "" : text);
	}

	private class DataLoadTask extends AsyncTask<Void, Void, List<PlanAlater>> {

		private final int tab;
		private final boolean reset;

		DataLoadTask(int tab, boolean reset) {
			this.tab = tab;
			this.reset = reset;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the request, so the flag is already set when any later
			// startLoad checks it.
			loading[tab] = true;
			showFooter(tab, true, getString(R.string.refreshing));
		}

		@Override
		protected List<PlanAlater> doInBackground(Void... params) {
			if (tab == TAB_NO_FINISH) {
				// The model uses the page number that refreshData or loadNextPage set just before
				// this task ran.
				return ModelManager.getSearchPlanModel().selPlanAlterNoFinish();
			}
			return ModelManager.getSearchPlanModel().selPlanAlterFinish();
		}

		@Override
		protected void onPostExecute(List<PlanAlater> result) {
			// Cleared first, even if the screen is closing, so the tab is never left blocked.
			loading[tab] = false;
			if (isFinishing()) {
				return;
			}
			if (result == null) {
				// A failed next-page load steps the page number back, so the next try asks for the
				// same page. A failed refresh leaves the page number at page one.
				if (!reset) {
					if (tab == TAB_NO_FINISH) {
						ModelManager.getSearchPlanModel().setListPageNum(
								ModelManager.getSearchPlanModel().getListPageNum() - 1);
					} else {
						ModelManager.getSearchPlanModel().setListTwoPageNum(
								ModelManager.getSearchPlanModel().getListTwoPageNum() - 1);
					}
				}
				showFooter(tab, true, getString(R.string.rest));
				return;
			}
			loaded[tab] = true;
			// A refresh replaces the list; a next page is added to the end.
			if (reset) {
				datas[tab].clear();
			}
			datas[tab].addAll(result);
			adapters[tab].notifyDataSetChanged();
			// The footer then shows an empty notice, a prompt for more when moreDataAvailable
			// holds, or nothing.
			if (datas[tab].isEmpty()) {
				showFooter(tab, true, getString(R.string.no_data));
			} else if (moreDataAvailable(tab)) {
				showFooter(tab, true, getString(R.string.see_more_data));
			} else {
				showFooter(tab, false, null);
			}
		}
	}

	private class FinishTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			SearchPlanModel model = ModelManager.getSearchPlanModel();
			// The finish flag is set on the shared model just before finishAlter runs.
			model.setIsfinish(1L);
			return model.finishAlter(params[0]);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			// Here a non-null reply with a false status counts as success. A null reply or a true
			// status shows the failure notice.
			if (result != null && !result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.operation_succed));
				// Both tabs reload, because the plan leaves one list and joins the other.
				refreshData(TAB_NO_FINISH);
				refreshData(TAB_FINISH);
			} else {
				DialogBoxUtil.showDialog(getString(R.string.operation_fail));
			}
		}
	}

	private class DeleteTask extends AsyncTask<String, Void, PostSuFail> {

		@Override
		protected PostSuFail doInBackground(String... params) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", params[0]);
			return MyApplication.getApiManager().deletePlart(map);
		}

		@Override
		protected void onPostExecute(PostSuFail result) {
			if (result != null && !result.isStatus()) {
				DialogBoxUtil.showDialog(getString(R.string.delete_success_tip));
				// Reloads the tab now shown. This is the tab the long press came from, unless the
				// user has swiped since.
				refreshData(currIndex);
			} else {
				DialogBoxUtil.showDialog(getString(R.string.delete_failure_tip));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PLAN) {
			// Reloads whatever the result code is, so a cancel also fetches page one again.
			refreshData(TAB_NO_FINISH);
		}
	}
}
