/*
 * Checks MainActivity's drawer screen: the feed page of its pager, praising from it, the group
 * picker, and the drawer rows. Server data is prepared through the test server or form POSTs. The
 * screen is then started, the feed list is located among the pager's pages, and the test waits for
 * rows before clicking them. Outcomes are read from the server's praise lists, the shown text, and
 * the activities started.
 */
package com.dorteza.pe.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactsActivity;
import com.dorteza.pe.activity.FriendListActivity;
import com.dorteza.pe.activity.MainActivity;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.activity.NearByCustomerHostActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.SocialMessageActivity;
import com.dorteza.pe.activity.WorkHostActivity;
import com.dorteza.pe.server.Social;
import com.dorteza.pe.view.adapter.SocailAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The drawer main screen: its feed page, the group picker over it, and the drawer's rows. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends SocialTestBase {

	/** The feed's list: of the pager's two pages, the one whose rows are posts. */
	private ListView feed(MainActivity main) {
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.favoriate_Pager);
		for (int i = 0; i < pages.getChildCount(); i++) {
			ListView list = (ListView) pages.getChildAt(i).findViewById(R.id.contacts_list);
			// The pages hold the same contacts_list id; only the wrapped adapter's type tells the
			// feed apart.
			if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof SocailAdapter) {
				return list;
			}
		}
		throw new AssertionError("no feed page");
	}

	/** A POST to the stand-in, as the screens of the friends area make it. */
	private void call(String path, String form) throws Exception {
		// A form-encoded POST to the app's server address. Reading the whole response makes the
		// request finish before the test goes on. A non-2xx status makes getInputStream throw,
		// failing the test.
		HttpURLConnection c = (HttpURLConnection) new URL(app.address() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		c.getInputStream().readAllBytes();
	}

	@Test
	public void showsTheFeedOfFewerThanThreePostsAndRefusesSelfPraise() throws Exception {
		// This user's own single post; praising it must show "不能给自己点赞" and leave the server's
		// praise list empty.
		int mine = post(me, "我的唯一一条");
		MainActivity main = app.start(MainActivity.class);
		waitShown(feed(main), "我的唯一一条");
		row(feed(main), "我的唯一一条").findViewById(PRAISE).performClick();
		waitMessage("不能给自己点赞");
		assertEquals(0, Social.find(app.server, mine).getJSONArray("praise").size());
	}

	@Test
	public void praisesAnotherPersonsPost() throws Exception {
		final int theirs = post(other, "李四的动态");
		MainActivity main = app.start(MainActivity.class);
		waitShown(feed(main), "李四的动态");
		row(feed(main), "李四的动态").findViewById(PRAISE).performClick();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Social.find(app.server, theirs).getJSONArray("praise").size() == 1;
			}
		});
	}

	@Test
	public void aChosenGroupShowsThePostsOfThoseFollowedInIt() throws Exception {
		int third = app.server.addAccount("13700000000", "secret", "王五").getIntValue("id");
		// Two groups are created in order, and the follow of the other person is filed under group
		// 2.
		call("standin/group", "name=" + URLEncoder.encode("所有人", "UTF-8"));
		call("standin/group", "name=" + URLEncoder.encode("同事", "UTF-8"));
		call("person/tofollower/" + me + "/" + other + "/2", "");
		post(other, "李四的动态");
		post(third, "王五的动态");

		MainActivity main = app.start(MainActivity.class);
		waitShown(feed(main), "王五的动态");
		main.findViewById(R.id.favoriate_cus).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView groups = (ListView) picker.getContentView().findViewById(R.id.lvGroup);
		waitShown(groups, "同事");
		// Choosing that group must drop the third person's post, keep the followed person's post,
		// and close the picker.
		clickRow(groups, "同事");
		final ListView feed = feed(main);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !AppRunner.shownText(feed).contains("王五的动态");
			}
		});
		waitShown(feed, "李四的动态");
		assertFalse(picker.isShowing());
	}

	@Test
	public void drawerRowsOpenTheirScreens() throws Exception {
		MainActivity main = app.start(MainActivity.class);
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		Class<?>[] screens = { PersonDetailInfoActivity.class, SocialMessageActivity.class, FriendListActivity.class,
				ContactsActivity.class, NearByCustomerHostActivity.class, WorkHostActivity.class, MoreActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Position and id are both i; row i must start screens[i], and each screen must still
			// be running right after it starts.
			drawer.performItemClick(null, i, i);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), screen(intent));
			@SuppressWarnings("unchecked")
			Activity started = app.start((Class<Activity>) screens[i], intent);
			assertFalse(started.isFinishing());
		}
	}
}
