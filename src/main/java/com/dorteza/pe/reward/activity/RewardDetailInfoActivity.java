/*
 * Shows one reward's details as tabbed pages in a ViewPager. The reward arrives as the
 * serializable "data" extra that startActivity puts in, and onCreate reads it before initNewsTabs
 * builds the pages from it. A reward whose relation is not 0 gets a single page and no tab strip.
 * Both the on-screen back image and the back key open MainTabActivity when the "islogin" extra is
 * true. The image then finishes the activity, while the key only posts a BackPressEvent on the
 * default EventBus and does not call super.
 */
package com.dorteza.pe.reward.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.fragment.BaseFragmentActivity;
import com.dorteza.pe.reward.adatper.RewardDetailPageAdpater;
import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.event.BackPressEvent;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.view.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

public class RewardDetailInfoActivity extends BaseFragmentActivity {

	/**
	 * Built in initNewsTabs with either every channel title or just the first one, depending on
	 * the reward's relation.
	 */
	private RewardDetailPageAdpater mPageaAdpater;
	private JRewardInfo mRewardData;
	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabs;

	/**
	 * Starts false and is only read or written through the accessors below; nothing in this class
	 * acts on it.
	 */
	private boolean mIsNeedUpdateDetailList = false;

	/**
	 * The reward is read back with getSerializableExtra, so it must arrive as a Serializable. No
	 * "islogin" extra is set here, so both back actions skip MainTabActivity for screens opened
	 * this way.
	 */
	public static void startActivity(Context ctx, JRewardInfo data) {
		Intent intent = new Intent(ctx, RewardDetailInfoActivity.class);
		intent.putExtra("data", data);
		ctx.startActivity(intent);
	}

	private void initNewsTabs() {
		String[] newsChannels = getResources().getStringArray(R.array.reward_detail_channel_list);
		mViewPager = (ViewPager) findViewById(R.id.vp_reward_detail);
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.psts_reward_detail);

		// Relation 0 gets every channel from the string array; any other value gets an array
		// holding only element 0, so the array must not be empty.
		if (mRewardData.getRelation() == 0) {
			mPageaAdpater = new RewardDetailPageAdpater(getSupportFragmentManager(), newsChannels, mRewardData);
		} else {
			// Only the first channel is shown, so the tab strip is hidden
			String[] news = new String[] { newsChannels[0] };
			mPageaAdpater = new RewardDetailPageAdpater(getSupportFragmentManager(), news, mRewardData);

			mTabs.setVisibility(View.GONE);

		}
		mViewPager.setAdapter(mPageaAdpater);

		// Converts 4dp to pixels and truncates, e.g. a density of 2.0 gives 8px and 1.5 gives 6px.
		int vpPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		mViewPager.setPageMargin(vpPageMargin);
		mTabs.setViewPager(mViewPager);

		mTabs.setTextColor(getResources().getColor(R.color.reward_title_txt_gray));
		mTabs.setIndicatorColor(getResources().getColor(R.color.tab_under_line));
		// The 18sp text size is converted to pixels first, so the strip's setTextSize is given
		// pixels, not sp.
		mTabs.setTextSize(AppUtil.sp2px(getApplicationContext(), 18));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reward_detail_info);
		// Must run before initNewsTabs, which calls getRelation on this value; if the extra is
		// missing, that call fails on null.
		mRewardData = (JRewardInfo) getIntent().getSerializableExtra("data");
		initNewsTabs();

		findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Callers that set "islogin" to true get MainTabActivity started before this
				// screen closes.
				if (getIntent().getBooleanExtra("islogin", false)) {
					MainTabActivity.startActivity(ctx);

				}
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Unlike the back image, this does not finish the activity or call super; closing is left
		// to whatever handles the posted event.
		if (getIntent().getBooleanExtra("islogin", false)) {
			MainTabActivity.startActivity(ctx);
		}
		EventBus.getDefault().post(new BackPressEvent());
	}

	/**
	 * Getter and setter only; callers outside this class decide when the flag changes and what it
	 * triggers.
	 */
	public boolean isNeedUpdateDetailList() {
		return mIsNeedUpdateDetailList;
	}

	public void setIsNeedUpdateDetailList(boolean mIsNeedUpdateDetailList) {
		this.mIsNeedUpdateDetailList = mIsNeedUpdateDetailList;
	}

}
