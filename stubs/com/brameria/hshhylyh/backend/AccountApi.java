/*
 * Stand-in for the app's server (which cannot be had here): accounts. Image captcha, SMS codes
 * (written to the log), login by password and by SMS code, registration check, certification
 * status and staff info. Account status: 1026 certified, 1024 under review, 1025 rejected,
 * 1027 not yet applied (login then answers code 10037, which sends the app to FirstMainActivity).
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import static com.brameria.hshhylyh.backend.Json.obj;

final class AccountApi {

	static final int CERTIFIED = 1026, UNDER_REVIEW = 1024, REJECTED = 1025, NOT_APPLIED = 1027;
	private static final long CAPTCHA_LIFE_MS = 5 * 60_000L;

	private final State st;

	AccountApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		AccountApi a = new AccountApi(st);
		s.route("/uc/captcha/get", a::captchaGet);
		s.route("/uc/captcha/check", a::captchaCheck);
		s.route("/doctors/snapshot/captcha-login", r -> a.sendSms(r, "login", true));
		s.route("/doctors/snapshot/captcha-register", r -> a.sendSms(r, "register", true));
		s.route("/honghclient/NursAndDoctAccount/getcaptchaForLogin", r -> a.sendSms(r, "login", false));
		s.route("/doctors/snapshot/login/psd", a::loginByPassword);
		s.route("/doctors/snapshot/login/captcha", a::loginByCode);
		s.route("/doctors/snapshot/check-register", a::checkRegister);
		s.route("/honghclient/NursAndDoctAccount/checkCaptcha", a::checkRegister);
		s.route("/doctors/snapshot/staffInfo", a::staffInfo);
		s.route("/doctors/snapshot/staffSimpleInfo", a::staffInfo);
		s.route("/honghclient/NursAndDoctAccount/queryRejectNote", a::rejectNote);
		s.route("/doctors/getTencentUserSign", a::imSign);
		s.route("/uc/sync/deviceAlias", a::deviceAlias);
	}

	// ---- image captcha ----

	private Object captchaGet(Req r) {
		st.captchas.values().removeIf(c -> System.currentTimeMillis() - c.createdAt > CAPTCHA_LIFE_MS);
		Captcha c = new Captcha(st.random);
		st.captchas.put(c.token, c);
		BackendServer.log("IMAGE CAPTCHA " + c.token + ": " + c.answer());
		return Json.data(obj("repCode", "0000", "repMsg", null, "repData", c.repData()));
	}

	private Object captchaCheck(Req r) {
		String token = r.str("token");
		Captcha c = token == null ? null : st.captchas.get(token);
		if (c == null || c.passed || System.currentTimeMillis() - c.createdAt > CAPTCHA_LIFE_MS) {
			if (c != null) st.captchas.remove(token);
			return Json.data(obj("repCode", "6110", "repMsg", "验证码已失效，请重新获取", "repData", obj("result", false)));
		}
		if (!c.matches(r.str("pointJson"))) {
			st.captchas.remove(token);
			BackendServer.log("image captcha " + token + " failed");
			return Json.data(obj("repCode", "6111", "repMsg", "验证失败", "repData", obj("result", false)));
		}
		c.passed = true;
		String mobile = r.str("mobile");
		if (mobile != null) st.captchaPassed.put(mobile, System.currentTimeMillis());
		BackendServer.log("image captcha " + token + " passed" + (mobile != null ? " for " + mobile : ""));
		return Json.data(obj("repCode", "0000", "repMsg", null,
				"repData", obj("token", token, "result", true, "captchaType", "CLICK_WORD")));
	}

	/**
	 * An SMS request must follow a passed image captcha: captchaVerification is the client's AES of
	 * token + "---" + points, or at least the same mobile passed a captcha in the last 5 minutes.
	 * Each passed captcha vouches for one request.
	 */
	private boolean takeCaptcha(String mobile, String verification) {
		for (Iterator<Captcha> it = st.captchas.values().iterator(); it.hasNext(); ) {
			Captcha c = it.next();
			if (!c.passed || verification == null) continue;
			String plain = Captcha.decrypt(verification, c.secretKey);
			if ((plain != null && plain.startsWith(c.token)) || verification.contains(c.token)) {
				it.remove();
				st.captchaPassed.remove(mobile);
				return true;
			}
		}
		Long at = st.captchaPassed.remove(mobile);
		return at != null && System.currentTimeMillis() - at < CAPTCHA_LIFE_MS;
	}

	// ---- SMS codes ----

	private static boolean isMobile(String m) {
		return m != null && m.matches("1\\d{10}");
	}

	Object sendSms(Req r, String purpose, boolean needCaptcha) {
		String mobile = r.need("手机号", "mobile", "phone");
		if (!isMobile(mobile)) return Json.fail(1, "手机号格式不正确");
		JSONObject a = st.accountByMobile(mobile);
		if ("login".equals(purpose) && a == null) return Json.fail(10002, "该手机号尚未注册，请先注册");
		if ("register".equals(purpose) && a != null) return Json.fail(10031, "该手机号已注册，请直接登录");
		State.SmsCode last = st.smsCodes.get(purpose + ":" + mobile);
		int wait = st.cfg("smsResendSeconds", 60);
		if (last != null && System.currentTimeMillis() - last.issuedAt < wait * 1000L) {
			return Json.fail(10010, "验证码发送过于频繁，请" + wait + "秒后再试");
		}
		if (needCaptcha && !takeCaptcha(mobile, r.str("captchaVerification"))) {
			return Json.fail(10011, "请先完成图片验证");
		}
		String code = st.digits(6);
		st.smsCodes.put(purpose + ":" + mobile, new State.SmsCode(code, purpose));
		BackendServer.log("SMS CODE (" + purpose + ") for " + mobile + ": " + code);
		String inviter = a == null ? null : a.getString("invitemobile");
		return Json.okMsg("验证码已发送", "useinvitecode", inviter == null || inviter.isEmpty() ? "0" : "1");
	}

	/** Checks and uses up the SMS code; null when right, else the refusal. */
	JSONObject takeSms(String purpose, String mobile, String code) {
		if (code == null) return Json.fail(1, "验证码不能为空");
		State.SmsCode c = st.smsCodes.get(purpose + ":" + mobile);
		if (c == null) return Json.fail(10004, "请先获取验证码");
		if (System.currentTimeMillis() - c.issuedAt > st.cfg("smsCodeMinutes", 10) * 60_000L) {
			st.smsCodes.remove(purpose + ":" + mobile);
			return Json.fail(10005, "验证码已过期，请重新获取");
		}
		if (!c.code.equals(code)) {
			if (++c.failures >= 5) st.smsCodes.remove(purpose + ":" + mobile);
			return Json.fail(10004, c.failures >= 5 ? "验证码错误次数过多，请重新获取" : "验证码错误");
		}
		st.smsCodes.remove(purpose + ":" + mobile);
		return null;
	}

	// ---- login ----

	private Object loginByPassword(Req r) {
		String mobile = r.need("帐号", "mobile");
		String pw = r.need("密码", "password");
		JSONObject a = st.accountByMobile(mobile);
		if (a == null) return Json.fail(10002, "账号不存在");
		String plain = a.getString("password");
		if (Req.empty(plain) || !(pw.equals(plain) || pw.equalsIgnoreCase(State.md5(plain)))) {
			return Json.fail(10003, "账号或密码错误");
		}
		return loginAnswer(a);
	}

	private Object loginByCode(Req r) {
		String mobile = r.need("帐号", "mobile");
		JSONObject a = st.accountByMobile(mobile);
		if (a == null) return Json.fail(10002, "该手机号尚未注册，请先注册");
		JSONObject refused = takeSms("login", mobile, r.str("verifyCode", "captcha"));
		return refused != null ? refused : loginAnswer(a);
	}

	/**
	 * The login answer NewPersonInfoParser reads: data{code,message,token,firstflag,hx*,tencentIm*,
	 * result (user info), resultdata (account info)}. A not yet certified account gets code 10037
	 * with the same data (the app caches the body and rebuilds the user from it).
	 */
	private Object loginAnswer(JSONObject a) {
		int logins;
		synchronized (a) {
			logins = a.getIntValue("loginCount") + 1;
			a.put("loginCount", logins);
			a.put("lastLogin", now());
		}
		String token = st.newToken(a);
		int status = a.getIntValue("status");
		int code = status == NOT_APPLIED ? 10037 : 0;
		String msg = code == 0 ? "登录成功" : "您还未完成资质认证，请先完成认证";
		String imUser = imUserId(a);
		JSONObject data = obj("code", code, "message", msg, "token", token, "firstflag", logins == 1 ? "0" : "1",
				"hxaccount", a.getString("hxaccount"), "hxpassword", a.getString("hxpassword"),
				"tencentImAppId", st.cfg("tencentImAppId", "0"), "tencentImUserId", imUser,
				"tencentImUserSign", imSig(imUser), "result", userInfo(a), "resultdata", accountInfo(a));
		BackendServer.log("login " + a.getString("mobile") + " (account " + a.getString("accountid") + ", status " + status + ") token " + token);
		return obj("code", code, "msg", msg, "message", msg, "data", data);
	}

	private String imUserId(JSONObject a) {
		String id = a.getString("imUserId");
		return Req.empty(id) ? "nurse_" + a.getString("accountid") : id;
	}

	/** The IM signature: a digest of the user id under the server's secret (the IM stand-in does not check it). */
	private String imSig(String imUser) {
		return State.hex(State.sha256(imUser + ":" + st.cfg("imSecret", "secret")));
	}

	/** data.result: the fields NewPersonInfoParser copies into UserInfo. */
	JSONObject userInfo(JSONObject a) {
		JSONObject clinic = st.find("hospitals", "id", a.getString("clinicid"));
		return obj("accountid", a.getString("accountid"), "staffid", a.getString("staffid"),
				"nurseid", a.getIntValue("stafftype") == 1006 ? a.getString("staffid") : "",
				"stafftype", a.getIntValue("stafftype"), "deptid", a.getString("deptid"), "clinicid", a.getString("clinicid"),
				"name", a.getString("name"), "sexcode", a.getString("sexcode"), "mobile", a.getString("mobile"),
				"expertise", a.getString("expertise"), "identity", a.getString("identity"), "prof", a.getString("prof"),
				"status", a.getIntValue("status"), "hospital", clinic == null ? "" : clinic.getString("name"),
				"isVideoDoctor", a.getIntValue("isVideoDoctor"), "videoEmrStyle", a.getIntValue("videoEmrStyle"),
				"isparttime", a.getIntValue("isparttime"), "longitude", a.getString("longitude"), "latitude", a.getString("latitude"));
	}

	/** data.resultdata: the account as AccountInfo / AccountInfoBean read it (password as its MD5). */
	JSONObject accountInfo(JSONObject a) {
		String pw = a.getString("password");
		return obj("accountid", a.getString("accountid"), "id", a.getString("accountid"), "mobile", a.getString("mobile"),
				"name", a.getString("name"), "password", Req.empty(pw) ? "" : State.md5(pw), "head", a.getString("head"),
				"stafftype", a.getIntValue("stafftype"), "status", a.getIntValue("status"), "authstatus", a.getIntValue("status"),
				"invitercode", a.getString("invitercode"), "invitemobile", a.getString("invitemobile"),
				"createtime", a.getString("createtime"), "updatetime", a.getString("updatetime"));
	}

	// ---- registration ----

	private Object checkRegister(Req r) {
		String mobile = r.need("手机号", "mobile");
		if (!isMobile(mobile)) return Json.fail(1, "手机号格式不正确");
		if (st.accountByMobile(mobile) != null) return Json.fail(10031, "该手机号已注册，请直接登录");
		JSONObject refused = takeSms("register", mobile, r.str("verifyCode", "captcha"));
		if (refused != null) return refused;
		String invite = r.str("invitemobile");
		if (invite != null && st.accountByMobile(invite) == null) invite = null; // unknown referrers are dropped
		JSONObject a = obj("accountid", st.newId(), "staffid", st.newId(), "stafftype", r.num("stafftype", 1006),
				"mobile", mobile, "password", "", "name", "", "sexcode", "", "status", NOT_APPLIED, "head", "",
				"clinicid", "", "deptid", "", "prof", "", "identity", "", "education", "", "expertise", "", "intro", "",
				"isVideoDoctor", 0, "videoEmrStyle", 0, "isparttime", 0, "level", 0, "point", 0,
				"invitercode", Long.toString(Math.abs(st.random.nextLong()) % 2176782336L, 36).toUpperCase(),
				"invitemobile", invite, "hxaccount", "", "hxpassword", "", "rejectnote", "", "phoneCallFirst", 1,
				"longitude", "", "latitude", "", "createtime", now());
		st.add("accounts", a);
		BackendServer.log("registered " + mobile + " as account " + a.getString("accountid") + " (not yet certified)");
		JSONObject person = obj("usercount", String.valueOf(st.table("accounts").size()), "status", String.valueOf(NOT_APPLIED),
				"isopenpushservice", "1", "idcard", "", "match", "0");
		JSONObject ok = Json.okMsg("注册成功", "data", obj("personAccount", person));
		ok.putAll(person); // the old checkCaptcha parser reads these at top level
		return ok;
	}

	// ---- certification status and staff info ----

	private Object staffInfo(Req r) {
		JSONObject a = st.account(r.str("accountId", "accountid"));
		if (a == null) a = r.account();
		if (a == null) return Json.fail(1, "用户不存在");
		return Json.data(staffData(a));
	}

	/** AccountAllInfo.data (also GroupMemberBean): the profile with names, level and counts worked out. */
	JSONObject staffData(JSONObject a) {
		JSONObject d = new JSONObject(true);
		for (String k : new String[]{"accountid", "staffid", "mobile", "name", "sexcode", "birthday", "head", "clinicid", "deptid",
				"prof", "identity", "education", "expertise", "intro", "credo", "province", "city", "district", "workdate",
				"longitude", "latitude", "invitercode", "createtime"}) {
			d.put(k, a.getString(k));
		}
		String staffid = a.getString("staffid");
		d.put("id", staffid);
		d.put("accountId", a.getString("accountid"));
		d.put("staffType", a.getIntValue("stafftype"));
		d.put("type", a.getString("stafftype"));
		d.put("status", a.getIntValue("status"));
		d.put("nursestatus", a.getString("status"));
		int vd = a.getIntValue("isVideoDoctor");
		d.put("isVideoDoctor", String.valueOf(vd));
		d.put("is_video_doctor", String.valueOf(vd));
		d.put("isparttime", a.getString("isparttime"));
		d.put("parttime", a.getString("isparttime"));
		JSONObject clinic = st.find("hospitals", "id", a.getString("clinicid"));
		JSONObject dept = st.find("departments", "id", a.getString("deptid"));
		JSONObject prof = st.find("profs", "id", a.getString("prof"));
		d.put("hospital", clinic == null ? "" : clinic.getString("name"));
		d.put("hosid", a.getString("clinicid"));
		d.put("deptName", dept == null ? "" : dept.getString("name"));
		d.put("profName", prof == null ? "" : prof.getString("name"));
		JSONArray depts = new JSONArray();
		if (clinic != null) {
			depts.add(obj("clinicId", clinic.getString("id"), "clinicName", clinic.getString("name"),
					"deptId", a.getString("deptid"), "deptName", dept == null ? "" : dept.getString("name")));
		}
		d.put("scheduleClinicDepts", depts);
		int point = a.getIntValue("point");
		JSONObject level = null;
		for (Object o : st.table("levels")) {
			JSONObject l = (JSONObject) o;
			if (point >= l.getIntValue("minPoint") && (level == null || l.getIntValue("minPoint") >= level.getIntValue("minPoint"))) level = l;
		}
		d.put("point", point);
		d.put("level", level == null ? 0 : level.getIntValue("level"));
		d.put("levelName", level == null ? "" : level.getString("name"));
		int served = 0;
		Set<String> patients = new HashSet<>();
		for (Object o : st.table("orders")) {
			JSONObject ord = (JSONObject) o;
			if (staffid.equals(ord.getString("staffId"))) {
				served++;
				patients.add(ord.getString("patientId"));
			}
		}
		d.put("serverNumber", served);
		d.put("serverPersonNumber", patients.size());
		d.put("favorableRate", served == 0 ? 0 : 100);
		d.put("isHighQuality", a.getIntValue("status") == CERTIFIED && point >= 500 ? 1 : 0);
		d.put("isFamous", 0);
		d.put("isInvalid", 0);
		d.put("workyears", String.valueOf(yearsSince(a.getString("workdate"))));
		JSONArray expertiseIds = a.getJSONArray("expertiseIds");
		d.put("expertiseIds", expertiseIds == null ? new JSONArray() : expertiseIds);
		d.put("docServerDirectoryModels", new JSONArray());
		d.put("note", a.getString("rejectnote"));
		return d;
	}

	private Object rejectNote(Req r) {
		JSONObject a = r.needAccount();
		String note = a.getIntValue("status") == REJECTED ? a.getString("rejectnote") : "";
		return Json.ok("rejectnote", note);
	}

	private Object imSign(Req r) {
		JSONObject a = r.needAccount();
		return Json.data(imSig(imUserId(a)));
	}

	/** JPush alias of a device (mobile + 6 letters), kept on the account. */
	private Object deviceAlias(Req r) {
		String mobile = r.need("手机号", "mobile");
		JSONObject a = st.accountByMobile(mobile);
		if (a == null) return Json.fail(10002, "账号不存在");
		a.put("deviceAlias", r.str("alias"));
		a.put("appSign", r.str("appSign"));
		return Json.data(true);
	}

	// ---- helpers ----

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static int yearsSince(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
			return (int) ((System.currentTimeMillis() - d.getTime()) / (365.25 * 24 * 3600 * 1000));
		} catch (Exception e) {
			return 0;
		}
	}
}
