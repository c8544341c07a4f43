/*
 * Robolectric tests for the friend screens, run against the local server that FriendsTestBase
 * fills with three accounts: me, li and wang. Each test first sets up server state, either through
 * app.server or through call() acting as another account. It then starts screens with app.start,
 * using app.nextStarted to pick up the intent each click fires, and waits with app.waitUntil for
 * background loads before checking the shown text. After each UI action the test asks the server
 * again, through call or friendsOf, so both the screen and the stored result are checked.
 */
package com.dorteza.pe.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.AddFriendActivity;
import com.dorteza.pe.activity.ChatActivity;
import com.dorteza.pe.activity.ContactFriendActivity;
import com.dorteza.pe.activity.FindFriendForKeyActivity;
import com.dorteza.pe.activity.FindfriendActivity;
import com.dorteza.pe.activity.FriendListActivity;
import com.dorteza.pe.activity.MeActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.SocialMessageActivity;
import com.dorteza.pe.contacts.PhoneBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

/** My friends: the list, finding people, answering requests, the phone book, ending a friendship. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends FriendsTestBase {

	@Test
	public void myFriendsAreListedByPinyinAndFilteredBySearch() throws Exception {
		// A fourth account whose name sorts first; its id is read from the JSON object that
		// addAccount returns.
		int ah = app.server.addAccount("13800000003", "secret", "阿明").getIntValue("id");
		// befriend sends a request and agrees to it, so each of these is a stored friendship
		// before the list loads.
		befriend(wang, me);
		befriend(li, me);
		befriend(ah, me);
		MeActivity meScreen = app.start(MeActivity.class);
		meScreen.findViewById(R.id.relative_friends).performClick();
		// Starting the screen with the intent the click fired means it gets the same extras the
		// app passes.
		final FriendListActivity list = app.start(FriendListActivity.class, app.nextStarted(meScreen));
		// The rows come from a background load, so the test waits for the last expected name
		// before reading the list.
		waitShown(list, "王五");
		final ListView rows = (ListView) list.findViewById(R.id.follow_target_listview);
		// shownText joins the visible texts with " | ", so a header letter precedes each group of
		// names, in the order A, L, W.
		assertEquals("A | 阿明 | L | 李四 | W | 王五 |", AppRunner.shownText(rows));

		((EditText) list.findViewById(R.id.search_plate)).setText("李");
		// Filtering on setText does not finish at once, so the test polls until only one row is
		// left instead of asserting straight away.
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getAdapter().getCount() == 1;
			}
		});
		// The filtered list keeps the header of the section that still has a row.
		assertEquals("L | 李四 |", AppRunner.shownText(rows));
	}

	@Test
	public void aPersonFoundByNameGetsMyFriendRequest() throws Exception {
		FriendListActivity list = app.start(FriendListActivity.class);
		list.findViewById(R.id.add_friend).performClick();
		FindfriendActivity find = app.start(FindfriendActivity.class, app.nextStarted(list));
		find.findViewById(R.id.rl_font).performClick();
		FindFriendForKeyActivity search = app.start(FindFriendForKeyActivity.class, app.nextStarted(find));
		((EditText) search.findViewById(R.id.search_plate)).setText("李");
		waitShown(search, "李四");
		ListView results = (ListView) search.findViewById(R.id.follow_target_listview);
		// li is the only account whose name contains the search text.
		assertEquals(1, results.getAdapter().getCount());

		shadowOf(results).performItemClick(0);
		PersonDetailInfoActivity person = app.start(PersonDetailInfoActivity.class, app.nextStarted(search));
		waitShown(person, "李四");
		TextView add = (TextView) person.findViewById(R.id.add_friend);
		assertEquals("加为好友", add.getText().toString());
		// The message button stays hidden for a person who is not yet a friend.
		assertEquals(View.GONE, person.findViewById(R.id.send_message).getVisibility());
		add.performClick();
		waitToast("添加申请已发送");
		// Once the request is sent, the button is not clickable, so a second tap cannot send a
		// duplicate request.
		assertFalse("no second request while one is on its way", add.isClickable());

		// Reads li's pending friend actions from the server; the first row must come from me
		// (fidy) and have status 0.
		JSONObject request = call("GET", "person/query/friendaction/" + li).getJSONArray("rows").getJSONObject(0);
		assertEquals(me, request.getIntValue("fidy"));
		assertEquals(0, request.getIntValue("status"));
	}

	@Test
	public void agreeingToARequestMakesUsFriends() throws Exception {
		// Two requests sent to me, li's first and wang's second; their order is what the "newest
		// first" check below relies on.
		call("POST", "person/friend/" + li + "/0", "fidy", "" + me);
		call("POST", "person/friend/" + wang + "/0", "fidy", "" + me);
		final SocialMessageActivity messages = app.start(SocialMessageActivity.class);
		final TextView open = (TextView) messages.findViewById(R.id.message_count);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The count on the message screen reaches 2 only after both open requests have
				// loaded.
				return "2".equals(open.getText().toString());
			}
		});
		shadowOf((ListView) messages.findViewById(R.id.listview)).performItemClick(0);
		AddFriendActivity requests = app.start(AddFriendActivity.class, app.nextStarted(messages));
		waitShown(requests, "李四");
		ListView rows = (ListView) requests.findViewById(R.id.contacts_list);
		assertEquals("newest first", "王五 | 同意 | 李四 | 同意 |", AppRunner.shownText(rows));

		// Taps agree on the child that holds li's request, leaving wang's request open.
		rows.getChildAt(2).findViewById(R.id.ll_agree).performClick();
		waitToast("添加好友成功");
		// Once agreed, the row's label changes and no longer offers agreement.
		waitShown(requests, "李四 | 已添加");
		// The friendship is stored on both sides, and wang's request, still open, adds no one.
		assertEquals(Arrays.asList(li), friendsOf(me));
		assertEquals(Arrays.asList(me), friendsOf(li));
	}

	@Test
	public void phoneBookOffersAccountsToAddAndOthersToInvite() throws Exception {
		// Each contact is id, name, number: li with spaces in the number, a number with no
		// account, my own number, and wang.
		PhoneBook.install(new String[] { "1", "李四", "138 0000 0001" }, new String[] { "2", "老王", "13900000009" },
				new String[] { "3", "我", "13800000000" }, new String[] { "4", "王五", "13800000002" });
		// Because wang is already a friend, neither wang nor my own number shows up in either
		// section below.
		befriend(wang, me);
		FindfriendActivity find = app.start(FindfriendActivity.class);
		find.findViewById(R.id.rl_contact).performClick();
		// The click fires the next intent and uploads the phone book; the test waits until the
		// server has logged that POST for me, then starts the screen that lists the matches.
		Intent next = app.nextStarted(find);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app.server.requests().toString().contains("POST /HYB/rest/phonebox/" + me);
			}
		});
		ContactFriendActivity contacts = app.start(ContactFriendActivity.class, next);
		waitShown(contacts, "待邀请好友");
		ListView rows = (ListView) contacts.findViewById(R.id.list_friend);
		// li's number is shown without its spaces, so it matched the account's mobile; each
		// section starts with its count.
		assertEquals("1个待添加好友 | 李四 | 13800000001 | 添加 | 1个待邀请好友 | 老王 | 13900000009 | 邀请 |",
				AppRunner.shownText(rows));

		// Child 0 is the first section header, so child 1 is li's row.
		rows.getChildAt(1).findViewById(R.id.invite_or_add).performClick();
		waitToast("添加申请已发送");
		// After the request, li's row loses its add label but stays listed.
		waitShown(contacts, "李四 | 13800000001 | 1个待邀请好友");
		assertEquals(me, call("GET", "person/query/friendaction/" + li).getJSONArray("rows").getJSONObject(0).getIntValue("fidy"));

		// Child 3 is the row for the number with no account; its button opens an SMS to that
		// number instead of sending a request.
		rows.getChildAt(3).findViewById(R.id.invite_or_add).performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13900000009", sms.getDataString());
		assertTrue(sms.getStringExtra("sms_body").contains("13900000009"));
	}

	@Test
	public void aFriendCanBeMessagedAndRemovedFromTheirProfile() throws Exception {
		befriend(li, me);
		FriendListActivity list = app.start(FriendListActivity.class);
		waitShown(list, "李四");
		shadowOf((ListView) list.findViewById(R.id.follow_target_listview)).performItemClick(0);
		PersonDetailInfoActivity person = app.start(PersonDetailInfoActivity.class, app.nextStarted(list));
		// Waiting for this label shows the profile loaded for a friend.
		waitShown(person, "移除好友");

		person.findViewById(R.id.send_message).performClick();
		assertEquals(ChatActivity.class.getName(), shadowOf(person).getNextStartedActivity().getComponent().getClassName());

		// For a friend the same button removes the friendship, after the confirm dialog's OK.
		person.findViewById(R.id.add_friend).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		waitToast("移除好友成功");
		// The profile screen finishes itself once the removal succeeds.
		assertTrue(person.isFinishing());
		// Removal clears the friendship on both sides.
		assertEquals(Collections.emptyList(), friendsOf(me));
		assertEquals(Collections.emptyList(), friendsOf(li));
	}
}
