/*
 * The backend stand-in's customers: search, detail, add and edit, favourites, recently viewed, nearby, sign-in and the call log.
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each person's customers, kept as the fields of the app's Customer plus the owner, the status id,
 * the city, the industry sub-category, the creation time and the ids of contacts linked to it on
 * adding ("contactIds"); a customer's contacts are those that the contacts part files under it,
 * those linked ids and, last, the company phone as the contact with id 0. Beside them each
 * person's favourites and recently viewed customers or contacts (befrom 0 or 1), call log and
 * sign-ins, and the products (reference data that tests store). Every path wants a signed request:
 * userid with that person's usertoken.
 */
public final class Customers {

	private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** The customer statuses of the app's customer_status table, by id. */
	private static final String[] STATUS = { "不限", "了解沟通", "见面拜访", "明确意向", "完成报价", "商务承诺", "签约关单",
			"保障跟进", "停滞客户", "丢单客户" };

	private final BackendServer s;
	private final List<JSONObject> customers = new ArrayList<JSONObject>();
	private final List<JSONObject> favourites = new ArrayList<JSONObject>();
	private final List<JSONObject> browsed = new ArrayList<JSONObject>();
	private final List<JSONObject> calls = new ArrayList<JSONObject>();
	private final List<JSONObject> signIns = new ArrayList<JSONObject>();
	private final List<JSONObject> products = new ArrayList<JSONObject>();
	/** Region names by the id that the app sends as cityid (reference data that tests store). */
	private final Map<String, String> regions = new HashMap<String, String>();

	Customers(BackendServer s) {
		this.s = s;
		s.route("customer/list", r -> signed(r, this::list));
		s.route("customer/simplelist", r -> signed(r, this::list));
		s.route("customer/list/{id}", r -> signed(r, me -> detail(me, r.var("id"))));
		s.route("customer/add", r -> signed(r, me -> add(me, r)));
		s.route("customer/edit", r -> signed(r, me -> edit(me, r)));
		s.route("customer/del", r -> signed(r, me -> delete(me, r)));
		s.route("customer/favoriate/add", r -> signed(r, me -> favourite(me, r)));
		s.route("customer/favoriate/list", r -> signed(r, me -> favourites(me, r)));
		s.route("customer/favoriate/del", r -> signed(r, me -> unfavourite(me, r)));
		s.route("customer/browse/add", r -> signed(r, me -> browse(me, r)));
		s.route("customer/browse/list", r -> signed(r, me -> browsed(me, r)));
		s.route("customer/browse/del", r -> signed(r, me -> unbrowse(me, r)));
		s.route("customer/phone/add", r -> signed(r, me -> uploadCalls(me, r)));
		s.route("customer/phone/list", r -> signed(r, me -> calls(me)));
		s.route("customer/phone/del", r -> signed(r, me -> deleteCalls(me, r)));
		s.route("customer/cuscon/sigin/add", r -> signed(r, me -> signIn(me, r)));
		s.route("product/list", r -> signed(r, me -> products(r)));
	}

	/** The customers part of the stand-in s. */
	public static Customers of(BackendServer s) {
		return s.customers;
	}

	// ---------- storing and reading, for tests and other areas ----------

	/**
	 * Stores a customer for the owner from the fields that customer/add takes, and besides them
	 * "lat", "lng" (0 for none), "employeeNum" and "turnover" (in 10 000 yuan), which the app never
	 * sends.
	 */
	public synchronized JSONObject add(int owner, Map<String, String> fields) {
		JSONObject c = new JSONObject(true);
		c.put("id", s.nextId());
		c.put("owner", owner);
		JSONObject person = s.persons.get(owner);
		c.put("operator", person == null ? null : person.getString("name"));
		c.put("created", LocalDateTime.now().format(SECOND));
		c.put("contactIds", new JSONArray());
		c.put("employeeNum", whole(fields.get("employeeNum"), 0));
		c.put("turnover", decimal(fields.get("turnover")) == null ? 0.0 : decimal(fields.get("turnover")));
		c.put("lat", decimal(fields.get("lat")) == null ? 0.0 : decimal(fields.get("lat")));
		c.put("lng", decimal(fields.get("lng")) == null ? 0.0 : decimal(fields.get("lng")));
		fill(c, fields);
		customers.add(c);
		return c;
	}

