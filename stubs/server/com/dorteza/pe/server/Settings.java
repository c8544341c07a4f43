/*
 * The backend stand-in's registration (image and SMS codes), passwords, sessions (logout and the
 * check before a push is shown), the profile summary, the update package and feedback (on a bug
 * or on the app with its scores).
 */
package com.dorteza.pe.server;

import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

final class Settings {

	/** Digits 0 to 9 as 5x7 dots, one string a row, for the image code. */
	private static final String[][] DIGITS = {
			{ "01110", "10001", "10011", "10101", "11001", "10001", "01110" },
			{ "00100", "01100", "00100", "00100", "00100", "00100", "01110" },
			{ "01110", "10001", "00001", "00010", "00100", "01000", "11111" },
			{ "11110", "00001", "00001", "01110", "00001", "00001", "11110" },
			{ "00010", "00110", "01010", "10010", "11111", "00010", "00010" },
			{ "11111", "10000", "11110", "00001", "00001", "10001", "01110" },
			{ "00110", "01000", "10000", "11110", "10001", "10001", "01110" },
			{ "11111", "00001", "00010", "00100", "01000", "01000", "01000" },
			{ "01110", "10001", "10001", "01110", "10001", "10001", "01110" },
			{ "01110", "10001", "10001", "01111", "00001", "00010", "01100" } };

	/** SMS code types that person/check takes: 0 to register, 1 to reset a forgotten password. */
	private static final String REGISTER = "0";
	private static final String RESET = "1";

	private final BackendServer s;
	private final Random random = new Random();

	/** The code drawn on the image that imagecode served last; null before the first. */
	private String imageCode;
	/** SMS codes sent and not used yet, by type and mobile ("0:13800000000"). */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	/** The feedback sent, oldest first. */
	private final List<JSONObject> feedback = new ArrayList<JSONObject>();
	/** The package that login/download serves; null when none is published. */
	private byte[] latestPackage;

