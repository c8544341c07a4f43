/*
 * Drives the news and notification screens against app.server. Posts, praises and comments are
 * written straight into the server with post and the Social helpers, and the tab host is opened on
 * one tab. Each test waits for rows to appear before clicking them, then checks the intent the
 * screen started. A post's id comes back in the string extra newid, which is how the tests tell
 * which post a notice opens.
 */
package com.dorteza.pe.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.NewsActivity;
import com.dorteza.pe.activity.NotifAppActivity;
import com.dorteza.pe.activity.NotificationActivity;
import com.dorteza.pe.activity.SocialMessageActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.server.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** One person's posts, and the notices of what others did to my posts. */
@RunWith(RobolectricTestRunner.class)
public class NewsAndNotificationsTest extends SocialTestBase {

	/**
	 * Starts a new MainTabActivity on every call and switches it to the tab with this tag, so
	 * getCurrentActivity on the result is that tab's activity.
	 */
	private MainTabActivity tab(String tag) {
		MainTabActivity main = app.start(MainTabActivity.class);
		main.getTabHost().setCurrentTabByTag(tag);
		return main;
	}

	@Test
	public void myPostsFromTheMeTab() throws Exception {
		post(me, "我的第一条");
		post(other, "别人的动态");
		MeActivity mine = (MeActivity) tab("more").getCurrentActivity();
		mine.findViewById(R.id.relative_follow).performClick();
		// The click only records an intent, because Robolectric does not launch started activities
		// by itself. Starting NewsActivity from that intent is what loads the list.
		NewsActivity news = app.start(NewsActivity.class, started(mine));
		waitShown(news, "我的第一条");
		// Only the logged-in account's posts are listed: the other account's post is on the server
		// but must not appear.
		assertFalse(shown(news).contains("别人的动态"));
	}

	@Test
	public void noticesOfPraisesAndRepliesToMeOpenTheirPosts() throws Exception {
		int mine = post(me, "我的动态");
		int theirs = post(other, "他的动态");
		// The other account praises my post and then replies to me under its own post, passing me
		// as the reply target. Both should become notices for the logged-in account.
		Social.praise(app.server, mine, other);
		Social.comment(app.server, theirs, other, "回复你", me);

		SocialMessageActivity messages = (SocialMessageActivity) tab("message").getCurrentActivity();
		ListView entries = (ListView) messages.findViewById(R.id.listview);
		waitShown(entries, "通知");
		clickRow(entries, "通知");
		Intent intent = started(messages);
		assertEquals(NotificationActivity.class.getName(), screen(intent));
		NotificationActivity notices = app.start(NotificationActivity.class, intent);
		ListView list = (ListView) notices.findViewById(R.id.notification_list);
		waitShown(list, "点赞了");
		waitShown(list, "回复你");

		clickRow(list, "回复你");
		intent = started(notices);
		assertEquals(SocialTrendsActivity.class.getName(), screen(intent));
		// The extra holds text, so the int id is turned into a string before comparing.
		assertEquals("" + theirs, intent.getStringExtra("newid"));
	}

	@Test
	public void appNoticesListTheSameNoticesAndOpenTheirPosts() throws Exception {
		int mine = post(me, "我的动态");
		Social.comment(app.server, mine, other, "写得好", null);
		NotifAppActivity notices = app.start(NotifAppActivity.class);
		assertEquals("应用通知", text(notices.getWindow().getDecorView(), R.id.user_login_textview));
		final ListView list = (ListView) notices.findViewById(R.id.notification_list);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getAdapter returns a HeaderViewListAdapter here, so the count is taken from the
				// wrapped adapter. Exactly one notice is expected, for the single comment.
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1;
			}
		});
		// Clicks position 1 of the header-wrapped list rather than 0. The intent that is started
		// must carry my post's id.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("" + mine, started(notices).getStringExtra("newid"));
	}
}
