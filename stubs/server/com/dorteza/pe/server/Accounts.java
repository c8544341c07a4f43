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
				rows.put("modifiedtitle", "change password");
				JSONObject reply = BackendServer.ok(rows);
				reply.put("status", "304");
				reply.put("errorMsg", "the first password must be changed");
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
			ver.put("islike", s.latestVersion != null && !s.latestVersion.equals(r.param("ver")));
			return BackendServer.entity(ver);
		});
	}
}
