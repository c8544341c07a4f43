/*
 * The backend stand-in's friends, fans, follows, the blacklist, finding people and privacy rights.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class Friends {

	/** Rows in a page of the lists that the app pages with "pageno". */
	private static final int PAGE_SIZE = 10;

	private final BackendServer s;

	/** Follows, oldest first: from (the follower), to, group (the group "from" put them in). */
	private final List<JSONObject> follows = new ArrayList<JSONObject>();
	/** Friendships, kept on both sides, in the order made. */
	private final Map<Integer, LinkedHashSet<Integer>> friends = new HashMap<Integer, LinkedHashSet<Integer>>();
	/** Friend requests, oldest first: id, from, to, msg, status (0 open, 1 agreed, 2 refused), time. */
	private final List<JSONObject> requests = new ArrayList<JSONObject>();
	/** Blacklists: owner to the people blacklisted, in the order added. */
	private final Map<Integer, LinkedHashSet<Integer>> blacklists = new HashMap<Integer, LinkedHashSet<Integer>>();
	/** Uploaded phone books: owner to its entries (phoneno, phonename), one per number. */
	private final Map<Integer, List<JSONObject>> phoneBooks = new HashMap<Integer, List<JSONObject>>();
	/** The privacy and follow groups (id, groupname); group 1 is the default. */
	private final List<JSONObject> groups = new ArrayList<JSONObject>();
	/** The privacy rights that people set a group for (id, name). */
	private final List<JSONObject> rights = new ArrayList<JSONObject>();
	/** Each person's chosen group per right. */
	private final Map<Integer, Map<Integer, Integer>> rightGroups = new HashMap<Integer, Map<Integer, Integer>>();

	Friends(final BackendServer s) {
		this.s = s;

		// The stand-in's own API: the groups and rights that the service offers.
		s.route("standin/group", r -> BackendServer.ok(add(groups, "groupname", r.param("name"))));
		s.route("standin/right", r -> BackendServer.ok(add(rights, "name", r.param("name"))));

		// ---------- friends ----------

		// GET my friends whose name, nickname or mobile holds "param".
		s.route("person/{personid}/friend", r -> {
			Integer me = id(r.var("personid"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Integer f : set(friends, me)) {
				JSONObject person = card(f, me);
				if (person != null && matches(person, r.param("param"), "name", "nick_name", "mobile")) {
					JSONObject row = new JSONObject(true);
					row.put("fidx", me);
					row.put("fidy", f);
					row.put("friPerson", person);
					rows.add(row);
				}
			}
			return BackendServer.ok(rows);
		});

		// POST a friend request from the caller to fidy; asking again renews the open one.
		s.route("person/friend/{personid}/{type}", r -> {
			Integer me = id(r.var("personid"));
			Integer to = id(r.param("fidy"));
			if (to == null || !s.persons.containsKey(to)) {
				return BackendServer.fail("404", "没有这个人");
			}
			if (to.equals(me)) {
				return BackendServer.fail("400", "不能加自己为好友");
			}
			if (set(friends, me).contains(to)) {
				return BackendServer.fail("409", "你们已经是好友");
			}
			if (set(blacklists, to).contains(me)) {
				return BackendServer.fail("403", "对方拒绝了你的请求");
			}
			JSONObject request = openRequest(me, to);
			if (request == null) {
				request = new JSONObject(true);
				request.put("id", s.nextId());
				request.put("from", me);
				request.put("to", to);
				request.put("status", 0);
				requests.add(request);
			}
			request.put("msg", r.param("msg") == null ? "" : r.param("msg"));
			request.put("time", new Date());
			return BackendServer.ok(null);
		});

		// GET the friend requests sent to me, newest first, a page at a time.
		s.route("person/query/friendaction/{personid}", r -> {
			Integer me = id(r.var("personid"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject q : requests) {
				if (me.equals(q.getInteger("to")) && s.persons.containsKey(q.getInteger("from"))) {
					rows.add(requestRow(q));
				}
			}
			Collections.reverse(rows);
			return BackendServer.ok(page(rows, r.param("pageno")));
		});

		// POST my answer to fidy's request: actiontype 0 agrees, any other refuses.
		s.route("person/friendreply/{personid}/{fidy}/{type}", r -> {
			Integer me = id(r.var("personid"));
			Integer from = id(r.var("fidy"));
			JSONObject request = openRequest(from, me);
			if (request == null) {
				return BackendServer.fail("404", "没有这个好友请求");
			}
			if (!"0".equals(r.param("actiontype"))) {
				request.put("status", 2);
				return BackendServer.ok(null);
			}
			request.put("status", 1);
			JSONObject back = openRequest(me, from);
			if (back != null) {
				back.put("status", 1);
			}
			set(friends, me).add(from);
			set(friends, from).add(me);
			return BackendServer.ok(null);
		});

		// POST: ends the friendship with fidy, on both sides.
		s.route("person/{personid}/friend/{fidy}", r -> {
			Integer me = id(r.var("personid"));
			Integer other = id(r.var("fidy"));
			if (!set(friends, me).remove(other)) {
				return BackendServer.fail("404", "你们不是好友");
			}
			set(friends, other).remove(me);
			return BackendServer.ok(null);
		});

		// GET people whose name or nickname holds "name", with how the caller stands to each.
		s.route("person/queryall/{personid}", r -> {
			Integer me = id(r.var("personid"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Integer id : s.persons.keySet()) {
				JSONObject person = card(id, me);
				if (!id.equals(me) && matches(person, r.param("name"), "name", "nick_name")) {
					rows.add(person);
				}
			}
			return BackendServer.ok(rows);
		});

		// ---------- follows and fans ----------

		// POST: fidx follows fidy in the group groupid; following again moves them to that group.
		s.route("person/tofollower/{fidx}/{fidy}/{groupid}", r -> {
			Integer from = id(r.var("fidx"));
			Integer to = id(r.var("fidy"));
			Integer group = id(r.var("groupid"));
			if (from == null || to == null || !s.persons.containsKey(from) || !s.persons.containsKey(to)) {
				return BackendServer.fail("404", "没有这个人");
			}
			if (from.equals(to)) {
				return BackendServer.fail("400", "不能关注自己");
			}
			if (set(blacklists, to).contains(from)) {
				return BackendServer.fail("403", "对方拒绝了你的请求");
			}
			unfollow(from, to);
			JSONObject follow = new JSONObject(true);
			follow.put("from", from);
			follow.put("to", to);
			follow.put("group", group == null ? 1 : group);
			follows.add(follow);
			return BackendServer.ok(followRow(from, to, from));
		});

		// POST: I stop following fidy.
		s.route("person/follower/{personid}/{fidy}", r -> {
			Integer me = id(r.var("personid"));
			if (!unfollow(me, id(r.var("fidy")))) {
				return BackendServer.fail("404", "你没有关注此人");
			}
			return BackendServer.ok(null);
		});

		// GET whom personid follows (type 0) or who follows personid (type 1), newest first.
		s.route("person/follower/{personid}", r -> {
			Integer owner = id(r.var("personid"));
			Integer viewer = viewer(r);
			List<Integer> others = "1".equals(r.param("type")) ? followersOf(owner) : following(owner);
			Collections.reverse(others);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Integer other : page(others, r.param("pageno"))) {
				rows.add(followRow(owner, other, viewer));
			}
			return BackendServer.ok(rows);
		});

		// GET the fans (followers) of personid, newest first.
		s.route("person/{personid}/fan", r -> {
			Integer owner = id(r.var("personid"));
			Integer viewer = viewer(r);
			List<Integer> fans = followersOf(owner);
			Collections.reverse(fans);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Integer fan : page(fans, r.param("pageno"))) {
				JSONObject row = new JSONObject(true);
				row.put("ownerId", owner);
				row.put("userId", fan);
				row.put("persons", card(fan, viewer));
				rows.add(row);
			}
			return BackendServer.ok(rows);
		});

		// ---------- blacklist ----------

		// POST: I blacklist fidy; that ends our friendship, our follows and the open requests.
		s.route("person/blacklist/{personid}/{fidy}", r -> {
			Integer me = id(r.var("personid"));
			Integer other = id(r.var("fidy"));
			if (other == null || !s.persons.containsKey(other) || other.equals(me)) {
				return BackendServer.fail("404", "没有这个人");
			}
			set(blacklists, me).add(other);
			set(friends, me).remove(other);
			set(friends, other).remove(me);
			unfollow(me, other);
			unfollow(other, me);
			for (JSONObject q : requests) {
				if (q.getIntValue("status") == 0 && (isRequest(q, me, other) || isRequest(q, other, me))) {
					q.put("status", 2);
				}
			}
			return BackendServer.ok(null);
		});

		// GET my blacklist, newest first, a page at a time.
		s.route("person/blacklist/{personid}", r -> {
			Integer me = id(r.var("personid"));
			List<Integer> blocked = new ArrayList<Integer>(set(blacklists, me));
			Collections.reverse(blocked);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (Integer other : page(blocked, r.param("pageno"))) {
				JSONObject row = new JSONObject(true);
				row.put("fidx", me);
				row.put("fidy", other);
				row.put("jperson", card(other, me));
				rows.add(row);
			}
			return BackendServer.ok(rows);
		});

		// POST: fidy leaves my blacklist.
		s.route("person/delblack/{personid}/{fidy}", r -> {
			if (!set(blacklists, id(r.var("personid"))).remove(id(r.var("fidy")))) {
				return BackendServer.fail("404", "此人不在黑名单中");
			}
			return BackendServer.ok(null);
		});

		// ---------- phone book ----------

		// POST replaces my phone book with phones[i].phoneno / phones[i].phonename; GET lists it,
		// filtered by "param", each entry with the account that has its number (sysid, or 0).
		s.route("phonebox/{personid}", r -> {
			Integer me = id(r.var("personid"));
			if ("POST".equals(r.method)) {
				upload(me, r);
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			List<JSONObject> book = phoneBooks.get(me);
			for (int i = 0; book != null && i < book.size(); i++) {
				JSONObject row = phoneRow(me, i, book.get(i));
				if (row != null && matches(row, r.param("param"), "phonename", "phoneno")) {
					rows.add(row);
				}
			}
			return BackendServer.ok(rows);
		});

		// ---------- privacy ----------

		s.route("group/privacyenum", r -> BackendServer.ok(groups));

		// GET each right with the group that may see it (groupid 0: not chosen, the default group).
		s.route("baseright/appone/query/{personid}", r -> {
			Integer me = id(r.var("personid"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject right : rights) {
				Integer group = chosen(me).get(right.getInteger("id"));
				JSONObject shown = find(groups, group == null ? 1 : group);
				JSONObject row = new JSONObject(true);
				row.put("id", right.getInteger("id"));
				row.put("name", right.getString("name"));
				row.put("roleid", right.getInteger("id"));
				row.put("groupid", group == null ? 0 : group);
				row.put("defaultStr", shown == null ? "" : shown.getString("groupname"));
				rows.add(row);
			}
			return BackendServer.ok(rows);
		});

		// POST the group that may see the right rightroleid.
		s.route("baseright/appone/{personid}/{rightroleid}", r -> {
			Integer right = id(r.var("rightroleid"));
			Integer group = id(r.param("groupid"));
			if (find(rights, right) == null) {
				return BackendServer.fail("404", "没有这项权限");
			}
			if (find(groups, group) == null) {
				return BackendServer.fail("404", "没有这个分组");
			}
			chosen(id(r.var("personid"))).put(right, group);
			return BackendServer.ok(null);
		});
	}

	// ---------- for the profile ----------

	/**
	 * Puts into a person's reply the counts and how the viewer stands to them: fansTotal,
	 * followerTotal, isfriend and isblack (0/1), isFollower (1 following, 0 not, -1 the viewer
	 * is the person or unknown).
	 */
	void addRelations(JSONObject person, Integer viewer) {
		Integer id = person.getInteger("id");
		person.put("fansTotal", followersOf(id).size());
		person.put("followerTotal", following(id).size());
		boolean other = viewer != null && !viewer.equals(id);
		person.put("isfriend", other && set(friends, viewer).contains(id) ? 1 : 0);
		person.put("isblack", other && set(blacklists, viewer).contains(id) ? 1 : 0);
		person.put("isFollower", !other ? -1 : group(viewer, id) != null ? 1 : 0);
	}

	/** The person as the viewer sees them in a list: no token, with the relation fields. */
	private JSONObject card(Integer id, Integer viewer) {
		JSONObject stored = s.persons.get(id);
		if (stored == null) {
			return null;
		}
		JSONObject person = new JSONObject(true);
		person.putAll(stored);
		person.remove("usertoken");
		addRelations(person, viewer);
		return person;
	}

	// ---------- rows ----------

	/** The follow from owner's list: the other person wrapped as a person reply, and the group. */
	private JSONObject followRow(Integer owner, Integer other, Integer viewer) {
		JSONObject row = new JSONObject(true);
		row.put("ownerId", owner);
		row.put("userId", other);
		row.put("personStr", BackendServer.ok(card(other, viewer)).toJSONString());
		Integer group = group(owner, other);
		row.put("groupenum", group == null ? null : find(groups, group));
		return row;
	}

	/** A request as its receiver sees it: fidx is the receiver, fidy the sender. */
	private JSONObject requestRow(JSONObject q) {
		JSONObject sender = s.persons.get(q.getInteger("from"));
		Date time = q.getDate("time");
		JSONObject row = new JSONObject(true);
		row.put("id", q.getInteger("id"));
		row.put("fidx", q.getInteger("to"));
		row.put("fidy", q.getInteger("from"));
		row.put("personname", sender.getString("name"));
		row.put("fidyname", sender.getString("name"));
		row.put("fidyimage", sender.getString("handerUrl"));
		row.put("fidysign", sender.getString("sig_mark"));
		row.put("req_msg", q.getString("msg"));
		row.put("status", q.getInteger("status"));
		row.put("createtime", time.getTime());
		row.put("createtimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
		return row;
	}

	/**
	 * A phone-book entry with its account: status 1 and sysid when the number has one (0 and 0
	 * when not), issendadd 1 once I asked them; null for my own number and my friends.
	 */
	private JSONObject phoneRow(Integer me, int index, JSONObject entry) {
		JSONObject account = s.findByMobile(entry.getString("phoneno"));
		Integer sysid = account == null ? 0 : account.getInteger("id");
		if (sysid.equals(me) || set(friends, me).contains(sysid)) {
			return null;
		}
		JSONObject row = new JSONObject(true);
		row.put("id", index + 1);
		row.put("uid", me);
		row.put("phoneno", entry.getString("phoneno"));
		row.put("phonename", entry.getString("phonename"));
		row.put("sysid", sysid);
		row.put("status", account == null ? 0 : 1);
		row.put("issendadd", account != null && openRequest(me, sysid) != null ? 1 : 0);
		row.put("boxhander", account == null ? "" : account.getString("handerUrl"));
		row.put("signinfo", account == null ? "" : account.getString("sig_mark"));
		return row;
	}

	private void upload(Integer me, BackendServer.Request r) {
		Map<String, JSONObject> byNumber = new LinkedHashMap<String, JSONObject>();
		for (int i = 0; r.param("phones[" + i + "].phoneno") != null; i++) {
			String number = r.param("phones[" + i + "].phoneno").replaceAll("[^0-9+]", "");
			if (!number.isEmpty() && !byNumber.containsKey(number)) {
				JSONObject entry = new JSONObject(true);
				entry.put("phoneno", number);
				entry.put("phonename", r.param("phones[" + i + "].phonename"));
				byNumber.put(number, entry);
			}
		}
		phoneBooks.put(me, new ArrayList<JSONObject>(byNumber.values()));
	}

	// ---------- lookups ----------

	private JSONObject openRequest(Integer from, Integer to) {
		for (JSONObject q : requests) {
			if (q.getIntValue("status") == 0 && isRequest(q, from, to)) {
				return q;
			}
		}
		return null;
	}

	private static boolean isRequest(JSONObject q, Integer from, Integer to) {
		return q.getInteger("from").equals(from) && q.getInteger("to").equals(to);
	}

	/** The group that "from" follows "to" in, or null when not following. */
	private Integer group(Integer from, Integer to) {
		for (JSONObject f : follows) {
			if (f.getInteger("from").equals(from) && f.getInteger("to").equals(to)) {
				return f.getInteger("group");
			}
		}
		return null;
	}

	private boolean unfollow(Integer from, Integer to) {
		for (JSONObject f : follows) {
			if (f.getInteger("from").equals(from) && f.getInteger("to").equals(to)) {
				return follows.remove(f);
			}
		}
		return false;
	}

	/** Whom the person follows, oldest follow first. */
	private List<Integer> following(Integer person) {
		List<Integer> list = new ArrayList<Integer>();
		for (JSONObject f : follows) {
			if (f.getInteger("from").equals(person) && s.persons.containsKey(f.getInteger("to"))) {
				list.add(f.getInteger("to"));
			}
		}
		return list;
	}

	/** Who follows the person, oldest follow first. */
	private List<Integer> followersOf(Integer person) {
		List<Integer> list = new ArrayList<Integer>();
		for (JSONObject f : follows) {
			if (f.getInteger("to").equals(person) && s.persons.containsKey(f.getInteger("from"))) {
				list.add(f.getInteger("from"));
			}
		}
		return list;
	}

	private Map<Integer, Integer> chosen(Integer person) {
		Map<Integer, Integer> m = rightGroups.get(person);
		if (m == null) {
			m = new HashMap<Integer, Integer>();
			rightGroups.put(person, m);
		}
		return m;
	}

	private static LinkedHashSet<Integer> set(Map<Integer, LinkedHashSet<Integer>> sets, Integer key) {
		LinkedHashSet<Integer> set = sets.get(key);
		if (set == null) {
			set = new LinkedHashSet<Integer>();
			sets.put(key, set);
		}
		return set;
	}

	private JSONObject add(List<JSONObject> list, String field, String name) {
		JSONObject o = new JSONObject(true);
		o.put("id", list.size() + 1);
		o.put(field, name);
		list.add(o);
		return o;
	}

	private static JSONObject find(List<JSONObject> list, Integer id) {
		for (JSONObject o : list) {
			if (o.getInteger("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** Whether one of the fields holds the text, ignoring case; an empty text matches all. */
	private static boolean matches(JSONObject o, String text, String... fields) {
		if (text == null || text.trim().isEmpty()) {
			return true;
		}
		String wanted = text.trim().toLowerCase();
		for (String f : fields) {
			String v = o.getString(f);
			if (v != null && v.toLowerCase().contains(wanted)) {
				return true;
			}
		}
		return false;
	}

	private Integer viewer(BackendServer.Request r) {
		Integer viewer = s.sessions.get(r.param("sessionid"));
		return viewer != null ? viewer : id(r.var("personid"));
	}

	private static Integer id(String text) {
		try {
			return text == null ? null : Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The page (from 1) that pageno asks for. */
	private static <T> List<T> page(List<T> all, String pageno) {
		Integer no = id(pageno);
		int from = Math.min(((no == null || no < 1) ? 0 : no - 1) * PAGE_SIZE, all.size());
		return new ArrayList<T>(all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
	}
}
