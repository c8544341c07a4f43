/*
 * Supplies the reward home screen's tabs, one reward-list page per entry in channels, which only
 * the two-argument constructor sets.
 */
package com.dorteza.pe.reward.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorteza.pe.reward.fragment.RewardListFragment;

public class RewardHomePageAdpater extends FragmentPagerAdapter {
	
	
	private String[] channels;

	public RewardHomePageAdpater(FragmentManager fm) {
		super(fm);
	}
	public RewardHomePageAdpater(FragmentManager fm,String[] channels) {
		super(fm);
		this.channels = channels;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return channels[position];
	}

	@Override
	public int getCount() {
		return channels.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0, 1 and 2 map to list arguments 0, 2 and 3, so argument 1 is never passed.
		return position>=1?RewardListFragment.newInstance(position + 1):RewardListFragment.newInstance(position);
	}
}
