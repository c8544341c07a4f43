/*
 * The backend stand-in's follow-up records, plans, the work log with its rates and approvals, opportunities and products.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Work {

	/** The follow modes by id, as the server's lookup (the app ships a copy in its followmode table). */
	static final String[] MODES = { "", "打电话", "发邮件", "拜访", "产品演示", "商务宴请", "会议", "商务促单", "其他活动", "关单" };

	/** How long before a plan's time its alarm rings, by the alarmType index the app sends. */
	static final String[] ALARM_TYPES = { "不提醒", "准时提醒", "提前5分钟", "提前10分钟", "提前30分钟", "提前1小时", "提前2小时",
			"提前6小时", "提前1天", "提前2天" };

	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH时mm分");

	private final BackendServer s;

	/** Follow-up records, oldest first; each keeps its rates and approvals under "rates" and "approves". */
	final List<JSONObject> follows = new ArrayList<JSONObject>();
	/** Plans (reminders), oldest first. */
	final List<JSONObject> plans = new ArrayList<JSONObject>();
	/** Departments: id, name and the ids of their people. */
	final List<JSONObject> depts = new ArrayList<JSONObject>();
	/** Opportunity stages in their order: id and name. */
	final List<JSONObject> stages = new ArrayList<JSONObject>();
	/** Opportunities: the fields of the app's OpptyCus with the customer's id and name. */
	final List<JSONObject> opptys = new ArrayList<JSONObject>();

	Work(BackendServer s) {
		this.s = s;

		s.route("customer/follow/add/{id}", r -> signed(r, (p, me) -> addFollow(p, me, r.var("id"))));
		s.route("customer/follow/edit/{id}", r -> signed(r, (p, me) -> editFollow(p, me, r.var("id"))));
		s.route("customer/follow/addbatch", r -> signed(r, this::addBatch));
		s.route("work/list", r -> signed(r, this::listFollows));
		s.route("work/delete", r -> signed(r, this::deleteFollow));
		s.route("work/percentage/rate", r -> signed(r, this::ratePercentage));
		s.route("work/percentage/person", r -> signed(r, this::personPercentage));
		s.route("work/dept/list", r -> signed(r, (p, me) -> BackendServer.table(deptRows(), depts.size())));
		s.route("work/rate/list", r -> signed(r, (p, me) -> remarks(p, "rates")));
		s.route("work/rate/add", r -> signed(r, this::addRate));
		s.route("work/approve/list", r -> signed(r, (p, me) -> remarks(p, "approves")));
		s.route("work/approve/add", r -> signed(r, this::addApprove));

		s.route("customer/plan_alate/add_edit", r -> signed(r, this::savePlan));
		s.route("customer/plan_alate/list", r -> signed(r, this::listPlans));
		s.route("customer/plan_alate/list/{id}", r -> signed(r, (p, me) -> planById(me, r.var("id"))));
		s.route("customer/plan_alate/update_finish", r -> signed(r, this::finishPlan));
		s.route("customer/plan_alate/del", r -> signed(r, this::deletePlan));
		s.route("customer/plan/alarm/list", r -> signed(r, this::planWarnings));
		s.route("customer/planAlaterRow", r -> signed(r, this::plannedFollows));

		s.route("customer/oppty/list", r -> signed(r, this::listOpptys));
		s.route("customer/oppty/edit", r -> signed(r, this::editOppty));
		s.route("customer/oppty/stage", r -> signed(r, (p, me) -> stageRows()));
		s.route("customer/opptyMap/list", r -> signed(r, this::opptyCustomers));

	}

	/** The work part of the stand-in s. */
	public static Work of(BackendServer s) {
		return s.work;
	}

	private interface SignedHandler {
		Object handle(Map<String, String> params, JSONObject me);
	}

	/**
	 * Runs the handler for the person whose userid and usertoken the request carries, with the
	 * parameters unwrapped from "mapjson" when the app sent them so; anyone else gets a CRM error.
	 */
	private Object signed(BackendServer.Request r, SignedHandler handler) {
		Map<String, String> p = new HashMap<String, String>(r.params);
		String mapjson = p.remove("mapjson");
		if (mapjson != null) {
			JSONObject wrapped = JSON.parseObject(mapjson);
			for (String key : wrapped.keySet()) {
				p.put(key, wrapped.getString(key));
			}
		}
		JSONObject me = null;
		try {
			me = s.persons.get(Integer.valueOf(p.get("userid")));
		} catch (NumberFormatException e) {
			// no such person
		}
		if (me == null || !me.getString("usertoken").equals(p.get("usertoken"))) {
			return BackendServer.crmError("not signed in");
		}
		return handler.handle(p, me);
	}

	// ---------- follow-up records ----------

	/** A new follow-up of the customer (befrom 0) or contact (befrom 1) with the path's id. */
	private Object addFollow(Map<String, String> p, JSONObject me, String followedId) {
		if (empty(p.get("date")) || (empty(p.get("modeId")) && empty(p.get("modeName")))) {
			return BackendServer.crmError("a follow-up needs its date and mode");
		}
		JSONObject f = new JSONObject(true);
		int id = s.nextId();
		f.put("id", id);
		f.put("followId", id);
		f.put("operatorId", me.getInteger("id"));
		f.put("operator", me.getString("name"));
		f.put("cusId", followedId);
		f.put("befrom", empty(p.get("befrom")) ? "0" : p.get("befrom"));
		f.put("fbelongName", p.get("fName"));
		f.put("createTime", LocalDateTime.now().format(MINUTE));
		f.put("targetId", p.get("targetId"));
		f.put("roleId", p.get("roleId"));
		f.put("conrole", roles(p.get("targetName"), p.get("roleName")));
		f.put("rates", new JSONArray());
		f.put("approves", new JSONArray());
		fill(f, p);
		follows.add(f);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", id);
		return BackendServer.entity(answer);
	}

	/** Changes a follow-up of the caller's: its dates, mode, rate, content and plan. */
	private Object editFollow(Map<String, String> p, JSONObject me, String id) {
		JSONObject f = find(follows, id);
		if (f == null) {
			return BackendServer.crmError("no such follow-up");
		}
		if (!me.getInteger("id").equals(f.getInteger("operatorId"))) {
			return BackendServer.crmError("only its author may change a follow-up");
		}
		fill(f, p);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", f.getInteger("id"));
		return BackendServer.entity(answer);
	}

	/** Copies the fields that add and edit share; a mode or rate given by id alone gets its name. */
	private static void fill(JSONObject f, Map<String, String> p) {
		for (String key : new String[] { "date", "plandate", "content", "plan" }) {
			if (p.containsKey(key)) {
				f.put(key, p.get(key));
			}
		}
		if (!empty(p.get("modeId")) || !empty(p.get("modeName"))) {
			Integer modeId = empty(p.get("modeId")) ? null : Integer.valueOf(p.get("modeId"));
			String name = p.get("modeName");
			if (empty(name) && modeId != null && modeId > 0 && modeId < MODES.length) {
				name = MODES[modeId];
			}
			f.put("mode", pair(modeId, name));
		}
		if (!empty(p.get("rateId"))) {
			int rateId = Integer.parseInt(p.get("rateId"));
			f.put("rate", pair(rateId, empty(p.get("rateName")) ? rateName(rateId) : p.get("rateName")));
		}
	}

	/** The people met, paired by position from the comma-joined names and roles. */
	private static JSONArray roles(String targetNames, String roleNames) {
		JSONArray list = new JSONArray();
		if (empty(targetNames)) {
			return list;
		}
		String[] names = targetNames.split(",");
		String[] roles = empty(roleNames) ? new String[0] : roleNames.split(",");
		for (int i = 0; i < names.length; i++) {
			JSONObject cr = new JSONObject(true);
			cr.put("fcontactName", names[i]);
			cr.put("fconroleName", i < roles.length ? roles[i] : "");
			list.add(cr);
		}
		return list;
	}

	/** Stores the follow-ups recorded on the phone while it was offline (a FollowStore as JSON). */
	private Object addBatch(Map<String, String> p, JSONObject me) {
		if (empty(p.get("followbatch"))) {
			return BackendServer.crmError("no follow-ups");
		}
		JSONArray rows = JSON.parseObject(p.get("followbatch")).getJSONArray("rows");
		List<JSONObject> stored = new ArrayList<JSONObject>();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			JSONObject record = rows.getJSONObject(i);
			JSONObject info = record.getJSONObject("info");
			JSONObject tars = record.getJSONObject("tars");
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("date", info.getString("date"));
			fields.put("plandate", info.getString("plandate"));
			fields.put("content", info.getString("content"));
			fields.put("plan", info.getString("plan"));
			if (info.getJSONObject("mode") != null) {
				fields.put("modeId", info.getJSONObject("mode").getString("id"));
				fields.put("modeName", info.getJSONObject("mode").getString("name"));
			}
			if (info.getJSONObject("rate") != null) {
				fields.put("rateId", info.getJSONObject("rate").getString("id"));
				fields.put("rateName", info.getJSONObject("rate").getString("name"));
			}
			if (tars != null) {
				fields.put("targetId", tars.getString("targetId"));
				fields.put("targetName", tars.getString("targetName"));
				fields.put("roleId", tars.getString("roleId"));
				fields.put("roleName", tars.getString("roleName"));
			}
			fields.put("befrom", "0");
			JSONObject customer = s.customers.find(record.getIntValue("cusid"));
			fields.put("fName", customer == null ? null : customer.getString("name"));
			Object added = addFollow(fields, me, record.getString("cusid"));
			if (((JSONObject) added).getBooleanValue("status")) {
				return added;
			}
			stored.add(record);
		}
		return BackendServer.table(stored, stored.size());
	}

	/**
	 * The team's work log, newest first, filtered as asked: by followed customer or contact
	 * (cusId, befrom), author (operator), department (deptId), mode, rate and follow date range,
	 * and paged by page and page_size.
	 */
	private Object listFollows(Map<String, String> p, JSONObject me) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : filtered(p, true)) {
			rows.add(shown(f));
		}
		return BackendServer.table(page(rows, p), rows.size());
	}

	private List<JSONObject> filtered(Map<String, String> p, boolean byRate) {
		LocalDate from = day(p.get("startTime"));
		LocalDate to = day(p.get("endTime"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : follows) {
			if (!empty(p.get("cusId")) && !p.get("cusId").equals(f.getString("cusId"))) {
				continue;
			}
			if (!empty(p.get("cusId")) && !empty(p.get("befrom")) && !p.get("befrom").equals(f.getString("befrom"))) {
				continue;
			}
			if (chosen(p.get("operator")) && !p.get("operator").equals(f.getString("operatorId"))) {
				continue;
			}
			if (chosen(p.get("deptId")) && !inDept(p.get("deptId"), f.getInteger("operatorId"))) {
				continue;
			}
			if (chosen(p.get("modeId")) && !p.get("modeId").equals(idOf(f.getJSONObject("mode")))) {
				continue;
			}
			if (byRate && chosen(p.get("rateId")) && !p.get("rateId").equals(idOf(f.getJSONObject("rate")))) {
				continue;
			}
			LocalDate date = day(f.getString("date"));
			if ((from != null || to != null) && (date == null || (from != null && date.isBefore(from))
					|| (to != null && date.isAfter(to)))) {
				continue;
			}
			rows.add(f);
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				LocalDate da = day(a.getString("date"));
				LocalDate db = day(b.getString("date"));
				int c = da == null || db == null ? 0 : db.compareTo(da);
				return c != 0 ? c : b.getInteger("id").compareTo(a.getInteger("id"));
			}
		});
		return rows;
	}

	/** A follow-up as the app's FollowInfo row, without the rates and approvals kept on it. */
	private static JSONObject shown(JSONObject f) {
		JSONObject row = new JSONObject(true);
		row.putAll(f);
		row.remove("rates");
		row.remove("approves");
		return row;
	}

	/** Deletes a follow-up of the caller's. */
	private Object deleteFollow(Map<String, String> p, JSONObject me) {
		JSONObject f = find(follows, p.get("id"));
		if (f == null) {
			return BackendServer.crmError("no such follow-up");
		}
		if (!me.getInteger("id").equals(f.getInteger("operatorId"))) {
			return BackendServer.crmError("only its author may delete a follow-up");
		}
		follows.remove(f);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", f.getInteger("id"));
		return BackendServer.entity(answer);
	}

	/**
	 * For each rate (1 to 5 stars, or only the chosen one) the count of follow-ups in the range
	 * and its share of all of them, with the change against the period just before (loopRatio)
	 * and the same period a year before (commonRatio).
	 */
	private Object ratePercentage(Map<String, String> p, JSONObject me) {
		LocalDate from = day(p.get("startTime"));
		LocalDate to = day(p.get("endTime"));
		List<JSONObject> now = filtered(p, false);
		List<JSONObject> before = null;
		List<JSONObject> lastYear = null;
		if (from != null && to != null) {
			long days = ChronoUnit.DAYS.between(from, to) + 1;
			before = filtered(range(p, from.minusDays(days), from.minusDays(1)), false);
			lastYear = filtered(range(p, from.minusYears(1), to.minusYears(1)), false);
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int rate = 1; rate <= 5; rate++) {
			if (chosen(p.get("rateId")) && !p.get("rateId").equals(rate + "")) {
				continue;
			}
			int count = countRate(now, rate);
			JSONObject row = new JSONObject(true);
			row.put("id", rate);
			row.put("name", rateName(rate));
			row.put("count", count);
			row.put("percentage", percent(count, now.size()));
			if (before != null) {
				int prev = countRate(before, rate);
				int old = countRate(lastYear, rate);
				JSONObject loop = new JSONObject(true);
				loop.put("id", rate);
				loop.put("loopRatio", change(count, prev));
				loop.put("loopIncrease", count > prev);
				loop.put("commonRatio", change(count, old));
				loop.put("commonIncrease", count > old);
				row.put("loopmm", loop);
			}
			rows.add(row);
		}
		return BackendServer.table(rows, rows.size());
	}

	/**
	 * Per person: how many of their follow-ups in the range have the asked rate, and their share
	 * of that person's follow-ups; the people of the department or the one operator asked for,
	 * else everyone with follow-ups in the range; most first.
	 */
	private Object personPercentage(Map<String, String> p, JSONObject me) {
		Map<String, String> all = new HashMap<String, String>(p);
		all.remove("operator");
		List<JSONObject> inRange = filtered(all, false);
		List<Integer> people = new ArrayList<Integer>();
		if (chosen(p.get("operator"))) {
			people.add(Integer.valueOf(p.get("operator")));
		} else if (chosen(p.get("deptId")) && find(depts, p.get("deptId")) != null) {
			for (Object id : find(depts, p.get("deptId")).getJSONArray("persons")) {
				people.add((Integer) id);
			}
		} else {
			for (JSONObject f : inRange) {
				if (!people.contains(f.getInteger("operatorId"))) {
					people.add(f.getInteger("operatorId"));
				}
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Integer person : people) {
			int total = 0;
			int count = 0;
			for (JSONObject f : inRange) {
				if (person.equals(f.getInteger("operatorId"))) {
					total++;
					if (!chosen(p.get("rateId")) || p.get("rateId").equals(idOf(f.getJSONObject("rate")))) {
						count++;
					}
				}
			}
			JSONObject row = new JSONObject(true);
			row.put("id", person);
			row.put("name", s.persons.containsKey(person) ? s.persons.get(person).getString("name") : "");
			row.put("count", count);
			row.put("percentage", percent(count, total));
			rows.add(row);
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getInteger("count").compareTo(a.getInteger("count"));
			}
		});
		return BackendServer.table(rows, rows.size());
	}

	private static Map<String, String> range(Map<String, String> p, LocalDate from, LocalDate to) {
		Map<String, String> q = new HashMap<String, String>(p);
		q.put("startTime", from.format(DAY));
		q.put("endTime", to.format(DAY));
		return q;
	}

	private static int countRate(List<JSONObject> list, int rate) {
		int n = 0;
		for (JSONObject f : list) {
			if ((rate + "").equals(idOf(f.getJSONObject("rate")))) {
				n++;
			}
		}
		return n;
	}

	private static String percent(int part, int whole) {
		return whole == 0 ? "0" : String.format(Locale.ROOT, "%.1f", part * 100.0 / whole);
	}

	/** The size of the change from before to now, in percent of before (100 when before was 0). */
	private static String change(int now, int before) {
		if (before == 0) {
			return now == 0 ? "0" : "100";
		}
		return String.format(Locale.ROOT, "%.1f", Math.abs(now - before) * 100.0 / before);
	}

	// ---------- rates and approvals of a follow-up ----------

	private Object remarks(Map<String, String> p, String kind) {
		JSONObject f = find(follows, p.get("followId"));
		if (f == null) {
			return BackendServer.crmError("no such follow-up");
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : f.getJSONArray(kind)) {
			rows.add((JSONObject) o);
		}
		Collections.reverse(rows);
		return BackendServer.table(page(rows, p), rows.size());
	}

	/** A rating (1 to 5 stars) of a follow-up by the caller; a later one of theirs replaces it. */
	private Object addRate(Map<String, String> p, JSONObject me) {
		JSONObject f = find(follows, p.get("followId"));
		if (f == null) {
			return BackendServer.crmError("no such follow-up");
		}
		int stars = Math.round(Float.parseFloat(p.get("rateId")));
		if (stars < 1 || stars > 5) {
			return BackendServer.crmError("a rating is 1 to 5 stars");
		}
		JSONArray rates = f.getJSONArray("rates");
		for (Iterator<Object> it = rates.iterator(); it.hasNext();) {
			if (me.getInteger("id").equals(((JSONObject) it.next()).getInteger("userId"))) {
				it.remove();
			}
		}
		JSONObject rate = new JSONObject(true);
		rate.put("userId", me.getInteger("id"));
		rate.put("uersName", me.getString("name"));
		rate.put("rateId", stars);
		rate.put("date", LocalDateTime.now().format(MINUTE));
		rates.add(rate);
		return BackendServer.entity(rate);
	}

	/** A comment on a follow-up, or a reply to someone's comment (type "reply"). */
	private Object addApprove(Map<String, String> p, JSONObject me) {
		JSONObject f = find(follows, p.get("followId"));
		if (f == null) {
			return BackendServer.crmError("no such follow-up");
		}
		if (empty(p.get("content"))) {
			return BackendServer.crmError("a comment needs its text");
		}
		JSONObject approve = new JSONObject(true);
		approve.put("id", s.nextId());
		approve.put("userId", me.getInteger("id"));
		approve.put("uersName", me.getString("name"));
		approve.put("type", p.get("type"));
		approve.put("replyUser", p.get("replyUser"));
		approve.put("content", p.get("content"));
		approve.put("date", LocalDateTime.now().format(MINUTE));
		f.getJSONArray("approves").add(approve);
		return BackendServer.entity(approve);
	}

	// ---------- departments ----------

	private List<JSONObject> deptRows() {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject d : depts) {
			JSONObject row = new JSONObject(true);
			row.put("id", d.getInteger("id"));
			row.put("name", d.getString("name"));
			JSONArray people = new JSONArray();
			for (Object id : d.getJSONArray("persons")) {
				JSONObject person = new JSONObject(true);
				person.put("id", id);
				person.put("deptId", d.getInteger("id"));
				person.put("name", s.persons.containsKey(id) ? s.persons.get(id).getString("name") : "");
				people.add(person);
			}
			row.put("persons", people);
			rows.add(row);
		}
		return rows;
	}

	private boolean inDept(String deptId, Integer person) {
		JSONObject d = find(depts, deptId);
		return d != null && d.getJSONArray("persons").contains(person);
	}

	// ---------- plans ----------

	/** Adds (add_edit 0) or changes (add_edit 1, with its id) a plan of the caller's. */
	private Object savePlan(Map<String, String> p, JSONObject me) {
		LocalDateTime alarm = minute(p.get("alarmTime"));
		if (empty(p.get("name")) || alarm == null) {
			return BackendServer.crmError("a plan needs whom it is for and its time");
		}
		JSONObject plan;
		if ("1".equals(p.get("add_edit"))) {
			plan = find(plans, p.get("id"));
			if (plan == null || !me.getInteger("id").equals(plan.getInteger("operatorId"))) {
				return BackendServer.crmError("no such plan");
			}
		} else {
			plan = new JSONObject(true);
			plan.put("id", s.nextId());
			plan.put("operatorId", me.getInteger("id"));
			plan.put("isfinish", 0);
			plans.add(plan);
		}
		int modeId = empty(p.get("modeId")) ? 1 : Integer.parseInt(p.get("modeId"));
		int alarmType = empty(p.get("alarmType")) ? 0 : Integer.parseInt(p.get("alarmType"));
		plan.put("name", p.get("name"));
		plan.put("cusContactId", empty(p.get("cusid")) || "null".equals(p.get("cusid")) ? null
				: Integer.valueOf(p.get("cusid")));
		plan.put("befrom", p.get("befrom"));
		plan.put("content", p.get("content"));
		plan.put("mode", pair(modeId, modeId > 0 && modeId < MODES.length ? MODES[modeId] : ""));
		plan.put("alarmTimey", alarm.format(MINUTE));
		plan.put("alarmTime", alarm.format(SHOWN));
		plan.put("alarmType", alarmType >= 0 && alarmType < ALARM_TYPES.length ? ALARM_TYPES[alarmType] : "");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", plan.getInteger("id"));
		return BackendServer.entity(answer);
	}

	/** The caller's plans, unfinished (isfinish 0, soonest first) or finished (latest first). */
	private Object listPlans(Map<String, String> p, JSONObject me) {
		final boolean finished = "1".equals(p.get("isfinish"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject plan : plans) {
			if (me.getInteger("id").equals(plan.getInteger("operatorId"))
					&& plan.getIntValue("isfinish") == (finished ? 1 : 0)) {
				rows.add(planRow(plan));
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = a.getString("alarmTimey").compareTo(b.getString("alarmTimey"));
				return finished ? -c : c;
			}
		});
		return BackendServer.table(page(rows, p), rows.size());
	}

	private Object planById(JSONObject me, String id) {
		JSONObject plan = find(plans, id);
		if (plan == null || !me.getInteger("id").equals(plan.getInteger("operatorId"))) {
			return BackendServer.crmError("no such plan");
		}
		return BackendServer.entity(planRow(plan));
	}

	private static JSONObject planRow(JSONObject plan) {
		JSONObject row = new JSONObject(true);
		row.putAll(plan);
		row.remove("operatorId");
		return row;
	}

	/** Marks plans (comma-joined ids) of the caller's finished (finishInput 1) or not (0). */
	private Object finishPlan(Map<String, String> p, JSONObject me) {
		List<JSONObject> chosen = ownPlans(p.get("id"), me);
		if (chosen == null) {
			return BackendServer.crmError("no such plan");
		}
		for (JSONObject plan : chosen) {
			plan.put("isfinish", "1".equals(p.get("finishInput")) ? 1 : 0);
		}
		return BackendServer.entity(new HashMap<String, Object>());
	}

	private Object deletePlan(Map<String, String> p, JSONObject me) {
		List<JSONObject> chosen = ownPlans(p.get("id"), me);
		if (chosen == null) {
			return BackendServer.crmError("no such plan");
		}
		plans.removeAll(chosen);
		return BackendServer.entity(new HashMap<String, Object>());
	}

	private List<JSONObject> ownPlans(String ids, JSONObject me) {
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (String id : empty(ids) ? new String[0] : ids.split(",")) {
			JSONObject plan = find(plans, id);
			if (plan == null || !me.getInteger("id").equals(plan.getInteger("operatorId"))) {
				return null;
			}
			chosen.add(plan);
		}
		return chosen.isEmpty() ? null : chosen;
	}

	/** The caller's unfinished plans still ahead, soonest first, as work-log rows. */
	private Object planWarnings(Map<String, String> p, JSONObject me) {
		String now = LocalDateTime.now().format(MINUTE);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject plan : plans) {
			if (me.getInteger("id").equals(plan.getInteger("operatorId")) && plan.getIntValue("isfinish") == 0
					&& plan.getString("alarmTimey").compareTo(now) >= 0) {
				JSONObject row = new JSONObject(true);
				row.put("id", plan.getInteger("id"));
				row.put("fbelongName", plan.getString("name"));
				row.put("mode", plan.getJSONObject("mode"));
				row.put("content", plan.getString("content"));
				row.put("date", plan.getString("alarmTimey"));
				row.put("plandate", plan.getString("alarmTimey"));
				row.put("operator", me.getString("name"));
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return a.getString("date").compareTo(b.getString("date"));
			}
		});
		return BackendServer.table(page(rows, p), rows.size());
	}

	/** The caller's follow-ups whose next step is planned between startPlanDate and endPlanDate. */
	private Object plannedFollows(Map<String, String> p, JSONObject me) {
		LocalDate from = day(p.get("startPlanDate"));
		LocalDate to = day(p.get("endPlanDate"));
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject f : follows) {
			LocalDate planned = day(f.getString("plandate"));
			if (me.getInteger("id").equals(f.getInteger("operatorId")) && planned != null
					&& (from == null || !planned.isBefore(from)) && (to == null || !planned.isAfter(to))) {
				JSONObject record = new JSONObject(true);
				record.put("cusid", f.getString("cusId"));
				record.put("info", shown(f));
				JSONObject tars = new JSONObject(true);
				tars.put("targetId", f.getString("targetId"));
				tars.put("roleId", f.getString("roleId"));
				record.put("tars", tars);
				rows.add(record);
			}
		}
		return BackendServer.table(rows, rows.size());
	}

	// ---------- opportunities ----------

	/** Stores an opportunity stage after those stored before. */
	public JSONObject addStage(String name) {
		synchronized (s) {
			JSONObject stage = new JSONObject(true);
			stage.put("id", s.nextId());
			stage.put("name", name);
			stages.add(stage);
			return stage;
		}
	}

	/**
	 * An opportunity of a customer: cusId and cusName, stageId, yuprice, opptySource, describe,
	 * changeName, dateClosed, closeProba, opptyType, and the operatorId it belongs to.
	 */
	public JSONObject addOppty(Map<String, String> p) {
		synchronized (s) {
			JSONObject oppty = new JSONObject(true);
			oppty.put("id", s.nextId());
			oppty.put("operatorId", empty(p.get("operatorId")) ? null : Integer.valueOf(p.get("operatorId")));
			JSONObject customer = new JSONObject(true);
			customer.put("id", Integer.valueOf(p.get("cusId")));
			customer.put("name", p.get("cusName"));
			oppty.put("customer", customer);
			JSONObject stage = find(stages, p.get("stageId"));
			oppty.put("stage", stage == null ? null : pair(stage.getInteger("id"), stage.getString("name")));
			oppty.put("yuprice", empty(p.get("yuprice")) ? 0.0 : Double.parseDouble(p.get("yuprice")));
			oppty.put("closeProba", empty(p.get("closeProba")) ? 0.0 : Double.parseDouble(p.get("closeProba")));
			for (String key : new String[] { "opptySource", "describe", "changeName", "dateClosed", "opptyType" }) {
				oppty.put(key, p.get(key));
			}
			opptys.add(oppty);
			return oppty;
		}
	}

	/**
	 * The opportunities grouped by stage in the stages' order, each group with its total expected
	 * amount; filtered by owner (operatorId), department (deptId) and customer name (cusName).
	 */
	private Object listOpptys(Map<String, String> p, JSONObject me) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject stage : stages) {
			JSONArray members = new JSONArray();
			double total = 0;
			for (JSONObject o : opptys) {
				if (o.getJSONObject("stage") != null && stage.getInteger("id").equals(o.getJSONObject("stage").getInteger("id"))
						&& opptyChosen(o, p)) {
					JSONObject row = new JSONObject(true);
					row.putAll(o);
					row.remove("operatorId");
					members.add(row);
					total += o.getDoubleValue("yuprice");
				}
			}
			JSONObject group = new JSONObject(true);
			group.put("id", stage.getInteger("id"));
			group.put("name", stage.getString("name"));
			group.put("yupriceTatol", total);
			group.put("opptyCus", members);
			rows.add(group);
		}
		return BackendServer.table(rows, rows.size());
	}

	private boolean opptyChosen(JSONObject o, Map<String, String> p) {
		if (chosen(p.get("operatorId")) && !p.get("operatorId").equals(o.getString("operatorId"))) {
			return false;
		}
		if (chosen(p.get("deptId")) && !inDept(p.get("deptId"), o.getInteger("operatorId"))) {
			return false;
		}
		String name = o.getJSONObject("customer").getString("name");
		return empty(p.get("cusName")) || (name != null && name.contains(p.get("cusName")));
	}

	/** The stored customers that have opportunities, filtered like the list, a page at a time. */
	private Object opptyCustomers(Map<String, String> p, JSONObject me) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		List<Integer> seen = new ArrayList<Integer>();
		for (JSONObject o : opptys) {
			Integer id = o.getJSONObject("customer").getInteger("id");
			JSONObject customer = s.customers.find(id);
			if (opptyChosen(o, p) && customer != null && !seen.contains(id)) {
				seen.add(id);
				rows.add(customer);
			}
		}
		return BackendServer.table(page(rows, p), rows.size());
	}

	/** Changes an opportunity: its stage, expected amount, source, contact person, close date and description. */
	private Object editOppty(Map<String, String> p, JSONObject me) {
		JSONObject o = find(opptys, p.get("opptyId"));
		if (o == null) {
			return BackendServer.crmError("no such opportunity");
		}
		if (!empty(p.get("stageId"))) {
			JSONObject stage = find(stages, p.get("stageId"));
			if (stage == null) {
				return BackendServer.crmError("no such stage");
			}
			o.put("stage", pair(stage.getInteger("id"), stage.getString("name")));
		}
		if (!empty(p.get("yuprice"))) {
			o.put("yuprice", Double.parseDouble(p.get("yuprice")));
		}
		if (p.containsKey("changName")) {
			o.put("changeName", p.get("changName"));
		}
		for (String key : new String[] { "opptySource", "dateClosed", "describe" }) {
			if (p.containsKey(key)) {
				o.put(key, p.get(key));
			}
		}
		if (!empty(p.get("companyName"))) {
			o.getJSONObject("customer").put("name", p.get("companyName"));
		}
		JSONObject answer = new JSONObject(true);
		answer.putAll(o);
		answer.remove("operatorId");
		return BackendServer.entity(answer);
	}

	private Object stageRows() {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject stage : stages) {
			JSONObject row = new JSONObject(true);
			row.put("id", stage.getInteger("id"));
			row.put("key", stage.getString("id"));
			row.put("value", stage.getString("name"));
			row.put("name", stage.getString("name"));
			rows.add(row);
		}
		return BackendServer.table(rows, rows.size());
	}

	// ---------- helpers ----------

	static String rateName(int stars) {
		return stars + "星";
	}

	private static JSONObject pair(Integer id, String name) {
		JSONObject o = new JSONObject(true);
		o.put("id", id);
		o.put("name", name);
		return o;
	}

	private static String idOf(JSONObject o) {
		return o == null ? null : o.getString("id");
	}

	private static JSONObject find(List<JSONObject> list, String id) {
		for (JSONObject o : list) {
			if (o.getString("id").equals(id)) {
				return o;
			}
		}
		return null;
	}

	private static boolean empty(String v) {
		return v == null || v.trim().isEmpty();
	}

	/** A filter value that limits: present, and not "0" (which the app's filters send for "any"). */
	private static boolean chosen(String v) {
		return !empty(v) && !"0".equals(v.trim()) && !"null".equals(v);
	}

	/** The day of a date the app sends: "2024-3-5", "2024-03-05 " or "2024-03-05 14:30:00". */
	static LocalDate day(String text) {
		if (empty(text)) {
			return null;
		}
		String[] parts = text.trim().split("[^0-9]+");
		if (parts.length < 3) {
			return null;
		}
		return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}

	private static LocalDateTime minute(String text) {
		if (empty(text)) {
			return null;
		}
		String[] parts = text.trim().split("[^0-9]+");
		if (parts.length < 5) {
			return null;
		}
		return LocalDateTime.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
				Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
	}

	/** The page that page (from 1) and page_size ask for; all rows when no page is asked. */
	private static List<JSONObject> page(List<JSONObject> rows, Map<String, String> p) {
		if (empty(p.get("page"))) {
			return rows;
		}
		int size = empty(p.get("page_size")) ? 10 : Integer.parseInt(p.get("page_size"));
		int no = Math.max(1, Integer.parseInt(p.get("page")));
		int from = Math.min((no - 1) * size, rows.size());
		return new ArrayList<JSONObject>(rows.subList(from, Math.min(from + size, rows.size())));
	}
}
