/*
 * Stand-in for the app's server (which cannot be had here): reception, bookings, payment and the account-management screens.
 * Admissions move waiting (dictionary codeid 1082) -> in consultation (1084) -> done (1086); a recheck books a new
 * waiting admission. Nurse records are paid by settling a receipt order with a pay type (1130 cash, 1194 POS, 1196
 * member card, from the card's balance); an Alipay payment is only requested and stays unpaid (no billing here).
 * Also: password change by SMS code, help FAQ, feedback, statements, app rating and the update package.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.brameria.hshhylyh.backend.Json.obj;

final class ReceptionApi {

	static final String WAITING = "1082", IN_CONSULTATION = "1084", DONE = "1086";
	static final String CASH = "1130", ALIPAY = "1131", POS = "1194", MEMBER_CARD = "1196";

	private final State st;
	private final AccountApi accounts;

	private ReceptionApi(State st) {
		this.st = st;
		this.accounts = new AccountApi(st);
	}

	static void register(BackendServer s, State st) {
		ReceptionApi h = new ReceptionApi(st);
		s.route("/honghclient/admissions/getAdmissionList", h::admissionList);
		s.route("/honghclient/admissions/admissionsWaiting", r -> h.move(r, WAITING, IN_CONSULTATION, "该患者已接诊"));
		s.route("/honghclient/admissions/admissionsComplete", r -> h.move(r, IN_CONSULTATION, DONE, "该患者不在就诊中"));
		s.route("/honghclient/admissions/recheck", h::recheck);
		s.route("/honghclient/nurseclient/detail", h::admissionDetail);
		s.route("/clubcard/getCardInfoForNurseClient", h::payOnline);
		s.route("/receipt/offlineOrderForNurseClient", h::offlineOrder);
		s.route("/receipt/servicePayForNurseClient", h::settle);
		s.route("/honghclient/NursAndDoctAccount/getcaptchaForUpdPassword", h::passwordSms);
		s.route("/honghclient/NursAndDoctAccount/uplpassword", h::changePassword);
		s.route("/honghclient/account/helpNurse", h::help);
		s.route("/account/suggestion", h::suggestion);
		s.route("/honghclient/userAccount/declare", h::declare);
		s.route("/honghclient/account/grade", h::grade);
		s.route("/app/download/*", h::download);
	}

	// ---- admissions ----

	/** "yyyy-MM-dd HH:mm:ss" of an admission: given times, or its day (from today) and clock times. */
	private static String time(JSONObject a, String which) {
		String t = a.getString(which + "time");
		if (!Req.empty(t)) return t;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, a.getIntValue("day"));
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + a.getString(which) + ":00";
	}

	private JSONObject patient(JSONObject a) {
		JSONObject p = st.find("patients", "id", a.getString("customerid"));
		return p == null ? new JSONObject() : p;
	}

	/** The caller's admission with this preorderid, or a refusal. */
	private JSONObject admission(Req r) {
		JSONObject me = r.needAccount();
		JSONObject a = st.find("admissions", "preorderid", r.need("预约", "preorderid"));
		if (a == null || !me.getString("staffid").equals(a.getString("staffid"))) throw new Req.Refused(1, "该预约不存在");
		return a;
	}

	/** One tab of the reception board (status is a dictionary codeid), earliest first, paged. */
	private Object admissionList(Req r) {
		JSONObject me = r.needAccount();
		String status = r.need("接诊状态", "status");
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : st.table("admissions")) {
			JSONObject a = (JSONObject) o;
			if (me.getString("staffid").equals(a.getString("staffid")) && status.equals(a.getString("status"))) rows.add(a);
		}
		rows.sort(Comparator.comparing(a -> time(a, "begin")));
		JSONArray out = new JSONArray();
		for (JSONObject a : rows) {
			JSONObject p = patient(a);
			out.add(obj("id", a.getString("preorderid"), "preorderid", a.getString("preorderid"),
					"begintime", time(a, "begin"), "endtime", time(a, "end"), "customername", p.getString("name"),
					"customermobile", p.getString("mobile"), "iconpath", "", "isWaiting", !Req.empty(a.getString("recheckid"))));
		}
		return Json.ok("resultdata", Json.page(out, Math.max(1, r.num("page", 1)), Math.max(1, r.num("count", 20))));
	}

	/** Moves the caller's admission from one status to the next. */
	private Object move(Req r, String from, String to, String refusal) {
		JSONObject a = admission(r);
		synchronized (a) {
			if (!from.equals(a.getString("status"))) return Json.fail(1, refusal);
			a.put("status", to);
			a.put(to.equals(DONE) ? "finishtime" : "admittime", AccountApi.now());
		}
		return Json.ok();
	}

	/** Books a recheck of a finished admission: a new waiting admission at the chosen time. */
	private Object recheck(Req r) {
		JSONObject a = admission(r);
		String begin = r.need("开始时间", "begintime"), end = r.need("结束时间", "endtime");
		if (!begin.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") || end.compareTo(begin) < 0) return Json.fail(1, "预约时间不正确");
		synchronized (a) {
			if (!DONE.equals(a.getString("status"))) return Json.fail(1, "就诊完毕后才能预约复诊");
			if (!Req.empty(a.getString("recheckid"))) return Json.fail(1, "已预约复诊");
			JSONObject b = new JSONObject(true);
			b.putAll(a);
			b.put("preorderid", st.newId());
			b.put("status", WAITING);
			b.put("begintime", begin);
			b.put("endtime", end);
			b.put("preordername", "复诊");
			b.put("recheckof", a.getString("preorderid"));
			b.remove("recheckid");
			st.add("admissions", b);
			a.put("recheckid", b.getString("preorderid"));
		}
		return Json.ok();
	}

	/** Booking detail by preorderid (a nurse record's bookedid is one too): resultdata plus the medicine list "result". */
	private Object admissionDetail(Req r) {
		r.needAccount();
		JSONObject a = st.find("admissions", "preorderid", r.need("预约", "preorderid"));
		if (a == null) return Json.fail(1, "该预约不存在");
		JSONObject p = patient(a);
		JSONObject staff = st.staff(a.getString("staffid"));
		JSONObject clinic = staff == null ? null : st.find("hospitals", "id", staff.getString("clinicid"));
		JSONObject dept = staff == null ? null : st.find("departments", "id", staff.getString("deptid"));
		JSONObject data = obj("id", a.getString("preorderid"), "preorderid", a.getString("preorderid"), "accountid", p.getString("id"),
				"begintime", time(a, "begin"), "endtime", time(a, "end"), "preordername", a.getString("preordername"),
				"deptname", dept == null ? "" : dept.getString("name"), "clinicname", clinic == null ? "" : clinic.getString("name"),
				"cardno", a.getString("cardno"), "insurancecomp", a.getString("insurancecomp"),
				"customerid", a.getString("customerid"), "customername", p.getString("name"), "customersex", p.getString("sexcode"),
				"customerbirthday", p.getString("birthday"), "customermobile", p.getString("mobile"),
				"symptomdesc", a.getString("symptomdesc"), "staffname", staff == null ? "" : staff.getString("name"));
		JSONArray meds = a.getJSONArray("medicines");
		return Json.ok("resultdata", data, "result", meds == null ? new JSONArray() : Json.copy(meds));
	}

	/** The nurse starts the service of her record (by serviceid): begin time and position are kept. */
	/** Start of nursing for a nurse record (ClinicApi serves the path and hands on what is no appointment). */
	static Object startNursing(State st, Req r) {
		return new ReceptionApi(st).startNursing(r);
	}

	private Object startNursing(Req r) {
		JSONObject me = r.needAccount();
		JSONObject n = st.find("nurseRecords", "serviceid", r.need("服务", "preorderid"));
		if (n == null || !me.getString("staffid").equals(n.getString("nurseid"))) return Json.fail(1, "该服务不存在");
		synchronized (n) {
			if (n.getBooleanValue("isBegin")) return Json.fail(1, "服务已开始");
			n.put("isBegin", true);
			n.put("begintime", AccountApi.now());
			n.put("latitude", r.str("latitude"));
			n.put("longitude", r.str("longitude"));
		}
		return Json.ok();
	}

	/** The staff's patients (from their admissions and home-care orders), paged. */
	/** The staff member's patients from admissions and home-care orders (ClinicApi serves the list, with its appointments). */
	static JSONArray patientsOf(State st, JSONObject me) {
		return new ReceptionApi(st).patientRows(me);
	}

	private JSONArray patientRows(JSONObject me) {
		String staffid = me.getString("staffid");
		Set<String> ids = new LinkedHashSet<>();
		for (Object o : st.table("admissions")) {
			JSONObject a = (JSONObject) o;
			if (staffid.equals(a.getString("staffid"))) ids.add(a.getString("customerid"));
		}
		for (Object o : st.table("orders")) {
			JSONObject ord = (JSONObject) o;
			if (staffid.equals(ord.getString("staffId"))) ids.add(ord.getString("patientId"));
		}
		JSONArray out = new JSONArray();
		for (String id : ids) {
			JSONObject p = st.find("patients", "id", id);
			if (p == null) continue;
			String last = "", desc = "";
			for (Object o : st.table("admissions")) {
				JSONObject a = (JSONObject) o;
				if (id.equals(a.getString("customerid")) && staffid.equals(a.getString("staffid")) && time(a, "begin").compareTo(last) > 0) {
					last = time(a, "begin");
					desc = a.getString("symptomdesc");
				}
			}
			out.add(obj("id", id, "customerid", id, "accountid", id, "customername", p.getString("name"),
					"customerbirthday", p.getString("birthday"), "customersexcode", p.getString("sexcode"), "customermobile", p.getString("mobile"),
					"iconpath", "", "begintime", last, "treatdesc", desc, "nursename", me.getString("name")));
		}
		return out;
	}

	// ---- payment ----

	private JSONObject record(JSONObject me, String field, String value) {
		JSONObject n = st.find("nurseRecords", field, value);
		if (n == null || !me.getString("staffid").equals(n.getString("nurseid"))) throw new Req.Refused(1, "该服务记录不存在");
		return n;
	}

	private static BigDecimal money(Req r) {
		try {
			BigDecimal m = new BigDecimal(r.need("金额", "chargemoney"));
			if (m.signum() > 0) return m;
		} catch (NumberFormatException ignored) {
		}
		throw new Req.Refused(1, "金额不正确");
	}

	/** Alipay: the payment is asked of the patient; with no billing service here it stays unpaid. */
	private Object payOnline(Req r) {
		JSONObject n = record(r.needAccount(), "serviceid", r.need("服务", "serviceid"));
		if ("已付款".equals(n.getString("payment"))) return Json.fail(1, "该服务已付款");
		n.put("chargemoney", money(r).toPlainString());
		n.put("onlinepay", obj("paytype", ALIPAY, "status", "unpaid", "createtime", AccountApi.now()));
		return Json.okMsg("已向患者发起支付宝收款，患者付款前订单仍为未付款");
	}

	/** An offline receipt order for the record's service: resultdata{orderid, ...}. */
	private Object offlineOrder(Req r) {
		JSONObject n = record(r.needAccount(), "serviceid", r.need("服务", "serviceid"));
		if ("已付款".equals(n.getString("payment"))) return Json.fail(1, "该服务已付款");
		BigDecimal m = money(r);
		JSONObject order = obj("orderid", st.newId(), "serviceid", n.getString("serviceid"), "bookedid", n.getString("bookedid"),
				"customerid", n.getString("customerid"), "itemname", n.getString("homecarename"), "chargemoney", m.toPlainString(),
				"serviceprice", n.getString("serviceprice"), "servicetotal", n.getString("servicetotal"), "receipttype", r.str("typecode"),
				"paytype", r.str("typecode"), "status", "0", "createtime", AccountApi.now());
		st.add("receipts", order);
		n.put("orderid", order.getString("orderid"));
		n.put("chargemoney", m.toPlainString());
		return Json.ok("resultdata", Json.copy(List.of(order)).get(0));
	}

	/** Settles a receipt order with a pay type; a member card pays from the patient's card balance. */
	private Object settle(Req r) {
		JSONObject me = r.needAccount();
		String orderid = r.need("订单", "orderid");
		String type = r.str("typecode");
		if (!CASH.equals(type) && !POS.equals(type) && !MEMBER_CARD.equals(type)) return Json.fail(1, "请选择支付方式");
		JSONObject n = record(me, "orderid", orderid);
		synchronized (n) {
			if ("已付款".equals(n.getString("payment"))) return Json.fail(1, "该订单已付款");
			BigDecimal m = new BigDecimal(n.getString("chargemoney"));
			if (MEMBER_CARD.equals(type)) {
				JSONObject card = st.find("clubcards", "customerid", n.getString("customerid"));
				if (card == null) return Json.fail(1, "该患者没有会员卡");
				BigDecimal balance = card.getBigDecimal("balance");
				if (balance.compareTo(m) < 0) return Json.fail(1, "会员卡余额不足");
				card.put("balance", balance.subtract(m));
			}
			n.put("payment", "已付款");
			n.put("receipttype", type);
			n.put("actualmoney", m.toPlainString());
			n.put("endtime", AccountApi.now());
			JSONObject order = st.find("receipts", "orderid", orderid);
			if (order != null) {
				order.put("status", "1");
				order.put("receipttype", type);
			}
		}
		return Json.okMsg("支付成功");
	}

	// ---- account management ----

	private Object passwordSms(Req r) {
		String mobile = r.need("手机号", "mobile");
		if (st.accountByMobile(mobile) == null) return Json.fail(10002, "该手机号尚未注册");
		return accounts.sendSms(r, "password", true);
	}

	/** New password (the client's MD5 of it, which login compares as given) after the SMS code. */
	private Object changePassword(Req r) {
		String mobile = r.need("手机号", "mobile");
		String pw = r.need("新密码", "newpassword");
		JSONObject a = st.accountByMobile(mobile);
		if (a == null) return Json.fail(10002, "该手机号尚未注册");
		JSONObject refused = accounts.takeSms("password", mobile, r.str("captcha"));
		if (refused != null) return refused;
		a.put("password", pw);
		a.put("updatetime", AccountApi.now());
		BackendServer.log("password changed for " + mobile);
		return Json.okMsg("密码修改成功");
	}

	/** The help FAQ in use, by id. */
	private Object help(Req r) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : st.table("helps")) {
			if (((JSONObject) o).getIntValue("status") == 1) rows.add((JSONObject) o);
		}
		rows.sort(Comparator.comparingInt(h -> h.getIntValue("id")));
		return Json.ok("resultdata", Json.copy(rows));
	}

	private Object suggestion(Req r) {
		JSONObject a = r.needAccount();
		String content = r.need("反馈内容", "content");
		st.add("suggestions", obj("id", st.newId(), "accountid", a.getString("accountid"), "mobile", a.getString("mobile"),
				"stafftype", r.str("stafftype"), "content", content, "createtime", AccountApi.now()));
		return Json.okMsg("感谢您的反馈");
	}

	private Object declare(Req r) {
		JSONObject d = st.find("declares", "id", r.need("声明", "declareid"));
		if (d == null) return Json.fail(1, "该声明不存在");
		return Json.data(Json.copy(List.of(d)).get(0));
	}

	/** A rating of 0.5 to 5 stars; each account's latest rating counts. */
	private Object grade(Req r) {
		JSONObject a = r.needAccount();
		double level;
		try {
			level = Double.parseDouble(r.need("评分", "ratelevel"));
		} catch (NumberFormatException e) {
			level = 0;
		}
		if (level <= 0 || level > 5) return Json.fail(1, "请选择评分");
		JSONObject g = st.find("grades", "accountid", a.getString("accountid"));
		if (g == null) st.add("grades", g = obj("accountid", a.getString("accountid")));
		g.put("ratelevel", level);
		g.put("createtime", AccountApi.now());
		return Json.okMsg("评分成功");
	}

	/**
	 * The update package the version check points at. No signed build of the app can be had here, so
	 * this is an unsigned placeholder archive: the app's signature check refuses it.
	 */
	private Object download(Req r) {
		JSONObject v = st.seed.getJSONObject("version");
		v.put("downloads", v.getIntValue("downloads") + 1);
		byte[] body = ("placeholder update package " + v.getString("version")).getBytes(StandardCharsets.UTF_8);
		return new BackendServer.Bytes(body, "application/vnd.android.package-archive");
	}
}
