/*
 * The backend stand-in's social part: people's profiles, posts with their praises and comments,
 * the feeds that list them, and the notifications they raise.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A post is kept in s.news with the fields of the app's JNews; its praises ("praise") and its
 * comments ("newscomments", oldest first) are kept inside it. What a caller is sent is a copy
 * made for that caller: the author as he is now, whether the caller praised it, and the counts.
 */
public final class Social {

	private Social() {
	}

	static void register(final BackendServer s) {
		s.route("person/appone/{personid}", r -> person(s, r.var("personid"), viewer(s, r)));
		s.route("person/appone/{personid}/{uid}", r -> person(s, r.var("uid"), viewer(s, r)));

		// The home feed: every post and reward, newest first, a page at a time (the app always
		// sends type 0 and group 1, everyone, with its city, which no entry is limited to).
		s.route("person/main/{personid}/{type}", r -> BackendServer.ok(shown(s, page(s.news, r), viewer(s, r))));

		// The feed of posts that the caller's chosen group may see (groupid 1: everyone).
		s.route("news/{personid}/{type}", r -> {
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject n : s.news) {
				if (String.valueOf(n.getIntValue("type")).equals(r.var("type")) && inGroup(s, r, n)) {
					posts.add(n);
				}
			}
			return BackendServer.ok(shown(s, page(posts, r), viewer(s, r)));
		});

		// One person's posts.
		s.route("news/appone/{personid}/{type}",
				r -> BackendServer.ok(shown(s, page(postsBy(s, Integer.parseInt(r.var("personid"))), r), viewer(s, r))));

		// Publishing: uid, text, images (keys joined by commas), tagid and tagName.
		s.route("news", r -> {
			if (!"POST".equals(r.method)) {
				return BackendServer.fail("405", "POST only");
			}
			Integer uid = r.param("uid") == null || r.param("uid").isEmpty() ? viewer(s, r) : Integer.valueOf(r.param("uid"));
			if (uid == null || !s.persons.containsKey(uid)) {
				return BackendServer.fail("404", "该用户不存在");
			}
			JSONObject post = addPost(s, uid, r.param("text"), r.param("images"));
			if (r.param("tagid") != null && !r.param("tagid").isEmpty()) {
				post.put("tagid", Integer.valueOf(r.param("tagid")));
				post.put("tagName", r.param("tagName"));
			}
			return BackendServer.ok(shown(s, post, uid, false));
		});

		// A post with one page of its comments (pageNo, pageSize).
		s.route("news/query/{personid}/{newid}", r -> {
			JSONObject post = find(s, r.var("newid"));
			if (post == null) {
				return BackendServer.fail("404", "该动态已删除");
			}
			JSONObject shown = shown(s, post, viewer(s, r), false);
			shown.put("newscomments", page(post.getJSONArray("newscomments").toJavaList(JSONObject.class), r, false));
			return BackendServer.ok(shown);
		});

		// Who praised a post, newest first.
		s.route("news/praise/{newid}/{personid}", r -> {
			JSONObject post = find(s, r.var("newid"));
			if (post == null) {
				return BackendServer.fail("404", "该动态已删除");
			}
			List<JSONObject> praises = post.getJSONArray("praise").toJavaList(JSONObject.class);
			Collections.reverse(praises);
			return BackendServer.ok(praises);
		});

		// Praise: "400" when the post or its author is gone, which the app reports as such.
		s.route("news/{newid}/{personid}/{type}", r -> {
			JSONObject post = find(s, r.var("newid"));
			if (post == null || !s.persons.containsKey(post.getInteger("uid"))) {
				return BackendServer.fail("400", "该用户不存在或动态已删除");
			}
			return BackendServer.ok(praise(s, post.getIntValue("id"), viewer(s, r)));
		});

		s.route("news/{newid}/{personid}/del", r -> {
			JSONObject post = find(s, r.var("newid"));
			if (post == null) {
				return BackendServer.fail("404", "该动态已删除");
			}
			JSONArray praises = post.getJSONArray("praise");
			for (int i = 0; i < praises.size(); i++) {
				if (viewer(s, r).equals(praises.getJSONObject(i).getInteger("operid"))) {
					return BackendServer.ok(praises.remove(i));
				}
			}
			return BackendServer.ok(null);
		});

		// Comment on a post, or with reply_to, reply to one who commented.
		s.route("news/{newsid}/{personid}/{type}/comment", r -> {
			JSONObject post = find(s, r.var("newsid"));
			if (post == null) {
				return BackendServer.fail("404", "该动态已删除");
			}
			if (r.param("text") == null || r.param("text").isEmpty()) {
				return BackendServer.fail("400", "评论内容不能为空");
			}
			Integer replyTo = r.param("reply_to") == null || r.param("reply_to").isEmpty() ? null
					: Integer.valueOf(r.param("reply_to"));
			return BackendServer.ok(comment(s, post.getIntValue("id"), viewer(s, r), r.param("text"), replyTo));
		});