	/** The customer as the app receives it, with its contacts, or null. */
	public synchronized JSONObject find(int id) {
		JSONObject c = stored(id);
		return c == null ? null : shown(c, c.getIntValue("owner"), null);
	}

	/** The owner's customers as the app receives them, oldest first. */
	public synchronized List<JSONObject> of(int owner) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject c : customers) {
			if (c.getIntValue("owner") == owner) {
				list.add(shown(c, owner, null));
			}
		}
		return list;
	}

	/** Whether the person keeps the customer (befrom 0) or contact (befrom 1) among the favourites. */
	public synchronized boolean isFavourite(int owner, int befrom, int id) {
		return mark(favourites, owner, befrom, String.valueOf(id)) != null;
	}

	/** The person's call log: cusid, contactId, contactName, phone, time, befrom, roleId, roleName. */
	public synchronized List<JSONObject> callsOf(int owner) {
		return copies(calls, owner);
	}

	/** The person's sign-ins: targetId, targetName, befrom, content, lat, lng, address, pictureId, time. */
	public synchronized List<JSONObject> signInsOf(int owner) {
		return copies(signIns, owner);
	}

	/** Stores a product that product/list offers. */
	public synchronized JSONObject addProduct(String name, double price, String type) {
		JSONObject p = new JSONObject(true);
		p.put("productName", name);
		p.put("price", price);
		p.put("type", type);
		products.add(p);
		return p;
	}

	/** Stores a region (a city, or a city at province level) under the id that the app sends as cityid. */
	public synchronized void addRegion(String id, String name) {
		regions.put(id, name);
	}

	// ---------- customers ----------

	/**
	 * My customers a page at a time (page, page_size), newest first or, with a position (lat, lng),
	 * nearest first with their distance in whole metres. Filters: name; nearby (nearKey 0) within
	 * "distance" km of the position; in a province (nearKey 1, province "四川" for "四川省"); in the
	 * region cityid (its stored name begins the customer's city or province; an unknown region holds none);
	 * statusId or cusstatus; rateId (the star level); filterMain/filterSecond (1 added within a
	 * week/month/three months, 2 staff under 50/50-200/over 200, 3 turnover under 100/100-1000/over
	 * 1000 ten-thousand yuan, 4 level 4-5/2-3/0-1 stars); cuspriority as that level choice; custype
	 * 1 new (added within three months) or 2 older; 0 means any.
	 */
	private Object list(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		Double lat = decimal(r.param("lat"));
		Double lng = decimal(r.param("lng"));
		boolean nearby = !"1".equals(r.param("nearKey"));
		Double km = decimal(r.param("distance"));
		String name = text(r.param("name"));
		String province = text(r.param("province"));
		String status = any(r.param("statusId"), r.param("cusstatus"));
		String level = any(r.param("rateId"), null);
		String priority = any(r.param("cuspriority"), null);
		String type = any(r.param("custype"), null);
		String region = text(r.param("cityid"));
		final List<JSONObject> rows = new ArrayList<JSONObject>();
		final Map<JSONObject, Double> metres = new HashMap<JSONObject, Double>();
		for (int i = customers.size() - 1; i >= 0; i--) {
			JSONObject c = customers.get(i);
			if (c.getIntValue("owner") != owner || name != null && !c.getString("name").contains(name)) {
				continue;
			}
			if (status != null && !status.equals(c.getString("statusId"))
					|| level != null && !level.equals(c.getString("cusLevel"))
					|| !quick(c, r.param("filterMain"), r.param("filterSecond"))
					|| priority != null && !quick(c, "4", priority)
					|| type != null && quick(c, "1", "3") != "1".equals(type)) {
				continue;
			}
			if (region != null && !inRegion(c, regions.get(region))) {
				continue;
			}
			if (!nearby && province != null
					&& (c.getString("companyProvince") == null || !c.getString("companyProvince").startsWith(province))) {
				continue;
			}
			if (lat != null && lng != null && located(c)) {
				double m = metres(lat, lng, c.getDoubleValue("lat"), c.getDoubleValue("lng"));
				if (nearby && km != null && m > km * 1000) {
					continue;
				}
				metres.put(c, m);
			} else if (nearby && km != null && lat != null && lng != null) {
				continue;
			}
			rows.add(c);
		}
		if (!metres.isEmpty()) {
			Collections.sort(rows, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					Double x = metres.get(a);
					Double y = metres.get(b);
					return x == null ? (y == null ? 0 : 1) : y == null ? -1 : Double.compare(x, y);
				}
			});
		}
		List<JSONObject> shown = new ArrayList<JSONObject>();
		for (JSONObject c : page(rows, r)) {
			shown.add(shown(c, owner, metres.get(c)));
		}
		return BackendServer.table(shown, rows.size());
	}

	private static boolean inRegion(JSONObject c, String name) {
		for (String k : new String[] { "companyCity", "companyProvince" }) {
			if (name != null && c.getString(k) != null && c.getString(k).startsWith(name)) {
				return true;
			}
		}
		return false;
	}

	private Object detail(JSONObject me, String id) {
		JSONObject c = owned(id, me);
		if (c == null) {
			return BackendServer.crmError("no such customer");
		}
		return BackendServer.entity(shown(c, me.getIntValue("id"), null));
	}

	/**
	 * A new customer of mine: companyName (unique among mine), companyAddr, companyType (the
	 * province), companyCity, phone, statusId, levelId, companyIndustryCate, companyIndustyBusCat,
	 * companyUrl, companyPostalcod, companyFax, describe; with con_id one of my contacts is linked,
	 * else contactName with mobile makes a new contact of the customer.
	 */
	private Object add(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		String name = text(r.param("companyName"));
		if (name == null) {
			return BackendServer.crmError("the customer needs a name");
		}
		if (named(owner, name, 0) != null) {
			return BackendServer.crmError("a customer of this name exists");
		}
		JSONObject linked = null;
		if (text(r.param("con_id")) != null) {
			linked = s.contacts.find(Integer.parseInt(r.param("con_id")));
			if (linked == null || !holds(s.contacts.of(owner), linked.getIntValue("id"))) {
				return BackendServer.crmError("no such contact");
			}
		}
		JSONObject c = add(owner, r.params);
		if (linked != null) {
			c.getJSONArray("contactIds").add(linked.getInteger("id"));
		} else if (text(r.param("contactName")) != null) {
			Map<String, String> contact = new HashMap<String, String>();
			contact.put("name", r.param("contactName"));
			contact.put("mobile", r.param("mobile"));
			contact.put("cusId", c.getString("id"));
			contact.put("cusName", name);
			s.contacts.add(owner, contact);
		}
		return posted(c.getIntValue("id"));
	}

	/** Changes my customer cusId to the fields that customer/add takes (the contact aside). */
	private Object edit(JSONObject me, BackendServer.Request r) {
		JSONObject c = owned(r.param("cusId"), me);
		if (c == null) {
			return BackendServer.crmError("no such customer");
		}
		String name = text(r.param("companyName"));
		if (name == null) {
			return BackendServer.crmError("the customer needs a name");
		}
		if (named(me.getIntValue("id"), name, c.getIntValue("id")) != null) {
			return BackendServer.crmError("a customer of this name exists");
		}
		Map<String, String> fields = new HashMap<String, String>(r.params);
		if (!fields.containsKey("companyCity")) {
			fields.put("companyCity", c.getString("companyCity"));
		}
		fill(c, fields);
		return posted(c.getIntValue("id"));
	}

	/** Deletes my customer id, with the favourite and viewed marks that point at it. */
	private Object delete(JSONObject me, BackendServer.Request r) {
		JSONObject c = owned(r.param("id"), me);
		if (c == null) {
			return BackendServer.crmError("no such customer");
		}
		customers.remove(c);
		for (List<JSONObject> marks : Arrays.asList(favourites, browsed)) {
			JSONObject m;
			while ((m = mark(marks, me.getIntValue("id"), 0, c.getString("id"))) != null) {
				marks.remove(m);
			}
		}
		return posted(c.getIntValue("id"));
	}

	// ---------- favourites and recently viewed ----------

	/**
	 * Marks my customer or contact cusId (befrom 0 or 1) as a favourite; a mark already there is an
	 * error. With "json" instead, the marks that the app keeps (befrom, cusId, time) are merged in.
	 */
	private Object favourite(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		if (text(r.param("json")) != null) {
			for (Object o : JSON.parseArray(r.param("json"))) {
				JSONObject local = (JSONObject) o;
				int befrom = local.getIntValue("befrom");
				String id = local.getString("cusId");
				if (entity(owner, befrom, id) != null && mark(favourites, owner, befrom, id) == null) {
					favourites.add(newMark(owner, befrom, id, text(local.getString("time"))));
				}
			}
			return posted(0);
		}
		int befrom = whole(r.param("befrom"), 0);
		String id = r.param("cusId");
		if (entity(owner, befrom, id) == null) {
			return BackendServer.crmError("nothing to keep");
		}
		if (mark(favourites, owner, befrom, id) != null) {
			return BackendServer.crmError("already a favourite");
		}
		JSONObject m = newMark(owner, befrom, id, null);
		favourites.add(m);
		return posted(m.getIntValue("id"));
	}

	/** My favourites of one kind (befrom), newest first, whose name holds "name", a page at a time. */
	private Object favourites(JSONObject me, BackendServer.Request r) {
		return marks(favourites, me.getIntValue("id"), whole(r.param("befrom"), 0), text(r.param("name")), r);
	}

	private Object unfavourite(JSONObject me, BackendServer.Request r) {
		JSONObject m = mark(favourites, me.getIntValue("id"), whole(r.param("befrom"), 0), r.param("cusId"));
		if (m == null) {
			return BackendServer.crmError("not a favourite");
		}
		favourites.remove(m);
		return posted(m.getIntValue("id"));
	}

	/** Notes that I viewed my customer or contact cusId (befrom 0 or 1) now; a view again moves it up. */
	private Object browse(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		int befrom = whole(r.param("befrom"), 0);
		String id = r.param("cusId");
		if (entity(owner, befrom, id) == null) {
			return BackendServer.crmError("nothing to note");
		}
		JSONObject m = mark(browsed, owner, befrom, id);
		if (m != null) {
			browsed.remove(m);
			m.put("time", LocalDateTime.now().format(SECOND));
		} else {
			m = newMark(owner, befrom, id, null);
		}
		browsed.add(m);
		return posted(m.getIntValue("id"));
	}

	/** What I viewed, customers and contacts, newest first, a page at a time. */
	private Object browsed(JSONObject me, BackendServer.Request r) {
		return marks(browsed, me.getIntValue("id"), null, null, r);
	}

	/** Forgets my view with the id. */
	private Object unbrowse(JSONObject me, BackendServer.Request r) {
		for (JSONObject m : browsed) {
			if (m.getString("id").equals(r.param("id")) && m.getIntValue("owner") == me.getIntValue("id")) {
				browsed.remove(m);
				return posted(m.getIntValue("id"));
			}
		}
		return BackendServer.crmError("no such view");
	}

	private Object marks(List<JSONObject> all, int owner, Integer befrom, String name, BackendServer.Request r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = all.size() - 1; i >= 0; i--) {
			JSONObject m = all.get(i);
			if (m.getIntValue("owner") != owner || befrom != null && m.getIntValue("befrom") != befrom) {
				continue;
			}
			JSONObject e = entity(owner, m.getIntValue("befrom"), m.getString("cusId"));
			if (e == null || name != null && (e.getString("name") == null || !e.getString("name").contains(name))) {
				continue;
			}
			e.put("favoriate", mark(favourites, owner, m.getIntValue("befrom"), m.getString("cusId")) != null);
			JSONObject row = new JSONObject(true);
			row.put("id", m.getInteger("id"));
			row.put("cusId", m.getString("cusId"));
			row.put("time", m.getString("time"));
			row.put("befrom", m.getInteger("befrom"));
			row.put("json", e.toJSONString());
			rows.add(row);
		}
		return BackendServer.table(page(rows, r), rows.size());
	}

	// ---------- call log and sign-in ----------

	/**
	 * Merges the calls that the app logged ("json": cusid, contactId, contactName, phone, time,
	 * befrom) into my call log; a call already there (same customer or contact, phone and time) is
	 * kept once.
	 */
	private Object uploadCalls(JSONObject me, BackendServer.Request r) {
		if (text(r.param("json")) == null) {
			return BackendServer.crmError("no calls");
		}
		int owner = me.getIntValue("id");
		int added = 0;
		for (Object o : JSON.parseArray(r.param("json"))) {
			JSONObject local = (JSONObject) o;
			if (text(local.getString("phone")) == null || text(local.getString("time")) == null) {
				continue;
			}
			boolean known = false;
			for (JSONObject c : calls) {
				known |= c.getIntValue("owner") == owner && String.valueOf(c.get("cusid")).equals(String.valueOf(local.get("cusid")))
						&& c.getString("phone").equals(local.getString("phone")) && c.getString("time").equals(local.getString("time"));
			}
			if (!known) {
				JSONObject c = new JSONObject(true);
				c.put("owner", owner);
				for (String k : new String[] { "cusid", "contactId", "contactName", "phone", "time", "roleId", "roleName" }) {
					c.put(k, local.getString(k));
				}
				c.put("befrom", local.getIntValue("befrom"));
				calls.add(c);
				added++;
			}
		}
		return posted(added);
	}

	/** My call log, newest first, each call with the customer's or contact's JSON as it is now. */
	private Object calls(JSONObject me) {
		int owner = me.getIntValue("id");
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject c : calls) {
			if (c.getIntValue("owner") == owner) {
				JSONObject row = new JSONObject(true);
				row.putAll(c);
				row.remove("owner");
				JSONObject e = entity(owner, c.getIntValue("befrom"), c.getString("cusid"));
				row.put("json", e == null ? null : e.toJSONString());
				rows.add(row);
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("time").compareTo(a.getString("time"));
			}
		});
		return BackendServer.table(rows, rows.size());
	}

	/** Forgets my calls to a phone (befrom and phone), or all my calls about customer cusid. */
	private Object deleteCalls(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		List<JSONObject> gone = new ArrayList<JSONObject>();
		for (JSONObject c : calls) {
			boolean match = text(r.param("phone")) != null
					? c.getString("phone").equals(r.param("phone")) && c.getIntValue("befrom") == whole(r.param("befrom"), 0)
					: text(r.param("cusid")) != null && c.getIntValue("befrom") == 0 && r.param("cusid").equals(c.getString("cusid"));
			if (c.getIntValue("owner") == owner && match) {
				gone.add(c);
			}
		}
		calls.removeAll(gone);
		return posted(gone.size());
	}

	/**
	 * I signed in where I am (lat, lng, address), at my customer or contact targetId (befrom 0 or 1)
	 * when one is named, with what I noted (content).
	 */
	private Object signIn(JSONObject me, BackendServer.Request r) {
		int owner = me.getIntValue("id");
		int befrom = whole(r.param("befrom"), 0);
		if (text(r.param("targetId")) != null && entity(owner, befrom, r.param("targetId")) == null) {
			return BackendServer.crmError("nothing to sign in at");
		}
		if (decimal(r.param("lat")) == null || decimal(r.param("lng")) == null || text(r.param("address")) == null) {
			return BackendServer.crmError("a sign-in needs the place");
		}
		JSONObject in = new JSONObject(true);
		in.put("id", s.nextId());
		in.put("owner", owner);
		for (String k : new String[] { "targetId", "targetName", "content", "address", "pictureId" }) {
			in.put(k, r.param(k));
		}
		in.put("befrom", befrom);
		in.put("lat", decimal(r.param("lat")));
		in.put("lng", decimal(r.param("lng")));
		in.put("time", LocalDateTime.now().format(SECOND));
		signIns.add(in);
		return posted(in.getIntValue("id"));
	}

	// ---------- products ----------

	/**
	 * Products a page at a time, filtered by name and type (parts of them) and by price as the app
	 * words it: "￥100以下", "￥100-￥200", "￥200以上".
	 */
	private Object products(BackendServer.Request r) {
		String name = text(r.param("productName"));
		String type = text(r.param("type"));
		String price = text(r.param("price"));
		List<Double> bounds = new ArrayList<Double>();
		if (price != null) {
			Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(price);
			while (m.find()) {
				bounds.add(Double.valueOf(m.group()));
			}
		}
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : products) {
			double v = p.getDoubleValue("price");
			if (name != null && !p.getString("productName").contains(name)
					|| type != null && (p.getString("type") == null || !p.getString("type").contains(type))) {
				continue;
			}
			if (bounds.size() >= 2 && (v < bounds.get(0) || v > bounds.get(1))
					|| bounds.size() == 1 && price.contains("以下") && v >= bounds.get(0)
					|| bounds.size() == 1 && price.contains("以上") && v <= bounds.get(0)) {
				continue;
			}
			rows.add(p);
		}
		return BackendServer.table(page(rows, r), rows.size());
	}

	// ---------- helpers ----------

	private interface SignedHandler {
		Object handle(JSONObject me);
	}

	private interface SignedListHandler {
		Object handle(JSONObject me, BackendServer.Request r);
	}

	private Object signed(BackendServer.Request r, SignedListHandler handler) {
		JSONObject me = caller(r);
		return me == null ? BackendServer.crmError("not signed in") : handler.handle(me, r);
	}

	private Object signed(BackendServer.Request r, SignedHandler handler) {
		JSONObject me = caller(r);
		return me == null ? BackendServer.crmError("not signed in") : handler.handle(me);
	}

	/** The person whose userid and usertoken the request carries, or null. */
	private JSONObject caller(BackendServer.Request r) {
		String id = r.param("userid");
		JSONObject p = id == null || !id.matches("\\d+") ? null : s.persons.get(Integer.valueOf(id));
		return p != null && p.getString("usertoken").equals(r.param("usertoken")) ? p : null;
	}

	/** Copies the fields of customer/add onto the stored customer; an empty text clears the field. */
	private void fill(JSONObject c, Map<String, String> f) {
		c.put("name", text(f.get("companyName")));
		c.put("address", text(f.get("companyAddr")));
		c.put("companyProvince", text(f.get("companyType")));
		c.put("companyCity", text(f.get("companyCity")));
		c.put("phone", text(f.get("phone")));
		String status = text(f.get("statusId"));
		c.put("statusId", status);
		c.put("statusName", status != null && status.matches("\\d") ? STATUS[Integer.parseInt(status)] : null);
		c.put("cusLevel", whole(f.get("levelId"), 0));
		c.put("industryCate", text(f.get("companyIndustryCate")));
		c.put("industrySubCate", text(f.get("companyIndustyBusCat")));
		c.put("url", text(f.get("companyUrl")));
		c.put("postalcod", text(f.get("companyPostalcod")));
		c.put("fax", text(f.get("companyFax")));
		c.put("describe", text(f.get("describe")));
	}

	/** The stored customer in the fields of the app's Customer, as the person sees it. */
	private JSONObject shown(JSONObject c, int viewer, Double metres) {
		JSONObject o = new JSONObject(true);
		for (String k : new String[] { "id", "name", "address", "phone", "describe", "postalcod", "companyProvince",
				"industryCate", "fax", "url", "statusName", "operator", "cusLevel", "lat", "lng", "employeeNum", "turnover" }) {
			o.put(k, c.get(k));
		}
		if (metres != null) {
			o.put("distance", String.valueOf(Math.round(metres)));
		}
		o.put("favoriate", mark(favourites, viewer, 0, c.getString("id")) != null);
		List<JSONObject> contacts = s.contacts.ofCustomer(c.getIntValue("id"));
		for (Object id : c.getJSONArray("contactIds")) {
			JSONObject linked = s.contacts.find((Integer) id);
			if (linked != null && !holds(contacts, (Integer) id)) {
				contacts.add(linked);
			}
		}
		if (c.getString("phone") != null) {
			JSONObject switchboard = new JSONObject(true);
			switchboard.put("id", 0);
			switchboard.put("name", "公司电话");
			switchboard.put("phones", Arrays.asList(c.getString("phone").split(",")));
			contacts.add(switchboard);
		}
		o.put("contacts", contacts);
		return o;
	}

	/** The customer (befrom 0) or contact (befrom 1) of the person with the id, as the app receives it. */
	private JSONObject entity(int owner, int befrom, String id) {
		if (id == null || !id.matches("\\d+")) {
			return null;
		}
		if (befrom == 0) {
			JSONObject c = stored(Integer.parseInt(id));
			return c == null || c.getIntValue("owner") != owner ? null : shown(c, owner, null);
		}
		if (befrom == 1) {
			for (JSONObject contact : s.contacts.of(owner)) {
				if (contact.getString("id").equals(id)) {
					return contact;
				}
			}
		}
		return null;
	}

	private JSONObject newMark(int owner, int befrom, String id, String time) {
		JSONObject m = new JSONObject(true);
		m.put("id", s.nextId());
		m.put("owner", owner);
		m.put("befrom", befrom);
		m.put("cusId", id);
		m.put("time", time == null ? LocalDateTime.now().format(SECOND) : time);
		return m;
	}

	private static JSONObject mark(List<JSONObject> marks, int owner, int befrom, String id) {
		for (JSONObject m : marks) {
			if (m.getIntValue("owner") == owner && m.getIntValue("befrom") == befrom && m.getString("cusId").equals(id)) {
				return m;
			}
		}
		return null;
	}

	private JSONObject named(int owner, String name, int other) {
		for (JSONObject c : customers) {
			if (c.getIntValue("owner") == owner && c.getString("name").equals(name) && c.getIntValue("id") != other) {
				return c;
			}
		}
		return null;
	}

	private JSONObject stored(int id) {
		for (JSONObject c : customers) {
			if (c.getIntValue("id") == id) {
				return c;
			}
		}
		return null;
	}

	private JSONObject owned(String id, JSONObject me) {
		JSONObject c = id == null || !id.matches("\\d+") ? null : stored(Integer.parseInt(id));
		return c != null && c.getIntValue("owner") == me.getIntValue("id") ? c : null;
	}

	/** Whether the customer has a position: the app, like the backend, takes 0/0 for none. */
	private static boolean located(JSONObject c) {
		return c.getDoubleValue("lat") != 0 && c.getDoubleValue("lng") != 0;
	}

	private static boolean holds(List<JSONObject> rows, int id) {
		for (JSONObject o : rows) {
			if (o.getIntValue("id") == id) {
				return true;
			}
		}
		return false;
	}

	private static List<JSONObject> copies(List<JSONObject> all, int owner) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : all) {
			if (o.getIntValue("owner") == owner) {
				list.add((JSONObject) o.clone());
			}
		}
		return list;
	}

	/** Whether the customer passes the quick filter: group main (1 to 4), choice second (1 to 3). */
	private static boolean quick(JSONObject c, String main, String second) {
		int choice = whole(second, 0);
		if (choice == 0) {
			return true;
		}
		switch (whole(main, 0)) {
		case 1:
			LocalDateTime created = LocalDateTime.parse(c.getString("created"), SECOND);
			LocalDateTime now = LocalDateTime.now();
			return created.isAfter(choice == 1 ? now.minusWeeks(1) : choice == 2 ? now.minusMonths(1) : now.minusMonths(3));
		case 2:
			return within(c.getIntValue("employeeNum"), choice, 50, 200);
		case 3:
			return within(c.getDoubleValue("turnover"), choice, 100, 1000);
		case 4:
			int level = c.getIntValue("cusLevel");
			return choice == 1 ? level >= 4 : choice == 2 ? level >= 2 && level <= 3 : level <= 1;
		default:
			return true;
		}
	}

	private static boolean within(double v, int choice, double low, double high) {
		return choice == 1 ? v < low : choice == 2 ? v >= low && v <= high : v > high;
	}

	/** Metres between two points on the earth. */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The page (from 1) that "page" and "page_size" ask for. */
	private static List<JSONObject> page(List<JSONObject> rows, BackendServer.Request r) {
		int size = whole(r.param("page_size"), 10);
		int no = Math.max(1, whole(r.param("page"), 1));
		int from = Math.min((no - 1) * size, rows.size());
		return new ArrayList<JSONObject>(rows.subList(from, Math.min(from + size, rows.size())));
	}

	private static Object posted(int id) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("id", id);
		return BackendServer.entity(o);
	}

	/** The filter value, or null for none ("0" and empty mean any). */
	private static String any(String first, String second) {
		String v = text(first) != null ? first : text(second);
		return v == null || "0".equals(v.trim()) ? null : v.trim();
	}

	private static String text(String v) {
		return v == null || v.trim().isEmpty() || "null".equals(v) ? null : v;
	}

	private static int whole(String v, int fallback) {
		return v != null && v.trim().matches("-?\\d+") ? Integer.parseInt(v.trim()) : fallback;
	}

	private static Double decimal(String v) {
		try {
			return text(v) == null ? null : Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
