/*
 * Exercises the post detail screen, SocialTrendsActivity, opened either from the home feed or from
 * an intent whose newid extra holds the post id as text. Each action goes through the screen's own
 * widgets. Its effect is checked twice: on screen with waitShown and row, and in the stored post
 * through stored, which reads one JSON array field of that post. Saving is asynchronous, so
 * waitStored polls until the array reaches the expected size before any assertion reads it.
 */
package com.dorteza.pe.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.SocialActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.activity.SocialUserActivity;
import com.dorteza.pe.server.Social;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** A post's detail: its comments and replies, its praises, and who praised it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest extends SocialTestBase {

	/**
	 * Opens the detail screen directly for one post, sending the id as a string extra rather than
	 * an int.
	 */
	private SocialTrendsActivity detail(int id) {
		return app.start(SocialTrendsActivity.class, new Intent().putExtra("newid", "" + id));
	}

	private static ListView list(SocialTrendsActivity detail) {
		return (ListView) detail.findViewById(R.id.trends_list);
	}

	/**
	 * Types the text and taps send, the same path a user takes. Callers must wait before they read
	 * the outcome.
	 */
	private void send(SocialTrendsActivity detail, String text) {
		((EditText) detail.findViewById(R.id.textEdit)).setText(text);
		detail.findViewById(R.id.sendBtn).performClick();
	}

	/**
	 * Reads the post from the server again on every call, so each call sees whatever the screen
	 * has sent since the last one.
	 */
	private JSONArray stored(int post, String field) {
		return Social.find(app.server, post).getJSONArray(field);
	}

	/**
	 * Polls until the field's array has exactly count entries. It waits for a praise to be added
	 * (1) and for it to be taken back (0).
	 */
	private void waitStored(final int post, final String field, final int count) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return stored(post, field).size() == count;
			}
		});
	}

	@Test
	public void commentFromTheFeedIsStoredAndShown() throws Exception {
		int id = post(other, "周末去爬山");
		SocialActivity home = (SocialActivity) app.start(MainTabActivity.class).getCurrentActivity();
		ListView feed = (ListView) home.findViewById(R.id.social_list);
		waitShown(feed, "周末去爬山");
		row(feed, "周末去爬山").findViewById(COMMENT).performClick();
		Intent intent = started(home);
		// Tapping the comment counter in the feed starts the detail screen with the boolean extra
		// enter set to true.
		assertTrue(intent.getBooleanExtra("enter", false));

		SocialTrendsActivity detail = app.start(SocialTrendsActivity.class, intent);
		waitShown(detail, "周末去爬山");
		send(detail, "我也去");
		waitShown(list(detail), "我也去");
		JSONObject comment = stored(id, "newscomments").getJSONObject(0);
		assertEquals(me, comment.getIntValue("uid"));
		assertEquals("我也去", comment.getString("text"));
		// A comment made directly on the post has no reply_to value, unlike a reply to another
		// comment.
		assertNull(comment.get("reply_to"));
		// The comment counter in the post's header row now reads 1, and sending has cleared the
		// input box.
		assertEquals("1", text(row(list(detail), "周末去爬山"), COMMENT));
		assertEquals("", ((EditText) detail.findViewById(R.id.textEdit)).getText().toString());
	}

	@Test
	public void tappingACommentRepliesToItsAuthor() throws Exception {
		int id = post(me, "我的动态");
		Social.comment(app.server, id, other, "沙发", null);
		SocialTrendsActivity detail = detail(id);
		waitShown(list(detail), "沙发");
		clickRow(list(detail), "沙发");
		// Tapping a comment sets up a reply: the input hint now names that comment's author, the
		// other account.
		assertEquals("回复李四:", ((EditText) detail.findViewById(R.id.textEdit)).getHint().toString());
		send(detail, "谢谢");
		waitShown(list(detail), "回复李四:谢谢");
		// The reply is the second stored comment, index 1, after the first comment at 0. It
		// records the other account's id as reply_to.
		assertEquals(other, stored(id, "newscomments").getJSONObject(1).getIntValue("reply_to"));
	}

	@Test
	public void praiseShowsMyAvatarUntilTakenBack() throws Exception {
		int id = post(other, "好风景");
		SocialTrendsActivity detail = detail(id);
		waitShown(list(detail), "好风景");
		View header = row(list(detail), "好风景");
		View strip = header.findViewById(R.id.layout_praise);
		// With no praise yet, the strip of praiser avatars is hidden.
		assertEquals(View.GONE, strip.getVisibility());

		// The first tap adds a praise by the logged-in account. The counter then reads 1, and the
		// strip shows with exactly one avatar.
		header.findViewById(PRAISE).performClick();
		waitStored(id, "praise", 1);
		assertEquals(me, stored(id, "praise").getJSONObject(0).getIntValue("operid"));
		assertEquals("1", text(header, PRAISE));
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(1, ((ViewGroup) header.findViewById(R.id.lib_img_circle)).getChildCount());

		// A second tap on the same counter takes the praise back. Once the stored array is empty,
		// the strip is hidden again.
		header.findViewById(PRAISE).performClick();
		waitStored(id, "praise", 0);
		assertEquals(View.GONE, strip.getVisibility());
	}

	@Test
	public void morePraisersThanFitOpenTheListOfWhoPraised() throws Exception {
		int id = post(other, "人气动态");
		int last = 0;
		// Creates 12 new accounts and has each one praise the post. last keeps the final account's
		// id, the most recent praiser. The phone numbers stay distinct: i = 11 gives 137000000011.
		for (int i = 0; i < 12; i++) {
			last = app.server.addAccount("1370000000" + i, "secret", "粉丝" + i).getIntValue("id");
			Social.praise(app.server, id, last);
		}
		SocialTrendsActivity detail = detail(id);
		waitShown(list(detail), "人气动态");
		final ViewGroup avatars = (ViewGroup) row(list(detail), "人气动态").findViewById(R.id.lib_img_circle);
		// The last child of the avatar row is a text showing the total, 12, and fewer than 12
		// avatars fit in front of it.
		TextView more = (TextView) avatars.getChildAt(avatars.getChildCount() - 1);
		assertEquals("12", more.getText().toString());
		assertTrue(avatars.getChildCount() < 12);

		more.performClick();
		Intent intent = started(detail);
		assertEquals(SocialUserActivity.class.getName(), screen(intent));
		SocialUserActivity users = app.start(SocialUserActivity.class, intent);
		ListView rows = (ListView) users.findViewById(R.id.user_list);
		waitShown(rows, "粉丝11");
		String shown = AppRunner.shownText(rows);
		// Praisers are listed newest first, so 粉丝11, created last, comes before 粉丝10.
		assertTrue(shown, shown.indexOf("粉丝11") < shown.indexOf("粉丝10"));
		clickRow(rows, "粉丝11");
		intent = started(users);
		assertEquals(PersonDetailInfoActivity.class.getName(), screen(intent));
		// The tapped praiser opens a person screen, with the account id passed as the string extra
		// uid.
		assertEquals("" + last, intent.getStringExtra("uid"));
	}

	@Test
	public void aDeletedPostSaysSo() throws Exception {
		// No post was created with this id, so the screen shows its deleted-post message.
		detail(999999);
		waitMessage("该动态已删除");
	}
}
