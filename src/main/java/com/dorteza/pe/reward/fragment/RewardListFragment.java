/*
 * Shows a paged list of rewards of one type and opens a reward's detail screen when an item is
 * selected. Type 0 also gets a search bar, filters and a sort popup; any other type hides the
 * search bar and sends only paging, source and type. onViewCreated clears the filters, sets up the
 * list, builds the sort popup and starts fetching the sort types, in that order. The data factory
 * builds each request from the current filter and sort fields. Every change of those fields (a
 * RewardSearchEvent, a sort pick, clearing) is followed by refreshWithoutAnim, and
 * UpdateRewardListEvent only reloads.
 */
package com.dorteza.pe.reward.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.activity.RewardSearchOptionActivity;
import com.dorteza.pe.reward.adatper.RewardListAdapter;
import com.dorteza.pe.reward.api.HttpManager;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.entity.JRewardSortType;
import com.dorteza.pe.reward.event.RewardSearchEvent;
import com.dorteza.pe.reward.event.UpdateRewardListEvent;
import com.dorteza.pe.reward.model.RewardModelManager;
import com.dorteza.pe.reward.store.JRewardSortTypeStore;
import com.dorteza.pe.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RewardListFragment extends EventBaseFragment {
    final private static String TAG = "RewardListFragment";
    final private static String TYPE = "rewardType";

    @InjectView(R.id.imgClearSearchOption) ImageView mImgClearSearchOpt;
    @InjectView(R.id.txtSearchPlate) TextView mTxtSearchPlate;
    @InjectView(R.id.txtSearchSort) TextView mSearchSort;
    @InjectView(R.id.list_reward) BaseListView<JRewardInfo> mList;
    @InjectView(R.id.layNoData) TextView layNoData;
    @InjectView(R.id.lay_search_sort) LinearLayout mViewSortOption;
    @InjectView(R.id.lay_reward_search) LinearLayout mLaySearch;
    
    /**
     * Id of the chosen sort entry, compared in ArrayAdapterTags to check that row; it starts at
     * -1.
     */
    private Long sortTypeId = -1L; // 悬赏的排序类型ID
    /**
     * For this field and the next two, -1 means "no filter" and the key is left out of the
     * request. They are compared with != -1, which unboxes them, so they must be non-null before
     * the first page loads.
     */
    private Integer rewardTypeId; // 悬赏的分类ID
    private Integer industryId; // 行业ID
    private Integer cityId; // 城市ID
    private String searchKey; // 关键词

    /**
     * Read from the arguments in onCreateView; 0 turns on the search bar and the filter
     * parameters.
     */
    private int mRewardType = 0; // 默认显示的悬赏类型
    private BaseListView.ItemListener<JRewardInfo> mItemListener;
    private RewardListAdapter mAdapter;
    private PopupWindow popSub =null;
    private LinearLayout ll_popupSub;
    /**
     * Created once in initSubPopupWindow around listSortTypes, so filling that list in place and
     * notifying the adapter updates the popup.
     */
    private ArrayAdapterTags mAdapterSortTypes;
    List<JRewardSortType> listSortTypes = new ArrayList<JRewardSortType>();
    /**
     * sort_no of the chosen entry, sent as "sortNo"; the constructor sets it to 0, so the first
     * request sends "0".
     */
    private Integer sortType;
    @SuppressLint("NewApi")
    public static Fragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        Fragment f = new RewardListFragment();
        f.setArguments(bundle);
        return f;
    }
    
    public  RewardListFragment() { 
    	sortType = 0;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mRewardType = getArguments().getInt(TYPE);
        View root = inflater.inflate(R.layout.fragment_reward_main, container, false);

        ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView, because it sets the filter ids to -1; left null, they would
        // fail to unbox in the data factory.
        clearSearchOption();
        initView();
        initSubPopupWindow();
        // The task's onPostExecute notifies mAdapterSortTypes, so it is started only after
        // initSubPopupWindow has created that adapter.
        new QueryRewardSortType().execute();
    }

    private void initView() {
        if(mRewardType != 0) {
            mLaySearch.setVisibility(View.GONE);
            // The cast assumes the list sits in a LinearLayout; the top margin of 8dp is converted
            // to pixels for the current screen.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mList.getLayoutParams();
            layoutParams.topMargin = AppUtil.dip2px(ctx, 8);
            mList.setLayoutParams(layoutParams);
        }

        mAdapter = new RewardListAdapter(ctx);

        mItemListener = new BaseListView.ItemListener<JRewardInfo>() {
            @Override
            public void onItemSelected(JRewardInfo item) {
                RewardDetailInfoActivity.startActivity(getActivity(), item);
            }
        };

        mList.init(new BaseListView.DataFactory<JRewardInfo>() {
            @Override
            public List<JRewardInfo> getDatas(int skip, int limit, List<JRewardInfo> datas) throws Exception {
                // skip 0 gives pageNo "1".
                int page = skip + 1;
                HashMap<String, String> map = new HashMap<>();
                map.put("pageNo", page + "");
                map.put("source", "1");
                map.put("types", mRewardType + "");
                if(mRewardType == 0) { // 悬赏广场才有查询选项
                    // The sort is sent even when none was picked, so by default the request
                    // carries sortNo "0".
                    map.put("sortNo", sortType+"");
                    if(searchKey != null) {
                        map.put("title", searchKey);
                    }

                    // e.g. rewardTypeId 5 adds "typeid" = "5"; -1 leaves the key out.
                    if(rewardTypeId != -1) {
                        map.put("typeid", rewardTypeId + "");
                    }

                    if(cityId != -1) {
                        map.put("cityid", cityId + "");
                    }

                    if(industryId != -1) {
                        // The industry id is sent under "industrytypeStr".
                        map.put("industrytypeStr", industryId + "");
                    }
                }
                List<JRewardInfo> data = RewardModelManager.getIntance().queryRewardList(map);
                return data;
            }
        }, mAdapter);

        mList.setItemListener(mItemListener);
        mList.setNoDataMoreShowDialog("无更多悬赏");
        mList.setToastIfEmpty(false);
        // Pull-to-load is off, so refreshWithoutAnim loads only the first page each time.
        mList.setPullLoadEnable(false);
        mList.refreshWithoutAnim();
    }

    @OnClick(R.id.txtSearchPlate)
    public void onClickSearchPlate() {
        RewardSearchOptionActivity.startActivity(getActivity());
    }

    @OnClick(R.id.imgClearSearchOption)
    public void onClearSearchOption() {
        clearSearchOption();
        mList.refreshWithoutAnim();
    }

    @OnClick(R.id.lay_search_sort)
    public void onOpenMenu(){
    	// Puts the popup just under the sort bar, e.g. a bar at (0, 200) with height 48 opens it
    	// at (0, 248). popSub must already exist, so initSubPopupWindow has to run first.
    	int[] location = new int[2];
        mViewSortOption.getLocationOnScreen(location);
        popSub.showAtLocation(mViewSortOption, Gravity.NO_GRAVITY, location[0],location[1]+mViewSortOption.getHeight());
        ll_popupSub.startAnimation(AnimationUtils.loadAnimation(ctx,R.anim.popshow_anim));
        // Redraws the rows so the checkmark follows the current sortTypeId.
        mAdapterSortTypes.notifyDataSetChanged();
    }
    
    /**
     * Resets the keyword and the three filter ids to "none" and blanks the search label; the
     * chosen sort is kept.
     */
    private void clearSearchOption() {
        industryId = -1;
        cityId = -1;
        searchKey = null;
        rewardTypeId = -1;
        mTxtSearchPlate.setText("");
        mImgClearSearchOpt.setVisibility(View.INVISIBLE);
    }

    public void initSubPopupWindow() {
        // The popup and the sort adapter are made once and reused on later calls; the content view
        // and its ListView are inflated again on every call.
        if (popSub == null)
            popSub = new PopupWindow(ctx);
        View selectItem = LayoutInflater.from(ctx).inflate(R.layout.send_group_list, null);
        ListView listView = (ListView) selectItem.findViewById(R.id.lvGroup);
        
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        // Half the screen width, e.g. 1080 px gives a 540 px popup.
        popSub.setWidth(screenWidth/2);
        popSub.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets a PopupWindow close on an outside touch on older
        // Android releases.
        popSub.setBackgroundDrawable(new BitmapDrawable());
        popSub.setFocusable(true);
        popSub.setOutsideTouchable(true);
        popSub.setContentView(selectItem);
        
        ll_popupSub = (LinearLayout) selectItem.findViewById(R.id.parent);
        if(mAdapterSortTypes == null)
            mAdapterSortTypes = new ArrayAdapterTags(ctx, listSortTypes);
        listView.setAdapter(mAdapterSortTypes);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> parent,
                    View view,
                    int position,
                    long id
            ) {
                // Stores the id for the checkmark and the sort_no for the request, shows the name,
                // closes the popup and reloads the list.
                JRewardSortType item = (JRewardSortType) parent.getAdapter().getItem(position);
                sortTypeId = item.getId();
                mSearchSort.setText(item.getSort_name());
                sortType = item.getSort_no();
                popSub.dismiss();
                ll_popupSub.clearAnimation();
                mList.refreshWithoutAnim();
            }
        });
        // Tapping the popup's root layout closes it without changing the sort.
        ll_popupSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	popSub.dismiss();
                ll_popupSub.clearAnimation();
            }
        });
    }
    
    /**
     * Rebuilds every filter from the event: each one is either set or reset to -1/null, so an
     * event replaces earlier filters rather than adding to them. The label joins the present parts
     * with "/" in the order keyword, picker 1 (reward type), picker 0 (industry), city. For
     * example, "java", "Design", no industry and "Paris" gives "java/Design/Paris".
     */
    public void onEventMainThread(RewardSearchEvent event) {
        StringBuilder sb = new StringBuilder();

        if(!TextUtils.isEmpty(event.getSearchKey())) {
            searchKey = event.getSearchKey();
            sb.append(searchKey);
        } else {
            searchKey = null;
        }

        if(event.getPickerDatas()[1] != null) {
            // The type id is narrowed to int for the Integer field.
            rewardTypeId = (int)event.getPickerDatas()[1].getTypeId();
            if(sb.length() > 0) {
                sb.append("/" + event.getPickerDatas()[1].getTypeName());
            } else {
                sb.append(event.getPickerDatas()[1].getTypeName());
            }
        } else {
            rewardTypeId = -1;
        }

        if(event.getPickerDatas()[0] != null) {
            String industryTitle = event.getPickerDatas()[0].getTypeName();
            industryId = (int)event.getPickerDatas()[0].getTypeId();
            if(sb.length() > 0) {
                sb.append("/" + industryTitle);
            } else {
                sb.append(industryTitle);
            }
        } else {
            industryId = -1;
        }

        if(event.getCity() != null) {
            cityId = event.getCity().getCity_id();
            if(sb.length() > 0) {
                sb.append("/" + event.getCity().getName());
            } else {
                sb.append(event.getCity().getName());
            }
        } else {
            cityId = -1;
        }

        // An empty label hides the clear icon with GONE, whereas clearSearchOption uses INVISIBLE.
        if(sb.length() > 0) {
            mTxtSearchPlate.setText(sb.toString());
            mImgClearSearchOpt.setVisibility(View.VISIBLE);
        } else {
            mImgClearSearchOpt.setVisibility(View.GONE);
            mTxtSearchPlate.setText("");
        }

        mList.refreshWithoutAnim();
    }

    public void onEventMainThread(UpdateRewardListEvent event) {
        mList.refreshWithoutAnim();
    }
    
    /**
     * Keeps its own reference to the same list passed to super, so getView reads the rows that
     * QueryRewardSortType fills.
     */
    class ArrayAdapterTags extends ArrayAdapter<JRewardSortType> {
        List<JRewardSortType> objects;
        
        public ArrayAdapterTags(Context context, List<JRewardSortType> list) {
            super(context, R.string.no_data, list);
            objects = list;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and otherwise inflates the checkbox row
            // layout.
            if(convertView == null)
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_text_b, null);

            TextView item_text = (TextView) convertView.findViewById(R.id.item_text);
            CheckBox item_checked =  (CheckBox) convertView.findViewById(R.id.item_checked);
            
            // With an empty list, the row is returned without setting any text.
            if(objects.size() >0){
                item_text.setText(objects.get(position).getSort_name());
                if( sortTypeId == objects.get(position).getId())
                    item_checked.setChecked(true);
                else
                    item_checked.setChecked(false);
            }

            return convertView;
        }
    }
    /**
     * 获取排序类型数据
     */
    private class QueryRewardSortType extends AsyncTask<Void, Void, JRewardSortTypeStore> {
        @Override
        protected JRewardSortTypeStore doInBackground(Void... params) {
            // Sends no parameters.
            HashMap<String, String> map = new HashMap<>();
            return HttpManager.getIntance().queryRewardSortType(map);
        }

        @Override
        protected void onPostExecute(JRewardSortTypeStore result) {
            // A null result or null rows leave the previous sort types in place. Otherwise the
            // list is replaced in place so the adapter, which shares it, shows the new entries.
            if(result != null && result.getRows() != null) {
                listSortTypes.clear();
                listSortTypes.addAll(result.getRows());
                mAdapterSortTypes.notifyDataSetChanged();
            }
        }
    }
}
