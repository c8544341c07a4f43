package com.dorteza.pe.settings;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.MyApplication;
import com.dorteza.pe.util.DialogBoxUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * What the account, settings and chat tests share: the app against a backend stand-in with one
 * account, the stand-in's own API, and the message that the app last showed.
 */
@Config(instrumentedPackages = "com.dorteza.pe.MyApplication", shadows = ProcessEndShadow.class)
public abstract class AreaTest {

	protected static final String MOBILE = "13800000000";

	protected AppRunner app;
	protected int personId;

	@Before
	public void setUpApp() throws Exception {
		app = new AppRunner();
		personId = app.server.addAccount(MOBILE, "secret", "张三").getIntValue("id");
		app.pointAtServer();
		message().setText("");
	}

	@After
	public void tearDownApp() {
		// a test that ended at a restart leaves frames queued: draw them while the app still exists
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		app.stop();
	}

	/** The view in which DialogBoxUtil shows its messages. */
	protected static TextView message() {
		return (TextView) ReflectionHelpers.getStaticField(DialogBoxUtil.class, "textView");
	}

	protected static String shown() {
		return message().getText().toString();
	}

	/** Waits until DialogBoxUtil shows the text. */
	protected void waitForMessage(final String text) throws Exception {
		try {
			app.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return text.equals(shown());
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("shown: " + shown() + ", expected: " + text);
		}
	}

	protected void waitForFinish(final Activity activity) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	protected void waitForRequest(final String part) throws Exception {
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return app.server.requests().toString().contains(part);
			}
		});
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of a GET of the stand-in's own API: standin("imagecode") gets standin/imagecode. */
	protected String standin(String what) throws Exception {
		return JSON.parseObject(call("GET", "standin/" + what, null)).getString("rows");
	}

	protected String call(String method, String pathAndQuery, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + app.server.port() + "/"
				+ pathAndQuery).openConnection();
		c.setRequestMethod(method);
		if (body != null) {
			c.setDoOutput(true);
			OutputStream out = c.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		InputStream in = c.getInputStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	protected JSONObject person() {
		return app.server.findByMobile(MOBILE);
	}

	/** Runs the step and fails unless the app ends its process in it, as on a restart. */
	protected static void expectProcessEnd(Callable<?> step) throws Exception {
		try {
			step.call();
		} catch (ProcessEndShadow.Ended e) {
			return;
		}
		throw new AssertionError("the process did not end");
	}
}
