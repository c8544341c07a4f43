/*
 * Tests the start-up path: login, the welcome screen and the server-address setting. Each test
 * gets a fresh AppRunner with one account on its BackendServer, and the saved address points
 * there. The server's list of received requests shows whether a request was sent and to which
 * path. Screen changes are read from the intent each activity starts.
 */
package com.dorteza.pe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.dorteza.pe.AppRunner;
import com.dorteza.pe.R;
import com.dorteza.pe.api.model.ModelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private AppRunner app;
	private int personId;

	@Before
	public void setUp() throws Exception {
		app = new AppRunner();
		// The account's id is kept so the tests can check it against the user id the app stores
		// after logging in.
		personId = app.server.addAccount("13800000000", "secret", "张三").getIntValue("id");
		// This must run before any screen sends a request, or requests go to whatever address was
		// saved before.
		app.pointAtServer();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Only fills the fields and taps login; callers choose whether to wait for the next screen or
	 * for a message.
	 */
	private LoginActivity logIn(String user, String password) {
		LoginActivity login = app.start(LoginActivity.class);
		((EditText) login.findViewById(R.id.userNameEditText)).setText(user);
		((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
		login.findViewById(R.id.loginButton).performClick();
		return login;
	}

	/**
	 * The login screen reports its progress and errors in this bar.
	 */
	private String infoBar(LoginActivity login) {
		return ((TextView) login.findViewById(R.id.info_title)).getText().toString();
	}

	@Test
	public void rightPasswordReachesTheMainTabs() throws Exception {
		LoginActivity login = logIn("13800000000", "secret");
		Intent next = app.nextStarted(login);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		// The app stores the user id as a string, hence the concatenation with an empty string.
		assertEquals(personId + "", ModelManager.getUserModel().getUserState("userid"));
		// Logging in also opens the chat client under the person's id.
		assertTrue("the chat client is open", AVIMClient.getInstance(personId + "").isOpen());

		final MainTabActivity main = app.start(MainTabActivity.class, next);
		assertEquals(4, main.getTabWidget().getTabCount());
		// The first of the four tabs is SocialActivity.
		assertTrue(main.getCurrentActivity() instanceof SocialActivity);
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The first tab requests the person's main page, with 0 as the last path segment.
				return app.server.requests().toString().contains("/person/main/" + personId + "/0");
			}
		});

		main.getTabHost().setCurrentTabByTag("more");
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The more tab shows the name of the account created in setUp once its request
				// returns.
				return "张三".equals(((TextView) main.getCurrentActivity().findViewById(R.id.me_name)).getText().toString());
			}
		});
	}

	@Test
	public void welcomeLogsInWithStoredCredentials() throws Exception {
		// The first login stores the credentials; the welcome screen then logs in with them by
		// itself and goes straight to the tabs.
		app.nextStarted(logIn("13800000000", "secret"));
		WelcomeActivity welcome = app.start(WelcomeActivity.class);
		Intent next = app.nextStarted(welcome);
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void serverSettingSendsTheNextRequestThere() throws Exception {
		InputIpAndPort setting = app.start(InputIpAndPort.class);
		((EditText) setting.findViewById(R.id.inputip)).setText("127.0.0.1");
		((EditText) setting.findViewById(R.id.inputport)).setText("" + app.server.port());
		((RadioButton) setting.findViewById(R.id.radiobutton3)).setChecked(true);
		setting.findViewById(R.id.inputip_Btn).performClick();
		// Saving the setting starts the welcome screen synchronously.
		assertEquals(WelcomeActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

		app.nextStarted(logIn("13800000000", "secret"));
		// The first request after saving goes to the /WaMobileServer/rest/ path picked with the
		// third radio button, which replaces the address pointAtServer saved.
		assertTrue(app.server.requests().get(0).startsWith("GET /WaMobileServer/rest/login?"));
	}

	@Test
	public void serverSettingWithoutAPickedPathSavesTheFirstPath() throws Exception {
		InputIpAndPort setting = app.start(InputIpAndPort.class);
		((EditText) setting.findViewById(R.id.inputip)).setText("127.0.0.1");
		((EditText) setting.findViewById(R.id.inputport)).setText("" + app.server.port());
		setting.findViewById(R.id.inputip_Btn).performClick();
		// With no radio button checked, the saved address is identical to app.address(), including
		// its /HYB/rest/ path.
		assertEquals(app.address(), ModelManager.getUserModel().getString("ipaddress"));
	}

	@Test
	public void welcomeWithoutCredentialsOpensLogin() throws Exception {
		WelcomeActivity welcome = app.start(WelcomeActivity.class);
		// No credentials are stored yet, so the welcome screen opens login.
		assertEquals(LoginActivity.class.getName(), app.nextStarted(welcome).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordStaysOnLoginWithItsMessage() throws Exception {
		final LoginActivity login = logIn("13800000000", "wrong");
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring a received request first keeps the wait from ending on whatever the
				// bar showed before the reply was handled.
				return app.server.requests().size() > 0 && !login.getString(R.string.login_ing).equals(infoBar(login));
			}
		});
		assertEquals(login.getString(R.string.fail_016), infoBar(login));
		// A failed login starts no other screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
		LoginActivity login = logIn("13800000000", "");
		// The empty password is caught synchronously on the tap, so no waiting is needed.
		assertEquals(login.getString(R.string.password_empty_msg), infoBar(login));
		assertTrue(app.server.requests().isEmpty());
	}
}
