/*
 * Hosts a customer search screen: a ViewFlipper shows the decor view of a child activity started
 * through the LocalActivityManager, above a search field and two dropdown tabs for region and
 * filter. Region choices, filter choices and the search text are written into the shared model
 * from ModelManager.getSearchCusModel(). refreshData then asks the current CustomerListActivity to
 * reload from that model and sets the search-list refresh flag in MyApplication. The list/map
 * button toggles activityType, shows or hides the search bar and tabs, and calls setActivityView.
 * onCreate builds the views first, then registers and shows the child, then wires the listeners.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.city.City;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.animation.Rotate3dAnimation;
import com.dorteza.pe.view.filterview.ExpandTabView;
import com.dorteza.pe.view.filterview.ViewFilter;
import com.dorteza.pe.view.filterview.ViewRegion;

import java.util.ArrayList;

public class CustomerHostActivity extends BaseActivityGroup {
	/**
	 * These constants are also indexes into mActivityList, clamped in setActivityView.
	 */
	public static final int ACTIVITY_LIST = 0;
	public static final int ACTIVITY_MAP = 1;

	private static final String TAG = "CustomerHostActivity";

	private ExpandTabView expandTabView;
	private ViewRegion viewRegion;
	private ViewFilter viewFilter;
	private ImageButton mListMapBtn;
	private ImageButton voice_search_button;
	private ImageButton text_search_button;
	private EditText search_plate;
	private ViewFlipper container;
	private RelativeLayout bottomLayout;
	/**
	 * The index of each view here is its tab position: 0 is region and 1 is filter; getPositon and
	 * the setTitle calls depend on this order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private LocalActivityManager lam;
	private ArrayList<ActivityWidget> mActivityList;

	private RecognizerDialog isrDialog = null;

	private String seachParms = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_host);
		mActivityList = new ArrayList<ActivityWidget>();
		lam = getLocalActivityManager();
		// Defaults to the list mode when the caller passes no "activityType" extra.
		activityType = getIntent().getIntExtra("activityType", ACTIVITY_LIST);
		initView();
		initMenu();
		initVaule();
		initListener();
	}

	private void initView() {
		mListMapBtn = (ImageButton) findViewById(R.id.searchhost_list_map_btn);
		voice_search_button = (ImageButton) findViewById(R.id.voice_search_button);
		text_search_button = (ImageButton) findViewById(R.id.text_search_button);
		search_plate = (EditText) findViewById(R.id.search_plate);
		container = (ViewFlipper) findViewById(R.id.search_container);
		bottomLayout = (RelativeLayout) findViewById(R.id.search_plate_layout);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		viewRegion = new ViewRegion(this);
		viewFilter = new ViewFilter(this);

		mViewArray.add(viewRegion);
		mViewArray.add(viewFilter);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("区域");
		mTextArray.add("距离");
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewRegion.getShowText(), 0);

		// The field starts with the customer name already held in the shared search model.
		search_plate.setText(ModelManager.getSearchCusModel().getCusName());
	}

	private String[] items = null;

	private void initMenu() {

		items = getResources().getStringArray(R.array.seach_cus_menu_array);
	}

	private void initVaule() {
		// Cleared first so that calling this again does not register the child twice.
		mActivityList.clear();

		Class<CustomerListActivity> c = CustomerListActivity.class;
		Intent intent = new Intent(this, CustomerListActivity.class);
		ActivityWidget aw = new ActivityWidget(c, intent);
		mActivityList.add(aw);

		setActivityView(activityType);

		/**
		 * 设置动画
		 */
		Display dp = getWindowManager().getDefaultDisplay();
		// The rotation pivots on the screen centre, for example (540, 960) on a 1080x1920 display.
		float centerX = dp.getWidth() / 2.0f;
		float centerY = dp.getHeight() / 2.0f;

		// The incoming view turns from -90 to 0 degrees after a 300 ms delay, and the outgoing
		// view turns from 0 to 90 degrees over 300 ms, so the new view appears as the old one
		// finishes.
		Rotate3dAnimation r3d = new Rotate3dAnimation(-90, 0, centerX, centerY,
				0.0f, true);
		r3d.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator));

		r3d.setDuration(300L);
		r3d.setStartOffset(300);

		Rotate3dAnimation r3d2 = new Rotate3dAnimation(0, 90, centerX, centerY,
				0.0f, true);
		r3d2.setDuration(300L);
		r3d2.setInterpolator(AnimationUtils.loadInterpolator(this,
				android.R.anim.decelerate_interpolator));

		container.setInAnimation(r3d);
		container.setOutAnimation(r3d2);
	}

	private void initListener() {
		search_plate.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Clearing the field reloads at once with an empty name; a non-empty edit waits for
			// the search button or dictation.
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if (TextUtils.isEmpty(name)) {
					refreshData();
				}
			}
		});

		voice_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showIsrDialog();
			}
		});
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshData();
			}
		});

		mListMapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.Logd("mListMapBtn onClick");
				// Map mode hides the search bar and tabs; list mode shows them again.
				if (activityType == ACTIVITY_MAP) {
					// 列表显示
					activityType = ACTIVITY_LIST;
					bottomLayout.setVisibility(View.VISIBLE);
					expandTabView.setVisibility(View.VISIBLE);
				} else {
					// 地图显示
					activityType = ACTIVITY_MAP;
					bottomLayout.setVisibility(View.GONE);
					expandTabView.setVisibility(View.GONE);
				}
				setActivityView(activityType);
			}
		});

		viewRegion.setOnSelectListener(new ViewRegion.OnSelectListener() {
			@Override
			public void setValue(String name) {

				// The city's id, name, coordinates and zoom are stored in the model, with the
				// numbers converted to strings, before the tab title and data are refreshed.
				City city = DBProvider.selectCityByName(name);

				ModelManager.getSearchCusModel().setCityid(city.getId());
				ModelManager.getSearchCusModel().setCityName(city.getN());
				ModelManager.getSearchCusModel().setLatAndLng(
						String.valueOf(city.getLat()),
						String.valueOf(city.getLng()));
				ModelManager.getSearchCusModel().setZoom(
						String.valueOf(city.getZoom()));

				onRefresh(viewRegion, name);
			}
		});

		viewFilter.setOnSelectListener(new ViewFilter.OnSelectListener() {

			@Override
			public void setValues(ContentValues cv, String showText) {
				Logger.Logd("viewFilter onClick");

				// These keys match the ones getValues writes, so the filter view reads back
				// exactly what it set.
				String cusType = cv.getAsString("cusType");
				String cusStatus = cv.getAsString("cusStatus");
				String cusPriority = cv.getAsString("cusPriority");
				String cusStatusVal = cv.getAsString("cusStatusVal");

				ModelManager.getSearchCusModel().setCusType(cusType);
				ModelManager.getSearchCusModel().setCusStatus(cusStatus);
				ModelManager.getSearchCusModel().setCusPriority(cusPriority);
				ModelManager.getSearchCusModel().setShowTextStr(showText);
				ModelManager.getSearchCusModel().setCusStatusVal(cusStatusVal);
				onRefresh(viewFilter, showText);

			}

			@Override
			public ContentValues getValues() {
				ContentValues cv = new ContentValues();
				cv.put("cusType", ModelManager.getSearchCusModel().getCusType());
				cv.put("cusStatus", ModelManager.getSearchCusModel()
						.getCusStatus());
				cv.put("cusPriority", ModelManager.getSearchCusModel()
						.getCusPriority());
				cv.put("cusStatusVal", ModelManager.getSearchCusModel()
						.getCusStatusVal());
				cv.put("showTextStr", ModelManager.getSearchCusModel()
						.getShowTextStr());

				return cv;
			}
		});

		// Runs after the select listener is set; tab 1 then takes its title from the filter's
		// text.
		viewFilter.init();
		expandTabView.setTitle(viewFilter.getShowText(), 1);
	}

	/**
	 * 输入检索
	 */
	public void inputSeach(String parms) {
		// Empty input is ignored; anything else is appended to the field and starts a search.
		if (!"".equalsIgnoreCase(parms)) {
			search_plate.append(parms);
			refreshData();
		}
	}

	public void showIsrDialog() {
		// UI听写结果
		isrDialog = new RecognizerDialog(this, "appid="
				+ MyApplication.getInstance().getIflytekappKey());

		isrDialog.setListener(new RecognizerDialogListener() {
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int size = result.size();
				for (int i = 0; i < size; i++) {
					Logger.Logd("result[" + i + "]=" + result.get(i).text);
				}

				// Only the first result is used; the "。" character is stripped before the text is
				// appended and searched.
				String keyWord = result.get(0).text;
				if (!TextUtils.isEmpty(keyWord)) {
					keyWord = keyWord.replace("。", "");
					search_plate.append(keyWord);
					refreshData();
				}
			}

			/**
			 * 识别结束回调.
			 */
			public void onEnd(SpeechError se) {
			}

		});
		isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms", "vad_bos=10000,vad_eos=10000", null);
		isrDialog.show();
	}

	private void refreshData() {

		String name = search_plate.getText().toString();
		if (TextUtils.isEmpty(name)) {
			// TextUtils.isEmpty also covers null, and in that case the model receives "" as the
			// name.
			name = "";
		}

		ModelManager.getSearchCusModel().setCusName(name);
		Activity currentActivity = getCurrentActivity();
		// Only a CustomerListActivity child is reloaded directly; the refresh flag is set only in
		// this case.
		if (currentActivity instanceof CustomerListActivity) {
			CustomerListActivity customerListActivity = (CustomerListActivity) currentActivity;
			customerListActivity.refreshData();
			MyApplication.getInstance().setSearchListNeedRefresh(true);
		}
	}

	private void onRefresh(View view, String showText) {

		// Closes the open dropdown. The data is reloaded only when the tab's title changes, so
		// choosing the current value again does nothing.
		expandTabView.onPressBack();
		int position = getPositon(view);
		Logger.Logd("onRefresh position=" + position);

		Logger.Logd("onRefresh 2 getTitle="
				+ expandTabView.getTitle(position));
		if (position >= 0
				&& !expandTabView.getTitle(position).equals(showText)) {

			Logger.Logd("onRefresh 3 getTitle="
					+ expandTabView.getTitle(position));
			expandTabView.setTitle(showText, position);
			refreshData();
		}
	}

	/**
	 * Compares references, not equals; a view that is not one of the tabs gives -1, which blocks
	 * the refresh in onRefresh.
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
		// Back first closes an open dropdown; the screen finishes only when onPressBack returns
		// false.
		if (!expandTabView.onPressBack()) {
			Logger.Logd("onBackPressed 2");
			finish();
		}
	}

	@Override
	public void setActivityView(int at) {
		if ((mActivityList != null) && (mActivityList.size() > 0)) {
			switch (at) {
			case ACTIVITY_MAP:
				mListMapBtn.setImageResource(R.drawable.title_bar_map_icon);
				break;
			default:
				mListMapBtn.setImageResource(R.drawable.title_bar_map_icon);
				break;
			}
			// With only one registered widget, both modes clamp to index 0: ACTIVITY_MAP gives
			// min(1, 0) = 0, so CustomerListActivity is started, with its class name as the id.
			ActivityWidget aw = mActivityList.get(Math.min(at, mActivityList.size() - 1));
			View containerView = lam.startActivity(aw.className.getName(),
					aw.intent).getDecorView();

			// A decor view that already has a parent is already in the flipper, so it is added
			// only once.
			if ((containerView.getParent() == null)) {
				container.addView(containerView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Flips only when the flipper holds more than one child; with a single child there is
			// nothing to flip to.
			if (container.getChildCount() > 1) {
				container.showNext();
			}
			expandTabView.onPressBack();
		}
	}

	/**
	 * Pairs the activity class, whose name is used as the LocalActivityManager id, with the intent
	 * that starts it.
	 */
	private class ActivityWidget {
		Class<?> className;
		Intent intent;

		public ActivityWidget(Class<?> className, Intent intent) {
			this.className = className;
			this.intent = intent;
		}
	}
}
