package com.dorteza.pe.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorteza.pe.AppRunner;


import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Signs a person in against a fresh backend stand-in and helps the job and profile tests drive
 * screens and results.
 */
public abstract class JobsTestBase {

	protected AppRunner app;
	protected int personId;

	@Before
	public void signIn() throws Exception {
		app = new AppRunner();
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		personId = app.logIn("13800000000", "secret");
	}

	/** Lets the screens' background requests end before the stand-in stops, so none hangs into the next test. */
	@After
	public void tearDown() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 5000;
		while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		app.stop();
	}

	/** Publishes a job post through the stand-in's own path; fields are name, value pairs. */
	protected void publish(String... fields) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(app.address() + "standin/jpost").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form.toString().getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	/** Starts the screen that from started, checks that it is screen, and returns its controller. */
	protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) throws Exception {
		Intent next = app.nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup();
	}

	/** Hands the screen's result to the screen that started it, as the system does on finish. */
	protected void returnResult(Activity child, ActivityController<? extends Activity> parent) {
		parent.pause().stop();
		shadowOf(parent.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		parent.restart().resume();
	}

	/** Taps the shown view whose text is text, as a user does; fails when none shows it. */
	protected static void tap(View root, String text) {
		View found = find(root, text);
		if (found == null) {
			throw new AssertionError("no \"" + text + "\" in " + AppRunner.shownText(root));
		}
		found.performClick();
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the row of the list that shows text, as a user does. */
	protected static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row shows \"" + text + "\" in " + AppRunner.shownText(list));
	}

	/** The text of the app's latest message toast, or null when none was shown. */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : AppRunner.shownText(toast.getView()).replace(" |", "");
	}

	protected static String shown(Activity screen) {
		return AppRunner.shownText(screen.getWindow().getDecorView());
	}

	/** Lets the main looper run, as the time between two taps of a user does. */
	protected void idle() throws Exception {
		app.waitUntil(() -> true);
	}

	protected void waitFor(Callable<Boolean> condition) throws Exception {
		app.waitUntil(condition);
	}
}
