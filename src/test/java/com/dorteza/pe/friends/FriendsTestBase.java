/*
 * Shared setup for the friend tests. Before each test it builds a fresh AppRunner, adds three
 * accounts to its server, points the app at that server and logs in as me; after each test it
 * stops the app. call() sends HTTP requests straight to that server, so a test can act as another
 * account; befriend and friendsOf are built on it. waitShown and waitToast poll app.waitUntil
 * until a screen or toast shows the given text.
 */
package com.dorteza.pe.friends;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Signs in 张三 (me) with two other accounts, 李四 and 王五, and lets the tests act as those
 * others through the stand-in's paths, as their own app would.
 */
public abstract class FriendsTestBase {

	protected AppRunner app;
	protected int me;
	protected int li;
	protected int wang;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		// The ids come from the JSON that addAccount returns; the three mobiles differ, and later
		// lookups rely on that.
		me = app.server.addAccount("13800000000", "secret", "张三").getIntValue("id");
		li = app.server.addAccount("13800000001", "secret", "李四").getIntValue("id");
		wang = app.server.addAccount("13800000002", "secret", "王五").getIntValue("id");
		app.pointAtServer();
		app.logIn("13800000000", "secret");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Calls a stand-in path with form parameters (name, value, ...) and returns its answer. */
	protected JSONObject call(String method, String path, String... params) throws Exception {
		// params are read in pairs, with each value URL-encoded as UTF-8 and each name left as is;
		// ("fidy", "7") gives "fidy=7". An odd count throws an index error.
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		boolean get = "GET".equals(method);
		// For GET the form goes into the query string; any other method sends it as the request
		// body.
		URL url = new URL(app.address() + path + (get && form.length() > 0 ? "?" + form : ""));
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setRequestMethod(method);
		if (!get) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		// getInputStream throws on an error status, so a failing call fails the test rather than
		// returning a body.
		try (InputStream in = c.getInputStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** "from" asks "to" for friendship and "to" agrees. */
	protected void befriend(int from, int to) throws Exception {
		call("POST", "person/friend/" + from + "/0", "fidy", "" + to);
		// The reply runs from "to" to "from" with actiontype 0, which this helper treats as
		// agreeing.
		call("POST", "person/friendreply/" + to + "/" + from + "/0", "actiontype", "0");
	}

	/** The ids of a person's friends, as the stand-in keeps them. */
	protected List<Integer> friendsOf(int person) throws Exception {
		List<Integer> ids = new ArrayList<Integer>();
		// Collects the fidy of each row in the server's friend list, in the order the server
		// returns them.
		for (Object row : call("GET", "person/" + person + "/friend").getJSONArray("rows")) {
			ids.add(((JSONObject) row).getInteger("fidy"));
		}
		return ids;
	}

	protected static String shown(Activity screen) {
		return AppRunner.shownText(screen.getWindow().getDecorView());
	}

	protected void waitShown(final Activity screen, final String text) throws Exception {
		try {
			app.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return shown(screen).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("\"" + text + "\" not in: " + shown(screen));
		}
	}

	/** The text of the app's latest message toast. */
	protected static String toast() {
		// Null when no toast has been shown; otherwise reads popwindow_text from the toast's own
		// view.
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.popwindow_text)).getText().toString();
	}

	protected void waitToast(final String text) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Matches the latest toast exactly, so an older toast with the same text also ends
				// the wait.
				return text.equals(toast());
			}
		});
	}
}
