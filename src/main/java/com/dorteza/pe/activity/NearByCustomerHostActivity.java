/*
 * Hosts a customer list screen and a customer map screen as child activities inside one
 * ViewFlipper, turning between them with a 3D rotation, and puts shared filter tabs and a search
 * box over both. Each filter tab, the text box and voice input write their choice into the near-by
 * customer model from ModelManager. refreshData then tells whichever child is current to reload
 * from that model. onCreate needs its order: views are found before the first child starts, and
 * listeners are attached before the filter views are initialised and defaults are filled. Request
 * results are also passed on to the map child when it is showing.
 */
package com.dorteza.pe.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.MeBoues;
import com.dorteza.pe.util.Logger;
import com.dorteza.pe.view.animation.Rotate3dAnimation;
import com.dorteza.pe.view.filterview.EveryDayPicPopupWindow;
import com.dorteza.pe.view.filterview.ExpandTabView;
import com.dorteza.pe.view.filterview.SelectAddCustomerPopupWindow;
import com.dorteza.pe.view.filterview.ViewDistance;
import com.dorteza.pe.view.filterview.ViewHighFilter;
import com.dorteza.pe.view.filterview.ViewRate;
import com.dorteza.pe.view.filterview.ViewStatus;

import java.util.ArrayList;

/**
 * activityType and setActivityView come from BaseActivityGroup; here activityType is also the
 * index of the current child in mActivityList.
 */
public class NearByCustomerHostActivity extends BaseActivityGroup implements RadioGroup.OnCheckedChangeListener {

    /**
     * These values index mActivityList, so initVaule must add the list child first and the map
     * child second.
     */
    public static final int ACTIVITY_LIST = 0;
    public static final int ACTIVITY_MAP = 1;
    private static final String TAG = "CustomerHostActivity";
    private Context context;
    private RadioGroup mainTab;
    private LocalActivityManager lam;
    private ArrayList<ActivityWidget> mActivityList;
    private AbsoluteLayout.LayoutParams paramsIv_1;
    private ViewFlipper container;
    private RadioButton nearyCuser;
    private RadioButton allCuser;
    /**
     * Created in onActivityResult when the add-customer picker returns a "boues" JSON extra;
     * onBackPressed dismisses it.
     */
    EveryDayPicPopupWindow everyPicPopu;
    
    

    private RelativeLayout bottomLayout;

    private int screenHeight, screenWidth;

    private int picHeight, picWidth;

    private int picX, picY, picX2, picY2;

    private boolean clickPic;

    private ExpandTabView expandTabView;
    /**
     * Order sets each tab's position: 0 range, 1 status, 2 rating, 3 quick filter. getPositon
     * searches this list, and onRefresh uses the index to retitle the matching tab.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private ViewDistance viewLeft;
    private ViewRate viewRate;
    private ViewStatus viewStatus;
    private ViewHighFilter viewHight;

    /**
	 * 列表、地图切换按钮
	 */
    private ImageButton mListMapBtn, text_search_button;
    private ImageButton voice_search_button;
    private EditText search_plate;

    private ImageButton searchButton;
    private TextView cancelBtnView;
    private ImageButton addCustomer;

    /**
     * Replaced by a new dialog on every showIsrDialog call.
     */
    private RecognizerDialog isrDialog = null;

    private String[] items = null;

    /**
     * Request code for the add-customer picker, matched in onActivityResult.
     */
    final int REST_SIGIN_ADD = 1;

