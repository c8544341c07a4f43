/*
 * Hosts an embedded list screen inside a ViewFlipper and puts a three-tab filter bar above it.
 * Choosing a filter writes the choice into the shared search model from ModelManager, updates that
 * tab's title and asks the embedded WorkListActivity to reload. The embedded screen is started
 * through the LocalActivityManager, and its decor view is added to the flipper, which switches
 * views with a 3D rotation. Results from FollowManageActivity may open a picture popup, and every
 * activity result is passed on to the embedded activity. Setup runs in order: views, then the
 * embedded activity and animations, then listeners.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.animation.Rotate3dAnimation;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.ExpandTabView;
import com.dorteza.pe.view.filterview.ViewFollowHighFilter;
import com.dorteza.pe.view.filterview.ViewMode;
import com.dorteza.pe.view.filterview.ViewRate;

import java.util.ArrayList;

public class WorkHostActivity extends BaseActivityGroup {
	/**
	 * Request code for FollowManageActivity; onActivityResult only looks for a popup payload under
	 * this code.
	 */
	final int REST_WORK_ADD = 1;
	private ImageButton addFollow;
	private ImageButton queryButton;
	private ExpandTabView expandTabView;
	private ViewMode viewMode;
	private ViewRate viewRate;

	private TextView headerText;
	private LinearLayout headerTitleLayout;

	private ViewFlipper container;

	/**
	 * Screens that can be embedded, indexed by the value given to setActivityView; initVaule adds
	 * one entry, so only index 0 (ACTIVITY_LIST) exists.
	 */
	private ArrayList<ActivityWidget> mActivityList;
	private LocalActivityManager lam;
	/**
	 * Filter views in tab order; the index of a view here is also its tab position in
	 * expandTabView, and getPositon depends on that.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	public static final int ACTIVITY_LIST = 0;

	private String[] items = null;

	private ViewFollowHighFilter viewHight;
	private Context mcontex;

	/**
	 * Kept so that onBackPressed can dismiss it; stays null until a result brings a non-empty
	 * payload.
	 */
	EveryDayPicPopupWindow everyPicPopu;

	private static final String TAG = "WorkHostActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_work_host);
		mcontex = WorkHostActivity.this;

		mActivityList = new ArrayList<WorkHostActivity.ActivityWidget>();
		lam = getLocalActivityManager();

		// Defaults to ACTIVITY_LIST (0), the only index mActivityList holds.
		activityType = getIntent().getIntExtra("activityType",ACTIVITY_LIST);

		initView();
		// Runs after initView because it adds the embedded screen to container and sets the
		// flipper animations on it.
		initVaule();
		initListener();
	}

	private void initView() {

		boolean single = getIntent().getBooleanExtra("single", false);

		container = (ViewFlipper) findViewById(R.id.search_container);

		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);

		headerTitleLayout = (LinearLayout) findViewById(R.id.header_title_layout);

		headerText = (TextView) findViewById(R.id.header_title);

		addFollow = (ImageButton) findViewById(R.id.add_follow);
		queryButton = (ImageButton) findViewById(R.id.guide_search_btn);

		viewMode = new ViewMode(this);
		viewRate = new ViewRate(this);
		viewHight = new ViewFollowHighFilter(this);

		mViewArray.add(viewMode);
		mViewArray.add(viewRate);
		mViewArray.add(viewHight);

		final ArrayList<String> mTextArray = new ArrayList<String>();

		mTextArray.add("方式");
		mTextArray.add("星级");
		mTextArray.add("快捷筛选");

		expandTabView.setValue(mTextArray, mViewArray);

		// Only tabs 0 and 2 get titles here; tab 1 gets its title in initListener after
		// viewRate.init().
		expandTabView.setTitle(viewMode.getShowText(), 0);
		expandTabView.setTitle(viewHight.getShowText(), 2);
	}

	private void initVaule() {

		// Cleared first so that calling this again does not add a second entry and shift the
		// indexes.
		mActivityList.clear();

		ActivityWidget find = new ActivityWidget(WorkListActivity.class, new Intent(this, WorkListActivity.class));

		mActivityList.add(find);
		setActivityView(activityType);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// Rotation pivots on the screen centre; a 1080x1920 display gives a pivot of (540, 960).
		final float centerX = width / 2.0f;
		final float centerY = height / 2.0f;

		// Incoming view rotates from -90 to 0 degrees after the outgoing one has turned away
		Rotate3dAnimation rotate3dAnimationIn = new Rotate3dAnimation(-90, 0, centerX, centerY, 0, true);

		rotate3dAnimationIn.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
		rotate3dAnimationIn.setDuration(300);
		// The 300 ms offset equals the outgoing duration, so the new view starts turning only once
		// the old one has finished.
		rotate3dAnimationIn.setStartOffset(300);

		// Outgoing view rotates from 0 to 90 degrees
		Rotate3dAnimation rotate3dAnimationOut = new Rotate3dAnimation(0, 90, centerX, centerY, 0, true);

		rotate3dAnimationOut.setDuration(300);
		rotate3dAnimationOut.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
		container.setInAnimation(rotate3dAnimationIn);
		container.setOutAnimation(rotate3dAnimationOut);
	}

	private void initListener() {

		// getValues reads the current choice back from the shared search model; setValues stores
		// the new choice and its label, then onRefresh decides whether to reload.
		viewMode.setOnSelectListener(new ViewMode.OnSelectListener() {

			public ContentValues getValues() {
				ContentValues rowVaule = new ContentValues();
				rowVaule.put("modeId", ModelManager.getSearchWorkModel().getModeId());

				return rowVaule;
			}

			public void setValues(ContentValues values, String showText) {
				String modeId = values.getAsString("modeId");
				ModelManager.getSearchWorkModel().setModeId(modeId);
				ModelManager.getSearchWorkModel().setModeName(showText);
				onRefresh(viewMode, showText);
			}
		});

		viewRate.setOnSelectListener(new ViewRate.OnSelectListener() {

			public void setValues(ContentValues values, String showText) {
				String rateId = values.getAsString("rateId");
				ModelManager.getSearchWorkModel().setRateId(rateId);
				onRefresh(viewRate, showText);
			}

			public ContentValues getValues() {
				ContentValues rowValue = new ContentValues();
				rowValue.put("rateId", ModelManager.getSearchWorkModel().getRateId());

				return rowValue;
			}
		});

		// This filter passes an id and label directly rather than ContentValues, and stores them
		// as the second filter.
		viewHight.setOnSelectListener(new ViewFollowHighFilter.OnSelectListener() {

			@Override
			public void setValues(String showId, String showText) {

				ModelManager.getSearchWorkModel().setFilterSecondId(showId);
				ModelManager.getSearchWorkModel().setFilterSecondName(showText);
				onRefresh(viewHight, showText);

			}

		});

		addFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mcontex, FollowManageActivity.class);
				startActivityForResult(intent, REST_WORK_ADD);

			}
		});

		queryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The query runs only when the embedded activity is a WorkListActivity; otherwise
				// the click does nothing.
				Activity currentActivity = getCurrentActivity();
				if (currentActivity instanceof WorkListActivity) {
					((WorkListActivity) currentActivity).querParms();
				}

			}
		});

		// Called after the listeners are set.
		viewMode.init();
		viewRate.init();

		// Set here, after viewRate.init(), rather than in initView like the other two tabs.
		expandTabView.setTitle(viewRate.getShowText(), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case REST_WORK_ADD:
			if (resultCode == Activity.RESULT_OK) {

				if (data != null) {
					String strBoues = data.getStringExtra("boues");

					// Only a non-empty "boues" extra is parsed as JSON into MeBoues and shown as a
					// popup anchored on the work_home_layout view.
					if (!TextUtils.isEmpty(strBoues)) {

						MeBoues meBoues = JSON.parseObject(strBoues, MeBoues.class);

						everyPicPopu = new EveryDayPicPopupWindow(mcontex, findViewById(R.id.work_home_layout), meBoues);
					}

				}
			}
			break;

		default:
			break;
		}

		// Forward the result to the embedded activity currently shown
		Activity currentActivity = lam.getCurrentActivity();
		((OnTabAactivityResultListener) currentActivity).onTabActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void refreshData() {

		Log.e("HQW", "host=refreshData");
		// Reloads both the list and the average rating of the embedded WorkListActivity; other
		// embedded activities are left alone.
		Activity currentActivity = getCurrentActivity();
		if (currentActivity instanceof WorkListActivity) {
			((WorkListActivity) currentActivity).refreshData();
			((WorkListActivity) currentActivity).refreshDataRateAvg();
		}
	}

	private void onRefresh(View view, String showText) {

		// Closes the open filter dropdown first, whether or not anything changes.
		expandTabView.onPressBack();
		int position = getPositon(view);
		Log.e("HQW", "onRefresh position=" + position);

		Log.e("HQW", "onRefresh 2 getTitle=" + expandTabView.getTitle(position));
		// Reloads only when the label really changed: picking the mode that is already shown
		// leaves the title as is and fires no request. A view not in mViewArray gives -1 and is
		// ignored.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {

			Log.e("HQW", "onRefresh 3 getTitle=" + expandTabView.getTitle(position));
			expandTabView.setTitle(showText, position);

			refreshData();
		}
	}

	/**
	 * Matches by reference, not equals, so only the exact view instances added in initView are
	 * found.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {

		Logger.Logd("onBackPressed");

		// onPressBack is used as a test: when it returns false the activity finishes; otherwise
		// only the dropdown closes.
		if (!expandTabView.onPressBack()) {

			Logger.Logd("onBackPressed 2");
			finish();
		}

		// Runs in both cases, so back also closes any open picture popup.
		if (everyPicPopu != null) {

			everyPicPopu.dismiss();

		}

	}

	@Override
	public void setActivityView(int pAction) {
		if (mActivityList != null && mActivityList.size() > 0) {

			// pAction must be a valid index into mActivityList.
			ActivityWidget widget = mActivityList.get(pAction);
			// The class name acts as the LocalActivityManager id.
			Window subActivity = lam.startActivity(widget.className.getName(), widget.intent);
			View decorView = subActivity.getDecorView();
			// The decor view is added only when it has no parent, so the same window is never
			// added to the flipper twice.
			if (decorView.getParent() == null) {
				container.addView(decorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}

			// showNext, with its 3D animation, runs only when there is another child to flip to.
			if (container.getChildCount() > 1) {
				container.showNext();
			}

			expandTabView.onPressBack();

		}

	}

	/**
	 * Pairs an activity class with the Intent used to start it inside the group.
	 */
	private class ActivityWidget {
		Class<?> className;
		Intent intent;

		public ActivityWidget(Class<?> pClassName, Intent pIntent) {
			this.className = pClassName;
			this.intent = pIntent;
		}
	}

}
