/*
 * Supplies the pages of a reward's detail screen. Page titles and the page count come from the
 * channels array, which only the three-argument constructor sets; the other constructor leaves it
 * null. Each page receives the same JRewardInfo.
 */
package com.dorteza.pe.reward.adatper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorteza.pe.reward.entity.JRewardInfo;
import com.dorteza.pe.reward.fragment.RewardAcceptInfoFragment;
import com.dorteza.pe.reward.fragment.RewardDetailFragment;

public class RewardDetailPageAdpater extends FragmentPagerAdapter {


    private String[] channels;
    private JRewardInfo rewardInfo;

    public RewardDetailPageAdpater(FragmentManager fm) {
        super(fm);
    }

    public RewardDetailPageAdpater(FragmentManager fm, String[] channels, JRewardInfo rewardInfo) {
        super(fm);
        this.channels = channels;
        this.rewardInfo = rewardInfo;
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
        // Position 1 is the accept-info page, and every other position, including 0 and any beyond
        // 1, gets a detail fragment.
        return position == 1 ? RewardAcceptInfoFragment.newInstance(rewardInfo) : RewardDetailFragment.newInstance(rewardInfo);
    }
}
