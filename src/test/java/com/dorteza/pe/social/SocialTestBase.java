package com.dorteza.pe.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.server.Social;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Two accounts, 张三 (me, logged in) and 李四 (other), against the backend stand-in; helpers to
 * wait for what a screen shows and to act on list rows.
 */
public abstract class SocialTestBase {

	protected AppRunner app;
	protected int me;
	protected int other;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		me = app.server.addAccount("13800000000", "secret", "张三").getIntValue("id");
		other = app.server.addAccount("13900000000", "secret", "李四").getIntValue("id");
		app.pointAtServer();
		app.logIn("13800000000", "secret");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	protected int post(int uid, String text) {
		return Social.addPost(app.server, uid, text, "").getIntValue("id");
	}

	protected static String shown(Activity a) {
		return AppRunner.shownText(a.getWindow().getDecorView());
	}

	protected void waitShown(final View view, final String text) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppRunner.shownText(view).contains(text);
			}
		});
	}

	protected void waitShown(Activity a, String text) throws Exception {
		waitShown(a.getWindow().getDecorView(), text);
	}

	/** The laid-out row of the list that shows the text. */
	protected View row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRunner.shownText(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + text + " in " + AppRunner.shownText(list));
	}

	protected void clickRow(ListView list, String text) {
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The screen that the activity (or the tab host it runs in) started last. */
	protected Intent started(Activity a) throws Exception {
		Intent next = shadowOf(a).getNextStartedActivity();
		if (next == null && a.getParent() != null) {
			next = shadowOf(a.getParent()).getNextStartedActivity();
		}
		return next != null ? next : app.nextStarted(a);
	}

	protected static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Waits for the message that DialogBoxUtil shows (a toast with its own view). */
	protected void waitMessage(final String text) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Toast t = ShadowToast.getLatestToast();
				return t != null && AppRunner.shownText(t.getView()).contains(text);
			}
		});
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static final int PRAISE = R.id.story_favorite_count;
	protected static final int COMMENT = R.id.story_comment_count;
}
