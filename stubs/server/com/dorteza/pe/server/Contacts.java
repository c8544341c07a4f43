/*
 * The backend stand-in's contacts: lists, labels, search, detail, add and edit, and links to customers.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each person's contacts, kept as the fields of the app's Contact plus the owner, the ids of the
 * strong contacts a weak one hangs on ("strongIds") and the number of calls made to it ("count").
 * Labels (profession "pos", industry "industry", resource "res") and role names are reference data
 * that tests store through addLabel and addRole. Requests run one at a time under the stand-in's
 * lock; the lists are copied on write so that tests and other areas can read them meanwhile.
 */
public final class Contacts {

	/** The plain text fields that add and edit take under the same name. */
	private static final String[] FIELDS = { "name", "sex", "mobile", "phone", "email", "address", "postalcode",
			"organization", "deptName", "birthday", "education", "school_graduate", "buyType", "buyCast",
			"interpersonal", "microblog", "description", "origin", "cusName" };

	private final BackendServer s;
	private final List<JSONObject> contacts = new CopyOnWriteArrayList<JSONObject>();
	private final Map<String, List<JSONObject>> labels = new ConcurrentHashMap<String, List<JSONObject>>();
	private final Map<Integer, String> roles = new ConcurrentHashMap<Integer, String>();

	Contacts(BackendServer s) {
		this.s = s;
		s.route("contact/list", r -> list(r));
		s.route("contact/list/{id}", r -> detail(r));
		s.route("customer/contact/add", r -> add(r));
		s.route("contact/edit/{id}", r -> edit(r));
		s.route("contact/del", r -> delete(r));
		s.route("contact/resource/{id}", r -> resources(r));
		s.route("contact/relevance/con/del", r -> unlinkStrong(r));
		s.route("contact/relevance/cus", r -> linkCustomer(r, true));
		s.route("contact/relevance/cus/del", r -> linkCustomer(r, false));
		s.route("contact/repetition/query", r -> duplicates(r));
		s.route("contact/call/add", r -> call(r));
		s.route("contact/lable/pos", r -> lables(r, "pos"));
		s.route("contact/lable/industry", r -> lables(r, "industry"));
		s.route("contact/lable/res", r -> lables(r, "res"));
	}

	/** The contacts part of the stand-in s. */
	public static Contacts of(BackendServer s) {
		return s.contacts;
	}

	// ---------- reference data and reading, for tests and other areas ----------

	/** Stores a sub-label under its parent label of the kind ("pos", "industry" or "res"). */
	public void addLabel(String kind, String parent, String code, String name) {
		List<JSONObject> parents = labels.get(kind);
		if (parents == null) {
			parents = new CopyOnWriteArrayList<JSONObject>();
			labels.put(kind, parents);
		}
		JSONObject par = null;
		for (JSONObject p : parents) {
			if (p.getString("name").equals(parent)) {
				par = p;
			}
		}
		if (par == null) {
			par = new JSONObject(true);
			par.put("name", parent);
			par.put("subLable", new JSONArray());
			parents.add(par);
		}
		JSONObject sub = new JSONObject(true);
		sub.put("code", code);
		sub.put("name", name);
		par.getJSONArray("subLable").add(sub);
	}

	public void addRole(int id, String name) {
		roles.put(id, name);
	}

	/** Stores a contact for the owner from the fields that customer/contact/add takes. */
	public JSONObject add(int owner, Map<String, String> fields) {
		JSONObject c = new JSONObject(true);
		c.put("id", s.nextId());
		c.put("owner", owner);
		c.put("count", 0);
		fill(c, fields);
		contacts.add(c);
		return c;
	}

	/** The contact as the app receives it, or null. */
	public JSONObject find(int id) {
		JSONObject c = stored(id);
		return c == null ? null : shown(c);
	}

