/*
 * Stand-in for the app's backend (the CRM, social and reward services): a small HTTP server on
 * 127.0.0.1 that keeps its data in memory and answers each path that the app's jobs call, under
 * any service prefix, with the JSON envelopes that the app's parsers read.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

	/** The request as a handler sees it: its parameters (query and form) and the path's variables. */
	public static class Request {
		public final String method;
		public final String path;
		public final Map<String, String> params;
		public final Map<String, String> vars = new HashMap<String, String>();
		public final String body;
		/** The body as it came, for a binary upload. */
		public final byte[] raw;

		Request(String method, String path, Map<String, String> params, byte[] raw) {
			this.method = method;
			this.path = path;
			this.params = params;
			this.raw = raw;
			this.body = new String(raw, StandardCharsets.UTF_8);
		}

		public String param(String key) {
			return params.get(key);
		}

		public String var(String key) {
			return vars.get(key);
		}
	}

	/** What a handler answers: the JSON body, and a cookie to set if any. */
	public static class Reply {
		final Object json;
		final String cookie;

		Reply(Object json, String cookie) {
			this.json = json;
			this.cookie = cookie;
		}
	}

	public interface Handler {
		Object handle(Request request);
	}

	private static final class Route {
		final String[] segments;
		final Handler handler;

		Route(String pattern, Handler handler) {
			this.segments = pattern.split("/");
			this.handler = handler;
		}

		int literals() {
			int n = 0;
			for (String s : segments) {
				if (!s.startsWith("{")) {
					n++;
				}
			}
			return n;
		}
	}

	private final List<Route> routes = new ArrayList<Route>();
	private final List<String> log = new ArrayList<String>();
	private final AtomicInteger ids = new AtomicInteger(1000);
	private HttpServer server;

	/** People with accounts, by id: the fields of the app's JPerson. */
	final Map<Integer, JSONObject> persons = new LinkedHashMap<Integer, JSONObject>();
	/** Passwords by person id; never sent back. */
	final Map<Integer, String> passwords = new HashMap<Integer, String>();
	/** Posts and rewards of the social feed, oldest first: the fields of the app's JNews. */
	final List<JSONObject> news = new ArrayList<JSONObject>();
	/** Open sessions: session id to person id. */
	final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** The app version that login/ver offers, with its description; null offers none. */
	public String latestVersion;
	public String latestVersionDescription = "";

	final Friends friends = new Friends(this);
	final Rewards rewards = new Rewards(this);
	final Jobs jobs = new Jobs(this);
	final Customers customers = new Customers(this);
	final Contacts contacts = new Contacts(this);
	final Work work = new Work(this);
	final Settings settings = new Settings(this);

	public BackendServer() {
		Accounts.register(this);
		Social.register(this);
	}

	/** Serves path (segments, "{name}" for a variable) with the handler, for any method. */
	public void route(String pattern, Handler handler) {
		routes.add(new Route(pattern, handler));
	}

	public synchronized BackendServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Every request served so far, as "METHOD path?query". */
	public synchronized List<String> requests() {
		return new ArrayList<String>(log);
	}

	public int nextId() {
		return ids.incrementAndGet();
	}

	/** Creates an account and returns the person stored for it. */
	public synchronized JSONObject addAccount(String mobile, String password, String name) {
		int id = nextId();
		JSONObject person = new JSONObject(true);
		person.put("id", id);
		person.put("mobile", mobile);
		person.put("name", name);
		person.put("nick_name", name);
		person.put("s_money", 0);
		person.put("wa_money", "0");
		person.put("isupdatepwd", 1);
		person.put("usertoken", UUID.randomUUID().toString().replace("-", ""));
		persons.put(id, person);
		passwords.put(id, password);
		return person;
	}

	public synchronized JSONObject findByMobile(String mobile) {
		for (JSONObject p : persons.values()) {
			if (p.getString("mobile").equals(mobile)) {
				return p;
			}
		}
		return null;
	}

	// ---------- envelopes ----------

	/** The social and reward envelope: {"status": "200", "errorMsg": "", "rows": rows}. */
	public static JSONObject ok(Object rows) {
		JSONObject o = new JSONObject(true);
		o.put("status", "200");
		o.put("errorMsg", "");
		o.put("rows", rows);
		return o;
	}

	public static JSONObject fail(String status, String errorMsg) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("errorMsg", errorMsg);
		return o;
	}

	/** The CRM list envelope: {"status": false, "total": n, "rows": [...]}, status true being an error. */
	public static JSONObject table(List<?> rows, int total) {
		JSONObject o = new JSONObject(true);
		o.put("status", false);
		o.put("total", total);
		o.put("rows", rows);
		return o;
	}

	/** A CRM single object: its fields at the top level with "status": false. */
	public static JSONObject entity(Map<String, Object> fields) {
		JSONObject o = new JSONObject(true);
		o.put("status", false);
		o.put("errorMsg", "");
		o.putAll(fields);
		return o;
	}

	public static JSONObject crmError(String errorMsg) {
		JSONObject o = new JSONObject(true);
		o.put("status", true);
		o.put("errorMsg", errorMsg);
		return o;
	}

	public static Reply withCookie(Object json, String cookie) {
		return new Reply(json, cookie);
	}

	// ---------- serving ----------

	private void serve(HttpExchange ex) throws IOException {
		try {
			byte[] raw = ex.getRequestBody().readAllBytes();
			String body = new String(raw, StandardCharsets.UTF_8);
			Map<String, String> params = new LinkedHashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(body, params);
			}
			String path = ex.getRequestURI().getPath();
			synchronized (this) {
				log.add(ex.getRequestMethod() + " " + path
						+ (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()));
			}
			Request request = new Request(ex.getRequestMethod(), path, params, raw);
			Route route = match(path, request);
			if (route == null) {
				send(ex, 404, "{\"status\":\"404\",\"errorMsg\":\"no such path\"}", null);
				return;
			}
			Object answer;
			synchronized (this) {
				answer = route.handler.handle(request);
			}
			String cookie = null;
			if (answer instanceof Reply) {
				cookie = ((Reply) answer).cookie;
				answer = ((Reply) answer).json;
			}
			if (answer instanceof byte[]) {
				send(ex, 200, (byte[]) answer, "application/octet-stream", cookie);
			} else {
				send(ex, 200, answer instanceof String ? (String) answer : JSON.toJSONString(answer), cookie);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "{\"status\":\"500\",\"errorMsg\":\"" + e + "\"}", null);
		}
	}

	/** The route whose segments equal the path's last segments, the longest and most literal first. */
	private Route match(String path, Request request) {
		List<String> segs = new ArrayList<String>();
		for (String s : path.split("/")) {
			if (!s.isEmpty()) {
				segs.add(URLDecoder.decode(s, StandardCharsets.UTF_8));
			}
		}
		Route best = null;
		for (Route r : routes) {
			int n = r.segments.length;
			if (n > segs.size()) {
				continue;
			}
			boolean same = true;
			for (int i = 0; i < n && same; i++) {
				String p = r.segments[i];
				same = p.startsWith("{") || p.equals(segs.get(segs.size() - n + i));
			}
			if (same && (best == null || n > best.segments.length
					|| (n == best.segments.length && r.literals() > best.literals()))) {
				best = r;
			}
		}
		if (best != null) {
			int n = best.segments.length;
			for (int i = 0; i < n; i++) {
				String p = best.segments[i];
				if (p.startsWith("{")) {
					request.vars.put(p.substring(1, p.length() - 1), segs.get(segs.size() - n + i));
				}
			}
		}
		return best;
	}

	private static void parse(String query, Map<String, String> into) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String text, String cookie) throws IOException {
		send(ex, code, text.getBytes(StandardCharsets.UTF_8),
				text.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8", cookie);
	}

	private static void send(HttpExchange ex, int code, byte[] bytes, String type, String cookie) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		if (cookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
		}
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** Runs the stand-in alone: prints its address and serves until the process ends. */
	public static void main(String[] args) throws IOException {
		BackendServer s = new BackendServer().start();
		System.out.println("backend stand-in at http://127.0.0.1:" + s.port() + "/");
	}
}