    @SuppressWarnings("rawtypes")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_customer_host);
        mActivityList = new ArrayList<ActivityWidget>();
        lam = getLocalActivityManager();
        // Starts on the list child unless the launching intent asks for the map.
        activityType = getIntent().getIntExtra("activityType", ACTIVITY_LIST);
        initView();
        initVaule();
        initListener();
        initSearch();
        initDefault();

    }

    private void initView() {
        getIntent().getBooleanExtra("single", false);
        mListMapBtn = (ImageButton) findViewById(R.id.searchhost_list_map_btn);
        voice_search_button = (ImageButton) findViewById(R.id.voice_search_button);
        text_search_button = (ImageButton) findViewById(R.id.text_search_button);
        search_plate = (EditText) findViewById(R.id.search_plate);
        container = (ViewFlipper) findViewById(R.id.search_container);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        bottomLayout = (RelativeLayout) findViewById(R.id.search_plate_layout);
        // 筛选
        mainTab = (RadioGroup) findViewById(R.id.nearBygroup);
        searchButton = (ImageButton) findViewById(R.id.btsearch);
        cancelBtnView = (TextView) findViewById(R.id.cancel_search);
        addCustomer = (ImageButton) findViewById(R.id.add_customer);
        nearyCuser = (RadioButton) findViewById(R.id.nearCustomer);
        allCuser = (RadioButton) findViewById(R.id.allCustomer);

        // Starting state for list mode: add button shown, search bar hidden until the search
        // button is pressed.
        addCustomer.setVisibility(View.VISIBLE);

        bottomLayout.setVisibility(View.GONE);
        viewLeft = new ViewDistance(this);
        viewStatus = new ViewStatus(this);
        viewRate = new ViewRate(this);
        viewHight = new ViewHighFilter(this);

        mViewArray.add(viewLeft);
        mViewArray.add(viewStatus);
        mViewArray.add(viewRate);
        mViewArray.add(viewHight);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("范围");
        mTextArray.add("状态");
        mTextArray.add("星级");
        mTextArray.add("快捷筛选");
        // Labels and views pair up by index, so both lists must hold four entries in the same
        // order.
        expandTabView.setValue(mTextArray, mViewArray);
        // 范围
        expandTabView.setTitle(viewLeft.getShowText(), 0);
        // 状态
        expandTabView.setTitle(viewStatus.getShowText(), 1);
        // 星级
        expandTabView.setTitle(viewRate.getShowText(), 2);
        // 快捷筛选
        expandTabView.setTitle(viewHight.getShowText(), 3);
        // 搜索内容
        search_plate.setText(ModelManager.getNearByCusModel().getCusName());

        // nearKey 0 makes the range filter read and write the model's distance; 1 switches it to
        // provinceKey.
        ModelManager.getNearByCusModel().setNearKey(0);
    }

    private void initVaule() {
        // Clearing first keeps the list at exactly two entries if this runs again.
        mActivityList.clear();
        mActivityList
                .add(new ActivityWidget(NearByCustomerListActivity.class, new Intent(this, NearByCustomerListActivity.class)));
        mActivityList.add(new ActivityWidget(NearByCustomerMapActivity.class, new Intent(this, NearByCustomerMapActivity.class)));
        // Needs mActivityList already filled, because setActivityView returns early on an empty
        // list.
        setActivityView(activityType);
        Display dp = getWindowManager().getDefaultDisplay();

        // The rotation pivots on the centre of the display.
        final float centerX = dp.getWidth() / 2.0f;
        final float centerY = dp.getHeight() / 2.0f;
        float fromDegrees = -90f;
        float toDegrees = 0f;
        // The incoming view turns from -90 to 0 degrees over 300 ms and starts 300 ms late. The
        // outgoing view turns 0 to 90 over the first 300 ms, so the old screen turns away fully
        // before the new one turns in, 600 ms in all.
        Rotate3dAnimation r3d = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0f, true);
        r3d.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        r3d.setDuration(300L);
        r3d.setStartOffset(300L);

        fromDegrees = 0f;
        toDegrees = 90f;
        Rotate3dAnimation r3d2 = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, 0f, true);
        r3d2.setDuration(300L);
        r3d2.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
        container.setInAnimation(r3d);
        container.setOutAnimation(r3d2);
    }

    /**
     * Fills zoom and distance from the range view's defaults only when the model holds an empty
     * value; values already in the model are kept. For example, an empty zoom with a stored
     * distance replaces only the zoom.
     */
    private void initDefault() {
        String zoom = ModelManager.getNearByCusModel().getZoom();
        String distance = ModelManager.getNearByCusModel().getDistance();
        ContentValues cv = viewLeft.getDefaultValue();
        if (TextUtils.isEmpty(zoom)) {
            zoom = cv.getAsString("zoom");
            ModelManager.getNearByCusModel().setZoom(zoom);
        }
        if (TextUtils.isEmpty(distance)) {
            distance = cv.getAsString("distance");
            ModelManager.getNearByCusModel().setDistance(distance);
        }
    }

    private void initListener() {
        mainTab.setOnCheckedChangeListener(this);

        // Any edit marks the map as needing a refresh. An emptied box reloads at once; the second
        // watcher below also reloads on every change, so clearing the box runs refreshData from
        // both.
        search_plate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString();
                MyApplication.getInstance().setSearchMapNeedRefresh(true);
                if (TextUtils.isEmpty(name)) {
                    refreshData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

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
                // setText("") fires both text watchers before the explicit clear and reload that
                // follow.
                search_plate.setText("");
                ModelManager.getNearByCusModel().setCusName("");
                refreshData();
            }
        });

        addCustomer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // SelectAddCustomerPopupWindow is started as an activity; its result comes back in
                // onActivityResult under REST_SIGIN_ADD.
                Intent intent = new Intent(context, SelectAddCustomerPopupWindow.class);
                startActivityForResult(intent, REST_SIGIN_ADD);
            }
        });

        mListMapBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.Logd("mListMapBtn onClick");
                // Toggles the mode. Going back to the list restores the filter tabs, search and
                // add buttons and empties the search text. Going to the map hides them. The search
                // bar ends hidden either way.
                if (activityType == ACTIVITY_MAP) {
                    activityType = ACTIVITY_LIST;
                    bottomLayout.setVisibility(View.GONE);
                    expandTabView.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.VISIBLE);
                    search_plate.setText("");
                    addCustomer.setVisibility(View.VISIBLE);
                } else {
                    activityType = ACTIVITY_MAP;
                    bottomLayout.setVisibility(View.GONE);
                    expandTabView.setVisibility(View.GONE);
                    searchButton.setVisibility(View.GONE);
                    addCustomer.setVisibility(View.GONE);
                }
                setActivityView(activityType);
            }
        });

        viewLeft.setOnSelectListener(new ViewDistance.OnSelectListener() {

            @Override
            public ContentValues getValues() {
                ContentValues cv = new ContentValues();
                cv.put("zoom", ModelManager.getNearByCusModel().getZoom());

                // nearKey chooses which model field the range view edits: 0 reports distance, 1
                // reports provinceKey. Any other value leaves "distance" out of the values.
                if (ModelManager.getNearByCusModel().getNearKey() == 0) {
                    cv.put("distance", ModelManager.getNearByCusModel().getDistance());
                } else if (ModelManager.getNearByCusModel().getNearKey() == 1) {
                    cv.put("distance", ModelManager.getNearByCusModel().getProvinceKey());
                }
                return cv;
            }

            @Override
            public void setValues(ContentValues cv, String showText) {
                String zoom = cv.getAsString("zoom");
                String distance = cv.getAsString("distance");
                Log.e("HQW", "zoom11=>" + zoom);
                ModelManager.getNearByCusModel().setZoom(zoom);

                if (ModelManager.getNearByCusModel().getNearKey() == 0) {
                    ModelManager.getNearByCusModel().setDistance(distance);
                } else if (ModelManager.getNearByCusModel().getNearKey() == 1) {
                    ModelManager.getNearByCusModel().setProvinceKey(distance);
                }

                // Reloads only if the chosen text differs from the tab's current title.
                onRefresh(viewLeft, showText);
            }
        });

        viewStatus.setOnSelectListener(new ViewStatus.OnSelectListener() {

            @Override
            public ContentValues getValues() {
                ContentValues cv = new ContentValues();
                cv.put("statusId", ModelManager.getNearByCusModel().getStatusId());
                return cv;
            }

            @Override
            public void setValues(ContentValues cv, String showText) {
                String statusId = cv.getAsString("statusId");
                ModelManager.getNearByCusModel().setStatusId(statusId);
                onRefresh(viewStatus, showText);
            }
        });

        viewRate.setOnSelectListener(new ViewRate.OnSelectListener() {

            @Override
            public void setValues(ContentValues cv, String showText) {
                String rateId = cv.getAsString("rateId");
                ModelManager.getNearByCusModel().setRateId(rateId);
                onRefresh(viewRate, showText);
            }

            @Override
            public ContentValues getValues() {
                ContentValues cv = new ContentValues();
                cv.put("rateId", ModelManager.getNearByCusModel().getRateId());
                return cv;
            }
        });

        viewHight.setOnSelectListener(new ViewHighFilter.OnSelectListener() {

            @Override
            public void setValues(String showId, String showText) {
                // The quick filter passes its id and label straight through; no ContentValues are
                // involved.
                ModelManager.getNearByCusModel().setFilterSecondId(showId);
                ModelManager.getNearByCusModel().setFilterSecondName(showText);
                onRefresh(viewHight, showText);
            }
        });

        // Stores every new text as the customer name and reloads. The clear button shows only
        // while the box holds text.
        search_plate.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString();
                ModelManager.getNearByCusModel().setCusName(name);
                refreshData();

                if (!TextUtils.isEmpty(name)) {
                    text_search_button.setVisibility(View.VISIBLE);
                } else {
                    text_search_button.setVisibility(View.GONE);
                }
            }
        });

        // The filter views are initialised only after their listeners are set, so their getValues
        // calls can read the model.
        viewRate.init();

        viewStatus.init();

        // false matches near-customer mode, which initView set through nearKey 0; onCheckedChanged
        // passes true for all customers.
        viewLeft.init(false);
    }

    /**
     * Pairs a child activity class with the intent that starts it. The class name also serves as
     * the child's id in the LocalActivityManager.
     */
    private class ActivityWidget {
        @SuppressWarnings("rawtypes")
        Class className;
        Intent intent;

        @SuppressWarnings("rawtypes")
        public ActivityWidget(Class className, Intent intent) {
            this.className = className;
            this.intent = intent;
        }
    }

    /**
     * Shows child type, 0 for list or 1 for map. The title button shows the icon of the other
     * mode: the map child gets the list icon. A child's decor view is added to the flipper only
     * the first time, while it has no parent. With only one child added there is nothing to flip.
     * Example: the list starts with one child and no flip; the first toggle adds the map as child
     * 1 and showNext shows it; the next toggle adds nothing and showNext wraps back to child 0.
     * Any open filter popup is closed at the end.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void setActivityView(int type) {
        if (mActivityList == null || mActivityList.size() <= 0) {
            return;
        }
        if (type == ACTIVITY_MAP) {
            mListMapBtn.setImageResource(R.drawable.title_bar_list_icon);
        } else {
            mListMapBtn.setImageResource(R.drawable.title_bar_map_icon);
        }
        ActivityWidget aw = mActivityList.get(type);
        View containerView = lam.startActivity(aw.className.getName(), aw.intent).getDecorView();
        if (containerView.getParent() == null) {
            container.addView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (container.getChildCount() > 1) {
            container.showNext();
        }
        expandTabView.onPressBack();
    }

    /**
     * Highlights the chosen radio button, stores the near/all mode in nearKey and re-inits the
     * range view for that mode.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.nearCustomer:
            nearyCuser.setTextColor(getResources().getColor(R.color.white));
            allCuser.setTextColor(getResources().getColor(R.color.black_gray_3));
            ModelManager.getNearByCusModel().setNearKey(0);
            viewLeft.init(false);
            Logger.Logd("===>nearCustomer");
            break;
        case R.id.allCustomer:
            nearyCuser.setTextColor(getResources().getColor(R.color.black_gray_3));
            allCuser.setTextColor(getResources().getColor(R.color.white));
            ModelManager.getNearByCusModel().setNearKey(1);
            if (viewLeft != null) {
                viewLeft.init(true);
            }
            Logger.Logd("===>allCustomer");
            break;
        default:
            break;
        }
    }

    /**
     * A successful add-customer result with a non-empty "boues" extra is parsed with fastjson into
     * MeBoues. It then builds the daily-picture popup, anchored on the host layout.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REST_SIGIN_ADD:
            if (resultCode == RESULT_OK && data != null) {
                String json = data.getStringExtra("boues");
                if (!TextUtils.isEmpty(json)) {
                    MeBoues boues = JSON.parseObject(json, MeBoues.class);
                    everyPicPopu = new EveryDayPicPopupWindow(context, findViewById(R.id.host_cus_layout), boues);
                }
            }
            break;
        default:
            break;
        }
        // Every result, whatever its request code, is forwarded to the map child when that child
        // is current.
        Activity subActivity = getLocalActivityManager().getCurrentActivity();
        if (subActivity instanceof NearByCustomerMapActivity) {
            ((NearByCustomerMapActivity) subActivity).onChildActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The search button shows the search bar and hides the filter tabs and range view. Cancel
     * empties the text, which refreshes through the watchers, and brings the tabs back.
     */
    public void initSearch() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.title_bar).setBackgroundResource(R.drawable.top_bg);
                bottomLayout.setVisibility(View.VISIBLE);
                expandTabView.setVisibility(View.GONE);
                viewLeft.hide();

            }
        });

        cancelBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_plate.setText("");
                bottomLayout.setVisibility(View.GONE);
                expandTabView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Opens the speech recogniser keyed with the app key from MyApplication, with 16 kHz sampling.
     * Each result batch is logged. The first text has the Chinese full stop removed and is
     * appended to the search box, which also fires the text watchers.
     */
    public void showIsrDialog() {
        isrDialog = new RecognizerDialog(this, "appid=" + MyApplication.getInstance().getIflytekappKey());
        isrDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResults(ArrayList<RecognizerResult> result, boolean isLast) {
                String keyWord;
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    Logger.Logd("result[" + i + "]=" + result.get(i).text);
                }
                keyWord = result.get(0).text;
                if (!TextUtils.isEmpty(keyWord)) {
                    keyWord = keyWord.replace("。", "");
                    search_plate.append(keyWord);
                    refreshData();
                }
            }

            @Override
            public void onEnd(SpeechError se) {

            }

        });
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        isrDialog.setEngine("sms", "vad_bos=3000,vad_eos=700", null);
        isrDialog.show();
    }

    /**
     * Copies the box text into the model's customer name, then asks the current child to reload.
     * The map path resets its page number first so results start from the default page. The
     * matching need-refresh flag is set on MyApplication.
     */
    private void refreshData() {
        String name = search_plate.getText().toString();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        ModelManager.getNearByCusModel().setCusName(name);
        Activity activity = getCurrentActivity();
        if (activity instanceof NearByCustomerListActivity) {
            ((NearByCustomerListActivity) activity).refreshData();
            MyApplication.getInstance().setSearchListNeedRefresh(true);
        }

        if (activity instanceof NearByCustomerMapActivity) {
            ModelManager.getNearByCusModel().setMapListDefaultPageNum();
            ((NearByCustomerMapActivity) activity).refreshData();
            MyApplication.getInstance().setSearchMapNeedRefresh(true);
        }
    }

    /**
     * Closes the open tab popup, then retitles and reloads only for a known view whose text
     * changed. For example, choosing the label a tab already shows closes the popup and does
     * nothing else.
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
            refreshData();
        }
    }

    /**
     * Compares by identity, so only the exact view instances in mViewArray match; any other view
     * gives -1.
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
     * When expandTabView does not take the back press, the activity finishes. The daily-picture
     * popup is dismissed either way.
     */
    @Override
    public void onBackPressed() {
        Logger.Logd("onBackPressed");
        if (!expandTabView.onPressBack()) {
            Logger.Logd("onBackPressed 2");
            finish();
        }
        if (everyPicPopu != null) {
            everyPicPopu.dismiss();
            
        }
    }

}
