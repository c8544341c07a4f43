package com.dorteza.pe.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.ContactDetailActivity;
import com.dorteza.pe.activity.ContactsActivity;
import com.dorteza.pe.activity.GroupActivity;
import com.dorteza.pe.server.Contacts;
import com.dorteza.pe.server.Customers;
import com.dorteza.pe.util.DialogBoxUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Signs in against the stand-in and drives the contact screens from the discover tab. */
public abstract class ContactsTestBase {
	protected AppRunner app;
	protected Contacts contacts;
	protected int me;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		contacts = Contacts.of(app.server);
		app.server.addAccount("13800000000", "secret", "张三");
		app.pointAtServer();
		me = app.logIn("13800000000", "secret");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Stores a contact of mine; more holds further field names and values. */
	protected JSONObject contact(String name, String mobile, int tie, String... more) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("name", name);
		f.put("mobile", mobile);
		f.put("strong_weak", tie + "");
		for (int i = 0; i < more.length; i += 2) {
			f.put(more[i], more[i + 1]);
		}
		return contacts.add(me, f);
	}

	/** Stores a customer of mine through the customers part and returns its id. */
	protected String customer(String name) {
		return Customers.of(app.server).add(me, java.util.Collections.singletonMap("companyName", name)).getString("id");
	}

	/** The last message the app showed through DialogBoxUtil. */
	protected static String message() {
		return ((TextView) ReflectionHelpers.getStaticField(DialogBoxUtil.class, "textView")).getText().toString();
	}

	protected void waitFor(final String request) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app.server.requests().toString().contains(request);
			}
		});
	}

	protected void waitShown(final android.view.View view, final String text) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AppRunner.shownText(view).contains(text);
			}
		});
	}

	protected ContactsActivity openMyContacts() throws Exception {
		GroupActivity group = app.start(GroupActivity.class);
		group.findViewById(R.id.relative_contact).performClick();
		final ContactsActivity screen = app.start(ContactsActivity.class, app.nextStarted(group));
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !((Dialog) ReflectionHelpers.getField(screen, "loadProDialog")).isShowing();
			}
		});
		return screen;
	}

	/** Opens my contacts, taps the strong contact with the name and waits for its detail. */
	protected ContactDetailActivity openDetail(String name) throws Exception {
		ContactsActivity screen = openMyContacts();
		ListView list = list(screen, "mlistViewStrong");
		int row = rowOf(list, name);
		list.performItemClick(list.getChildAt(row), row, 0);
		ContactDetailActivity detail = app.start(ContactDetailActivity.class, app.nextStarted(screen));
		waitShown(detail.findViewById(R.id.con_detail_name), name);
		return detail;
	}

	protected static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected static ListView list(Activity screen, String field) {
		return ReflectionHelpers.getField(screen, field);
	}

	/** Hands the result that the finished screen set back to the screen that started it. */
	protected static void returnResult(Activity from, Intent started, Activity to) {
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Pauses and resumes the screen, as when the user comes back to it. */
	protected static void resume(Activity screen) {
		android.app.Instrumentation in = ReflectionHelpers.getField(screen, "mInstrumentation");
		in.callActivityOnPause(screen);
		in.callActivityOnResume(screen);
	}

	protected static Dialog lastDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		return shown.get(shown.size() - 1);
	}

	/** The position in the list of the first row that shows the text. */
	protected static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppRunner.shownText(list.getChildAt(i)).contains(text)) {
				return i + list.getFirstVisiblePosition();
			}
		}
		throw new AssertionError(text + " not in " + AppRunner.shownText(list));
	}
}
