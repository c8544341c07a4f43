/*
 * Runs the whole app in one test against a local BackendServer and prints what each screen shows
 * instead of asserting. Each screen is built by Robolectric from the intent the previous screen
 * started, so the run follows the app's own navigation: settings, then welcome, login and the main
 * tabs. AppRunner.nextStarted runs the main looper until that intent appears. The server is
 * stopped in the finally block whether or not a step fails.
 */
package com.dorteza.pe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorteza.pe.activity.InputIpAndPort;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.MainTabActivity;
import com.dorteza.pe.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Starts the program: the backend stand-in, an account made through the stand-in's own API, the
 * server address set on InputIpAndPort, then the launcher, following the real screens to the
 * main tabs and printing what each shows. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The AppRunner constructor resets the app's static state and starts the server, so it
		// must come before address() or server.port() is read.
		AppRunner app = new AppRunner();
		try {
			// The form body is URL-encoded, and the name parameter is percent-encoded UTF-8 bytes.
			HttpURLConnection c = (HttpURLConnection) new URL(app.address() + "standin/account").openConnection();
			// With output enabled, HttpURLConnection sends the request as a POST once the body is
			// written.
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream os = c.getOutputStream()) {
				os.write("mobile=13800000000&password=secret&name=%E5%BC%A0%E4%B8%89".getBytes(StandardCharsets.UTF_8));
			}
			// Reading the input stream completes the request and returns the server's reply, which
			// is printed as the created account.
			System.out.println("backend stand-in at " + app.address() + ", account: "
					+ new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));

			InputIpAndPort setting = app.start(InputIpAndPort.class);
			((EditText) setting.findViewById(R.id.inputip)).setText("127.0.0.1");
			((EditText) setting.findViewById(R.id.inputport)).setText("" + app.server.port());
			((RadioButton) setting.findViewById(R.id.radiobutton1)).setChecked(true);
			show(setting);
			// The tap starts WelcomeActivity at once, so the next line reads the intent directly
			// without waiting.
			setting.findViewById(R.id.inputip_Btn).performClick();

			Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
			show(welcome);
			// The welcome screen decides where to go after background work, so this waits on the
			// looper for the intent it starts.
			Intent next = app.nextStarted(welcome);
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
			((EditText) login.findViewById(R.id.userNameEditText)).setText("13800000000");
			((EditText) login.findViewById(R.id.passwordEditText)).setText("secret");
			show(login);
			login.findViewById(R.id.loginButton).performClick();
			next = app.nextStarted(login);
			// Printed again after the click to show the status the login screen displays while it
			// logs in.
			show(login);

			MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
			for (String tab : new String[] { "home", "message", "discover", "more" }) {
				main.getTabHost().setCurrentTabByTag(tab);
				// The real-time pause gives the tab's background requests time to reach the server
				// and reply.
				Thread.sleep(500);
				// The condition is already true, so this idles the main looper exactly once and
				// applies posted results before the screen is printed.
				app.waitUntil(() -> true);
				show(main.getCurrentActivity());
			}
			System.out.println("requests served: " + app.server.requests());
		} finally {
			app.stop();
		}
	}

	/**
	 * Prints the screen's class name and the visible text collected from its decor view.
	 */
	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": "
				+ AppRunner.shownText(screen.getWindow().getDecorView()));
	}
}
