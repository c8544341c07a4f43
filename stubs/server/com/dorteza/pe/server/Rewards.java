/*
 * The backend stand-in's rewards: the list, detail, comments, acceptance, payment, publishing, saving, and the wallet.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rewards ("悬赏") paid in coins (挖币), and the wallet of coins (wa_money), search coins (s_money)
 * and points (i_money) kept in each person's entry of s.persons. A published reward costs its coins
 * at once; the publisher later pays them to one of the people who accepted it.
 * <p>
 * Catalogue data (reward types, sort orders, industries, grades, daily tasks, referral levels) is
 * stored through the add methods below; the stand-in holds none of its own.
 */
public final class Rewards {

	private static final long DAY = 24L * 3600 * 1000;

	/** Reward statuses as the app reads them: open, paid to someone, expired. */
	static final int OPEN = 1, PAID = 2, EXPIRED = 4;

	private final BackendServer s;

	private final List<JSONObject> types = new ArrayList<JSONObject>();
	private final List<JSONObject> sorts = new ArrayList<JSONObject>();
	private final List<JSONObject> industries = new ArrayList<JSONObject>();
	/** Published rewards, oldest first, with the fields the app sends plus subtime/endtime in ms. */
	private final List<JSONObject> rewards = new ArrayList<JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	/** Acceptances: reward_id, oper_id, comment, opertime, chosen. */
	private final List<JSONObject> accepts = new ArrayList<JSONObject>();
	/** Saved rewards: reward_id, oper_id, opertime. */
	private final List<JSONObject> saves = new ArrayList<JSONObject>();
	/** Events told to a person about their rewards or answers: the fields of DevinCollectModel. */
	private final List<JSONObject> pushes = new ArrayList<JSONObject>();
	/** Coin movements: person_id, type (1 out, 0 in), record_wa_money, mark, time. */
	private final List<JSONObject> records = new ArrayList<JSONObject>();
	/** The feed entry's reward of each reward, kept up to date as the reward changes. */
	private final Map<Long, JSONObject> feedViews = new HashMap<Long, JSONObject>();

	private final List<JSONObject> grades = new ArrayList<JSONObject>();
	private final List<JSONObject> tasks = new ArrayList<JSONObject>();
	/** Daily task progress and claims, by "person:task:date". */
	private final Map<String, Integer> taskDone = new HashMap<String, Integer>();
	private final Set<String> taskClaimed = new HashSet<String>();
	private final List<JSONObject> referralLevels = new ArrayList<JSONObject>();
	/** How many referral levels each person has claimed. */
	private final Map<Integer, Integer> referralClaimed = new HashMap<Integer, Integer>();

	Rewards(BackendServer s) {
		this.s = s;

		s.route("reward/queryalltype", r -> BackendServer.ok(types));
		s.route("reward/sortcontent", r -> BackendServer.ok(sorts));
		s.route("reward/industry/first", r -> BackendServer.ok(industries));
		s.route("reward/querylist/{personid}", r -> BackendServer.ok(list(r, id(r.var("personid")))));
		s.route("reward/queryinfo/{rewardid}/{personid}", r -> detail(r));
		s.route("reward/comment/query/{rewardid}", r -> queryComments(r));
		s.route("reward/comment/add/{rewardid}", r -> addComment(r));
		s.route("reward/queryprocess/{rewardid}", r -> queryAccepts(r));
		s.route("reward/process/{rewardid}/{personid}", r -> accept(r));
		s.route("reward/paymoney/{rewardid}", r -> pay(r));
		s.route("reward/save/{rewardid}/{personid}", r -> save(r, true));
		s.route("reward/del/{rewardid}/{personid}", r -> save(r, false));
		s.route("reward/check/{personid}", r -> check(r));
		s.route("reward/subreward", r -> publish(r.params));
		s.route("reward/querysavelist/{personid}", r -> BackendServer.ok(savedList(r)));
		s.route("reward/querypushlist/{personid}", r -> BackendServer.ok(pushList(r)));
		s.route("reward/record/{personid}", r -> BackendServer.ok(recordList(r)));

		s.route("login/burse/list", wallet((p, r) -> burse(p)));
		s.route("login/money/conversion", wallet((p, r) -> convert(p, r)));
		s.route("login/money/every_day/list", wallet((p, r) -> everyDay(p)));
		s.route("login/money/every_day/finish", wallet((p, r) -> claimTask(p, r)));
		s.route("login/money/referal_day/list", wallet((p, r) -> referral(p)));
		s.route("login/money/referal_day/finish", wallet((p, r) -> claimReferral(p)));
	}

