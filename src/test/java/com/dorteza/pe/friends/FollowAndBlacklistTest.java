/*
 * Exercises following, the follows and fans lists, and the blacklist through the profile, resume,
 * me and list screens, using the user ids li, wang and me inherited from FriendsTestBase. Each
 * test sets up state with call requests, opens screens with app.start, and waits for loaded text
 * with waitShown, waitText or waitToast before asserting, because loads finish in the background.
 * Stored state is then read back through call, so each test checks both what the screen shows and
 * what the server holds.
 */
package com.dorteza.pe.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.BlackListActivity;
import com.dorteza.pe.activity.FansActivity;
import com.dorteza.pe.activity.FocusActivity;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.PersonDetailResumeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.Callable;

/** Following people, the lists of follows and fans, and the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FollowAndBlacklistTest extends FriendsTestBase {

	/** The profile of someone else, opened as the lists that show people open it. */
	private PersonDetailInfoActivity profile(int uid) throws Exception {
		// Opens the profile the way list screens do, with uid as a string and isfriend 0. It
		// returns only after the expected name has loaded.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonDetailInfoActivity.class);
		intent.putExtra("uid", "" + uid);
		intent.putExtra("isfriend", 0);
		PersonDetailInfoActivity person = app.start(PersonDetailInfoActivity.class, intent);
		waitShown(person, "李四");
		return person;
	}

	/**
	 * Polls until the TextView with that id inside view reads exactly text, for labels that change
	 * after a background request.
	 */
	private void waitText(final View view, final int id, final String text) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) view.findViewById(id)).getText().toString());
			}
		});
	}

	@Test
	public void followingFromAProfileShowsInMyFollowsAndTheirFans() throws Exception {
		// The follows list later shows this group as the one the follow belongs to.
		call("POST", "standin/group", "name", "所有人");
		PersonDetailInfoActivity person = profile(li);
		View root = person.getWindow().getDecorView();
		assertEquals(View.VISIBLE, person.findViewById(R.id.focus_layout_gv).getVisibility());
		assertEquals("关注", ((TextView) person.findViewById(R.id.person_focus_tv)).getText().toString());

		// Following must show a toast, switch the label to followed and raise their fan count to
		// 1. The second tap at the end reverses both.
		person.findViewById(R.id.focus_layout_gv).performClick();
		waitToast("关注成功");
		waitText(root, R.id.person_focus_tv, "已关注");
		assertEquals("1", ((TextView) person.findViewById(R.id.person_fans)).getText().toString());

		MeActivity meScreen = app.start(MeActivity.class);
		// My follow count is awaited before the follows list is opened from the me screen.
		waitText(meScreen.getWindow().getDecorView(), R.id.me_attention_to, "1");
		meScreen.findViewById(R.id.relative_attention_to).performClick();
		FocusActivity mine = app.start(FocusActivity.class, app.nextStarted(meScreen));
		waitShown(mine, "李四");
		assertTrue(shown(mine), shown(mine).startsWith("我关注的 | "));
		assertTrue("the group I follow them in", shown(mine).contains("所有人"));

		// The fans layout on their profile opens the same FocusActivity, this time under the fans
		// title and listing me.
		person.findViewById(R.id.fans_layout).performClick();
		FocusActivity fans = app.start(FocusActivity.class, app.nextStarted(person));
		waitShown(fans, "张三");
		assertTrue(shown(fans), shown(fans).startsWith("关注我的 | "));

		person.findViewById(R.id.focus_layout_gv).performClick();
		waitText(root, R.id.person_focus_tv, "关注");
		assertEquals("0", ((TextView) person.findViewById(R.id.person_fans)).getText().toString());
	}

	@Test
	public void aResumeLeadsToTheirFansNewestFirstAndToWhomTheyFollow() throws Exception {
		call("POST", "person/tofollower/" + wang + "/" + li + "/1");
		call("POST", "person/tofollower/" + me + "/" + li + "/1");
		call("POST", "person/tofollower/" + li + "/" + wang + "/1");
		PersonDetailInfoActivity person = profile(li);
		person.findViewById(R.id.relative_resume).performClick();
		PersonDetailResumeActivity resume = app.start(PersonDetailResumeActivity.class, app.nextStarted(person));
		waitShown(resume, "李四");

		resume.findViewById(R.id.fans_layout).performClick();
		FansActivity fans = app.start(FansActivity.class, app.nextStarted(resume));
		waitShown(fans, "王五");
		ListView rows = (ListView) fans.findViewById(R.id.focus_list);
		assertTrue(AppRunner.shownText(rows), AppRunner.shownText(rows).matches("张三 \\| .*王五 \\| .*"));

		// A bound click is taken again only once the main looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		resume.findViewById(R.id.focus_layout).performClick();
		FocusActivity follows = app.start(FocusActivity.class, app.nextStarted(resume));
		waitShown(follows, "王五");
		assertTrue(shown(follows), shown(follows).startsWith("我关注的 | "));
	}

	@Test
	public void myOwnEntryInAListOpensMyProfileWithoutActionsOnMyself() throws Exception {
		call("POST", "person/tofollower/" + me + "/" + li + "/1");
		PersonDetailInfoActivity person = profile(li);
		person.findViewById(R.id.fans_layout).performClick();
		FocusActivity fans = app.start(FocusActivity.class, app.nextStarted(person));
		waitShown(fans, "张三");
		// Position 1 is expected to be my own entry. Its intent carries no uid, which makes the
		// profile my own.
		shadowOf((ListView) fans.findViewById(R.id.focus_list)).performItemClick(1);
		Intent mine = app.nextStarted(fans);
		assertNull(mine.getStringExtra("uid"));

		PersonDetailInfoActivity own = app.start(PersonDetailInfoActivity.class, mine);
		waitShown(own, "张三");
		// Without a uid, the profile hides the bottom bar, the right button and the follow
		// control.
		assertEquals(View.GONE, own.findViewById(R.id.rl_bottom).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.right_search_btn).getVisibility());
		assertEquals(View.GONE, own.findViewById(R.id.focus_layout_gv).getVisibility());
	}

	@Test
	public void blacklistingEndsTheFriendshipUntilIRemoveThem() throws Exception {
		// Both a friendship and a follow exist beforehand, so the test can show that blacklisting
		// clears both.
		befriend(li, me);
		call("POST", "person/tofollower/" + me + "/" + li + "/1");
		PersonDetailInfoActivity person = profile(li);
		waitText(person.getWindow().getDecorView(), R.id.right_search_btn, "加入黑名单");
		// Blacklisting finishes the profile and leaves me with no friends and no type 0 follows.
		person.findViewById(R.id.right_search_btn).performClick();
		waitToast("已加入黑名单");
		assertTrue(person.isFinishing());
		assertEquals(Collections.emptyList(), friendsOf(me));
		assertEquals(0, call("GET", "person/follower/" + me, "type", "0").getJSONArray("rows").size());

		MeActivity meScreen = app.start(MeActivity.class);
		meScreen.findViewById(R.id.relative_black).performClick();
		final BlackListActivity black = app.start(BlackListActivity.class, app.nextStarted(meScreen));
		waitShown(black, "李四");
		// Position 1 opens a confirm dialog for li. Confirming must remove li from the screen and
		// from the server's blacklist.
		shadowOf((ListView) black.findViewById(R.id.black_list)).performItemClick(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !shown(black).contains("李四");
			}
		});
		assertEquals(0, call("GET", "person/blacklist/" + me).getJSONArray("rows").size());
	}

	@Test
	public void someoneWhoBlacklistedMeRefusesMyRequest() throws Exception {
		// li blacklists me directly on the server. My friend request must then be refused with a
		// toast and leave no pending friend action for li.
		call("POST", "person/blacklist/" + li + "/" + me);
		PersonDetailInfoActivity person = profile(li);
		person.findViewById(R.id.add_friend).performClick();
		waitToast("对方拒绝了你的请求");
		assertEquals(0, call("GET", "person/query/friendaction/" + li).getJSONArray("rows").size());
	}
}
