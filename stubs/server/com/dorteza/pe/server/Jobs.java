/*
 * The backend stand-in's job posts, their search filters, hot cities and post pages, the measurement
 * page, and the edits of a person's profile and résumé (kept in the person's entry of s.persons).
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Jobs {

	/** Post fields that hold numbers; the others are kept as text. */
	private static final Set<String> NUMBERS = new HashSet<String>(Arrays.asList("city_id", "emolument_id",
			"job_year_id", "industry_id", "education_id", "type", "company_id", "hr_id", "min_salary",
			"max_salary", "post_category_id", "advantage_id"));

	/** Person fields that the server keeps: an edit of the profile never changes them. */
	private static final Set<String> SERVER_OWNED = new HashSet<String>(Arrays.asList("id", "mobile",
			"password", "usertoken", "isupdatepwd", "CID", "s_money", "wa_money", "i_money", "bouse",
			"referral", "ref_id", "fansTotal", "followerTotal", "newsTotal", "isfriend", "isblack",
			"isFollower", "status", "deleted", "enter_time", "login_time", "lastupdate", "ip", "resume_id",
			"educationName", "jnews"));

	/** The résumé lists of a person and the names of their start and end date fields. */
	private static final String[][] RESUME_LISTS = { { "jobExperiences", "startdateStr", "enddateStr" },
			{ "projects", "startdateStr", "enddateStr" }, { "edus", "startDateStr", "endDateStr" } };

	private final BackendServer s;
	/** Published job posts, oldest first: the fields of the app's JPost, with industry_id. */
	private final List<JSONObject> posts = new ArrayList<JSONObject>();

	Jobs(BackendServer s) {
		this.s = s;

		// The stand-in's own API: POST standin/jpost with a post's fields publishes it.
		s.route("standin/jpost", r -> BackendServer.ok(publish(r.params)));

		// The posts that the filters (0 or empty = any) and the name match, newest first, by pageno.
		s.route("jpost/query", r -> BackendServer.ok(query(r)));

		s.route("jobs/ini", r -> BackendServer.ok(searchChoices()));
		s.route("queyhotcitys", r -> BackendServer.ok(hotCities()));
		s.route("app/postInfo.html", r -> postPage(r.param("id")));
		// The measurement page: a plain page, as no measurement is published here.
		s.route("app/test/test.html", r -> "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>测评</title></head>"
				+ "<body><h1>测评</h1><p>暂无测评</p></body></html>");

		// The whole person as JSON in the body; the server's copy after the edit comes back.
		s.route("person/editPerson/{personid}", r -> edit(r.var("personid"), r.body));
	}

	private JSONObject publish(Map<String, String> fields) {
		JSONObject post = new JSONObject(true);
		post.put("id", s.nextId());
		post.put("status", 0);
		post.put("entertimeStr", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		for (Map.Entry<String, String> en : fields.entrySet()) {
			if (NUMBERS.contains(en.getKey())) {
				post.put(en.getKey(), Integer.valueOf(en.getValue()));
			} else {
				post.put(en.getKey(), en.getValue());
			}
		}
		posts.add(post);
		return post;
	}

	private List<JSONObject> query(BackendServer.Request r) {
		String name = r.param("name") == null ? "" : r.param("name").trim().toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject post : posts) {
			if (chosen(post, "city_id", r) && chosen(post, "job_year_id", r) && chosen(post, "industry_id", r)
					&& chosen(post, "emolument_id", r)
					&& (name.isEmpty() || contains(post, "name", name) || contains(post, "comppanyname", name))) {
				found.add(post);
			}
		}
		Collections.reverse(found);
		int size = number(r.param("pageSize"), number(r.param("rows"), 10));
		int no = number(r.param("pageno"), number(r.param("pageNo"), 1));
		int from = Math.min(Math.max(no - 1, 0) * size, found.size());
		return new ArrayList<JSONObject>(found.subList(from, Math.min(from + size, found.size())));
	}

	private static boolean chosen(JSONObject post, String key, BackendServer.Request r) {
		String wanted = r.param(key);
		return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(post.getString(key));
	}

	private static boolean contains(JSONObject post, String key, String text) {
		String value = post.getString(key);
		return value != null && value.toLowerCase().contains(text);
	}

	private static int number(String text, int otherwise) {
		return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
	}

	/** The choices of the search form: the cities, salaries, industries and years of the posts. */
	private JSONObject searchChoices() {
		JSONObject rows = new JSONObject(true);
		rows.put("hostCity", hotCities());
		rows.put("emoluments", choices("emolument_id", "emolumentname"));
		rows.put("industrys", choices("industry_id", "jindustryname"));
		rows.put("years", choices("job_year_id", "jobyearname"));
		return rows;
	}

	private List<JSONObject> choices(String idKey, String nameKey) {
		TreeMap<Integer, String> byId = new TreeMap<Integer, String>();
		for (JSONObject post : posts) {
			if (post.getInteger(idKey) != null) {
				byId.put(post.getInteger(idKey), post.getString(nameKey));
			}
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Integer, String> en : byId.entrySet()) {
			JSONObject item = new JSONObject(true);
			item.put("id", en.getKey());
			item.put("name", en.getValue());
			list.add(item);
		}
		return list;
	}

	/** The cities that have posts, those with the most posts first. */
	private List<JSONObject> hotCities() {
		final Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		final Map<Integer, String> names = new LinkedHashMap<Integer, String>();
		for (JSONObject post : posts) {
			Integer city = post.getInteger("city_id");
			if (city != null) {
				counts.put(city, counts.containsKey(city) ? counts.get(city) + 1 : 1);
				names.put(city, post.getString("cityname"));
			}
		}
		List<Integer> ids = new ArrayList<Integer>(counts.keySet());
		Collections.sort(ids, (a, b) -> counts.get(a).equals(counts.get(b)) ? a - b : counts.get(b) - counts.get(a));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Integer id : ids) {
			JSONObject city = new JSONObject(true);
			city.put("city_id", id);
			city.put("name", names.get(id));
			list.add(city);
		}
		return list;
	}

	/** The page that the post details screen shows. */
	private String postPage(String id) {
		JSONObject post = null;
		for (JSONObject p : posts) {
			if (p.getString("id").equals(id)) {
				post = p;
			}
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">");
		if (post == null) {
			return html.append("<title>职位不存在</title></head><body><p>职位不存在</p></body></html>").toString();
		}
		html.append("<title>").append(escape(post.getString("name"))).append("</title></head><body>\n");
		html.append("<h1>").append(escape(post.getString("name"))).append("</h1>\n<dl>\n");
		String[][] rows = { { "公司", "comppanyname" }, { "行业", "jindustryname" }, { "城市", "cityname" },
				{ "薪资", "emolumentname" }, { "工作经验", "jobyearname" }, { "学历", "educationname" },
				{ "部门", "department" }, { "地址", "address" }, { "邮箱", "email" }, { "发布时间", "entertimeStr" } };
		for (String[] row : rows) {
			if (post.getString(row[1]) != null) {
				html.append("<dt>").append(row[0]).append("</dt><dd>").append(escape(post.getString(row[1])))
						.append("</dd>\n");
			}
		}
		html.append("</dl>\n");
		if (post.getString("note") != null) {
			html.append("<p>").append(escape(post.getString("note"))).append("</p>\n");
		}
		return html.append("</body></html>").toString();
	}

	/** A date as a day: "2015" is 2015-01-01, "2015-09" is 2015-09-01, a longer text keeps its day. */
	private static String day(String date) {
		if (date == null || date.isEmpty()) {
			return date;
		}
		if (date.length() == 4) {
			return date + "-01-01";
		}
		if (date.length() == 7) {
			return date + "-01";
		}
		return date.length() > 10 ? date.substring(0, 10) : date;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;");
	}

	/**
	 * Takes the sent person's profile and résumé fields into the stored person. The name may not be
	 * emptied, and a person can edit only their own entry. A job expectation is kept with its
	 * expected salary (emolumentId from 1), which the résumé screen always reads; one with nothing
	 * in it is none.
	 */
	private Object edit(String personId, String body) {
		JSONObject person = s.persons.get(Integer.valueOf(personId));
		if (person == null) {
			return BackendServer.fail("404", "no such person");
		}
		JSONObject sent;
		try {
			sent = JSON.parseObject(body);
		} catch (JSONException e) {
			sent = null;
		}
		if (sent == null) {
			return BackendServer.fail("400", "no person sent");
		}
		if (sent.get("id") != null && !person.getInteger("id").equals(sent.getInteger("id"))) {
			return BackendServer.fail("403", "not your profile");
		}
		String name = sent.getString("name");
		if (name == null || name.trim().isEmpty()) {
			return BackendServer.fail("400", "姓名不能为空");
		}
		JSONArray expects = sent.getJSONArray("jobExpects");
		for (int i = 0; expects != null && i < expects.size(); i++) {
			JSONObject expect = expects.getJSONObject(i);
			String post = expect.getString("name");
			if ((post == null || post.isEmpty()) && expect.getIntValue("type") == 0 && expect.getIntValue("emolumentId") == 0) {
				expects.remove(i--);
			} else if (expect.getIntValue("emolumentId") < 1) {
				return BackendServer.fail("400", "请选择期望薪资");
			}
		}
		for (Map.Entry<String, Object> en : sent.entrySet()) {
			if (!SERVER_OWNED.contains(en.getKey())) {
				person.put(en.getKey(), en.getValue());
			}
		}
		keepResume(person);
		JSONObject shown = new JSONObject(true);
		shown.putAll(person);
		return BackendServer.ok(shown);
	}

	/**
	 * Stores the résumé lists as a database would: each entry gets an id and the person's résumé id,
	 * dates are kept as days ("yyyy-MM-dd"), and the highest education names the person's education.
	 */
	private void keepResume(JSONObject person) {
		for (String[] list : RESUME_LISTS) {
			JSONArray entries = person.getJSONArray(list[0]);
			if (entries == null || entries.isEmpty()) {
				continue;
			}
			if (person.getIntValue("resume_id") == 0) {
				person.put("resume_id", s.nextId());
			}
			for (int i = 0; i < entries.size(); i++) {
				JSONObject entry = entries.getJSONObject(i);
				if (entry.get("id") == null) {
					entry.put("id", s.nextId());
				}
				entry.put("resume_id", person.getInteger("resume_id"));
				for (int d = 1; d <= 2; d++) {
					entry.put(list[d], day(entry.getString(list[d])));
				}
			}
		}
		JSONArray edus = person.getJSONArray("edus");
		JSONObject highest = null;
		for (int i = 0; edus != null && i < edus.size(); i++) {
			JSONObject edu = edus.getJSONObject(i);
			if (edu.getString("startDateStr") != null) {
				edu.put("start_date", edu.getString("startDateStr"));
				edu.put("end_date", edu.getString("endDateStr"));
			}
			if (highest == null || edu.getIntValue("edu_id") > highest.getIntValue("edu_id")) {
				highest = edu;
			}
		}
		person.put("educationName", highest == null ? null : highest.getString("educationname"));
	}

	/** The name of a hot city, for the other parts of the stand-in; null if no post is in it. */
	String cityName(Integer cityId) {
		for (JSONObject city : hotCities()) {
			if (city.getInteger("city_id").equals(cityId)) {
				return city.getString("name");
			}
		}
		return null;
	}
}