	/** The owner's contacts as the app receives them, in the order they were stored. */
	public List<JSONObject> of(int owner) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : contacts) {
			if (c.getIntValue("owner") == owner) {
				list.add(shown(c));
			}
		}
		return list;
	}

	/** The contacts that belong to the customer, as the app receives them. */
	public List<JSONObject> ofCustomer(int cusId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : contacts) {
			if (c.getInteger("cusId") != null && c.getIntValue("cusId") == cusId) {
				list.add(shown(c));
			}
		}
		return list;
	}

	// ---------- routes ----------

	/**
	 * My contacts a page at a time: by tie (strong_weak 1 or 2); the ties of one contact
	 * (strong_id: its weak contacts, or with strong_weak 2 its strong ones, narrowed to a resource
	 * label by lableCode/lableName); or a search (befrom 2 profession code, 3 resource code,
	 * 4 keyword in name, numbers or customer).
	 */
	private Object list(BackendServer.Request r) {
		Integer owner = caller(r);
		if (owner == null) {
			return BackendServer.crmError("not signed in");
		}
		String tie = text(r, "strong_weak");
		String search = text(r, "search");
		String befrom = text(r, "befrom");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		if (text(r, "strong_id") != null) {
			JSONObject of = owned(Integer.parseInt(r.param("strong_id")), owner);
			if (of == null) {
				return BackendServer.crmError("no such contact");
			}
			String code = text(r, "lableCode");
			String lable = text(r, "lableName");
			for (JSONObject c : contacts) {
				boolean tied = "2".equals(tie) ? of.getJSONArray("strongIds").contains(c.getInteger("id"))
						: c.getJSONArray("strongIds").contains(of.getInteger("id"));
				if (tied && c.getIntValue("owner") == owner
						&& (code == null && lable == null || hasResource(c, code, lable))) {
					rows.add(c);
				}
			}
		} else {
			for (JSONObject c : contacts) {
				if (c.getIntValue("owner") != owner) {
					continue;
				}
				if (("1".equals(tie) || "2".equals(tie)) && !tie.equals(c.getString("strong_weak"))) {
					continue;
				}
				if (search != null && !matches(c, befrom, search)) {
					continue;
				}
				rows.add(c);
			}
		}
		int size = number(r, "page_size", 10);
		int page = number(r, "page", 1);
		int from = Math.min((Math.max(page, 1) - 1) * size, rows.size());
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject c : rows.subList(from, Math.min(from + size, rows.size()))) {
			shown.add(shown(c));
		}
		return BackendServer.table(shown, rows.size());
	}

	private Object detail(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject c = owner == null ? null : owned(Integer.parseInt(r.var("id")), owner);
		if (c == null) {
			return BackendServer.crmError("no such contact");
		}
		return BackendServer.entity(shown(c));
	}

	/**
	 * One contact typed in, or a batch from the phone book ("batch_add": the phone-book contacts
	 * as JSON, whose ids come back paired with the stored ids). A batch takes the tie in
	 * strong_weak (strong when none) and the default role 6.
	 */
	private Object add(BackendServer.Request r) {
		Integer owner = caller(r);
		if (owner == null) {
			return BackendServer.crmError("not signed in");
		}
		String batch = text(r, "batch_add");
		if (batch == null) {
			if (text(r, "name") == null) {
				return BackendServer.crmError("name is empty");
			}
			Map<String, String> fields = withCustomer(owner, r.params, r.param("cusId"));
			if (fields == null) {
				return BackendServer.crmError("no such customer");
			}
			JSONObject c = add(owner, fields);
			return posted(c.getIntValue("id"), null);
		}
		boolean customers = "0".equals(text(r, "befrom"));
		JSONArray ids = new JSONArray();
		for (Object o : JSON.parseArray(batch)) {
			JSONObject local = (JSONObject) o;
			if (customers) {
				Map<String, String> customer = new HashMap<String, String>();
				customer.put("companyName", local.getString("name"));
				customer.put("phone", local.getString("mobile"));
				customer.put("companyAddr", local.getString("address"));
				ids.add(pair(local, s.customers.add(owner, customer)));
				continue;
			}
			Map<String, String> fields = new HashMap<String, String>();
			fields.put("name", local.getString("name"));
			fields.put("mobile", local.getString("mobile"));
			fields = withCustomer(owner, fields, local.getString("cusId"));
			if (fields == null) {
				return BackendServer.crmError("no such customer");
			}
			fields.put("role", "6");
			fields.put("strong_weak", text(r, "strong_weak") == null ? "1" : r.param("strong_weak"));
			ids.add(pair(local, add(owner, fields)));
		}
		return posted(0, ids);
	}

	/** The phone-book id paired with the id stored for it. */
	private static JSONObject pair(JSONObject local, JSONObject stored) {
		JSONObject pair = new JSONObject(true);
		pair.put("key", local.getInteger("id"));
		pair.put("value", stored.getInteger("id"));
		return pair;
	}

	private Object edit(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject c = owner == null ? null : owned(Integer.parseInt(r.var("id")), owner);
		if (c == null) {
			return BackendServer.crmError("no such contact");
		}
		if (text(r, "name") == null) {
			return BackendServer.crmError("name is empty");
		}
		Map<String, String> fields = withCustomer(owner, r.params, r.param("cusId"));
		if (fields == null) {
			return BackendServer.crmError("no such customer");
		}
		fill(c, fields);
		return posted(c.getIntValue("id"), null);
	}

	/** Deletes the contact and the ties that other contacts had to it. */
	private Object delete(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject c = owner == null || text(r, "id") == null ? null : owned(Integer.parseInt(r.param("id")), owner);
		if (c == null) {
			return BackendServer.crmError("no such contact");
		}
		contacts.remove(c);
		for (JSONObject other : contacts) {
			other.getJSONArray("strongIds").remove(c.getInteger("id"));
		}
		return posted(c.getIntValue("id"), null);
	}

	/** Replaces the contact's resource labels with the list in "resource". */
	private Object resources(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject c = owner == null ? null : owned(Integer.parseInt(r.var("id")), owner);
		if (c == null) {
			return BackendServer.crmError("no such contact");
		}
		c.put("resource", labels(r.param("resource")));
		return posted(c.getIntValue("id"), null);
	}

	/** Unties the weak contact "ids" from the strong contact "strong_id". */
	private Object unlinkStrong(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject weak = owner == null || text(r, "ids") == null ? null : owned(Integer.parseInt(r.param("ids")), owner);
		if (weak == null || text(r, "strong_id") == null
				|| !weak.getJSONArray("strongIds").remove(Integer.valueOf(r.param("strong_id")))) {
			return BackendServer.crmError("no such tie");
		}
		return posted(weak.getIntValue("id"), null);
	}

	/** Links the contacts in "ids" (comma-joined) to the customer cusId/cusName, or unlinks them. */
	private Object linkCustomer(BackendServer.Request r, boolean link) {
		Integer owner = caller(r);
		if (owner == null || text(r, "ids") == null || link && text(r, "cusId") == null) {
			return BackendServer.crmError("nothing to link");
		}
		Map<String, String> customer = link ? withCustomer(owner, new HashMap<String, String>(), r.param("cusId")) : null;
		if (link && customer == null) {
			return BackendServer.crmError("no such customer");
		}
		List<JSONObject> picked = new ArrayList<JSONObject>();
		for (String id : r.param("ids").split(",")) {
			JSONObject c = owned(Integer.parseInt(id.trim()), owner);
			if (c == null) {
				return BackendServer.crmError("no such contact " + id);
			}
			picked.add(c);
		}
		for (JSONObject c : picked) {
			c.put("cusId", link ? whole(customer.get("cusId")) : null);
			c.put("cusName", link ? customer.get("cusName") : null);
		}
		return posted(0, null);
	}

	/**
	 * Of the phone-book people in "search" (JSON id and name), those whose name I already have
	 * among my contacts, or with befrom 0 among my customers.
	 */
	private Object duplicates(BackendServer.Request r) {
		Integer owner = caller(r);
		if (owner == null || text(r, "search") == null) {
			return BackendServer.crmError("nothing to check");
		}
		List<String> names = new ArrayList<String>();
		for (JSONObject c : "0".equals(text(r, "befrom")) ? s.customers.of(owner) : of(owner)) {
			names.add(c.getString("name"));
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (Object o : JSON.parseArray(r.param("search"))) {
			if (names.contains(((JSONObject) o).getString("name"))) {
				rows.add((JSONObject) o);
			}
		}
		return BackendServer.table(rows, rows.size());
	}

	/** Records a call to the contact conId. */
	private Object call(BackendServer.Request r) {
		Integer owner = caller(r);
		JSONObject c = owner == null || text(r, "conId") == null ? null : owned(Integer.parseInt(r.param("conId")), owner);
		if (c == null) {
			return BackendServer.crmError("no such contact");
		}
		c.put("count", c.getIntValue("count") + 1);
		return posted(c.getIntValue("id"), null);
	}

	private Object lables(BackendServer.Request r, String kind) {
		if (caller(r) == null) {
			return BackendServer.crmError("not signed in");
		}
		List<JSONObject> parents = labels.containsKey(kind) ? labels.get(kind) : new ArrayList<JSONObject>();
		return BackendServer.table(parents, parents.size());
	}

	// ---------- helpers ----------

	/** The person whose userid and usertoken the request carries, or null. */
	private Integer caller(BackendServer.Request r) {
		String id = text(r, "userid");
		if (id == null) {
			return null;
		}
		JSONObject p = s.persons.get(Integer.valueOf(id));
		return p != null && p.getString("usertoken").equals(r.param("usertoken")) ? p.getInteger("id") : null;
	}

	/**
	 * The fields with the owner's customer cusId and its stored name, or with no customer when
	 * cusId holds no number or 0 (a contact without one sends "0" or "null"); null when the owner
	 * has no such customer.
	 */
	private Map<String, String> withCustomer(int owner, Map<String, String> fields, String cusId) {
		Map<String, String> f = new HashMap<String, String>(fields);
		f.remove("cusId");
		f.remove("cusName");
		if (whole(cusId) == null || whole(cusId) == 0) {
			return f;
		}
		for (JSONObject customer : s.customers.of(owner)) {
			if (customer.getIntValue("id") == whole(cusId)) {
				f.put("cusId", cusId.trim());
				f.put("cusName", customer.getString("name"));
				return f;
			}
		}
		return null;
	}

	/** Copies the request's fields onto the stored contact; an empty text clears the field. */
	private void fill(JSONObject c, Map<String, String> f) {
		for (String k : FIELDS) {
			c.put(k, blank(f.get(k)));
		}
		c.put("provName", blank(f.get("province")));
		c.put("cusId", whole(f.get("cusId")));
		c.put("role", whole(f.get("role")));
		c.put("strong_weak", "2".equals(f.get("strong_weak")) ? "2" : "1");
		JSONArray strongs = new JSONArray();
		if ("2".equals(f.get("strong_weak")) && blank(f.get("con_id")) != null) {
			for (String id : f.get("con_id").split(",")) {
				strongs.add(Integer.valueOf(id.trim()));
			}
		}
		c.put("strongIds", strongs);
		c.put("profession", labels(f.get("profession")));
		c.put("resource", labels(f.get("resource")));
		c.put("industryCode", blank(f.get("industryCode")));
		c.put("industryName", blank(f.get("industryName")));
	}

	/** The labels sent as a JSON list; none when the text is empty or "null" (no label chosen). */
	private static JSONArray labels(String json) {
		JSONArray list = blank(json) == null ? null : JSON.parseArray(json);
		return list == null ? new JSONArray() : list;
	}

	/** The stored contact in the fields of the app's Contact, with the owner's favourite mark. */
	private JSONObject shown(JSONObject c) {
		JSONObject o = new JSONObject(true);
		o.put("id", c.getInteger("id"));
		for (String k : FIELDS) {
			o.put(k, c.getString(k));
		}
		o.put("provName", c.getString("provName"));
		o.put("cusId", c.getInteger("cusId"));
		o.put("company", c.getString("cusName"));
		o.put("count", c.getString("count"));
		List<String> phones = new ArrayList<String>();
		for (String k : new String[] { "mobile", "phone" }) {
			if (c.getString(k) != null) {
				for (String n : c.getString(k).split(",")) {
					if (!n.trim().isEmpty()) {
						phones.add(n.trim());
					}
				}
			}
		}
		o.put("phones", phones);
		if (c.getInteger("role") != null) {
			o.put("role", role(c.getInteger("role")));
		}
		int tie = Integer.parseInt(c.getString("strong_weak"));
		JSONObject sw = new JSONObject(true);
		sw.put("id", tie);
		sw.put("name", tie == 1 ? "强关系" : "弱关系");
		o.put("strongWeak", sw);
		JSONArray strongs = new JSONArray();
		for (Object id : c.getJSONArray("strongIds")) {
			JSONObject strong = stored((Integer) id);
			if (strong != null) {
				JSONObject st = new JSONObject(true);
				st.put("id", id);
				st.put("name", strong.getString("name"));
				if (strong.getInteger("role") != null) {
					st.put("role", role(strong.getInteger("role")));
				}
				strongs.add(st);
			}
		}
		o.put("strongs", strongs);
		JSONArray posts = new JSONArray();
		for (Object sub : c.getJSONArray("profession")) {
			JSONObject post = new JSONObject(true);
			post.put("conId", c.getInteger("id"));
			post.put("professionCode", ((JSONObject) sub).getString("code"));
			post.put("professionName", ((JSONObject) sub).getString("name"));
			post.put("parProfessionName", parent("pos", ((JSONObject) sub).getString("code")));
			posts.add(post);
		}
		o.put("professionLable", posts);
		if (c.getString("industryName") != null) {
			JSONObject sub = new JSONObject(true);
			sub.put("code", c.getString("industryCode"));
			sub.put("name", c.getString("industryName"));
			JSONObject industry = new JSONObject(true);
			industry.put("name", parent("industry", c.getString("industryCode")));
			industry.put("subLable", sub);
			o.put("industry", industry);
		}
		JSONArray res = new JSONArray();
		for (Object sub : c.getJSONArray("resource")) {
			JSONObject lable = new JSONObject(true);
			lable.put("conId", c.getInteger("id"));
			lable.put("resourceCode", ((JSONObject) sub).getString("code"));
			lable.put("resourceName", ((JSONObject) sub).getString("name"));
			res.add(lable);
		}
		o.put("resourceLable", res);
		o.put("favoriate", s.customers.isFavourite(c.getIntValue("owner"), 1, c.getIntValue("id")));
		return o;
	}

	private JSONObject role(int id) {
		JSONObject role = new JSONObject(true);
		role.put("id", id);
		role.put("name", roles.get(id));
		return role;
	}

	/** The name of the parent label that holds the code, or null for a label of one's own. */
	private String parent(String kind, String code) {
		if (code == null || !labels.containsKey(kind)) {
			return null;
		}
		for (JSONObject p : labels.get(kind)) {
			for (Object sub : p.getJSONArray("subLable")) {
				if (code.equals(((JSONObject) sub).getString("code"))) {
					return p.getString("name");
				}
			}
		}
		return null;
	}

	private static boolean hasResource(JSONObject c, String code, String name) {
		for (Object sub : c.getJSONArray("resource")) {
			JSONObject l = (JSONObject) sub;
			if (code != null ? code.equals(l.getString("code")) : name.equals(l.getString("name"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(JSONObject c, String befrom, String search) {
		if ("2".equals(befrom) || "3".equals(befrom)) {
			for (Object sub : c.getJSONArray("2".equals(befrom) ? "profession" : "resource")) {
				if (search.equals(((JSONObject) sub).getString("code"))) {
					return true;
				}
			}
			return false;
		}
		for (String k : new String[] { "name", "mobile", "phone", "cusName" }) {
			if (c.getString(k) != null && c.getString(k).contains(search)) {
				return true;
			}
		}
		return false;
	}

	private JSONObject stored(int id) {
		for (JSONObject c : contacts) {
			if (c.getIntValue("id") == id) {
				return c;
			}
		}
		return null;
	}

	private JSONObject owned(int id, int owner) {
		JSONObject c = stored(id);
		return c != null && c.getIntValue("owner") == owner ? c : null;
	}

	/** A PostSuFail: the id it concerns and, for a batch, the id pairs. */
	private static Object posted(int id, JSONArray ids) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("id", id);
		if (ids != null) {
			o.put("ids", ids);
		}
		return BackendServer.entity(o);
	}

	private static String text(BackendServer.Request r, String key) {
		return blank(r.param(key));
	}

	private static String blank(String v) {
		return v == null || v.trim().isEmpty() ? null : v;
	}

	/** The number in the text, or null when it holds none (the app sends "null" for no customer). */
	private static Integer whole(String v) {
		return v != null && v.trim().matches("\\d+") ? Integer.valueOf(v.trim()) : null;
	}

	private static int number(BackendServer.Request r, String key, int fallback) {
		return text(r, key) == null ? fallback : Integer.parseInt(r.param(key));
	}
}
