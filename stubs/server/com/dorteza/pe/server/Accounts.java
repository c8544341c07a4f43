/*
 * The backend stand-in's accounts: login against the stored passwords, the session cookie, the
 * version check, and the stand-in's own path for creating an account.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {

	private Accounts() {
	}

	static void register(final BackendServer s) {
		// The stand-in's own API: POST standin/account with mobile, password and name.
		s.route("standin/account", r -> {
			if (s.findByMobile(r.param("mobile")) != null) {
				return BackendServer.fail("409", "exists");
			}
			return BackendServer.ok(s.addAccount(r.param("mobile"), r.param("password"), r.param("name")));
		});

		// GET login: username is the mobile number. 404 = no such account, 406 = wrong
		// password, 304 = the first password was never changed and must be.
		s.route("login", r -> {
			JSONObject person = s.findByMobile(r.param("username"));
			if (person == null) {
				return BackendServer.fail("404", "no such account");
			}
			if (!s.passwords.get(person.getInteger("id")).equals(r.param("password"))) {
				return BackendServer.fail("406", "wrong password");
			}
			if (person.getIntValue("isupdatepwd") == 0) {
				JSONObject rows = new JSONObject(true);
				rows.put("modifiedtitle", "修改密码");
				JSONObject reply = BackendServer.ok(rows);
				reply.put("status", "304");
				reply.put("errorMsg", "您的密码仍是初始密码，请修改后再登录");
				return reply;
			}
			if (r.param("CID") != null) {
				person.put("CID", r.param("CID"));
			}
			String session = UUID.randomUUID().toString().replace("-", "");
			s.sessions.put(session, person.getInteger("id"));
			return BackendServer.withCookie(BackendServer.ok(person), "sessionid=" + session);
		});

		// GET login/ver: the newest version, "islike" true when the caller's ver is older.
		s.route("login/ver", r -> {
			Map<String, Object> ver = new HashMap<String, Object>();
			ver.put("ver", s.latestVersion);
			ver.put("des", s.latestVersionDescription);
			ver.put("islike", s.latestVersion != null && newer(s.latestVersion, r.param("ver")));
			return BackendServer.entity(ver);
		});
	}

	/** Whether version a is newer than b, comparing their dot-separated numbers (1.10 is newer than 1.9). */
	private static boolean newer(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0;
			int q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p > q;
			}
		}
		return false;
	}

	/** The leading digits of a version part as a number, 0 when it has none. */
	private static int number(String part) {
		String digits = part.replaceAll("^(\\d*).*$", "$1");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
