/*
 * Checks the privacy screen. Groups and rights are created on the server, and SecretActivity,
 * opened from settings, lists each right with the group that may see it. Tapping a right opens the
 * popup kept in its popSub field, and choosing a group there updates both the row and the stored
 * record.
 */
package com.dorteza.pe.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorteza.pe.R;
import com.dorteza.pe.activity.SecretActivity;
import com.dorteza.pe.activity.SetingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Privacy: which group may see each of my rights. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends FriendsTestBase {

	@Test
	public void choosingAGroupForARightIsStoredAndShown() throws Exception {
		// The groups are created in this order; the check at the end expects the second one to
		// have id 2.
		for (String group : new String[] { "所有人", "好友", "仅自己" }) {
			call("POST", "standin/group", "name", group);
		}
		call("POST", "standin/right", "name", "手机号");
		call("POST", "standin/right", "name", "邮箱");
		SetingActivity seting = app.start(SetingActivity.class);
		seting.findViewById(R.id.relative_privacy).performClick();
		SecretActivity secret = app.start(SecretActivity.class, app.nextStarted(seting));
		waitShown(secret, "手机号 | 所有人 | 邮箱 | 所有人");

		shadowOf((ListView) secret.findViewById(R.id.list_view)).performItemClick(1);
		// The popup is read from the private field popSub through reflection.
		PopupWindow popup = ReflectionHelpers.getField(secret, "popSub");
		assertTrue(popup.isShowing());
		final ListView groups = (ListView) popup.getContentView().findViewById(R.id.ll_item_sub);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return groups.getAdapter().getCount() == 3;
			}
		});
		// getView builds row 0 so the test can read its check box.
		CheckBox everyone = (CheckBox) groups.getAdapter().getView(0, null, groups).findViewById(R.id.checked_img);
		assertTrue("a right not chosen yet is seen by the default group", everyone.isChecked());

		shadowOf(groups).performItemClick(1);
		waitShown(secret, "手机号 | 好友 | 邮箱 | 所有人");
		// groupid 2 is the second group created, the one just chosen.
		assertEquals(2, call("GET", "baseright/appone/query/" + me).getJSONArray("rows").getJSONObject(0).getIntValue("groupid"));
	}
}