	/** The rewards part of the stand-in s, for storing its catalogue data. */
	public static Rewards of(BackendServer s) {
		return s.rewards;
	}

	// ---------- catalogue data ----------

	public synchronized long addType(String typename) {
		JSONObject t = new JSONObject(true);
		t.put("id", (long) s.nextId());
		t.put("typename", typename);
		t.put("status", "0");
		t.put("isdelete", "0");
		types.add(t);
		return t.getLongValue("id");
	}

	/** A sort order of the list: sort_no 1 puts the most coins first, 2 the soonest end first, others the newest first. */
	public synchronized void addSort(int sortNo, String name) {
		JSONObject t = new JSONObject(true);
		t.put("id", (long) s.nextId());
		t.put("sort_name", name);
		t.put("sort_no", sortNo);
		t.put("isdelete", 0);
		sorts.add(t);
	}

	public synchronized long addIndustry(String name) {
		JSONObject t = new JSONObject(true);
		t.put("id", (long) s.nextId());
		t.put("name", name);
		t.put("typename", name);
		industries.add(t);
		return t.getLongValue("id");
	}

	/** A grade of the wallet, reached at the given points. */
	public synchronized void addGrade(String name, int points) {
		JSONObject g = new JSONObject(true);
		g.put("name", name);
		g.put("points", points);
		grades.add(g);
		Collections.sort(grades, Comparator.comparingInt(o -> o.getIntValue("points")));
	}

	/**
	 * A daily task of the kind "sigin", "add", "workP" or "workN": done demand times a day, it
	 * earns the points, search coins and coins given.
	 */
	public synchronized int addDailyTask(String kind, String name, int demand, int imoney, int smoney, int wmoney) {
		JSONObject t = new JSONObject(true);
		t.put("id", s.nextId());
		t.put("kind", kind);
		t.put("name", name);
		t.put("demand", demand);
		t.put("imoney", imoney);
		t.put("smoney", smoney);
		t.put("wmoney", wmoney);
		tasks.add(t);
		return t.getIntValue("id");
	}

	/** Counts one doing of today's tasks of the kind by the person. */
	public synchronized void recordTask(int personId, String kind) {
		for (JSONObject t : tasks) {
			if (t.getString("kind").equals(kind)) {
				String key = taskKey(personId, t);
				taskDone.put(key, taskDone.containsKey(key) ? taskDone.get(key) + 1 : 1);
			}
		}
	}

	/** A referral level: reached when count people name the person as their referrer. */
	public synchronized void addReferralLevel(String name, int count, int imoney, int smoney, int wmoney) {
		JSONObject l = new JSONObject(true);
		l.put("name", name);
		l.put("count", count);
		l.put("imoney", imoney);
		l.put("smoney", smoney);
		l.put("wmoney", wmoney);
		referralLevels.add(l);
		Collections.sort(referralLevels, Comparator.comparingInt(o -> o.getIntValue("count")));
	}

	/** The stored reward, or null. */
	public synchronized JSONObject reward(long id) {
		for (JSONObject r : rewards) {
			if (r.getLongValue("id") == id) {
				return r;
			}
		}
		return null;
	}

	/** Saves the reward's changes into its feed entry. */
	synchronized void changed(JSONObject reward) {
		JSONObject feed = feedViews.get(reward.getLong("id"));
		if (feed != null) {
			feed.clear();
			feed.putAll(view(reward, -1));
		}
	}

	// ---------- rewards ----------

