/*
 * Embeds a customer-opportunity list activity in a ViewFlipper through a LocalActivityManager, and
 * surrounds it with a search box, voice input, a filter tab bar and a list/map toggle button.
 * Search text, the chosen operator and the data scope are written into the shared
 * opportunity-customer model from ModelManager. refreshData then asks the child activity currently
 * shown to reload from that model. onCreate must call initView before initVaule and initListener,
 * because both use the views and the viewleft panel that initView creates.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.animation.Rotate3dAnimation;
import com.dorteza.pe.view.filterview.ExpandTabView;
import com.dorteza.pe.view.filterview.PopupWindowMenu;
import com.dorteza.pe.view.filterview.ViewOpptyPerson;

import java.util.ArrayList;

public class OpptyCustomerHostActivity extends BaseActivityGroup{

	private static final String TAG = "CustomerHostActivity";
	private ImageButton blackButton;
	private RelativeLayout bottomLayout;
	private ExpandTabView expandTabView;
	private ViewOpptyPerson viewleft;
	private LocalActivityManager lam;
	private ViewFlipper container;
	/**
	 * Widgets indexed by the activity type constants; setActivityView looks entries up by that
	 * index, and initVaule registers only the list activity, at ACTIVITY_LIST.
	 */
	private ArrayList<ActivityWidget> mActivityList;
	private ImageButton mListMapBtn;
	/**
	 * Filter panels in the same order as the tab titles; getPositon maps a panel back to its tab
	 * index by this order.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PopupWindowMenu poupmenu;
	private EditText search_plate;
	private ImageButton voice_search_button,text_search_button,backBtn;
	private LinearLayout headerTitleLayout;
	private TextView headerTitleTextView;
	private ImageView headerIco;
	/**
	 * Values of activityType and also indices into mActivityList.
	 */
	public static final int ACTIVITY_LIST = 0;
	public static final int ACTIVITY_MAP = 1;
	
	private RecognizerDialog isrDialog = null;
	
	private String seachParms = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_host);
		mActivityList = new ArrayList<ActivityWidget>();
		// Null when the intent has no "seach" extra.
		seachParms = getIntent().getStringExtra("seach");
		lam = getLocalActivityManager();
		// Defaults to ACTIVITY_LIST (0) when the extra is absent; initVaule uses it to choose the
		// first child to show.
		activityType = getIntent().getIntExtra("activityType", 0);
		
		// Only when "single" is true is the back button forced visible; otherwise it keeps its
		// layout visibility.
		boolean single =  getIntent().getBooleanExtra("single", false);
		if(single)
			findViewById(R.id.search_back_btn).setVisibility(View.VISIBLE);
		initView();
		initVaule();
		initListener();
	}

	@Override
	protected void onResume() {
		Log.e("XXX", "onResume 1");
		super.onResume();
		
	}

	private void initView() {
		mListMapBtn = (ImageButton) findViewById(R.id.searchhost_list_map_btn);
		voice_search_button = (ImageButton) findViewById(R.id.voice_search_button);
		text_search_button = (ImageButton) findViewById(R.id.text_search_button);
		search_plate = (EditText) findViewById(R.id.search_plate);
		headerTitleTextView = (TextView)findViewById(R.id.header_title);
		headerTitleLayout = (LinearLayout)findViewById(R.id.header_title_layout);
		headerIco = (ImageView)findViewById(R.id.header_title_ico);
		container =  (ViewFlipper) findViewById(R.id.search_container);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		bottomLayout = (RelativeLayout) findViewById(R.id.search_plate_layout);
		viewleft = new ViewOpptyPerson(this);
		// The second tab's panel is an empty TextView, so that tab behaves as a button handled by
		// the OnButtonClickListener in initListener.
		final TextView v = new TextView(this);
		mViewArray.add(viewleft);
		mViewArray.add(v);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("区域");
		mTextArray.add("距离");

		// Titles and panels are paired by index, so tab 0 is the operator panel and tab 1 the
		// refresh tab.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewleft.getShowText(), 0);
		expandTabView.setTitle("刷新", 1);
		headerTitleTextView.setText(getString(R.string.header_tiltle_oppty));
		// Prefills the box with the customer name already held by the model, so the first load and
		// the visible text agree.
		search_plate.setText(ModelManager.getOpptyCusModel().getCusName());
	}

	
	/**
	 * Registers the list widget, shows the child for activityType and installs 3D flip animations
	 * on the container. The incoming view rotates from -90 to 0 degrees after a 300 ms offset, and
	 * the outgoing one rotates from 0 to 90 degrees over 300 ms, so the new view turns in only
	 * once the old one has turned away. Both rotate about the screen centre, e.g. (540, 960) on a
	 * 1080x1920 display.
	 */
	private void initVaule() {
		mActivityList.clear();
		ActivityWidget aw = new ActivityWidget(OpptyCustomerListActivity.class,
				new Intent(this, OpptyCustomerListActivity.class));
		mActivityList.add(aw);

		setActivityView(activityType);
		Display dp = getWindowManager().getDefaultDisplay();
		float centerX = (dp.getWidth())/2f;
		float centerY = (dp.getHeight())/2f;
		Rotate3dAnimation r3d = new Rotate3dAnimation(-90f,0f,centerX, centerY, 0f, true);
	    r3d.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
	    r3d.setDuration(300);
	    r3d.setStartOffset(300);
	    Rotate3dAnimation r3d2 = new Rotate3dAnimation(0f,90f,centerX, centerY, 0f, true);
	    r3d2.setDuration(300);
	    r3d2.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
	    container.setInAnimation(r3d);
	    container.setOutAnimation(r3d2); 
	}

	private void initListener() {
		findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		search_plate.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// Clearing the box reloads the unfiltered list at once, while non-empty text waits for
			// the search button or a voice result.
			@Override
			public void afterTextChanged(Editable s) {
				String name = s.toString();
				if(TextUtils.isEmpty(name)){
					refreshData();
				}
				
			}
		});
		
		voice_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showIsrDialog();
			}
		});
		
		text_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String name = search_plate.getText().toString();
				// Empty input is ignored here; the empty case is handled by the text watcher.
				if (!TextUtils.isEmpty(name)) {
					ModelManager.getOpptyCusModel().setCusName(name);;
					refreshData();
				}
			}
		});
		// Swaps activityType between list and map; the search bar and the filter tabs are visible
		// only in list mode.
		mListMapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.Logd("mListMapBtn onClick");
				if(activityType == ACTIVITY_MAP){
					activityType = ACTIVITY_LIST;
					bottomLayout.setVisibility(View.VISIBLE);
					expandTabView.setVisibility(View.VISIBLE);
				}else{
					activityType = ACTIVITY_MAP;
					bottomLayout.setVisibility(View.GONE);
					expandTabView.setVisibility(View.GONE);
				}
				
				setActivityView(activityType);
			}
		});

		viewleft.setOnSelectListener(new ViewOpptyPerson.OnSelectListener() {

			@Override
			public void setValues(String showId,String showText) {
				ModelManager.getOpptyCusModel().setOperatorName(showText);
				ModelManager.getOpptyCusModel().setOperatorId(showId);
				// Id "0" stands for no single operator, so the tab shows the department name from
				// the model instead of the chosen text.
				if("0".equalsIgnoreCase(showId)){
					onRefresh(viewleft, ModelManager.getOpptyCusModel().getDeptIdName());
				}else{
					onRefresh(viewleft, showText);
				}
				if (poupmenu != null) {
					poupmenu.refresh();
				}
				headerTitleTextView.setText(getString(R.string.header_tiltle_oppty));
				
				// Every operator selection resets the data scope to 0 after the refresh has been
				// requested.
				ModelManager.getOpptyCusModel().setDataScope(0);
			}

		});
		
		expandTabView.setOnButtonClickListener(new ExpandTabView.OnButtonClickListener() {
			@Override
			public void onClick(int selectPosition) {
				// Only the refresh tab (position 1) acts: it closes any open panel and then
				// reloads.
				if (selectPosition == 1) {
					expandTabView.onPressBack();
					refreshData();
				}
			}
		});
	}	
	
	/**
	 * Builds a new recognizer dialog on each call, keyed with the app key from MyApplication, and
	 * passes 10000 for both the begin and end voice-detection parameters of the engine.
	 */
	public void showIsrDialog() {
		String iflytekappKey = "appid="+MyApplication.getInstance().getIflytekappKey();
		isrDialog=new RecognizerDialog(OpptyCustomerHostActivity.this, iflytekappKey);
		isrDialog.setListener(new RecognizerDialogListener(){

			@Override
			public void onResults(ArrayList<RecognizerResult> result,
					boolean isLast) {
				int size = result.size();
				for(int i=0;i<size;i++){
					Logger.Logd("result["+i+"]="+result.get(i).text);
				}
				// Every result is logged, but only the first one's text is used; the full-width
				// period is stripped and the rest is appended to any text already in the box.
				String keyWord = result.get(0).text;
				if (!TextUtils.isEmpty(keyWord)) {
					keyWord = keyWord.replace("。", "");
					search_plate.append(keyWord);
					refreshData();
				}
			}

			@Override
			public void onEnd(SpeechError se) {
			}
		}
		);
		// 设置语音识别的采样率
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		isrDialog.setEngine("sms","vad_bos=10000,vad_eos=10000",null); 

		isrDialog.show();
	}

	/**
	 * Writes the current box text to the model, even when it is empty, and reloads only when the
	 * shown child is the list activity, also raising the application-wide search-list refresh
	 * flag.
	 */
	private void refreshData() {
		String name = search_plate.getText().toString();
		if(TextUtils.isEmpty(name)){
			name = "";
		}
		ModelManager.getOpptyCusModel().setCusName(name);
		Activity currentActivity = getCurrentActivity();
		if (currentActivity instanceof OpptyCustomerListActivity) {
			((OpptyCustomerListActivity) currentActivity).refreshData();
			MyApplication.getInstance().setSearchListNeedRefresh(true);
		}	
	}

	/**
	 * Closes the open panel, then updates the tab title and reloads only when the title really
	 * changes; choosing the same operator again therefore triggers no reload.
	 */
	private void onRefresh(View view,String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			refreshData();
		}
	}

	/**
	 * Matches by reference, not equals, and returns -1 for a view that is not a tab panel.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Back first closes an open filter panel, and the activity finishes only when expandTabView
	 * reports that no panel was open.
	 */
	@Override
	public void onBackPressed() {
		Logger.Logd("onBackPressed");
        // 如果 left right view 如果正在显示的话就先隐藏
        if(!expandTabView.onPressBack()){
        	 Logger.Logd("onBackPressed 2");
        	finish();
        }
	}

	/**
	 * Pairs the activity class, whose name serves as the LocalActivityManager id, with the intent
	 * used to start it.
	 */
	private class ActivityWidget {
		Intent intent;
		Class<?> className;

		public ActivityWidget(Class<?> className, Intent intent) {
			this.className = className;
			this.intent = intent;
		}
	}

	@Override
	public void setActivityView(int at) {
		// An empty list or an index with no registered widget makes this a no-op.
		if(mActivityList == null || at < 0 || at >= mActivityList.size()){
			return;
		}
		if(at != ACTIVITY_MAP){
			mListMapBtn.setImageResource(R.drawable.title_bar_map_icon);
		}else{
			mListMapBtn.setImageResource(R.drawable.title_bar_map_icon);
		}
		ActivityWidget aw = mActivityList.get(at);
		// Starting with the same id returns the already running child, so repeated calls reuse one
		// activity and its decor view.
		View containerView = lam.startActivity(aw.className.getName(), aw.intent).getDecorView();
		// The decor view is added only once; a view that already has a parent is not added to the
		// container again.
		if(containerView.getParent() == null){
			container.addView(containerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// With a single child showNext would have nowhere to go, so flipping happens only once
		// there are two or more children.
		if(container.getChildCount()>1){
			container.showNext();
		}
		expandTabView.onPressBack();
		
	}
	private String[] items = null;
	
}