	Settings(final BackendServer s) {
		this.s = s;

		// The stand-in's own API: what the user reads off the image, what the phone receives
		// by SMS, the feedback received, and publishing the package of the newest version (the body).
		s.route("standin/imagecode", r -> BackendServer.ok(imageCode));
		s.route("standin/sms", r -> BackendServer.ok(smsCodes.get(r.param("type") + ":" + r.param("mobile"))));
		s.route("standin/feedback", r -> BackendServer.ok(new ArrayList<JSONObject>(feedback)));
		s.route("standin/package", r -> {
			latestPackage = r.raw;
			return BackendServer.ok(latestPackage.length);
		});

		// ---------- registration ----------

		// GET a new image code, as a PNG.
		s.route("imagecode", r -> {
			imageCode = digits(4);
			return png(imageCode);
		});

		// GET whether mobile is free to register: 200 when it is, 409 when it has an account.
		s.route("person/account", r -> {
			if (empty(r.param("mobile"))) {
				return BackendServer.fail("400", "手机号不能为空");
			}
			if (s.findByMobile(r.param("mobile")) != null) {
				return BackendServer.fail("409", "该手机号已注册");
			}
			return BackendServer.ok(null);
		});

		// GET an SMS code sent to mobile, once imgCode matches the image code. Type 0 (register)
		// needs a mobile without an account, type 1 (reset) one with an account.
		s.route("person/check/{type}", r -> {
			String type = r.var("type");
			String mobile = r.param("mobile");
			if (!REGISTER.equals(type) && !RESET.equals(type)) {
				return BackendServer.fail("400", "未知的验证码类型");
			}
			if (empty(mobile)) {
				return BackendServer.fail("400", "手机号不能为空");
			}
			if (imageCode == null || !imageCode.equalsIgnoreCase(r.param("imgCode"))) {
				return BackendServer.fail("008", "图片验证码错误");
			}
			boolean exists = s.findByMobile(mobile) != null;
			if (REGISTER.equals(type) && exists) {
				return BackendServer.fail("409", "该手机号已注册");
			}
			if (RESET.equals(type) && !exists) {
				return BackendServer.fail("404", "用户不存在");
			}
			smsCodes.put(type + ":" + mobile, digits(6));
			return BackendServer.ok(null);
		});

		// POST a new account: mobile, password, name and the SMS code sent to register it. The
		// person is signed in as by login.
		s.route("person", r -> {
			if (!"POST".equals(r.method)) {
				return BackendServer.fail("405", "POST only");
			}
			String mobile = r.param("mobile");
			if (empty(mobile) || empty(r.param("password")) || empty(r.param("name"))) {
				return BackendServer.fail("400", "手机号、密码和姓名不能为空");
			}
			if (s.findByMobile(mobile) != null) {
				return BackendServer.fail("409", "该手机号已注册");
			}
			if (!useSmsCode(REGISTER, mobile, r.param("code"))) {
				return BackendServer.fail("400", "短信验证码错误");
			}
			JSONObject person = s.addAccount(mobile, r.param("password"), r.param("name"));
			for (String key : new String[] { "CID", "industry_name", "industry_code", "referral" }) {
				if (!empty(r.param(key))) {
					person.put(key, r.param(key));
				}
			}
			String session = UUID.randomUUID().toString().replace("-", "");
			s.sessions.put(session, person.getInteger("id"));
			return BackendServer.withCookie(BackendServer.ok(person), "sessionid=" + session);
		});

		// ---------- passwords ----------

		// POST a forgotten password's reset: mobile, the SMS code sent to reset it, and the new
		// password twice.
		s.route("person/editcode", r -> {
			JSONObject person = s.findByMobile(String.valueOf(r.param("mobile")));
			if (person == null) {
				return BackendServer.fail("404", "用户不存在");
			}
			String password = r.param("pwdone");
			if (empty(password) || !password.equals(r.param("pwdtwo"))) {
				return BackendServer.fail("406", "两次输入的密码不一致");
			}
			if (!useSmsCode(RESET, person.getString("mobile"), r.param("code"))) {
				return BackendServer.fail("400", "短信验证码错误");
			}
			setPassword(person, password);
			return BackendServer.ok(null);
		});

		// POST a changed password: the old one, and the new one twice. 400 = wrong old password.
		s.route("person/editPerson/pwds/{personid}", r -> {
			JSONObject person = person(r.var("personid"));
			if (person == null) {
				return BackendServer.fail("404", "用户不存在");
			}
			if (!s.passwords.get(person.getInteger("id")).equals(r.param("oldpwd"))) {
				return BackendServer.fail("400", "原密码错误");
			}
			String password = r.param("newpwdOne");
			if (empty(password) || !password.equals(r.param("newpwdTwo"))) {
				return BackendServer.fail("406", "两次输入的密码不一致");
			}
			setPassword(person, password);
			return BackendServer.ok(null);
		});

		// ---------- sessions ----------

		// POST logout: ends every session of the person.
		s.route("out/{personid}", r -> {
			Integer id = id(r.var("personid"));
			for (Iterator<Integer> it = s.sessions.values().iterator(); it.hasNext();) {
				if (it.next().equals(id)) {
					it.remove();
				}
			}
			return BackendServer.ok(null);
		});

		// GET whether the caller's session (its "sessionid" cookie, sent back as a parameter) is open.
		s.route("person/single", r -> {
			if (r.param("sessionid") == null || !s.sessions.containsKey(r.param("sessionid"))) {
				return BackendServer.fail("401", "未登录");
			}
			return BackendServer.ok(null);
		});

		// GET the signed-in person's nickname and sex (CRM), by userid.
		s.route("login/person/list", r -> {
			JSONObject person = person(r.param("userid"));
			if (person == null) {
				return BackendServer.crmError("no such person");
			}
			Map<String, Object> info = new HashMap<String, Object>();
			info.put("nickName", person.getString("nick_name"));
			Integer sex = person.getInteger("sex");
			info.put("sex", sex == null ? "" : sex == 1 ? "男" : sex == 0 ? "女" : "保密");
			return BackendServer.entity(info);
		});

		// GET the package of the newest version.
		s.route("login/download", r -> latestPackage == null ? BackendServer.fail("404", "no package") : latestPackage);

		// ---------- feedback ----------

		// POST feedback: feedback_content, with phone_num, email and rate when given.
		s.route("feedback/{personid}", r -> {
			if (empty(r.param("feedback_content"))) {
				return BackendServer.fail("400", "反馈内容不能为空");
			}
			JSONObject row = new JSONObject(true);
			row.put("id", s.nextId());
			row.put("personid", id(r.var("personid")));
			for (String key : new String[] { "feedback_content", "phone_num", "email", "rate", "data_owner" }) {
				if (r.param(key) != null) {
					row.put(key, r.param(key));
				}
			}
			row.put("time", System.currentTimeMillis());
			feedback.add(row);
			return BackendServer.ok(row);
		});

		// POST the scores of the app (follow_grade, customer_grade, contact_grade, map_grade,
		// app_grade) with content, from the signed-in person (the session) when there is one.
		s.route("login/money/feedback", r -> {
			JSONObject row = new JSONObject(true);
			row.put("id", s.nextId());
			row.put("personid", s.sessions.get(r.param("sessionid")));
			for (String key : new String[] { "follow_grade", "customer_grade", "contact_grade", "map_grade", "app_grade",
					"content" }) {
				row.put(key, r.param(key));
			}
			row.put("time", System.currentTimeMillis());
			feedback.add(row);
			Map<String, Object> posted = new HashMap<String, Object>();
			posted.put("id", row.getInteger("id"));
			return BackendServer.entity(posted);
		});
	}

	private String digits(int n) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < n; i++) {
			code.append(random.nextInt(10));
		}
		return code.toString();
	}

	private boolean useSmsCode(String type, String mobile, String code) {
		String sent = smsCodes.get(type + ":" + mobile);
		if (sent == null || !sent.equals(code)) {
			return false;
		}
		smsCodes.remove(type + ":" + mobile);
		return true;
	}

	/** Sets the password; it then counts as changed, so login no longer asks for a change. */
	private void setPassword(JSONObject person, String password) {
		s.passwords.put(person.getInteger("id"), password);
		person.put("isupdatepwd", 1);
	}

	private JSONObject person(String id) {
		Integer key = id(id);
		return key == null ? null : s.persons.get(key);
	}

	private static Integer id(String text) {
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean empty(String text) {
		return text == null || text.isEmpty();
	}

	/** The code drawn in dark dots on white, four pixels a dot, as PNG bytes. */
	private static byte[] png(String code) {
		int dot = 4;
		BufferedImage image = new BufferedImage((code.length() * 6 + 1) * dot, 9 * dot, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, 0xffffff);
			}
		}
		for (int c = 0; c < code.length(); c++) {
			String[] glyph = DIGITS[code.charAt(c) - '0'];
			for (int row = 0; row < glyph.length; row++) {
				for (int col = 0; col < glyph[row].length(); col++) {
					if (glyph[row].charAt(col) == '1') {
						int left = (c * 6 + 1 + col) * dot;
						int top = (row + 1) * dot;
						for (int x = left; x < left + dot; x++) {
							for (int y = top; y < top + dot; y++) {
								image.setRGB(x, y, 0x203060);
							}
						}
					}
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
