/*
 * The backend stand-in's social part: people's profiles and the home feed of posts.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class Social {

	private Social() {
	}

	static void register(final BackendServer s) {
		s.route("person/appone/{personid}", r -> person(s, r.var("personid")));
		s.route("person/appone/{personid}/{uid}", r -> person(s, r.var("uid")));

		// The home feed: every post and reward, newest first, a page at a time.
		s.route("person/main/{personid}/{type}", r -> BackendServer.ok(page(s.news, r)));
	}

	/** The person with the counts that the profile shows, counted from the stored data. */
	private static Object person(BackendServer s, String id) {
		JSONObject p = s.persons.get(Integer.valueOf(id));
		if (p == null) {
			return BackendServer.fail("404", "no such person");
		}
		int posts = 0;
		for (JSONObject n : s.news) {
			if (p.getInteger("id").equals(n.getInteger("uid"))) {
				posts++;
			}
		}
		JSONObject shown = new JSONObject(true);
		shown.putAll(p);
		shown.put("newsTotal", posts);
		shown.put("fansTotal", 0);
		shown.put("followerTotal", 0);
		return BackendServer.ok(shown);
	}

	/** The page that pageNo (from 1) and pageSize ask for, newest first. */
	static List<JSONObject> page(List<JSONObject> all, BackendServer.Request r) {
		int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
		int no = r.param("pageNo") == null ? 1 : Integer.parseInt(r.param("pageNo"));
		List<JSONObject> newest = new ArrayList<JSONObject>(all);
		java.util.Collections.reverse(newest);
		int from = Math.min((no - 1) * size, newest.size());
		return newest.subList(from, Math.min(from + size, newest.size()));
	}
}
