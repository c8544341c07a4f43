/*
 * Starts a JDK HttpServer on a free local port that answers with the status code given as the
 * request path. For 200 it sends a JSON envelope and a sessionid cookie; for any other code it
 * sends a plain-text body. The tests send GETs through HttpApiWithBasicAuth and check the parsed
 * result, the stored cookie and the exception type for each error code.
 */
package com.dorteza.pe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorteza.pe.api.http.AbstractHttpApi;
import com.dorteza.pe.api.http.HttpApiWithBasicAuth;
import com.dorteza.pe.api.model.ModelManager;
import com.dorteza.pe.api.parser.json.XParser;
import com.dorteza.pe.chat.store.ResponseStore;
import com.dorteza.pe.exception.BaseException;
import com.dorteza.pe.exception.CredentialsException;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/** How the HTTP layer answers each status that a server may send. */
@RunWith(RobolectricTestRunner.class)
public class HttpStatusTest {

	private HttpServer server;
	private AbstractHttpApi api;

	@Before
	public void setUp() throws Exception {
		// Clearing the cached user model keeps a cookie stored by an earlier test from showing up
		// in this one.
		ReflectionHelpers.setStaticField(ModelManager.class, "userModel", null);
		// Port 0 lets the system choose a free port, which get() reads back from the server's
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A path such as "/404" yields 404 once substring(1) drops the leading slash.
			int code = Integer.parseInt(ex.getRequestURI().getPath().substring(1));
			byte[] body = (code == 200 ? "{\"status\":\"200\",\"errorMsg\":\"\"}" : "refused").getBytes(StandardCharsets.UTF_8);
			if (code == 200) {
				ex.getResponseHeaders().add("Set-Cookie", "sessionid=abc; Path=/");
			}
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		api = new HttpApiWithBasicAuth(AbstractHttpApi.createHttpClient());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private ResponseStore get(int code) throws Exception {
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + code;
		// The anonymous subclass records ResponseStore as its superclass's type argument, which a
		// plain instance would lose to erasure.
		return api.doHttpRequest(api.createHttpGet(url, new HashMap<String, String>()), new XParser<ResponseStore>() {});
	}

	@Test
	public void okIsParsedAndItsCookieGoesWithLaterRequests() throws Exception {
		assertEquals("200", get(200).getStatus());
		// The cookie's value is stored in the user model's token map under the cookie's name.
		assertEquals("abc", ModelManager.getUserModel().getToten().get("sessionid"));
		// Later GET requests carry the session id as a query parameter in the URL.
		assertTrue(api.createHttpGet("http://127.0.0.1/x", new HashMap<String, String>()).getURI().getQuery().contains("sessionid=abc"));
	}

	@Test
	public void errorStatusesBecomeExceptions() throws Exception {
		try {
			get(400);
			fail();
		} catch (BaseException e) {
			assertTrue(e.getMessage().contains("400"));
		}
		try {
			get(401);
			fail();
		} catch (CredentialsException e) {
			assertTrue(e.getMessage().contains("401"));
		}
		// For these codes a CredentialsException fails the test; only a BaseException of another
		// kind counts as a pass.
		for (int code : new int[] { 404, 500, 503 }) {
			try {
				get(code);
				fail();
			} catch (CredentialsException e) {
				fail();
			} catch (BaseException e) {
				// expected
			}
		}
	}
}
