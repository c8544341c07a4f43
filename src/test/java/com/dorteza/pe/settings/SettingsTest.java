/*
 * Drives the settings, feedback, help and measurement screens against the test server.
 * openSettings logs in, opens the Me tab of MainTabActivity and follows its button into
 * SetingActivity. Dialogs are found by polling for the latest showing dialog with a given title.
 * Steps that restart the app run inside expectProcessEnd, because in tests the restart throws
 * instead of ending the process. Results are checked from the server's recorded requests and
 * stored rows, from the started activities and services, and from the messages the app shows.
 */
package com.dorteza.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.R;
import com.dorteza.pe.activity.AppFeedbackActivity;
import com.dorteza.pe.activity.BugFeedbackActivity;
import com.dorteza.pe.activity.HelpMatterActivity;
import com.dorteza.pe.activity.HelpWebActivity;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.MeasurementActivity;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.activity.SetingActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.serivce.UpdateService;
import com.dorteza.pe.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The settings reached from the Me tab: logout, cache, updates and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AreaTest {

	/**
	 * The tab switch must happen before getCurrentActivity, which returns the activity of the
	 * selected tab. The Me screen's search_btn launches settings; its recorded intent is then used
	 * to start SetingActivity for real.
	 */
	private SetingActivity openSettings() throws Exception {
		app.logIn(MOBILE, "secret");
		MainTabActivity main = app.start(MainTabActivity.class);
		main.getTabHost().setCurrentTabByTag("more");
		Activity me = main.getCurrentActivity();
		me.findViewById(R.id.search_btn).performClick();
		return app.start(SetingActivity.class, app.nextStarted(me));
	}

	/**
	 * Matching on the title text keeps an earlier dialog that is still the latest from ending the
	 * wait too soon. The dialog is then read again from ShadowDialog once the condition holds.
	 */
	private Dialog waitForDialog(final String title) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d != null && d.isShowing() && title.equals(((TextView) d.findViewById(R.id.title)).getText().toString());
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The dialog layout's message TextView as plain text.
	 */
	private static String dialogMessage(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
	}

	/**
	 * The condition is never true, so the wait ends only by an exception: the delayed restart
	 * throws inside it, and expectProcessEnd is given that wait to observe.
	 */
	private void endsProcessAfterALittle() throws Exception {
		expectProcessEnd(new Callable<Object>() {
			public Object call() throws Exception {
				app.waitUntil(new Callable<Boolean>() {
					public Boolean call() {
						return false;
					}
				});
				return null;
			}
		});
	}

	@Test
	public void logoutForgetsTheUserAndOpensLogin() throws Exception {
		SetingActivity seting = openSettings();
		seting.findViewById(R.id.system_exit_btn).performClick();
		// Confirming exit: the dialog is titled exit_system_text and carries exit_login_dis.
		// Clicking OK restarts the app, so the click goes through expectProcessEnd.
		final Dialog dialog = waitForDialog(seting.getString(R.string.exit_system_text));
		assertEquals(seting.getString(R.string.exit_login_dis), dialogMessage(dialog));
		expectProcessEnd(new Callable<Object>() {
			public Object call() {
				return dialog.findViewById(R.id.dialog_button_ok).performClick();
			}
		});
		// After the restart the stored userid is gone, and LoginActivity was launched before the
		// restart.
		assertNull(ModelManager.getUserModel().getUserState("userid"));
		assertEquals(LoginActivity.class.getName(), shadowOf(seting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void logoutFromMoreAlsoClosesTheChat() throws Exception {
		app.logIn(MOBILE, "secret");
		MoreActivity more = app.start(MoreActivity.class);
		// Login opened the chat client for this person's id; logging out from MoreActivity must
		// close it.
		assertTrue(AVIMClient.getInstance("" + personId).isOpen());
		more.findViewById(R.id.system_exit_btn).performClick();
		final Dialog dialog = waitForDialog(more.getString(R.string.exit_system_text));
		expectProcessEnd(new Callable<Object>() {
			public Object call() {
				return dialog.findViewById(R.id.dialog_button_ok).performClick();
			}
		});
		assertFalse(AVIMClient.getInstance("" + personId).isOpen());
		assertNull(ModelManager.getUserModel().getUserState("userid"));
	}

	@Test
	public void clearingTheCacheEndsTheSessionAndEverySetting() throws Exception {
		SetingActivity seting = openSettings();
		String session = ModelManager.getUserModel().getToten().get("sessionid");
		seting.findViewById(R.id.relative_cache).performClick();
		// The cache prompt uses the add_double_contacts title. Confirming shows work_cache_cusses,
		// then the app logs out on the server and restarts after a delay.
		waitForDialog(seting.getString(R.string.add_double_contacts)).findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(seting.getString(R.string.work_cache_cusses), shown());
		waitForRequest("POST /HYB/rest/out/" + personId);
		endsProcessAfterALittle();

		assertEquals(LoginActivity.class.getName(), shadowOf(seting).getNextStartedActivity().getComponent().getClassName());
		assertNull(ModelManager.getUserModel().getUserState("userid"));
		// Clearing the cache wipes stored settings as well: userid is null and ipaddress reads as
		// an empty string. The old session id is now rejected with 401.
		assertEquals("", ModelManager.getUserModel().getString("ipaddress"));
		assertEquals("401", JSON.parseObject(call("GET", "HYB/rest/person/single?sessionid=" + session, null)).getString("status"));
	}

	@Test
	public void checkingForUpdatesOffersANewerVersion() throws Exception {
		SetingActivity seting = openSettings();
		// A server version of 0.9 yields the plain checkupdate_message dialog rather than an
		// offer.
		app.server.latestVersion = "0.9";
		seting.findViewById(R.id.relative_checkupdate).performClick();
		Dialog dialog = waitForDialog(seting.getString(R.string.more_menu_checkupdate));
		assertEquals(seting.getString(R.string.checkupdate_message), dialogMessage(dialog));
		dialog.dismiss();

		// With 2.0 the dialog title is checkupdate_title followed by the version, and the message
		// is the server's description. OK starts UpdateService.
		app.server.latestVersion = "2.0";
		app.server.latestVersionDescription = "修复了已知问题";
		seting.findViewById(R.id.relative_checkupdate).performClick();
		dialog = waitForDialog(seting.getString(R.string.checkupdate_title) + "2.0");
		assertEquals("修复了已知问题", dialogMessage(dialog));
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(UpdateService.class.getName(), shadowOf(seting).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void aDownloadedPackageWithoutTheAppsSignatureIsNotInstalled() throws Exception {
		// Puts bytes that are not this app's package on the server for the download request to
		// return.
		call("POST", "standin/package", "not a package of this app");
		// Creates UpdateService and delivers one start command with startId 1, as a startService
		// call would.
		Robolectric.buildService(UpdateService.class).create().startCommand(0, 1);
		final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Notification id 0 carries the download progress; the wait ends when its text
				// reads "下载失败".
				Notification n = shadowOf(notifications).getNotification(0);
				return n != null && "下载失败".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
			}
		});
		assertTrue(app.server.requests().toString().contains("GET /HYB/rest/login/download"));
		// The rejected download must leave no update file and start no install screen.
		assertFalse(FileUtil.updateFile.exists());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void appFeedbackIsSentWithItsScores() throws Exception {
		app.logIn(MOBILE, "secret");
		AppFeedbackActivity feedback = app.start(AppFeedbackActivity.class);
		((RatingBar) feedback.findViewById(R.id.mapByRate)).setRating(5);
		type(feedback, R.id.app_feed_back_text, "地图很好用");
		feedback.findViewById(R.id.app_feedback_btn).performClick();
		waitForFinish(feedback);
		assertEquals(feedback.getString(R.string.money_sendtext), shown());
		JSONObject row = JSON.parseArray(standin("feedback")).getJSONObject(0);
		assertEquals("地图很好用", row.getString("content"));
		assertEquals("5.0", row.getString("map_grade"));
		assertEquals("3.0", row.getString("app_grade"));
		assertEquals(personId, row.getIntValue("personid"));
	}

	@Test
	public void theMeasurementPageLoads() throws Exception {
		MeasurementActivity measurement = app.start(MeasurementActivity.class);
		String url = shadowOf((WebView) measurement.findViewById(R.id.post_webView)).getLastLoadedUrl();
		// The page comes from the test server's port and must be served as HTML with status 200.
		assertEquals("http://127.0.0.1:" + app.server.port() + "/app/test/test.html", url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(page.getContentType().startsWith("text/html"));
	}

	@Test
	public void feedbackIsSentWithTheUsersNumber() throws Exception {
		SetingActivity seting = openSettings();
		seting.findViewById(R.id.relative_feedback).performClick();
		BugFeedbackActivity feedback = app.start(BugFeedbackActivity.class, app.nextStarted(seting));
		feedback.findViewById(R.id.send_feedback).performClick();
		// Sending with an empty text shows work_approve_isEmpty and sends nothing; sent.size()
		// below is then 1, not 2.
		assertEquals(feedback.getString(R.string.work_approve_isEmpty), shown());

		type(feedback, R.id.feed_back_text, "希望增加夜间模式");
		// The counter shows typed characters over the 200 limit: "希望增加夜间模式" has 8 characters,
		// giving "8/200".
		assertEquals("8/200", text(feedback, R.id.text_size));
		feedback.findViewById(R.id.send_feedback).performClick();
		waitForFinish(feedback);
		assertEquals(feedback.getString(R.string.sendtext), shown());
		JSONArray sent = JSON.parseArray(standin("feedback"));
		assertEquals(1, sent.size());
		JSONObject row = sent.getJSONObject(0);
		assertEquals("希望增加夜间模式", row.getString("feedback_content"));
		// No phone was typed, so the logged-in user's MOBILE number is sent.
		assertEquals(MOBILE, row.getString("phone_num"));
		assertEquals(personId, row.getIntValue("personid"));
	}

	@Test
	public void feedbackIsSentWithThePhoneTypedIntoTheForm() throws Exception {
		app.logIn(MOBILE, "secret");
		BugFeedbackActivity feedback = app.start(BugFeedbackActivity.class);
		type(feedback, R.id.feedback_phone, "13911112222");
		type(feedback, R.id.feed_back_text, "请打这个号码联系我");
		feedback.findViewById(R.id.send_feedback).performClick();
		waitForFinish(feedback);
		// A phone typed into the form replaces the account's number in phone_num.
		assertEquals("13911112222", JSON.parseArray(standin("feedback")).getJSONObject(0).getString("phone_num"));
	}

	@Test
	public void eachHelpTopicOpensItsOwnPage() throws Exception {
		HelpMatterActivity topics = app.start(HelpMatterActivity.class);
		int[] ids = { R.id.activity_help_more_tv_newversion, R.id.activity_help_more_tv_nearcustomer,
				R.id.activity_help_more_tv_searchcustomer, R.id.activity_help_more_tv_searchproduct,
				R.id.activity_help_more_tv_addcustomer, R.id.activity_help_more_tv_addfollow,
				R.id.activity_help_more_tv_waitcalendar, R.id.activity_help_more_tv_workmanage,
				R.id.activity_help_more_tv_opptycus, R.id.activity_help_more_tv_more };
		// For each of the ten topics, the help page must show the topic's own text as its heading
		// and load an asset whose HTML title is that same text.
		for (int id : ids) {
			String topic = text(topics, id);
			topics.findViewById(id).performClick();
			HelpWebActivity page = app.start(HelpWebActivity.class, app.nextStarted(topics));
			assertEquals(topic, text(page, R.id.help_nearcus_textview));
			String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
			try (InputStream in = page.getAssets().open(url.replace("file:///android_asset/", ""))) {
				String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				assertTrue(url, html.contains("<title>" + topic + "</title>"));
			}
		}
	}
}
