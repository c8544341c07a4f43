/*
 * Hosts a two-page ViewPager. Page 0 lists news items filtered by a chosen group, and page 1 lists
 * job posts filtered by criteria held in the SocialModel singleton. onActivityCreated builds
 * everything in a fixed order: cursor offset, pager pages, the two lists, listeners, then the
 * group popup. It then loads the groups in the background and refreshes the news list. Swipes, and
 * tab taps that change the page, both reach onPageSelected, which slides the cursor, restyles the
 * tab labels and reloads the page now shown. Results from the search and publish screens come back
 * through onActivityResult and trigger list reloads.
 */
package com.dorteza.pe.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.PostDetailsActivity;
import com.dorteza.pe.activity.PostSearchActivity;
import com.dorteza.pe.activity.SocailPublishActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.chat.api.model.SocialModel;
import com.dorteza.pe.chat.api.model.SocialModelManager;
import com.dorteza.pe.chat.entity.JGroupenum;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.chat.entity.JNewsPraise;
import com.dorteza.pe.chat.entity.JPost;
import com.dorteza.pe.chat.services.UserServices;
import com.dorteza.pe.chat.view.BaseListView;
import com.dorteza.pe.util.DialogBoxUtil;
import com.dorteza.pe.view.adapter.PageActivityAdapter;
import com.dorteza.pe.view.adapter.PostAdapter;
import com.dorteza.pe.view.adapter.SocailAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class SocialFragment extends BaseFragment {

    @InjectView(R.id.contacts_list_power)
    LinearLayout titleLayout;
    @InjectView(R.id.favoriate_con)
    Button postBtn;
    @InjectView(R.id.favoriate_cus)
    RelativeLayout socailBtn;
    @InjectView(R.id.plan_tab_cursor)
    ImageView cursor;
    @InjectView(R.id.favoriate_Pager)
    ViewPager viewPager;
    @InjectView(R.id.open_menu)
    ImageButton open_menu;
    @InjectView(R.id.sail_img)
    ImageView sail_img;
    @InjectView(R.id.sail_tv)
    TextView sail_tv;

    /**
     * Width in pixels of the tab underline bitmap. It is read once in InitImageView and combined
     * with offset to work out how far the cursor travels.
     */
    private int bmpW;
    /**
     * Left margin that centres the underline inside a half-screen tab. For example, a 1080 px
     * screen and a 100 px bitmap give (540 - 100) / 2 = 220.
     */
    private int offset = 0;
    /**
     * Page the cursor was last moved to, so onPageSelected knows where its slide starts.
     */
    private int currIndex = 0;

    /**
     * The two page views in pager order: socialView at index 0 and jobView at index 1. The page
     * indices in onPageSelected rely on this order.
     */
    private ArrayList<View> listViews;
    private LayoutInflater mInflater;
    private PageActivityAdapter activityAdapter;
    private BaseListView<JNews> socialListView;
    private BaseListView<JPost> postListView;
    private View socialView, jobView;
    /**
     * Root of the popup content. It plays the slide-in animation and closes the popup when tapped.
     */
    private LinearLayout ll_popupSub;

    private SocailAdapter adapter;
    ArrayAdapterTags adapterTags;
    private PostAdapter postAdapter;

    /**
     * Created on first use in InitSubPopupWindow and reused after that.
     */
    private PopupWindow popSub = null;
    /**
     * Group used both by the news query and by the popup's check marks. It starts at 1 and changes
     * only when a popup row is picked.
     */
    private int groupid = 1;

    /**
     * Shared by reference with adapterTags, so GetGroupDataTask refills this same list and only
     * has to notify the adapter.
     */
    List<JGroupenum> jGroupenums = new ArrayList<JGroupenum>();

    /**
     * Request codes for startActivityForResult. onActivityResult acts on SEARCH_ACITIVTY and
     * SOCIAL_ACITVITY; a DETAILS_ACITVITY result falls through to default.
     */
    private final int SEARCH_ACITIVTY = 100;
    private final int DETAILS_ACITVITY = 1002;
    private final int SOCIAL_ACITVITY = 1003;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_list, container,
                false);
        // Fields are bound here, before onActivityCreated runs, which is why the init methods can
        // use cursor, viewPager and the tab views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the SocialModel singleton before any list is built, because the post query and
        // the filter summary both read from it.
        SocialModel.getIntance().clear();
        // InitImageView sets offset and bmpW first, since MyOnPageChangeListener reads them when
        // initViewPager constructs it. initViewPager also creates socialView and jobView, which
        // the three following calls search for child views.
        InitImageView();
        initViewPager();
        initViewSocial();
        initViewJob();
        initListener();
        InitSubPopupWindow();
        // Runs off the main thread; the popup's group rows fill in whenever it finishes.
        new GetGroupDataTask().execute();

        refreshData();
    }

    /**
     * Tapping the social tab while page 0 is shown opens the group popup just below the tab. On
     * the other page it only switches to page 0, and onPageSelected then handles the restyling and
     * the reload.
     */
    @OnClick(R.id.favoriate_cus)
    public void SocalOnClick() {

        sail_tv.setTextColor(ctx.getResources().getColor(R.color.black));
        sail_img.setVisibility(View.VISIBLE);

        if (viewPager.getCurrentItem() == 0) {

            int[] location = new int[2];
            // The popup's top-left corner is placed at the tab's screen x and at its y plus its
            // height. For example, a tab at (0, 200) that is 120 px tall puts the popup at (0,
            // 320).
            socailBtn.getLocationOnScreen(location);
            popSub.showAtLocation(socailBtn, Gravity.NO_GRAVITY, location[0], location[1] + socailBtn.getHeight());
            ll_popupSub.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.in_rightleft));

            // Redraws the rows so the check box follows the current groupid.
            adapterTags.notifyDataSetChanged();
        } else {

            viewPager.setCurrentItem(0);
        }

    }

    @OnClick(R.id.favoriate_con)
    public void PostOnClick() {
        // Moving from page 0 fires onPageSelected. The label changes below repeat its work, so
        // they also apply when page 1 is already showing.
        viewPager.setCurrentItem(1);
        postBtn.setTextColor(ctx.getResources().getColor(R.color.black));
        sail_tv.setTextColor(ctx.getResources().getColor(R.color.social_gray));
        sail_img.setVisibility(View.GONE);
    }


    /**
     * Reuses popSub and adapterTags when they already exist, but inflates fresh content on each
     * call. The popup is half the screen wide. A background drawable set together with focusable
     * and outside-touchable is what lets the PopupWindow close on a tap outside it.
     */
    public void InitSubPopupWindow() {
        if (popSub == null) {
            popSub = new PopupWindow(ctx);
        }
        View view = LayoutInflater.from(ctx).inflate(R.layout.send_group_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lvGroup);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        popSub.setWidth(screenWidth / 2);
        popSub.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popSub.setBackgroundDrawable(new BitmapDrawable());
        popSub.setFocusable(true);
        popSub.setOutsideTouchable(true);
        popSub.setContentView(view);
        ll_popupSub = (LinearLayout) view.findViewById(R.id.parent);
        if (adapterTags == null) {
            adapterTags = new ArrayAdapterTags(ctx, jGroupenums);
        }

        listView.setAdapter(adapterTags);
        // Picking a row stores its id in groupid and reloads the news list, whose data factory
        // reads groupid on each load, so the list switches to that group.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JGroupenum item = ((JGroupenum) parent.getAdapter().getItem(position));
                groupid = item.getId();
                socialListView.refreshWithoutAnim();
                popSub.dismiss();
                ll_popupSub.clearAnimation();
            }
        });

        ll_popupSub.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popSub.dismiss();
                ll_popupSub.clearAnimation();
            }
        });

    }

    public void refreshData() {
        socialListView.refreshWithoutAnim();

    }

    private EventBus eventBus = EventBus.getDefault();

    @SuppressLint("NewApi")
    private void initListener() {

        // Posts the clicked view itself on the default EventBus for whichever subscriber handles
        // the menu.
        open_menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                eventBus.post(v);
            }
        });

        // The search icon and the search plate open the same search screen with SEARCH_ACITIVTY,
        // so a RESULT_OK return from either reloads the posts.
        jobView.findViewById(R.id.post_search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SocialFragment.this.ctx, PostSearchActivity.class);
                startActivityForResult(intent, SEARCH_ACITIVTY);

            }
        });

        jobView.findViewById(R.id.search_plate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SocialFragment.this.ctx, PostSearchActivity.class);
                startActivityForResult(intent, SEARCH_ACITIVTY);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.e("requestCode", "requestCode ==" + requestCode + " =  resultCode =" + resultCode);
        // A search result reloads posts only when it is RESULT_OK. Returning from the publish
        // screen always reloads the news list and scrolls it to the top, whatever the result code.
        switch (requestCode) {
            case SEARCH_ACITIVTY:
                if (resultCode == Activity.RESULT_OK) {
                    refreshPostInfo();
                }
                break;
            case SOCIAL_ACITVITY:
                socialListView.refreshWithoutAnim();
                socialListView.setSelection(0);
                break;
            default:
                break;
        }
    }

    /**
     * Each tab is half the screen wide. The cursor's image matrix is shifted by offset so the
     * underline starts centred under the first tab.
     */
    private void InitImageView() {
        bmpW = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ico_tabs_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = activity.getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        int wid = screenW / 2;

        offset = (wid - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    private void initViewPager() {
        mInflater = activity.getLayoutInflater();
        listViews = new ArrayList<View>();
        socialView = mInflater.inflate(R.layout.view_social, null);
        jobView = mInflater.inflate(R.layout.view_post, null);
        listViews.add(socialView);
        listViews.add(jobView);

        // The adapter pages through listViews, so the list's order sets the page indices.
        activityAdapter = new PageActivityAdapter(listViews);
        viewPager.setAdapter(activityAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Builds the news page. The data factory adds one to the offset the list passes, so offset 0
     * asks for pageno 1. type is fixed at 0, and groupid is read at each load.
     */
    private void initViewSocial() {
        adapter = new SocailAdapter(ctx);

        socialListView = (BaseListView<JNews>) socialView.findViewById(R.id.contacts_list);
        socialListView.init(new BaseListView.DataFactory<JNews>() {
            @Override
            public List<JNews> getDatas(int offset, int skip, List<JNews> maxId) throws Exception {
                int page = offset + 1;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageno", page + "");
                map.put("type", 0 + "");
                map.put("groupid", groupid + "");
                return SocialModelManager.getIntance().queryNews(map);
            }
        }, adapter);

        // Opens the detail screen for the tapped news item, passing its id as a string.
        socialListView.setItemListener(new BaseListView.ItemListener<JNews>() {
            @Override
            public void onItemSelected(JNews item) {
                Intent intent = new Intent(ctx, SocialTrendsActivity.class);
                intent.putExtra("newid", item.getId() + "");
                startActivity(intent);

            }
        });
        socialListView.setToastIfEmpty(false);
        socialListView.setPullLoadEnable(false);

        adapter.setOkBtnLintener(new SocailAdapter.OnOkBtnLintener() {
            @Override
            public void onComment(JNews news, int position) {

            }

            // A user may not praise their own item: when the item's uid, turned into a string,
            // equals the loaded user id, a dialog is shown instead. Otherwise the task receives
            // the news id, type 0 and the row position, in that order.
            @SuppressLint("NewApi")
            @Override
            public void OnPraise(JNews news, int position) {
              String uid = news.getUid() +"";
              if(uid.equals(UserServices.getLoadUserId())) {
                  DialogBoxUtil.showDialog(ctx.getString(R.string.person_no_tip));
              } else {
                  new GetPraiseDataTask().execute(news.getId(), 0, position);
              }

            }

            // Opens nothing when the item has no person. For another user's item the uid and
            // friend flag are passed along; for the user's own item the detail screen opens with
            // no extras.
            @Override
            public void onUserImage(JNews news) {
                Intent intent = new Intent(ctx, PersonDetailInfoActivity.class);
                String uid = news.getUid() + "";
                if (news != null && news.getPerson() != null) {
                    if (!ModelManager.getUserModel().getUserState("userid").equalsIgnoreCase(uid)) {
                        intent.putExtra("uid", uid);
                        intent.putExtra("isfriend", news.getPerson().getIsfriend());
                        startActivity(intent);
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Opens the publish screen with SOCIAL_ACITVITY, so returning from it reloads the news list
     * and scrolls to the top.
     */
    @OnClick(R.id.btsearch)
    public void publishOnclick() {
        Intent intent = new Intent(ctx, SocailPublishActivity.class);
        startActivityForResult(intent, SOCIAL_ACITVITY);
    }

    /**
     * Reloads the posts and rebuilds the filter summary, so the summary matches the criteria just
     * queried.
     */
    public void refreshPostInfo() {
        postListView.refreshWithoutAnim();
        initPostData();
    }

    /**
     * Builds a summary of the active post filters. The name is skipped when null or empty, and the
     * other parts are skipped when their id is null. Each part is followed by a slash. For
     * example, name "java" plus a city "Paris" gives "java/Paris/".
     */
    public void initPostData() {

        TextView hit = (TextView) jobView.findViewById(R.id.post_search_hit);
        StringBuffer buffer = new StringBuffer();
        if (SocialModel.getIntance().getName() != null && !SocialModel.getIntance().getName().equalsIgnoreCase("")) {
            buffer.append(SocialModel.getIntance().getName());
            buffer.append("/");
        }
        if (SocialModel.getIntance().getCityId() != null) {
            buffer.append(SocialModel.getIntance().getCityIdName());
            buffer.append("/");
        }
        if (SocialModel.getIntance().getIndustryId() != null) {
            buffer.append(SocialModel.getIntance().getIndustryName());
            buffer.append("/");
        }
        if (SocialModel.getIntance().getJobYearId() != null) {
            buffer.append(SocialModel.getIntance().getJobYearName());
            buffer.append("/");
        }
        if (SocialModel.getIntance().getEmolumentId() != null) {
            buffer.append(SocialModel.getIntance().getEmolumentName());
            buffer.append("/");
        }
        String str = buffer.toString();
        // A non-empty buffer always ends in a slash, so dropping the last character leaves
        // "java/Paris". An empty buffer means no filter is set, and the hint is hidden.
        if (str != null && str.length() > 0) {
            str = str.substring(0, str.length() - 1);
            hit.setText(str);
            hit.setVisibility(View.VISIBLE);
        } else {
            hit.setText("");
            hit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the post page with the same one-based page numbering as the news list. Each filter id
     * is added only when non-null, so unset filters are left out of the request. The name is sent
     * even when empty, although the summary skips it.
     */
    private void initViewJob() {

        postListView = (BaseListView<JPost>) jobView.findViewById(R.id.contacts_list);
        postListView.init(new BaseListView.DataFactory<JPost>() {
            @Override
            public List<JPost> getDatas(int offset, int skip, List<JPost> maxId) throws Exception {
                int page = offset + 1;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageno", page + "");
                if (SocialModel.getIntance().getCityId() != null) {
                    map.put("city_id", SocialModel.getIntance().getCityId());
                }
                if (SocialModel.getIntance().getJobYearId() != null) {
                    map.put("job_year_id", SocialModel.getIntance().getJobYearId());
                }
                if (SocialModel.getIntance().getIndustryId() != null) {
                    map.put("industry_id", SocialModel.getIntance().getIndustryId());
                }
                if (SocialModel.getIntance().getEmolumentId() != null) {
                    map.put("emolument_id", SocialModel.getIntance().getEmolumentId());
                }

                if (SocialModel.getIntance().getName() != null) {
                    map.put("name", SocialModel.getIntance().getName());
                }
                return SocialModelManager.getIntance().queryPost(map);
            }
        }, new PostAdapter(ctx));

        // Opens the post detail screen for result with DETAILS_ACITVITY, a code onActivityResult
        // does not act on.
        postListView.setItemListener(new BaseListView.ItemListener<JPost>() {
            @Override
            public void onItemSelected(JPost item) {
                Intent intent = new Intent(ctx, PostDetailsActivity.class);
                intent.putExtra("postid", item.getId());
                startActivityForResult(intent, DETAILS_ACITVITY);
            }
        });

        postListView.setToastIfEmpty(false);
        postListView.setPullLoadEnable(false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * These distances are computed once, when initViewPager creates the listener after
         * InitImageView has set offset and bmpW. With offset 220 and bmpW 100, one = 540, half of
         * a 1080 px screen; two is twice that.
         */
        int one = offset * 2 + bmpW;// 两个相邻页面的偏移量
        int two = one * 2;

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        /**
         * Picks a cursor slide from the position for currIndex to the one for the new page, then
         * restyles the labels and reloads that page's list: news for page 0, and posts plus the
         * summary for page 1. currIndex is updated last so the next change starts from here.
         */
        @Override
        public void onPageSelected(int position) {

            Animation animation = null;
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    sail_tv.setTextColor(ctx.getResources().getColor(R.color.black));
                    postBtn.setTextColor(ctx.getResources().getColor(R.color.social_gray));
                    sail_img.setVisibility(View.VISIBLE);
                    refreshData();
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    sail_img.setVisibility(View.GONE);
                    postBtn.setTextColor(ctx.getResources().getColor(R.color.black));
                    sail_tv.setTextColor(ctx.getResources().getColor(R.color.social_gray));

                    refreshPostInfo();
                    break;
            }
            animation.setFillAfter(true);// True:图片停在动画结束位置
            // The cursor slide lasts 300 ms.
            animation.setDuration(300);
            cursor.startAnimation(animation);
            currIndex = position;
        }
    }

    /**
     * Shows each group's name with a check box ticked only for the group matching groupid. Row
     * views are recycled through convertView, which is why the check state is set in both
     * directions on every call.
     */
    class ArrayAdapterTags extends ArrayAdapter<JGroupenum> {
        List<JGroupenum> objects;

        public ArrayAdapterTags(Context context, List<JGroupenum> objects) {
            super(context, R.string.no_data, objects);
            this.objects = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_text_b, null);

            }

            TextView textView = (TextView) convertView.findViewById(R.id.item_text);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.item_checked);
            // Skips filling the row when the shared list has been emptied.
            if (objects.size() > 0) {
                textView.setText(objects.get(position).getGroupname());
                if (groupid == objects.get(position).getId()) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);

                }
            }

            return convertView;
        }
    }


    /**
     * Fetches the groups with an empty parameter map off the main thread. onPostExecute, on the
     * main thread, replaces the shared list's contents and notifies adapterTags. A null result
     * keeps the previous list.
     */
    class GetGroupDataTask extends AsyncTask<Void, Void, List<JGroupenum>> {

        @Override
        protected List<JGroupenum> doInBackground(Void... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            return SocialModelManager.getIntance().findGroupRight(map);
        }

        @Override
        protected void onPostExecute(List<JGroupenum> jGroupenums) {
            if (jGroupenums != null) {
                SocialFragment.this.jGroupenums.clear();
                SocialFragment.this.jGroupenums.addAll(jGroupenums);
                SocialFragment.this.adapterTags.notifyDataSetChanged();
            }
        }


    }

    /**
     * 点赞
     */
    class GetPraiseDataTask extends AsyncTask<Integer, Void, JNewsPraise> {

        int pos;

        @Override
        protected JNewsPraise doInBackground(Integer... params) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("newid", params[0] + "");
            map.put("type", params[1] + "");
            pos = params[2];

            return SocialModelManager.getIntance().addPraise(map);

        }

        @Override
        protected void onPostExecute(JNewsPraise result) {

            // A dialog appears only when a result came back and its status is false; a null result
            // shows nothing.
            if (result != null && !result.isFstatus()) {
                DialogBoxUtil.showDialog(ctx.getString(R.string.person_noExist_tip));
            }

        }

    }

}
