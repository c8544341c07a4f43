/*
 * Reward home screen with one ViewPager page per entry in the reward channel string array, linked
 * to a sliding tab strip. onCreate sets the layout, builds the pager and tabs, then wires the back
 * image to finish and the publish image to open NewRewardActivity. The activity registers itself
 * as the strip's page-change listener, but all three callbacks have empty bodies.
 */
package com.dorteza.pe.reward.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.dorteza.pe.R;
import com.dorteza.pe.fragment.BaseFragmentActivity;
import com.dorteza.pe.reward.adatper.RewardHomePageAdpater;
import com.dorteza.pe.util.AppUtil;
import com.dorteza.pe.view.PagerSlidingTabStrip;

/**
 * Implements OnPageChangeListener so it can be passed to the tab strip in initNewsTabs.
 */
public class RewardMainActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private PagerSlidingTabStrip mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_reward_main_new);
		initNewsTabs();

		findViewById(R.id.img_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});

		findViewById(R.id.imgPublish).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the publish screen on top; this screen stays in the back stack.
				NewRewardActivity.startActivity(RewardMainActivity.this);
			}
		});
	}


	/**
	 * Finds the pager and strip in the layout set in onCreate, so it must run after
	 * setContentView.
	 */
	private void initNewsTabs() {

		String[] newsChannels = getResources().getStringArray(
				R.array.reward_channel_list);
		mViewPager = (ViewPager) findViewById(R.id.vp_reward_home);
		mTabs = (PagerSlidingTabStrip) findViewById(R.id.psts_reward);


		// Held only as a local; the pager keeps the only reference after setAdapter.
		RewardHomePageAdpater mPageaAdpater = new RewardHomePageAdpater(
				getSupportFragmentManager(), newsChannels);

		mViewPager.setAdapter(mPageaAdpater);

		// 4dp in pixels, truncated, e.g. 12px at a density of 3.0.
		int vpPageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		mViewPager.setPageMargin(vpPageMargin);
		mTabs.setViewPager(mViewPager);
		// Set on the strip rather than the pager, after setViewPager has linked the two.
		mTabs.setOnPageChangeListener(this);
		mTabs.setTextColor(getResources().getColor(R.color.reward_title_txt_gray));
		mTabs.setIndicatorColor(getResources().getColor(R.color.tab_under_line));
		mTabs.setTextSize(AppUtil.sp2px(getApplicationContext(), 18));
	}


	/**
	 * Left empty, so page scrolls and selections cause no extra work here.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
