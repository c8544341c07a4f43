/*
 * Checks how push payloads open screens, how the push client id reaches the server, and when
 * offline follow-ups are uploaded. Push tests log in, hand a JSON payload to
 * PushManager.deliverPayload, then take the next started activity from the shadow application and
 * check its class and extras. They also count "/login?" in the recorded server requests to tell
 * whether the app logged in again. Follow-up tests insert one RecordFollow into the local
 * database, run NetWorkReceiver directly, and check whether the row stays or the server receives
 * the addbatch upload. Each test starts from an empty follow table.
 */
package com.dorteza.pe.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.dorteza.pe.activity.AddFriendActivity;
import com.dorteza.pe.activity.LoginActivity;
import com.dorteza.pe.activity.PersonDetailInfoActivity;
import com.dorteza.pe.activity.SocialTrendsActivity;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.model.entity.FollowInfo;
import com.dorteza.pe.api.model.entity.RecordFollow;
import com.dorteza.pe.api.model.entity.TargetRole;
import com.dorteza.pe.provider.DBProvider;
import com.dorteza.pe.receiver.NetWorkReceiver;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Push messages routed to their screens, the push client id, and follow-ups kept while offline. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AreaTest {

	/**
	 * The Robolectric application: its shadow records the activities the app starts, and it
	 * supplies the ConnectivityManager whose shadow the network tests rewrite.
	 */
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void emptyTheFollowTable() {
		// The local database outlives a test.
		DBProvider.deleteAlldataFollow();
	}

	/**
	 * Encodes the JSON as UTF-8 and hands the bytes to PushManager.deliverPayload, the way these
	 * tests stand in for a push arriving from outside.
	 */
	private void push(String payload) {
		PushManager.deliverPayload(payload.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Polls through app.waitUntil until the shadow application reports a started activity.
	 * getNextStartedActivity consumes what it returns, so successive calls yield screens in launch
	 * order. The one-element array lets the anonymous Callable hand its result back to this
	 * method.
	 */
	private Intent nextScreen() throws Exception {
		final Intent[] next = new Intent[1];
		app.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(context).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/**
	 * The fully qualified class of the intent's explicit component; an intent without a component
	 * would fail here.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void pushesOpenTheScreenOfTheirType() throws Exception {
		app.logIn(MOBILE, "secret");
		// Type 2 with bzid 7 must open SocialTrendsActivity with newid "7" and islogin false.
		push("{\"type\":2,\"bzid\":7}");
		Intent comment = nextScreen();
		assertEquals(SocialTrendsActivity.class.getName(), screen(comment));
		assertEquals("7", comment.getStringExtra("newid"));
		assertFalse(comment.getBooleanExtra("islogin", true));

		push("{\"type\":4,\"xid\":1002}");
		Intent follower = nextScreen();
		assertEquals(PersonDetailInfoActivity.class.getName(), screen(follower));
		assertEquals("1002", follower.getStringExtra("uid"));

		push("{\"type\":1}");
		assertEquals(AddFriendActivity.class.getName(), screen(nextScreen()));

		// Type 7 opens the login screen; the server must still have been asked for reward 99999
		// for this person.
		push("{\"type\":7,\"bzid\":99999}");
		assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
		assertTrue(app.server.requests().toString().contains("/reward/queryinfo/99999/" + personId));
		// Counting occurrences: splitting on "/login?" yields one more piece than there are
		// matches, so "a/login?b" gives 2 pieces and 1 login. Exactly one login across all four
		// pushes means the app did not log in again while the session stayed valid.
		assertEquals(1, app.server.requests().toString().split("/login\\?").length - 1);
	}

	@Test
	public void anEndedSessionIsOpenedAgainBeforeThePushIsShown() throws Exception {
		app.logIn(MOBILE, "secret");
		// Ends the session on the server only, so the app still holds a session id the server no
		// longer accepts.
		call("POST", "HYB/rest/out/" + personId, "");
		push("{\"type\":3,\"bzid\":9}");
		Intent praise = nextScreen();
		assertEquals(SocialTrendsActivity.class.getName(), screen(praise));
		assertEquals("9", praise.getStringExtra("newid"));
		// Two logins: the original one plus the one made before the push's screen was opened. The
		// new session id must then be accepted with status 200.
		assertEquals(2, app.server.requests().toString().split("/login\\?").length - 1);
		String session = ModelManager.getUserModel().getToten().get("sessionid");
		assertEquals("200", JSON.parseObject(call("GET", "HYB/rest/person/single?sessionid=" + session, null)).getString("status"));
	}

	@Test
	public void aPushAfterThePasswordChangedElsewhereOpensLogin() throws Exception {
		app.logIn(MOBILE, "secret");
		// Changes the password on the server and then ends the session, so logging in again with
		// the stored "secret" cannot succeed and the push leads to the login screen.
		call("POST", "HYB/rest/person/editPerson/pwds/" + personId, "oldpwd=secret&newpwdOne=other12&newpwdTwo=other12");
		call("POST", "HYB/rest/out/" + personId, "");
		push("{\"type\":2,\"bzid\":7}");
		assertEquals(LoginActivity.class.getName(), screen(nextScreen()));
	}

	@Test
	public void thePushClientIdIsSentWithTheNextLogin() throws Exception {
		app.logIn(MOBILE, "secret");
		String cid = ModelManager.getUserModel().getCID();
		assertTrue(cid != null && !cid.isEmpty());
		// The CID held by the user model must be the same value the server stored on the person
		// record during login.
		assertEquals(cid, person().getString("CID"));
	}

	/**
	 * Stores one follow-up for customer 501, with one FollowInfo and one TargetRole. The insert is
	 * asserted so that a test fails here, not later on a missing row.
	 */
	private static void keepFollowUpOffline(String content) {
		RecordFollow record = new RecordFollow();
		record.setCusid("501");
		FollowInfo info = new FollowInfo();
		info.setDate("2024-05-06 10:00:00");
		info.setContent(content);
		record.setInfo(info);
		TargetRole role = new TargetRole();
		role.setTargetId("7");
		role.setTargetName("王五");
		role.setRoleId("2");
		role.setRoleName("决策人");
		record.setTars(role);
		assertTrue(DBProvider.insertFollow(record));
	}

	/**
	 * Runs the receiver's onReceive directly with a CONNECTIVITY_ACTION intent, so no broadcast
	 * has to be registered or dispatched.
	 */
	private static void connectivityChanged() {
		new NetWorkReceiver().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Test
	public void followUpsStayOnThePhoneWithoutAUserOrANetwork() throws Exception {
		// First case: nobody is logged in, so the row must stay.
		keepFollowUpOffline("上门拜访");
		connectivityChanged();
		assertEquals(1, DBProvider.selectRecordFollow().size());

		app.logIn(MOBILE, "secret");
		// Second case: a user is logged in but there is no active network; the row stays and no
		// addbatch request reaches the server.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		connectivityChanged();
		assertEquals(1, DBProvider.selectRecordFollow().size());
		assertFalse(app.server.requests().toString().contains("addbatch"));
	}

	@Test
	public void followUpsLeaveThePhoneOnlyOnceTheServerHasTakenThem() throws Exception {
		keepFollowUpOffline("上门拜访");
		app.logIn(MOBILE, "secret");
		app.stop(); // the phone is online but the server is out of reach
		connectivityChanged();
		// The upload runs on the serial AsyncTask executor: a step queued behind it runs once it has ended.
		CountDownLatch uploadEnded = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(uploadEnded::countDown);
		assertTrue(uploadEnded.await(10, TimeUnit.SECONDS));
		// The upload has run and failed against the unreachable server, and the row is still
		// there.
		assertEquals(1, DBProvider.selectRecordFollow().size());

		// The server is restarted and the app is pointed at it again. The table emptying while the
		// addbatch request is recorded shows that rows are deleted only after a successful upload.
		app.server.start();
		app.pointAtServer();
		connectivityChanged();
		app.waitUntil(() -> DBProvider.selectRecordFollow().isEmpty());
		assertTrue(app.server.requests().toString().contains("/customer/follow/addbatch"));
	}

	@Test
	public void aPhoneWithoutAMobileRadioSendsItsFollowUpsOverWifi() throws Exception {
		keepFollowUpOffline("上门拜访");
		app.logIn(MOBILE, "secret");
		// Wi-Fi is the active network and is connected, while TYPE_MOBILE reports null, as on a
		// device without a mobile radio. The wait ends only once the table is empty.
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		network.setActiveNetworkInfo(wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivityChanged();
		app.waitUntil(() -> DBProvider.selectRecordFollow().isEmpty());
	}
}
