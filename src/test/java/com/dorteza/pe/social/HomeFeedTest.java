/*
 * Checks the home feed of MainTabActivity against the test server. Posts and a reward are created
 * on the server first; the home tab is then opened, and the test waits until rows show before
 * reading or clicking them. Results are read back from server state: the praise list of a post, or
 * the adapter's data for paging.
 */
package com.dorteza.pe.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.SocialActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.chat.adapter.BaseListAdapter;
import com.dorteza.pe.chat.entity.JNews;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.server.Rewards;
import com.dorteza.pe.server.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The home tab: the feed of posts and rewards, and praising from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends SocialTestBase {

	/**
	 * A fresh MainTabActivity each call, so a second call reloads the feed from the server.
	 */
	private SocialActivity home() {
		return (SocialActivity) app.start(MainTabActivity.class).getCurrentActivity();
	}

	private static ListView list(SocialActivity home) {
		return (ListView) home.findViewById(R.id.social_list);
	}

	/**
	 * The post's praise array as stored on the server, one entry per praising person.
	 */
	private JSONArray praises(int post) {
		return Social.find(app.server, post).getJSONArray("praise");
	}

	@Test
	public void showsPostsAndRewardsNewestFirstAndOpensEach() throws Exception {
		int first = post(other, "第一条动态");
		// Funds the account with 100 in wa_money before a reward worth 10 is published.
		app.server.findByMobile("13900000000").put("wa_money", "100");
		Map<String, String> reward = new HashMap<String, String>();
		reward.put("reward_operid", "" + other);
		reward.put("reward_title", "帮忙修电脑");
		reward.put("reward_wa_money", "10");
		reward.put("reward_day", "3");
		reward.put("reward_type_id", "" + Rewards.of(app.server).addType("生活"));
		Rewards.of(app.server).publish(reward);
		post(other, "第二条动态");

		SocialActivity home = home();
		ListView list = list(home);
		waitShown(list, "第一条动态");
		String shown = AppRunner.shownText(list);
		// Creation order was first post, reward, second post, so newest first means "第二条动态" before
		// the reward, and the reward before "第一条动态".
		assertTrue(shown, shown.indexOf("第二条动态") < shown.indexOf("帮忙修电脑"));
		assertTrue(shown, shown.indexOf("帮忙修电脑") < shown.indexOf("第一条动态"));

		clickRow(list, "第一条动态");
		Intent detail = started(home);
		assertEquals(SocialTrendsActivity.class.getName(), screen(detail));
		assertEquals("" + first, detail.getStringExtra("newid"));
		clickRow(list, "帮忙修电脑");
		assertEquals(RewardDetailInfoActivity.class.getName(), screen(started(home)));
	}

	@Test
	public void praiseFromTheFeedIsStoredShownAndTakenBack() throws Exception {
		final int id = post(other, "求点赞");
		ListView list = list(home());
		waitShown(list, "求点赞");
		row(list, "求点赞").findViewById(PRAISE).performClick();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return praises(id).size() == 1;
			}
		});
		// The stored praise names this user, and the row's praise counter reads "1".
		assertEquals(me, praises(id).getJSONObject(0).getIntValue("operid"));
		assertEquals("1", text(row(list, "求点赞"), PRAISE));

		// Reopening the home tab checks that the praise survives a reload; clicking it again
		// removes it on the server and clears the counter to an empty string.
		ListView again = list(home());
		waitShown(again, "求点赞");
		assertEquals("1", text(row(again, "求点赞"), PRAISE));
		row(again, "求点赞").findViewById(PRAISE).performClick();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return praises(id).isEmpty();
			}
		});
		assertEquals("", text(row(again, "求点赞"), PRAISE));
	}

	@Test
	public void loadsTheNewestTenPosts() throws Exception {
		for (int i = 1; i <= 12; i++) {
			// Twelve posts, where even i is mine and odd i is the other person's.
			post(i % 2 == 0 ? me : other, "动态" + i);
		}
		ListView list = list(home());
		// The ListView wraps its adapter with headers and footers, so the data adapter has to be
		// unwrapped.
		final BaseListAdapter<?> adapter = (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() > 0;
			}
		});
		@SuppressWarnings("unchecked")
		List<JNews> rows = (List<JNews>) adapter.getDatas();
		assertEquals(10, rows.size());
		assertEquals("动态12", rows.get(0).getText());
		// Ten rows from twelve posts: newest first, they run from 动态12 down to 动态3. Row 0 comes
		// from i = 12, which is even, so it is this user's and carries this user's name.
		assertEquals("动态3", rows.get(9).getText());
		assertEquals("张三", rows.get(0).getPerson().getName());
	}
}
