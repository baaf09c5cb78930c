/*
 * Stand-in for the app's server (which cannot be had here): income, withdrawal, bank cards and points.
 * A staff member's balance is computed from the rows of "balanceFlows" (flowType 1 income: 4110 on
 * its way, 4120 can be withdrawn; flowType 2 withdrawal: 4100 in progress, 4130 paid, 4140 rejected,
 * 4150 cancelled). The /hisuc calls answer code 200, the old staffearning / staffcredit calls code 0
 * with "resultdata", the health-service (daren-mall) calls code 0 with "data".
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brameria.hshhylyh.backend.Json.obj;

final class IncomeApi {

	private static final int OK = 200;

	private final State st;
	private final AccountApi sms;

	private IncomeApi(State st) {
		this.st = st;
		this.sms = new AccountApi(st);
	}

	static void register(BackendServer s, State st) {
		IncomeApi h = new IncomeApi(st);
		s.route("/hisuc/balance", h::balance);
		s.route("/hisuc/balance/flow/page", r -> h.flows(r, 1));
		s.route("/hisuc/balance/flow/page/withdraw", r -> h.flows(r, 2));
		s.route("/hisuc/balance/finance-accountwithdraw", h::cards);
		s.route("/hisuc/balance/finance-accountwithdraw/set/default", h::setDefaultCard);
		s.route("/hisuc/balance/finance-accountwithdraw/delete", h::deleteCard);
		s.route("/hisuc/balance/flow/withdraw/verify", h::withdrawVerify);
		s.route("/hisuc/balance/flow/withdraw/apply", h::withdrawApply);
		s.route("/publicarea/getAreaByParent", h::areas);
		s.route("/honghclient/bankcard/getBankInfo", h::bankInfo);
		s.route("/honghclient/staffearning/getAccountWithdrawByAccountid", h::withdrawSetting);
		s.route("/honghclient/staffearning/addAccountWithdraw", h::saveWithdrawSetting);
		s.route("/honghclient/staffearning/getAnnualIncome", h::annualIncome);
		s.route("/honghclient/staffearning/getMonthlyIncome", h::monthlyIncome);
		s.route("/honghclient/staffearning/getIncomeDetail", h::incomeDetail);
		s.route("/honghclient/staffcredit/getStaffcredit", h::credit);
		s.route("/honghclient/staffcredit/getStaffcreditDetail", h::creditDetail);
		s.route("/daren-mall-talent/manager/registerMedicalExpert", h::registerExpert);
		s.route("/daren-mall-talent/earnins/findGains/*", h::healthGains);
		s.route("/daren-mall-talent/earnins/findTodayGains/*", h::healthToday);
	}

	// ---- balance and flows (/hisuc) ----

	/** The staff member named by ownerId / staffId (these calls carry no token). */
	private JSONObject owner(Req r) {
		JSONObject a = st.staff(r.str("ownerId", "staffId", "staffid"));
		if (a == null) throw new Req.Refused(401, "账户不存在");
		return a;
	}

	private List<JSONObject> flowsOf(String staffid, int flowType) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("balanceFlows")) {
			JSONObject f = (JSONObject) o;
			if (staffid.equals(f.getString("ownerId")) && f.getIntValue("flowType") == flowType) out.add(f);
		}
		out.sort(Comparator.comparing((JSONObject f) -> f.getString("setDate")).reversed());
		return out;
	}

	private static BigDecimal sum(List<JSONObject> rows, String field, int... statuses) {
		BigDecimal total = BigDecimal.ZERO;
		for (JSONObject f : rows) {
			for (int s : statuses) {
				if (f.getIntValue("status") == s) total = total.add(f.getBigDecimal(field));
			}
		}
		return total.setScale(2, RoundingMode.HALF_UP);
	}

	/** What can be withdrawn: income that has arrived, less withdrawals in progress or paid. */
	/** What the staff member can withdraw (also what account deletion checks). */
	static BigDecimal balanceOf(State st, String staffid) {
		return new IncomeApi(st).available(staffid);
	}

	private BigDecimal available(String staffid) {
		return sum(flowsOf(staffid, 1), "balance", 4120).subtract(sum(flowsOf(staffid, 2), "balance", 4100, 4130));
	}

	private Object balance(Req r) {
		JSONObject a = owner(r);
		String id = a.getString("staffid");
		return obj("code", OK, "msg", "ok", "data", obj("id", "B" + id, "balance", available(id),
				"enterBalance", sum(flowsOf(id, 1), "balance", 4110, 4120), "outBalance", sum(flowsOf(id, 2), "balance", 4130),
				"ownerId", id, "ownerType", a.getIntValue("stafftype")));
	}

	private Object flows(Req r, int flowType) {
		JSONObject a = owner(r);
		JSONArray rows = Json.copy(flowsOf(a.getString("staffid"), flowType));
		int current = Math.max(1, r.num("current", 1)), size = Math.max(1, r.num("size", 10));
		return obj("code", OK, "msg", "ok", "data", obj("current", current, "pages", (rows.size() + size - 1) / size,
				"size", size, "total", rows.size(), "records", Json.page(rows, current, size)));
	}

	// ---- bank cards ----

	private List<JSONObject> cardsOf(String staffid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("bankCards")) {
			JSONObject c = (JSONObject) o;
			if (staffid.equals(c.getString("staffid"))) out.add(c);
		}
		out.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("isdefault")).thenComparing(c -> c.getString("createtime")));
		return out;
	}

	private String bankName(String cardno) {
		for (Object o : st.table("bankBins")) {
			JSONObject b = (JSONObject) o;
			if (cardno != null && cardno.startsWith(b.getString("bin"))) return b.getString("bankName");
		}
		return null;
	}

	/** GET: the cards, the default first, with the withdrawal notice; POST: adds a card. */
	private Object cards(Req r) {
		if ("GET".equals(r.method)) {
			JSONObject a = owner(r);
			return obj("code", OK, "msg", "ok", "data", obj("content", st.seed.getJSONObject("withdrawRules").getString("notice"),
					"datalist", Json.copy(cardsOf(a.getString("staffid")))));
		}
		JSONObject a = r.account();
		if (a == null) throw new Req.Refused(401, "账户不存在");
		String cardno = r.need("银行卡号", "cardno");
		if (!cardno.matches("\\d{12,20}")) return Json.fail(1, "银行卡号格式不正确");
		String bank = bankName(cardno);
		if (bank == null) return Json.fail(1, "暂不支持该银行的银行卡");
		String staffid = a.getString("staffid");
		JSONObject c = obj("id", Integer.parseInt(st.newId()), "accountid", a.getLongValue("accountid"), "accounttype", r.num("accounttype", 1),
				"bankname", bank, "cardno", cardno, "province", r.need("开户行所在地", "province"), "city", r.str("city"),
				"district", r.str("district"), "provincename", r.str("provincename"), "cityname", r.str("cityname"),
				"districtname", r.str("districtname"), "personname", r.need("姓名", "personname"), "staffid", Long.parseLong(staffid),
				"stafftype", a.getIntValue("stafftype"), "isdefault", cardsOf(staffid).isEmpty() ? 1 : 0, "status", 1,
				"createtime", AccountApi.now(), "updatetime", AccountApi.now());
		st.add("bankCards", c);
		return obj("code", OK, "msg", "添加成功", "data", true);
	}

	private Object setDefaultCard(Req r) {
		JSONObject card = st.find("bankCards", "id", r.need("银行卡", "id"));
		if (card == null || !card.getString("staffid").equals(r.str("staffid"))) return Json.fail(1, "银行卡不存在");
		for (JSONObject c : cardsOf(card.getString("staffid"))) c.put("isdefault", c == card ? 1 : 0);
		return obj("code", OK, "msg", "设置成功", "data", true);
	}

	private Object deleteCard(Req r) {
		JSONObject card = st.find("bankCards", "id", r.need("银行卡", "id"));
		if (card == null) return Json.fail(1, "银行卡不存在");
		synchronized (st) {
			st.table("bankCards").remove(card);
		}
		List<JSONObject> left = cardsOf(card.getString("staffid"));
		if (card.getIntValue("isdefault") == 1 && !left.isEmpty()) left.get(0).put("isdefault", 1);
		return obj("code", OK, "msg", "删除成功", "data", true);
	}

	// ---- withdrawal ----

	/** Checks the amount against the rules and the balance; null when it may be withdrawn. */
	private String refuseAmount(String staffid, String text) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(text);
		} catch (Exception e) {
			return "请填写提现金额";
		}
		if (amount.compareTo(st.seed.getJSONObject("withdrawRules").getBigDecimal("minAmount")) < 0) return "可提现10元以上金额";
		if (amount.compareTo(available(staffid)) > 0) return "提现金额超出可提现余额";
		return null;
	}

	/** Sends the withdrawal SMS code, after a passed image captcha (as the login code). */
	private Object withdrawVerify(Req r) {
		JSONObject a = owner(r);
		if (!a.getString("mobile").equals(r.str("mobile"))) return Json.fail(1, "手机号与账户不符");
		String refused = refuseAmount(a.getString("staffid"), r.str("balance"));
		if (refused != null) return Json.fail(1, refused);
		JSONObject sent = (JSONObject) sms.sendSms(r, "withdraw", true);
		if (sent.getIntValue("code") == 0) sent.put("code", OK);
		return sent;
	}

	private Object withdrawApply(Req r) {
		JSONObject a = owner(r);
		String staffid = a.getString("staffid");
		JSONObject card = st.find("bankCards", "id", r.str("withdrawCardId"));
		if (card == null || !staffid.equals(card.getString("staffid"))) return Json.fail(1, "请添加银行卡");
		String refused = refuseAmount(staffid, r.str("balance"));
		if (refused != null) return Json.fail(1, refused);
		JSONObject wrong = sms.takeSms("withdraw", a.getString("mobile"), r.str("code"));
		if (wrong != null) return wrong;
		String cardno = card.getString("cardno");
		st.add("balanceFlows", obj("id", st.newId(), "ownerId", staffid, "ownerType", a.getIntValue("stafftype"), "flowType", 2,
				"balance", new BigDecimal(r.str("balance")).setScale(2, RoundingMode.HALF_UP), "status", 4100,
				"incomeDesc", "提现到" + card.getString("bankname") + "(" + cardno.substring(cardno.length() - 4) + ")",
				"patientName", null, "orderCode", null, "withdrawCardId", card.getIntValue("id"), "setDate", AccountApi.now()));
		return obj("code", OK, "msg", "提现申请已提交", "data", true);
	}

	// ---- areas and withdrawal settings (RequestMaker calls) ----

	private Object areas(Req r) {
		String parent = r.str("parentid");
		JSONArray rows = new JSONArray();
		for (Object o : st.table("areas")) {
			JSONObject area = (JSONObject) o;
			if (area.getString("parentid").equals(parent == null ? "0" : parent)) rows.add(area);
		}
		return Json.data(Json.copy(rows));
	}

	private Object bankInfo(Req r) {
		String name = bankName(r.str("cardno"));
		return name == null ? Json.fail(1, "请输入正确的银行卡号") : Json.ok("bankName", name);
	}

	private Object withdrawSetting(Req r) {
		JSONObject a = r.needAccount();
		JSONObject row = st.find("withdrawSettings", "accountid", a.getString("accountid"));
		return Json.data(row == null ? null : Json.copy(java.util.Collections.singletonList(row)).get(0));
	}

	private Object saveWithdrawSetting(Req r) {
		JSONObject a = r.needAccount();
		int type = r.num("accounttype", 0);
		if (type < 1 || type > 4) return Json.fail(1, "请选择提现方式");
		String cardno = r.need("账号", "cardno");
		if (type == 1 && bankName(cardno) == null) return Json.fail(1, "请输入正确的银行卡号");
		JSONObject row = st.find("withdrawSettings", "accountid", a.getString("accountid"));
		if (row == null) {
			row = obj("id", st.newId(), "accountid", a.getString("accountid"), "createtime", AccountApi.now());
			st.add("withdrawSettings", row);
		}
		row.put("accounttype", String.valueOf(type));
		row.put("cardno", cardno);
		row.put("bankname", type == 1 ? bankName(cardno) : r.str("bankname"));
		row.put("personname", r.str("personname"));
		return Json.okMsg("添加成功");
	}

	// ---- old income breakdown: year, month, one day-book row ----

	/** Income that has arrived or is on its way, of the caller, whose date starts with the given prefix. */
	private List<JSONObject> incomeIn(Req r, String prefix) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject f : flowsOf(r.needAccount().getString("staffid"), 1)) {
			int s = f.getIntValue("status");
			if ((s == 4110 || s == 4120) && f.getString("setDate").startsWith(prefix == null ? "" : prefix)) out.add(f);
		}
		return out;
	}

	private Object annualIncome(Req r) {
		Map<String, JSONObject> months = new LinkedHashMap<>();
		for (JSONObject f : incomeIn(r, r.str("dayyear"))) {
			String month = f.getString("setDate").substring(0, 7);
			JSONObject m = months.computeIfAbsent(month, k -> obj("id", k, "month", k, "earnings", BigDecimal.ZERO, "daybook", BigDecimal.ZERO));
			m.put("earnings", m.getBigDecimal("earnings").add(f.getBigDecimal("balance")));
			m.put("daybook", m.getBigDecimal("daybook").add(f.getBigDecimal("revenue")));
		}
		JSONArray rows = new JSONArray();
		for (JSONObject m : months.values()) {
			m.put("earnings", m.getBigDecimal("earnings").toPlainString());
			m.put("daybook", m.getBigDecimal("daybook").toPlainString());
			rows.add(m);
		}
		return Json.ok("resultdata", rows);
	}

	private Object monthlyIncome(Req r) {
		JSONArray rows = new JSONArray();
		for (JSONObject f : incomeIn(r, r.str("dayyear"))) {
			rows.add(obj("id", f.getString("id"), "incometime", f.getString("setDate"), "patientname", f.getString("patientName"),
					"earnings", f.getBigDecimal("balance").toPlainString(), "daybook", f.getBigDecimal("revenue").toPlainString()));
		}
		return Json.ok("resultdata", rows);
	}

	/** The service behind one income row, from its order. */
	private Object incomeDetail(Req r) {
		JSONObject f = null;
		for (JSONObject x : incomeIn(r, null)) if (x.getString("id").equals(r.str("id"))) f = x;
		if (f == null) return Json.fail(1, "该收入记录不存在");
		JSONObject ord = st.find("orders", "bookedId", f.getString("orderCode"));
		JSONObject p = st.find("patients", "id", f.getString("patientId"));
		String begin = f.getString("beginTime"), end = f.getString("endTime");
		long minutes = 0;
		try {
			SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			minutes = (fmt.parse(end).getTime() - fmt.parse(begin).getTime()) / 60000;
		} catch (Exception ignored) {
		}
		String price = f.getBigDecimal("revenue").toPlainString();
		JSONObject row = obj("begintime", begin, "endtime", end, "codevalue", f.getString("incomeDesc"),
				"customername", f.getString("patientName"), "customermobile", p == null ? "" : p.getString("mobile"),
				"duration", minutes + "分钟", "serviceprice", price, "servicetotal", price,
				"describes", ord == null ? "" : ord.getString("symptomdesc"), "incometime", f.getString("setDate"),
				"earnings", f.getBigDecimal("balance").toPlainString(), "daybook", price, "patientname", f.getString("patientName"),
				"homecarename", f.getString("incomeDesc"));
		JSONArray rows = new JSONArray();
		rows.add(row);
		return Json.ok("resultdata", rows);
	}

	// ---- points ----

	private List<JSONObject> creditsOf(String staffid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("staffCredits")) {
			JSONObject c = (JSONObject) o;
			if (staffid.equals(c.getString("staffid"))) out.add(c);
		}
		out.sort(Comparator.comparing((JSONObject c) -> c.getString("gaintime")).reversed());
		return out;
	}

	/** Points: the sum of the records, those still frozen apart. */
	private Object credit(Req r) {
		int credit = 0, freeze = 0;
		for (JSONObject c : creditsOf(r.needAccount().getString("staffid"))) {
			if (c.getIntValue("frozen") == 1) freeze += c.getIntValue("credit");
			else credit += c.getIntValue("credit");
		}
		return Json.ok("resultdata", obj("credit", String.valueOf(credit), "freeze", String.valueOf(freeze)));
	}

	private Object creditDetail(Req r) {
		JSONArray rows = Json.copy(creditsOf(r.needAccount().getString("staffid")));
		return Json.ok("resultdata", Json.page(rows, Math.max(1, r.num("page", 1)), Math.max(1, r.num("count", 20))));
	}

	// ---- health-service income (daren-mall) ----

	/** The health-service expert of a mobile: found, or registered for an account of this app. */
	private Object registerExpert(Req r) {
		String mobile = r.need("手机号", "mobile");
		JSONObject e = st.find("healthExperts", "mobile", mobile);
		if (e == null) {
			if (st.accountByMobile(mobile) == null) return Json.fail(1, "该手机号尚未注册");
			e = obj("id", st.newId(), "mobile", mobile, "source", r.str("source"), "userIdStr", "E" + st.newId());
			st.add("healthExperts", e);
		}
		return Json.data(obj("id", e.getString("id"), "userIdStr", e.getString("userIdStr")));
	}

	/** Health-service income rows of an expert (the last path segment after findGains / findTodayGains). */
	private List<JSONObject> healthIncome(String userIdStr, boolean todayOnly) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("healthIncomes")) {
			JSONObject h = (JSONObject) o;
			if (!userIdStr.equals(h.getString("userIdStr"))) continue;
			synchronized (h) {
				if (h.getString("setDate") == null) { // seed rows are dated relative to the server's start
					long at = System.currentTimeMillis() - h.getIntValue("daysAgo") * 86_400_000L;
					h.put("setDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(at)));
				}
			}
			if (!todayOnly || h.getString("setDate").startsWith(today)) out.add(h);
		}
		out.sort(Comparator.comparing((JSONObject h) -> h.getString("setDate")).reversed());
		return out;
	}

	private static String segment(Req r, String after) {
		String[] parts = r.path.substring(r.path.indexOf(after) + after.length()).split("/");
		return parts.length > 0 ? parts[0] : "";
	}

	private Object healthGains(Req r) {
		List<JSONObject> all = healthIncome(segment(r, "/findGains/"), false);
		List<JSONObject> today = healthIncome(segment(r, "/findGains/"), true);
		return Json.data(obj("balance", sum(all, "balance", 4120), "balanceIng", sum(all, "balance", 4110),
				"total", sum(all, "balance", 4110, 4120), "count", all.size(),
				"todayTotal", sum(today, "balance", 4110, 4120), "todayCount", today.size()));
	}

	private Object healthToday(Req r) {
		String[] parts = r.path.substring(r.path.indexOf("/findTodayGains/") + 16).split("/");
		JSONArray rows = Json.copy(healthIncome(parts[0], true));
		int current = parts.length > 1 ? Math.max(1, Integer.parseInt(parts[1])) : 1;
		int size = parts.length > 2 ? Math.max(1, Integer.parseInt(parts[2])) : 10;
		return Json.data(obj("current", current, "pages", (rows.size() + size - 1) / size, "size", size,
				"total", rows.size(), "records", Json.page(rows, current, size)));
	}
}