	/**
	 * A page of the list that types asks for: 0 the square (searched, and sorted by sortNo), 2 the
	 * viewer's own rewards, 3 those the viewer answered; newest first otherwise.
	 */
	private List<JSONObject> list(BackendServer.Request r, int viewer) {
		String types = r.param("types") == null ? "0" : r.param("types");
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject w : rewards) {
			long id = w.getLongValue("id");
			boolean in;
			if ("0".equals(types)) {
				in = matches(w, r);
			} else if ("2".equals(types)) {
				in = w.getIntValue("reward_operid") == viewer;
			} else if ("3".equals(types)) {
				in = acceptOf(id, viewer) != null;
			} else {
				in = false;
			}
			if (in) {
				found.add(w);
			}
		}
		final String sortNo = "0".equals(types) ? r.param("sortNo") : null;
		Collections.sort(found, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				if ("1".equals(sortNo)) {
					int c = Integer.compare(b.getIntValue("reward_wa_money"), a.getIntValue("reward_wa_money"));
					if (c != 0) {
						return c;
					}
				} else if ("2".equals(sortNo)) {
					int c = Long.compare(a.getLongValue("endtime"), b.getLongValue("endtime"));
					if (c != 0) {
						return c;
					}
				}
				return Long.compare(b.getLongValue("id"), a.getLongValue("id"));
			}
		});
		int size = r.param("pageSize") == null ? 10 : number(r.param("pageSize"));
		int from = Math.min((Math.max(1, number(r.param("pageNo"))) - 1) * size, found.size());
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject w : found.subList(from, Math.min(from + size, found.size()))) {
			rows.add(view(w, viewer));
		}
		return rows;
	}

	/** Whether the reward meets the square's search: words of its title, type, city and industry. */
	private boolean matches(JSONObject w, BackendServer.Request r) {
		String title = r.param("title");
		if (title != null && !title.isEmpty() && !w.getString("reward_title").contains(title)) {
			return false;
		}
		if (r.param("typeid") != null && !r.param("typeid").equals(w.getString("reward_type_id"))) {
			return false;
		}
		if (r.param("cityid") != null && !r.param("cityid").equals(w.getString("reward_cityid"))) {
			return false;
		}
		String industry = r.param("industrytypeStr");
		return industry == null || ("," + w.getString("industrytypeStr") + ",").contains("," + industry + ",");
	}

	private Object detail(BackendServer.Request r) {
		JSONObject w = reward(id(r.var("rewardid")));
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		return BackendServer.ok(view(w, id(r.var("personid"))));
	}

	private Object queryComments(BackendServer.Request r) {
		long rewardId = id(r.var("rewardid"));
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject c : comments) {
			if (c.getLongValue("reward_id") == rewardId) {
				of.add(c);
			}
		}
		return BackendServer.ok(Social.page(of, r));
	}

	/** A comment on the reward, told to its publisher, or to the person it answers (to_uid). */
	private Object addComment(BackendServer.Request r) {
		JSONObject w = reward(id(r.var("rewardid")));
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		Integer oper = r.param("oper_id") != null ? Integer.valueOf(r.param("oper_id")) : s.sessions.get(r.param("sessionid"));
		JSONObject person = oper == null ? null : s.persons.get(oper);
		String text = r.param("comment") == null ? "" : r.param("comment").trim();
		if (person == null) {
			return BackendServer.fail("401", "请先登录");
		}
		if (text.isEmpty() || text.length() > 200) {
			return BackendServer.fail("400", "评论须在1到200字之间");
		}
		int to = r.param("to_uid") != null ? Integer.parseInt(r.param("to_uid")) : w.getIntValue("reward_operid");
		JSONObject toPerson = s.persons.get(to);
		long now = System.currentTimeMillis();
		JSONObject c = new JSONObject(true);
		c.put("id", "" + s.nextId());
		c.put("reward_id", w.getLongValue("id"));
		c.put("oper_id", (long) oper);
		c.put("opername", person.getString("name"));
		c.put("operhander", person.getString("handerUrl"));
		c.put("comment", text);
		c.put("comment_time", time(now));
		c.put("commenttimestr", ago(now));
		c.put("to_uid", (long) to);
		c.put("to_name", toPerson == null ? null : toPerson.getString("name"));
		c.put("isdelete", 0);
		comments.add(c);
		w.put("commentcount", w.getIntValue("commentcount") + 1);
		if (to != oper) {
			push(to, oper, w, 0, text);
		}
		changed(w);
		return BackendServer.ok(c);
	}

	private Object queryAccepts(BackendServer.Request r) {
		JSONObject w = reward(id(r.var("rewardid")));
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject a : accepts) {
			if (a.getLongValue("reward_id") == w.getLongValue("id")) {
				of.add(a);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject a : Social.page(of, r)) {
			rows.add(acceptView(a, w));
		}
		return BackendServer.ok(rows);
	}

	/** Accepting ("揭榜") an open reward of someone else's with an answer, once per person. */
	private Object accept(BackendServer.Request r) {
		JSONObject w = reward(id(r.var("rewardid")));
		int oper = id(r.var("personid"));
		JSONObject person = s.persons.get(oper);
		String answer = r.param("comment") == null ? "" : r.param("comment").trim();
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		if (person == null) {
			return BackendServer.fail("401", "请先登录");
		}
		if (w.getIntValue("reward_operid") == oper) {
			return BackendServer.fail("400", "不能揭自己的榜");
		}
		if (status(w) != OPEN) {
			return BackendServer.fail("400", "此悬赏已结束");
		}
		if (acceptOf(w.getLongValue("id"), oper) != null) {
			return BackendServer.fail("400", "您已揭榜");
		}
		if (answer.isEmpty()) {
			return BackendServer.fail("400", "请输入揭榜答案");
		}
		JSONObject a = new JSONObject(true);
		a.put("id", (long) s.nextId());
		a.put("reward_id", w.getLongValue("id"));
		a.put("oper_id", (long) oper);
		a.put("comment", answer);
		a.put("opertime", System.currentTimeMillis());
		a.put("chosen", false);
		accepts.add(a);
		w.put("processcount", w.getIntValue("processcount") + 1);
		push(w.getIntValue("reward_operid"), oper, w, 1, answer);
		changed(w);
		return BackendServer.ok(acceptView(a, w));
	}

	/** The publisher picks one acceptance ("中榜"): its author gets the reward's coins. */
	private Object pay(BackendServer.Request r) {
		JSONObject w = reward(id(r.var("rewardid")));
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		Integer caller = s.sessions.get(r.param("sessionid"));
		if (caller == null || caller != w.getIntValue("reward_operid")) {
			return BackendServer.fail("403", "只有发布人可以发放悬赏");
		}
		if (status(w) != OPEN) {
			return BackendServer.fail("400", "此悬赏已结束");
		}
		JSONObject a = r.param("oper_id") == null ? null : acceptOf(w.getLongValue("id"), Integer.parseInt(r.param("oper_id")));
		if (a == null) {
			return BackendServer.fail("400", "此人未揭榜");
		}
		a.put("chosen", true);
		w.put("paid", true);
		int winner = a.getIntValue("oper_id");
		int money = w.getIntValue("reward_wa_money");
		JSONObject p = s.persons.get(winner);
		p.put("wa_money", "" + (coins(p) + money));
		record(winner, 0, money, "悬赏中榜：" + w.getString("reward_title"));
		push(winner, caller, w, 2, a.getString("comment"));
		changed(w);
		return BackendServer.ok(acceptView(a, w));
	}

	private Object save(BackendServer.Request r, boolean save) {
		JSONObject w = reward(id(r.var("rewardid")));
		int oper = id(r.var("personid"));
		if (w == null) {
			return BackendServer.fail("404", "此悬赏不存在");
		}
		JSONObject saved = saveOf(w.getLongValue("id"), oper);
		if (save == (saved != null)) {
			return BackendServer.fail("400", save ? "已收藏" : "未收藏");
		}
		if (save) {
			saved = new JSONObject(true);
			saved.put("id", (long) s.nextId());
			saved.put("reward_id", w.getLongValue("id"));
			saved.put("oper_id", (long) oper);
			saved.put("opertime", time(System.currentTimeMillis()));
			saved.put("opertimestr", ago(System.currentTimeMillis()));
			saved.put("isdelete", 0);
			saves.add(saved);
		} else {
			saves.remove(saved);
			saved = new JSONObject(saved);
			saved.put("isdelete", 1);
		}
		w.put("housecount", w.getIntValue("housecount") + (save ? 1 : -1));
		changed(w);
		return BackendServer.ok(saved);
	}

	/** Whether the person's coins cover reward_wa_money. */
	private Object check(BackendServer.Request r) {
		JSONObject p = s.persons.get(id(r.var("personid")));
		if (p == null) {
			return BackendServer.fail("401", "请先登录");
		}
		int money = number(r.param("reward_wa_money"));
		if (money <= 0) {
			return BackendServer.fail("400", "请输入正确的悬赏挖币数");
		}
		if (coins(p) < money) {
			return BackendServer.fail("400", "挖币余额不足，当前余额" + coins(p) + "挖币");
		}
		return BackendServer.ok(coins(p));
	}

	/**
	 * Publishes a reward from the fields that reward/subreward takes: its coins leave the
	 * publisher's wallet, and it joins the home feed. Returns the reply.
	 */
	public synchronized JSONObject publish(Map<String, String> r) {
		Integer oper = r.get("reward_operid") == null ? null : Integer.valueOf(r.get("reward_operid"));
		JSONObject p = oper == null ? null : s.persons.get(oper);
		if (p == null) {
			return BackendServer.fail("401", "请先登录");
		}
		int money = number(r.get("reward_wa_money"));
		int days = number(r.get("reward_day"));
		String title = r.get("reward_title");
		if (title == null || title.trim().isEmpty() || money <= 0 || days <= 0 || find(types, r.get("reward_type_id")) == null) {
			return BackendServer.fail("400", "悬赏信息不完整");
		}
		if (coins(p) < money) {
			return BackendServer.fail("400", "挖币余额不足，当前余额" + coins(p) + "挖币");
		}
		long now = System.currentTimeMillis();
		JSONObject w = new JSONObject(true);
		w.put("id", (long) s.nextId());
		w.put("reward_operid", (long) oper);
		w.put("reward_type_id", Long.valueOf(r.get("reward_type_id")));
		w.put("reward_title", title.trim());
		w.put("reward_mark", r.get("reward_mark"));
		w.put("reward_wa_money", "" + money);
		w.put("industrytypeStr", r.get("industrytypeStr"));
		w.put("reward_cityid", r.get("reward_cityid") == null || "null".equals(r.get("reward_cityid")) ? null : Long.valueOf(r.get("reward_cityid")));
		w.put("rewardcityname", w.get("reward_cityid") == null ? null : s.jobs.cityName(w.getInteger("reward_cityid")));
		w.put("reward_day", days);
		w.put("reward_image", r.get("reward_image"));
		w.put("subtime", now);
		w.put("endtime", now + days * DAY);
		w.put("paid", false);
		w.put("commentcount", 0);
		w.put("housecount", 0L);
		w.put("processcount", 0L);
		rewards.add(w);
		p.put("wa_money", "" + (coins(p) - money));
		record(oper, 1, money, "发布悬赏：" + w.getString("reward_title"));

		JSONObject news = new JSONObject(true);
		news.put("id", s.nextId());
		news.put("uid", oper);
		news.put("type", 1);
		news.put("text", w.getString("reward_title"));
		news.put("createtimeStr", time(now));
		JSONObject author = new JSONObject(true);
		for (String k : new String[] { "id", "name", "nick_name", "handerUrl", "company", "post", "industry_name" }) {
			author.put(k, p.get(k));
		}
		news.put("person", author);
		JSONObject feed = new JSONObject(true);
		news.put("submitList", feed);
		feedViews.put(w.getLong("id"), feed);
		s.news.add(news);
		changed(w);
		return BackendServer.ok(view(w, oper));
	}

	private List<JSONObject> savedList(BackendServer.Request r) {
		int oper = id(r.var("personid"));
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject sv : saves) {
			if (sv.getIntValue("oper_id") == oper) {
				of.add(sv);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject sv : Social.page(of, r)) {
			JSONObject row = new JSONObject(true);
			row.put("id", sv.getIntValue("id"));
			row.put("oper_id", oper);
			row.put("reward_id", sv.getIntValue("reward_id"));
			row.put("createtime", sv.getString("opertime"));
			row.put("createtimestr", sv.getString("opertimestr"));
			row.put("submitinfo", view(reward(sv.getLongValue("reward_id")), oper));
			rows.add(row);
		}
		return rows;
	}

	private List<JSONObject> pushList(BackendServer.Request r) {
		int to = id(r.var("personid"));
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject e : pushes) {
			if (e.getIntValue("to_uid") == to) {
				of.add(e);
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject e : Social.page(of, r)) {
			JSONObject row = new JSONObject(true);
			row.putAll(e);
			row.put("createtimestr", ago(e.getLongValue("time")));
			row.put("operpersoninfo", s.persons.get(e.getInteger("oper_id")));
			row.put("submitinfo", view(reward(e.getLongValue("reward_id")), to));
			row.remove("time");
			rows.add(row);
		}
		return rows;
	}

	/** A page of the person's coin movements, each with the balance now; all of them without pageNo. */
	private List<JSONObject> recordList(BackendServer.Request r) {
		int who = id(r.var("personid"));
		JSONObject p = s.persons.get(who);
		List<JSONObject> of = new ArrayList<JSONObject>();
		for (JSONObject rec : records) {
			if (rec.getIntValue("person_id") == who) {
				of.add(rec);
			}
		}
		List<JSONObject> page = new ArrayList<JSONObject>(of);
		Collections.reverse(page);
		if (r.param("pageNo") != null) {
			page = Social.page(of, r);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rec : page) {
			JSONObject row = new JSONObject(true);
			row.putAll(rec);
			String when = time(rec.getLongValue("time"));
			row.put(rec.getIntValue("type") == 1 ? "pay_time" : "take_time", when);
			row.put(rec.getIntValue("type") == 1 ? "pay_timestr" : "take_timestr", when);
			row.put("personname", p == null ? null : p.getString("name"));
			row.put("wa_money", p == null ? null : "" + coins(p));
			row.remove("time");
			rows.add(row);
		}
		return rows;
	}

	/** The reward as the viewer sees it (viewer -1 for nobody in particular). */
	private JSONObject view(JSONObject w, int viewer) {
		long id = w.getLongValue("id");
		long now = System.currentTimeMillis();
		int status = status(w);
		JSONObject v = new JSONObject(true);
		for (String k : new String[] { "id", "reward_operid", "reward_type_id", "reward_title", "reward_mark",
				"reward_wa_money", "reward_cityid", "rewardcityname", "reward_day", "reward_image", "commentcount",
				"housecount", "processcount" }) {
			v.put(k, w.get(k));
		}
		JSONObject type = find(types, w.getString("reward_type_id"));
		v.put("typename", type == null ? null : type.getString("typename"));
		List<String> names = new ArrayList<String>();
		for (String i : (w.getString("industrytypeStr") == null ? "" : w.getString("industrytypeStr")).split(",")) {
			JSONObject industry = find(industries, i);
			if (industry != null) {
				names.add(industry.getString("name"));
			}
		}
		v.put("industrytypeStr", String.join(",", names));
		v.put("rewardindustryname", String.join(",", names));
		v.put("imgpath", w.getString("reward_image") == null ? "" : w.getString("reward_image"));
		v.put("reward_subtime", time(w.getLongValue("subtime")));
		v.put("reward_subtimestr", ago(w.getLongValue("subtime")));
		long left = Math.max(0, w.getLongValue("endtime") - now);
		v.put("reward_endtime", time(w.getLongValue("endtime")));
		v.put("reward_endstamp", (left + DAY - 1) / DAY);
		v.put("reward_endday", left / DAY);
		v.put("reward_endhour", left % DAY / 3600000);
		v.put("reward_endmin", left % 3600000 / 60000);
		v.put("reward_status", status);
		v.put("statusstr", status == OPEN ? "待解决" : status == PAID ? "已解决" : "已过期");
		JSONObject publisher = s.persons.get(w.getInteger("reward_operid"));
		if (publisher != null) {
			v.put("personname", publisher.getString("name"));
			v.put("personhanderurl", publisher.getString("handerUrl"));
			v.put("person_company", publisher.getString("company") == null ? "" : publisher.getString("company"));
			v.put("person_post", publisher.getString("post") == null ? "" : publisher.getString("post"));
		}
		JSONObject mine = acceptOf(id, viewer);
		v.put("relation", w.getIntValue("reward_operid") == viewer ? 0 : 1);
		v.put("relation_option", mine != null ? (mine.getBooleanValue("chosen") ? 2 : w.getBooleanValue("paid") ? 3 : 1)
				: status == OPEN ? 0 : 4);
		v.put("processcomment", mine == null ? null : mine.getString("comment"));
		v.put("issave", saveOf(id, viewer) == null ? 0 : 1);
		v.put("isdelete", 0);
		return v;
	}

	private JSONObject acceptView(JSONObject a, JSONObject w) {
		JSONObject p = s.persons.get(a.getInteger("oper_id"));
		int status = a.getBooleanValue("chosen") ? 2 : w.getBooleanValue("paid") ? 3 : status(w) == EXPIRED ? 4 : 1;
		JSONObject v = new JSONObject(true);
		v.put("id", a.getLongValue("id"));
		v.put("reward_id", a.getLongValue("reward_id"));
		v.put("oper_id", a.getLongValue("oper_id"));
		v.put("opername", p == null ? null : p.getString("name"));
		v.put("operhanderurl", p == null ? null : p.getString("handerUrl"));
		v.put("comment", a.getString("comment"));
		v.put("opertime", time(a.getLongValue("opertime")));
		v.put("opertimestr", ago(a.getLongValue("opertime")));
		v.put("status", status);
		v.put("statusmark", status == 2 ? "已中榜" : status == 3 ? "未中榜" : status == 4 ? "已过期" : "待选择");
		v.put("isdelete", 0);
		return v;
	}

	private int status(JSONObject w) {
		if (w.getBooleanValue("paid")) {
			return PAID;
		}
		return System.currentTimeMillis() >= w.getLongValue("endtime") ? EXPIRED : OPEN;
	}

	private JSONObject acceptOf(long rewardId, int oper) {
		for (JSONObject a : accepts) {
			if (a.getLongValue("reward_id") == rewardId && a.getIntValue("oper_id") == oper) {
				return a;
			}
		}
		return null;
	}

	private JSONObject saveOf(long rewardId, int oper) {
		for (JSONObject sv : saves) {
			if (sv.getLongValue("reward_id") == rewardId && sv.getIntValue("oper_id") == oper) {
				return sv;
			}
		}
		return null;
	}

	/** Tells person to what oper did on the reward: 0 commented, 1 accepted it, 2 chose their answer. */
	private void push(int to, int oper, JSONObject w, int pushtype, String comment) {
		JSONObject e = new JSONObject(true);
		e.put("id", s.nextId());
		e.put("to_uid", to);
		e.put("oper_id", oper);
		e.put("reward_id", w.getIntValue("id"));
		e.put("comment", comment);
		e.put("time", System.currentTimeMillis());
		e.put("createtime", time(System.currentTimeMillis()));
		e.put("ispush", 1);
		e.put("pushtype", pushtype);
		e.put("isread", 0);
		pushes.add(e);
	}

	// ---------- wallet ----------

	private interface WalletHandler {
		Object handle(JSONObject person, BackendServer.Request r);
	}

	/** Serves a signed CRM request for the person whose userid it carries. */
	private BackendServer.Handler wallet(final WalletHandler h) {
		return r -> {
			String userid = r.param("userid");
			JSONObject p = userid == null || !userid.matches("\\d+") ? null : s.persons.get(Integer.valueOf(userid));
			return p == null ? BackendServer.crmError("no such user") : h.handle(p, r);
		};
	}

	private Object burse(JSONObject p) {
		int points = p.getIntValue("i_money");
		JSONObject grade = null;
		JSONObject next = null;
		for (JSONObject g : grades) {
			if (g.getIntValue("points") <= points) {
				grade = g;
			} else if (next == null) {
				next = g;
			}
		}
		int base = grade == null ? 0 : grade.getIntValue("points");
		Map<String, Object> b = new LinkedHashMap<String, Object>();
		b.put("id", p.getInteger("id"));
		b.put("name", p.getString("name"));
		b.put("grade", grade == null ? "" : grade.getString("name"));
		b.put("imoney", points);
		b.put("dimoney", points - base);
		b.put("upimoney", next == null ? 0 : next.getIntValue("points") - base);
		b.put("sbalance", p.getIntValue("s_money"));
		b.put("wbalance", coins(p));
		return BackendServer.entity(b);
	}

	/**
	 * Exchanges value units one for one: id 1 search coins into points, 2 coins into search
	 * coins, 3 coins into points. More than the balance exchanges the whole balance.
	 */
	private Object convert(JSONObject p, BackendServer.Request r) {
		String id = r.param("id");
		long value;
		try {
			value = Long.parseLong(r.param("value"));
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value <= 0 || !("1".equals(id) || "2".equals(id) || "3".equals(id))) {
			return BackendServer.crmError("兑换数量有误");
		}
		int balance = "1".equals(id) ? p.getIntValue("s_money") : coins(p);
		int amount = (int) Math.min(value, balance);
		if (amount <= 0) {
			return BackendServer.crmError("余额不足");
		}
		if ("1".equals(id)) {
			p.put("s_money", balance - amount);
		} else {
			p.put("wa_money", "" + (balance - amount));
			record(p.getIntValue("id"), 1, amount, "2".equals(id) ? "兑换搜币" : "兑换积分");
		}
		if ("2".equals(id)) {
			p.put("s_money", p.getIntValue("s_money") + amount);
		} else {
			p.put("i_money", p.getIntValue("i_money") + amount);
		}
		Map<String, Object> done = new LinkedHashMap<String, Object>();
		done.put("id", Integer.valueOf(id));
		return BackendServer.entity(done);
	}

	private Object everyDay(JSONObject p) {
		Map<String, Object> day = new LinkedHashMap<String, Object>();
		String[][] parts = { { "sigin", "siginDay" }, { "add", "addDay" }, { "workP", "workPDay" }, { "workN", "workNDay" } };
		for (String[] part : parts) {
			for (JSONObject t : tasks) {
				if (t.getString("kind").equals(part[0])) {
					day.put(part[1], taskView(p.getIntValue("id"), t));
				}
			}
		}
		day.put("nickName", p.getString("nick_name"));
		day.put("phone", p.getString("mobile"));
		return BackendServer.entity(day);
	}

	private JSONObject taskView(int personId, JSONObject t) {
		String key = taskKey(personId, t);
		int done = taskDone.containsKey(key) ? taskDone.get(key) : 0;
		JSONObject v = new JSONObject(true);
		for (String k : new String[] { "id", "name", "demand", "imoney", "smoney", "wmoney" }) {
			v.put(k, t.get(k));
		}
		v.put("finish", done);
		v.put("isbonus", done >= t.getIntValue("demand"));
		v.put("nobonus", taskClaimed.contains(key));
		return v;
	}

	/** Claims today's bonus of a task done as often as it asks, once a day. */
	private Object claimTask(JSONObject p, BackendServer.Request r) {
		JSONObject t = find(tasks, r.param("id"));
		if (t == null) {
			return BackendServer.crmError("没有此任务");
		}
		JSONObject v = taskView(p.getIntValue("id"), t);
		if (!v.getBooleanValue("isbonus")) {
			return BackendServer.crmError("任务尚未完成");
		}
		if (v.getBooleanValue("nobonus")) {
			return BackendServer.crmError("今日奖励已领取");
		}
		taskClaimed.add(taskKey(p.getIntValue("id"), t));
		give(p, t, "每日任务：" + t.getString("name"));
		return BackendServer.entity(new LinkedHashMap<String, Object>());
	}

	private Object referral(JSONObject p) {
		int count = referred(p);
		int claimed = referralClaimed.containsKey(p.getInteger("id")) ? referralClaimed.get(p.getInteger("id")) : 0;
		int[] now = new int[3];
		JSONObject next = null;
		for (int i = 0; i < referralLevels.size(); i++) {
			JSONObject l = referralLevels.get(i);
			if (l.getIntValue("count") > count) {
				next = l;
				break;
			}
			if (i >= claimed) {
				now[0] += l.getIntValue("imoney");
				now[1] += l.getIntValue("smoney");
				now[2] += l.getIntValue("wmoney");
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", p.getInteger("id"));
		m.put("sreferral", count);
		m.put("count", next == null ? count : next.getIntValue("count"));
		m.put("upreferral", next == null ? 0 : next.getIntValue("count") - count);
		m.put("nowimoney", now[0]);
		m.put("nowsimoney", now[1]);
		m.put("nowwimoney", now[2]);
		m.put("nextname", next == null ? "" : next.getString("name"));
		m.put("nextimoney", next == null ? 0 : next.getIntValue("imoney"));
		m.put("nextsimoney", next == null ? 0 : next.getIntValue("smoney"));
		m.put("nextwimoney", next == null ? 0 : next.getIntValue("wmoney"));
		return BackendServer.entity(m);
	}

	/** Claims the bonuses of every referral level reached and not claimed yet. */
	private Object claimReferral(JSONObject p) {
		int count = referred(p);
		int claimed = referralClaimed.containsKey(p.getInteger("id")) ? referralClaimed.get(p.getInteger("id")) : 0;
		int reached = 0;
		while (reached < referralLevels.size() && referralLevels.get(reached).getIntValue("count") <= count) {
			reached++;
		}
		if (reached <= claimed) {
			return BackendServer.crmError("没有可领取的奖励");
		}
		for (int i = claimed; i < reached; i++) {
			give(p, referralLevels.get(i), "推荐奖励：" + referralLevels.get(i).getString("name"));
		}
		referralClaimed.put(p.getInteger("id"), reached);
		return BackendServer.entity(new LinkedHashMap<String, Object>());
	}

	/** How many people name this person (by mobile or id) as their referrer. */
	private int referred(JSONObject p) {
		int n = 0;
		for (JSONObject other : s.persons.values()) {
			String ref = other.getString("referral");
			if (ref != null && (ref.equals(p.getString("mobile")) || ref.equals(p.getString("id")))) {
				n++;
			}
		}
		return n;
	}

	private void give(JSONObject p, JSONObject bonus, String mark) {
		p.put("i_money", p.getIntValue("i_money") + bonus.getIntValue("imoney"));
		p.put("s_money", p.getIntValue("s_money") + bonus.getIntValue("smoney"));
		if (bonus.getIntValue("wmoney") > 0) {
			p.put("wa_money", "" + (coins(p) + bonus.getIntValue("wmoney")));
			record(p.getIntValue("id"), 0, bonus.getIntValue("wmoney"), mark);
		}
	}

	private void record(int personId, int type, int money, String mark) {
		JSONObject rec = new JSONObject(true);
		rec.put("id", s.nextId());
		rec.put("person_id", personId);
		rec.put("type", type);
		rec.put("typemark", type == 1 ? "支出" : "收入");
		rec.put("record_wa_money", "" + money);
		rec.put("mark", mark);
		rec.put("time", System.currentTimeMillis());
		records.add(rec);
	}

	// ---------- helpers ----------

	private static String taskKey(int personId, JSONObject t) {
		return personId + ":" + t.getIntValue("id") + ":" + LocalDate.now();
	}

	private static int coins(JSONObject p) {
		return number(p.getString("wa_money"));
	}

	private static int number(String text) {
		try {
			return text == null ? 0 : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static int id(String text) {
		return number(text);
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	private static String ago(long ms) {
		long minutes = (System.currentTimeMillis() - ms) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
	}
}