		// What others did to the caller's posts (praises, comments) and replies to the caller,
		// newest first: each is the post carrying only that praise or that comment.
		s.route("news/pushlist/{personid}", r -> BackendServer.ok(notifications(s, viewer(s, r))));
	}

	/** The person with the counts that the profile shows, counted from the stored data. */
	private static Object person(BackendServer s, String id, Integer viewer) {
		JSONObject p = s.persons.get(Integer.valueOf(id));
		if (p == null) {
			return BackendServer.fail("404", "该用户不存在");
		}
		int posts = 0;
		for (JSONObject n : s.news) {
			if (p.getInteger("id").equals(n.getInteger("uid"))) {
				posts++;
			}
		}
		JSONObject shown = new JSONObject(true);
		shown.putAll(p);
		if (!p.getInteger("id").equals(viewer)) {
			shown.remove("usertoken");
		}
		shown.put("newsTotal", posts);
		s.friends.addRelations(shown, viewer);
		return BackendServer.ok(shown);
	}

	/** The page that pageNo (from 1) and pageSize ask for, newest first. */
	static List<JSONObject> page(List<JSONObject> all, BackendServer.Request r) {
		return page(all, r, true);
	}

	/** The page that pageNo (or pageno, from 1) and pageSize ask for, in stored or reversed order. */
	static List<JSONObject> page(List<JSONObject> all, BackendServer.Request r, boolean newestFirst) {
		String no = r.param("pageNo") != null ? r.param("pageNo") : r.param("pageno");
		int size = r.param("pageSize") == null ? 10 : Integer.parseInt(r.param("pageSize"));
		int from = (no == null ? 0 : Integer.parseInt(no) - 1) * size;
		List<JSONObject> ordered = new ArrayList<JSONObject>(all);
		if (newestFirst) {
			Collections.reverse(ordered);
		}
		from = Math.max(0, Math.min(from, ordered.size()));
		return new ArrayList<JSONObject>(ordered.subList(from, Math.min(from + size, ordered.size())));
	}

	/** The person who calls: the one of the session, else the path's personid. */
	static Integer viewer(BackendServer s, BackendServer.Request r) {
		Integer id = r.param("sessionid") == null ? null : s.sessions.get(r.param("sessionid"));
		if (id == null && r.var("personid") != null && r.var("personid").matches("\\d+")) {
			id = Integer.valueOf(r.var("personid"));
		}
		return id;
	}

	/** Group 1 (the default) is everyone; another group, the people whom the caller follows. */
	private static boolean inGroup(BackendServer s, BackendServer.Request r, JSONObject post) {
		String group = r.param("groupid");
		if (group == null || "1".equals(group)) {
			return true;
		}
		JSONObject author = s.persons.get(post.getInteger("uid"));
		if (author == null) {
			return false;
		}
		JSONObject relation = new JSONObject();
		relation.put("id", author.getInteger("id"));
		s.friends.addRelations(relation, viewer(s, r));
		return relation.getIntValue("isFollower") == 1;
	}

	// ---------- the stored posts ----------

	/** Stores a post by uid and returns it. */
	public static JSONObject addPost(BackendServer s, int uid, String text, String images) {
		synchronized (s) {
			JSONObject post = new JSONObject(true);
			post.put("id", s.nextId());
			post.put("uid", uid);
			post.put("type", 0);
			post.put("text", text == null ? "" : text);
			post.put("images", images == null ? "" : images);
			post.put("createtimeStr", now());
			post.put("praise", new JSONArray());
			post.put("newscomments", new JSONArray());
			s.news.add(post);
			return post;
		}
	}

	/** The stored post with that id, or null. */
	public static JSONObject find(BackendServer s, Object id) {
		synchronized (s) {
			for (JSONObject n : s.news) {
				if (n.getIntValue("type") == 0 && n.getString("id").equals(String.valueOf(id))) {
					return n;
				}
			}
			return null;
		}
	}

	/** The stored posts by uid, oldest first. */
	public static List<JSONObject> postsBy(BackendServer s, int uid) {
		synchronized (s) {
			List<JSONObject> posts = new ArrayList<JSONObject>();
			for (JSONObject n : s.news) {
				if (n.getIntValue("type") == 0 && n.getIntValue("uid") == uid) {
					posts.add(n);
				}
			}
			return posts;
		}
	}

	/** Stores the person's praise of the post, once however often it is given, and returns it. */
	public static JSONObject praise(BackendServer s, int newsId, int personId) {
		synchronized (s) {
			JSONArray praises = find(s, newsId).getJSONArray("praise");
			for (int i = 0; i < praises.size(); i++) {
				if (praises.getJSONObject(i).getIntValue("operid") == personId) {
					return praises.getJSONObject(i);
				}
			}
			JSONObject person = s.persons.get(personId);
			JSONObject praise = new JSONObject(true);
			praise.put("newsid", newsId);
			praise.put("operid", personId);
			praise.put("praisename", person.getString("name"));
			praise.put("image", person.getString("handerUrl"));
			praise.put("createtimestr", now());
			praise.put("seq", s.nextId());
			praises.add(praise);
			return praise;
		}
	}

	/** Stores the person's comment on the post (a reply to replyTo when not null) and returns it. */
	public static JSONObject comment(BackendServer s, int newsId, int personId, String text, Integer replyTo) {
		synchronized (s) {
			JSONObject person = s.persons.get(personId);
			JSONObject comment = new JSONObject(true);
			comment.put("newsid", newsId);
			comment.put("uid", personId);
			comment.put("personname", person.getString("name"));
			comment.put("personimage", person.getString("handerUrl"));
			comment.put("text", text);
			comment.put("dateTime", now());
			if (replyTo != null && s.persons.containsKey(replyTo)) {
				comment.put("reply_to", replyTo);
				comment.put("replytoname", s.persons.get(replyTo).getString("name"));
			}
			comment.put("seq", s.nextId());
			find(s, newsId).getJSONArray("newscomments").add(comment);
			return comment;
		}
	}

	// ---------- what a caller is sent ----------

	private static List<JSONObject> shown(BackendServer s, List<JSONObject> entries, Integer viewer) {
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject n : entries) {
			shown.add(n.getIntValue("type") == 0 ? shown(s, n, viewer, true) : n);
		}
		return shown;
	}

	/** The post as the viewer sees it; a feed row leaves the comments out. */
	private static JSONObject shown(BackendServer s, JSONObject post, Integer viewer, boolean feedRow) {
		JSONObject shown = new JSONObject(true);
		shown.putAll(post);
		JSONObject author = s.persons.get(post.getInteger("uid"));
		if (author != null) {
			JSONObject person = new JSONObject(true);
			person.putAll(author);
			person.remove("usertoken");
			s.friends.addRelations(person, viewer);
			shown.put("person", person);
		}
		JSONArray praises = post.getJSONArray("praise");
		int ispraise = 0;
		for (int i = 0; i < praises.size(); i++) {
			if (praises.getJSONObject(i).getInteger("operid").equals(viewer)) {
				ispraise = 1;
			}
		}
		shown.put("praise", new JSONArray(new ArrayList<Object>(praises)));
		shown.put("ispraise", ispraise);
		shown.put("totalPraise", praises.size());
		shown.put("likecount", praises.size());
		shown.put("totalcomm", post.getJSONArray("newscomments").size());
		if (feedRow) {
			shown.remove("newscomments");
		}
		return shown;
	}

	private static List<JSONObject> notifications(BackendServer s, Integer viewer) {
		final List<JSONObject[]> events = new ArrayList<JSONObject[]>();
		for (JSONObject n : s.news) {
			if (n.getIntValue("type") != 0) {
				continue;
			}
			boolean mine = n.getInteger("uid").equals(viewer);
			for (Object o : n.getJSONArray("praise")) {
				JSONObject p = (JSONObject) o;
				if (mine && !p.getInteger("operid").equals(viewer)) {
					events.add(new JSONObject[] { n, p, null });
				}
			}
			for (Object o : n.getJSONArray("newscomments")) {
				JSONObject c = (JSONObject) o;
				boolean toMe = mine || viewer != null && viewer.equals(c.getInteger("reply_to"));
				if (toMe && !c.getInteger("uid").equals(viewer)) {
					events.add(new JSONObject[] { n, null, c });
				}
			}
		}
		Collections.sort(events, new Comparator<JSONObject[]>() {
			public int compare(JSONObject[] a, JSONObject[] b) {
				return seq(b) - seq(a);
			}
		});
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject[] e : events) {
			JSONObject row = shown(s, e[0], viewer, true);
			JSONArray only = new JSONArray();
			if (e[1] != null) {
				only.add(e[1]);
				row.put("praise", only);
			} else {
				only.add(e[2]);
				row.put("newscomments", only);
				row.put("comments", e[2].getString("text"));
			}
			rows.add(row);
		}
		return rows;
	}

	private static int seq(JSONObject[] event) {
		return (event[1] != null ? event[1] : event[2]).getIntValue("seq");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
