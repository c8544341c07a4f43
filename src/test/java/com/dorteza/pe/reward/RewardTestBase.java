package com.dorteza.pe.reward;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.reward.activity.RewardDetailInfoActivity;
import com.dorteza.pe.reward.activity.RewardMainActivity;
import com.dorteza.pe.server.Rewards;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Two people with accounts (张三 with 100 coins publishes, 李四 answers), a reward type and an
 * industry in the stand-in, and the steps the reward screens share.
 */
public abstract class RewardTestBase {

	protected AppRunner app;
	protected Rewards rewards;
	protected int publisher;
	protected long type;
	protected long industry;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		rewards = Rewards.of(app.server);
		publisher = app.server.addAccount("13800000001", "secret", "张三").getIntValue("id");
		app.server.findByMobile("13800000001").put("wa_money", "100");
		app.server.addAccount("13800000002", "secret", "李四");
		type = rewards.addType("求购");
		industry = rewards.addIndustry("互联网");
		app.pointAtServer();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Publishes through the stand-in as the person would through the wizard; returns its id. */
	protected long publish(int by, String title, int money) {
		Map<String, String> f = new HashMap<String, String>();
		f.put("reward_operid", "" + by);
		f.put("reward_type_id", "" + type);
		f.put("reward_title", title);
		f.put("reward_mark", title + "，急用");
		f.put("reward_wa_money", "" + money);
		f.put("reward_day", "7");
		f.put("industrytypeStr", "" + industry);
		return rewards.publish(f).getJSONObject("rows").getLongValue("id");
	}

	protected String coins(String mobile) {
		return app.server.findByMobile(mobile).getString("wa_money");
	}

	protected static String shown(Activity a) {
		return AppRunner.shownText(a.getWindow().getDecorView());
	}

	protected void waitForText(final Activity a, final String text) throws Exception {
		try {
			app.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return shown(a).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("no \"" + text + "\" in: " + shown(a));
		}
	}

	protected void waitForRequest(final String path) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app.server.requests().toString().contains(path);
			}
		});
	}

	/** Clicks, then lets the main looper run what the click posted (ButterKnife drops a click until then). */
	protected static void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void clickRow(ListView list, int index) {
		list.performItemClick(null, list.getHeaderViewsCount() + index, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static View row(ListView list, int index) {
		return list.getChildAt(list.getHeaderViewsCount() + index);
	}

	/** Follows the screen that from started, checking that it is screen. */
	protected <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		Intent next = app.nextStarted(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return app.start(screen, next);
	}

	/** Hands the child's result to the screen that started it, as the system does on finish. */
	protected static void returnResult(Activity child, Activity parent) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in and opens the reward square with its first page loaded. */
	protected RewardMainActivity square(String mobile, String waitFor) throws Exception {
		app.logIn(mobile, "secret");
		RewardMainActivity main = app.start(RewardMainActivity.class);
		waitForText(main, waitFor);
		return main;
	}

	/** Opens the detail of the square's first reward. */
	protected RewardDetailInfoActivity openFirst(RewardMainActivity main) throws Exception {
		clickRow((ListView) main.findViewById(R.id.list_reward), 0);
		RewardDetailInfoActivity detail = follow(main, RewardDetailInfoActivity.class);
		waitForRequest("reward/comment/query/");
		return detail;
	}

	/** Types into the input dialog on screen and confirms it. */
	protected static void answerDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.message)).setText(text);
		click(d.findViewById(R.id.dialog_button_ok));
	}

	protected static void confirmDialog() {
		click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
	}

	/** Adds a job post in a city, so that the city is among the hot cities to pick from. */
	protected void jobPostIn(int cityId, String city) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(app.address() + "standin/jpost").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(("name=java&city_id=" + cityId + "&cityname=" + URLEncoder.encode(city, "UTF-8")).getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
