package com.dorteza.pe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.activity.MoreActivity;
import com.dorteza.pe.activity.SetingActivity;
import com.dorteza.pe.chat.api.model.SocialModel;
import com.dorteza.pe.chat.util.AliYunUtil;
import com.dorteza.pe.chat.util.ChatManager;
import com.dorteza.pe.util.ClearLocalData;
import com.dorteza.pe.util.UtilManager;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import com.dorteza.pe.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/**
 * Drives the app as the host would: points it at a backend stand-in, starts screens, waits for
 * their background work, and follows the screens that they start.
 */
public class AppRunner {

	public final BackendServer server;

	public AppRunner() throws Exception {
		// Robolectric keeps static fields between tests: the app caches its user and search models,
		// label cache, preferences, job criteria and image store there; ButterKnife leaves clicks off
		// until the looper runs; screens of earlier tests stay on the default EventBus.
		for (String model : new String[] { "userModel", "searchModel", "con", "nbcm", "spm", "wm" }) {
			ReflectionHelpers.setStaticField(ModelManager.class, model, null);
		}
		ReflectionHelpers.setStaticField(UtilManager.class, "cache", null);
		ReflectionHelpers.setStaticField(SocialModel.class, "model", null);
		ReflectionHelpers.setStaticField(AliYunUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
		for (Class<?> holder : new Class<?>[] { SetingActivity.class, MoreActivity.class, ClearLocalData.class }) {
			ReflectionHelpers.setStaticField(holder, "sharedPreferencesUtil", MyApplication.getInstance().sharedPreferencesUtil);
		}
		ChatManager.getInstance().colseHandler();
		// The sandbox flag makes LocalActivityManager refuse to start a tab's activity.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		server = new BackendServer().start();
	}

	public String address() {
		return "http://127.0.0.1:" + server.port() + "/HYB/rest/";
	}

	/** Saves the server address under the name that InputIpAndPort saves it. */
	public void pointAtServer() {
		ModelManager.getUserModel().saveString("ipaddress", address());
	}

	/** Logs in through the login screen, as a user does, and returns the person's id. */
	public int logIn(String mobile, String password) throws Exception {
		com.dorteza.pe.activity.LoginActivity login = start(com.dorteza.pe.activity.LoginActivity.class);
		((android.widget.EditText) login.findViewById(R.id.userNameEditText)).setText(mobile);
		((android.widget.EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		nextStarted(login);
		return Integer.parseInt(ModelManager.getUserModel().getUserState("userid"));
	}

	public <T extends Activity> T start(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	public <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the screen to start another and returns that intent. */
	public Intent nextStarted(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Drags a finger up the list, slowly enough that it stops where the finger lifts. */
	public static void dragUp(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 100, 150, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 100, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 100, 0, 0));
	}

	/** Drags up the list until the condition holds, for at most ten seconds. */
	public void dragUpUntil(final ListView list, final Callable<Boolean> condition) throws Exception {
		waitUntil(() -> {
			dragUp(list);
			return condition.call();
		});
	}

	/**
	 * Taps the view while the server is out of reach, waits until the view can be tapped again,
	 * then taps it with the server back.
	 */
	public void tapAgainAfterAFailedTap(final View view) throws Exception {
		ModelManager.getUserModel().saveString("ipaddress", "http://127.0.0.1:1/HYB/rest/");
		view.performClick();
		waitUntil(() -> view.isClickable());
		pointAtServer();
		view.performClick();
	}

	/** The texts that the screen shows, in layout order. */
	public static String shownText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString().trim();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE
				|| (view.getLayoutParams() != null && view.getLayoutParams().height == 0 && view.getHeight() == 0)) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	public void stop() {
		server.stop();
	}
}
