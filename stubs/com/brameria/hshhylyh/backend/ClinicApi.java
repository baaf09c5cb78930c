/*
 * Stand-in for the app's server (which cannot be had here): schedule, appointments, patients and reference catalogues.
 * Schedule entries ("agendas", catalog 1039 meeting / 1040 course / 1135 appointment, as the
 * dictionary codes them) and weekly shifts ("arranges"); appointments ("appointments", status
 * 3001 unconfirmed, 3201 waiting, 3401 nursing, 3501 to be paid, 3502 paid, 3601 rated, 31xx
 * cancelled) with their nursing actions; patients, their records and service history; diagnosis
 * and disease catalogues, medicines and the customer-service list. Old calls: code 0, "resultdata".
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brameria.hshhylyh.backend.Json.obj;

final class ClinicApi {

	/** Appointments still open (the current tab); every other status is history. */
	private static final List<Integer> CURRENT = Arrays.asList(3000, 3001, 3201, 3401, 3501);
	/** Appointments the nurse has still to confirm: the clinic-service tab's pending list asks with status "1105". */
	private static final List<Integer> PENDING = Arrays.asList(3000, 3001);

	private final State st;

	private ClinicApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ClinicApi h = new ClinicApi(st);
		s.route("/honghclient/schedule/getScheuleList", h::scheduleList);
		s.route("/honghclient/schedule/getScheuleByDate", h::scheduleOfDay);
		s.route("/honghclient/schedule/addScheulForStaff", h::addAgenda);
		s.route("/honghclient/schedule/modifyScheuleForDay", h::modifyAgenda);
		s.route("/honghclient/schedule/deleteScheuleForDay", h::deleteAgenda);
		s.route("/booked/getBookedList", h::appointments);
		s.route("/booked/detail", h::appointmentDetail);
		s.route("/honghclient/bookedAction/bookedAction", h::appointmentAction);
		s.route("/booked/cancleBook.json", h::cancelWithReason);
		s.route("/nurseclient/startNursing", r -> st.find("appointments", "preorderid", r.str("preorderid", "bookedid")) != null
				? h.step(r, 3201, 3401, "当前状态不能开始护理") : ReceptionApi.startNursing(st, r));
		s.route("/nurseclient/finishNursing", h::finishNursing);
		s.route("/nurseclient/payment", r -> h.step(r, 3501, 3502, "当前状态不能确认付款"));
		s.route("/erm/getEmrMainByCustomer", h::recordsOfCustomer);
		s.route("/honghclient/erm/getErmByDocid", h::record);
		s.route("/honghclient/patient/getPatientInfoOfmedic", h::myPatients);
		s.route("/userCustomer/getAccountInfoForNurseClient", h::customerInfo);
		s.route("/userCustomer/getServiceInfoMoreForNurseClient", h::customerServices);
		s.route("/dissertation/getHisDiagnosisCatalog", r -> h.catalog(r, "diagnosisCatalogs"));
		s.route("/honghclient/hisdiagnosis/getHisSsicknessCatalog", r -> h.catalog(r, "sicknessCatalogs"));
		s.route("/honghclient/hisdiagnosis/getHisDiagnosisIndex", r -> h.index(r, "diagnosisIndexes"));
		s.route("/hisdiagnosis/getHisSsicknessIndex", r -> h.index(r, "sicknessIndexes"));
		s.route("/hisdiagnosis/getHisDiagnosisReference", r -> h.reference(r, "diagnosisReferences"));
		s.route("/honghclient/hisdiagnosis/getHisSsicknessReference", r -> h.reference(r, "sicknessReferences"));
		s.route("/honghclient/healthrecord/patientDrugsHistory", h::drugHistory);
		s.route("/honghclient/hisdiagnosis/getMedicineIndex", r -> h.named(r, "medicines", "name"));
		s.route("/honghclient/account/getCustomService", r -> h.named(r, "customServices", null));
		s.route("/honghclient/account/getKeFuList", h::kefu);
	}

	private static List<JSONObject> rows(JSONArray table, String field, Object value) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : table) {
			JSONObject row = (JSONObject) o;
			if (value == null || String.valueOf(value).equals(row.getString(field))) out.add(row);
		}
		return out;
	}

	private static JSONObject page(Req r, List<JSONObject> rows) {
		return Json.ok("resultdata", Json.page(Json.copy(rows), Math.max(1, r.num("page", 1)), Math.max(1, r.num("count", 20))));
	}

	// ---- schedule ----

	/** "yyyy-MM-dd HH:mm[:ss]" as the calendar keeps it: to the minute. */
	private static String minute(String t) {
		if (t == null || !t.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}(:\\d{2})?")) throw new Req.Refused(1, "时间格式不正确");
		return t.substring(0, 16);
	}

	private Object scheduleList(Req r) {
		JSONObject a = r.needAccount();
		List<JSONObject> agendas = rows(st.table("agendas"), "accountid", a.getString("accountid"));
		agendas.sort(Comparator.comparing(x -> x.getString("begintime")));
		return Json.ok("resultdata", Json.copy(rows(st.table("arranges"), "staffid", a.getString("staffid"))),
				"result", Json.copy(agendas));
	}

	private Object scheduleOfDay(Req r) {
		JSONObject a = r.needAccount();
		String day = r.need("日期", "agendatime");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject g : rows(st.table("agendas"), "accountid", a.getString("accountid"))) {
			if (g.getString("begintime").startsWith(day)) out.add(g);
		}
		out.sort(Comparator.comparing(x -> x.getString("begintime")));
		return Json.ok("resultdata", Json.copy(out));
	}

	/** Fills an entry from the request; null when it may be kept, else the refusal. */
	private JSONObject fill(Req r, JSONObject g) {
		String begin = minute(r.need("开始时间", "begintime")), end = minute(r.need("结束时间", "endtime"));
		if (end.compareTo(begin) <= 0) return Json.fail(1, "结束时间必须大于开始时间");
		String catalog = r.str("catalog");
		if (catalog != null) g.put("catalog", Integer.parseInt(catalog));
		if (g.get("catalog") == null) return Json.fail(1, "请选择日程类型");
		g.put("theme", r.need("主题", "theme"));
		g.put("position", r.need("所在诊所", "clinic"));
		g.put("begintime", begin);
		g.put("endtime", end);
		g.put("updatetime", AccountApi.now());
		return null;
	}

	private Object addAgenda(Req r) {
		JSONObject a = r.needAccount();
		JSONObject g = obj("id", Integer.parseInt(st.newId()), "accountid", a.getString("accountid"), "staffid", a.getString("staffid"),
				"stafftype", a.getIntValue("stafftype"), "createtime", AccountApi.now());
		JSONObject refused = fill(r, g);
		if (refused != null) return refused;
		st.add("agendas", g);
		return Json.okMsg("添加成功");
	}

	private JSONObject ownAgenda(Req r) {
		JSONObject a = r.needAccount();
		JSONObject g = st.find("agendas", "id", r.need("日程", "id"));
		if (g == null || !a.getString("accountid").equals(g.getString("accountid"))) throw new Req.Refused(1, "该日程不存在");
		return g;
	}

	private Object modifyAgenda(Req r) {
		JSONObject g = ownAgenda(r);
		synchronized (g) {
			JSONObject refused = fill(r, g);
			return refused != null ? refused : Json.okMsg("修改成功");
		}
	}

	private Object deleteAgenda(Req r) {
		JSONObject g = ownAgenda(r);
		synchronized (st) {
			st.table("agendas").remove(g);
		}
		return Json.okMsg("删除成功");
	}

	// ---- appointments ----

	private JSONObject patient(JSONObject b) {
		JSONObject p = st.find("patients", "id", b.getString("customerid"));
		return p == null ? new JSONObject() : p;
	}

	/** One appointment as the lists and the detail's "booked" part read it. */
	private JSONObject booked(JSONObject b) {
		JSONObject p = patient(b);
		JSONObject nurse = st.staff(b.getString("staffid"));
		JSONObject clinic = nurse == null ? null : st.find("hospitals", "id", nurse.getString("clinicid"));
		return obj("id", b.getString("preorderid"), "preorderid", b.getString("preorderid"), "begintime", b.getString("begintime"),
				"endtime", b.getString("endtime"), "bookaddress", p.getString("address"), "serviceaddr", p.getString("address"),
				"address", p.getString("address"), "customerid", p.getString("id"), "customername", p.getString("name"),
				"customermobile", p.getString("mobile"), "customerbirthday", p.getString("birthday"),
				"sex", p.getIntValue("sexcode") == 1 ? "男" : "女", "name", nurse == null ? "" : nurse.getString("name"),
				"codevalue", b.getString("servicename"),
				"ordername", b.getString("servicename"), "prof", nurse == null ? "" : nurse.getString("identity"),
				"clinicname", clinic == null ? "" : clinic.getString("name"), "deptname", "",
				"price", b.getBigDecimal("servicetotal").toPlainString(), "comments", b.getString("comments"),
				"commenttime", b.getString("commenttime"), "status", b.getString("status"), "staffid", b.getString("staffid"));
	}

	private Object appointments(Req r) {
		JSONObject a = r.needAccount();
		String status = r.str("status");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : rows(st.table("appointments"), "staffid", a.getString("staffid"))) {
			int s = b.getIntValue("status");
			if ("1105".equals(status) ? PENDING.contains(s) : CURRENT.contains(s) == (status == null)) out.add(booked(b));
		}
		out.sort(Comparator.comparing((JSONObject b) -> b.getString("begintime")).reversed());
		return page(r, out);
	}

	private JSONObject appointment(Req r) {
		JSONObject b = st.find("appointments", "preorderid", r.need("预约", "preorderid", "bookedid"));
		if (b == null) throw new Req.Refused(1, "该预约不存在");
		return b;
	}

	private Object appointmentDetail(Req r) {
		JSONObject b = appointment(r);
		JSONObject p = patient(b);
		JSONObject service = obj("bookedid", b.getString("preorderid"), "begintime", b.getString("servicebegin"),
				"endtime", b.getString("serviceend"), "customerid", p.getString("id"), "customername", p.getString("name"),
				"customermobile", p.getString("mobile"), "serviceprice", b.getDoubleValue("serviceprice"),
				"servicetotal", b.getDoubleValue("servicetotal"), "status", b.getString("status"), "nurseid", b.getString("staffid"),
				"paymentstatus", b.getIntValue("status") >= 3502 ? "1" : "0");
		JSONArray details = new JSONArray();
		if (b.getBigDecimal("expenses") != null) details.add(obj("name", "耗材", "expenses", b.getDoubleValue("expenses")));
		return Json.ok("booked", booked(b), "order", obj("ordername", b.getString("servicename"), "bookedid", b.getString("preorderid")),
				"service", b.getString("servicebegin") == null ? null : service, "orderDetails", details);
	}

	/** Nurse actions on an unconfirmed or waiting appointment: "32" confirm, "31" cancel. */
	private Object appointmentAction(Req r) {
		JSONObject b = appointment(r);
		synchronized (b) {
			int s = b.getIntValue("status");
			if ("32".equals(r.str("status")) && s == 3001) b.put("status", 3201);
			else if ("31".equals(r.str("status")) && (s == 3001 || s == 3201 || s == 3401)) b.put("status", 3131);
			else return Json.fail(1, "当前状态不能执行该操作");
		}
		return Json.ok();
	}

	private Object cancelWithReason(Req r) {
		JSONObject b = appointment(r);
		String reason = r.need("取消原因", "comment");
		synchronized (b) {
			if (!CURRENT.contains(b.getIntValue("status")) || b.getIntValue("status") == 3501) return Json.fail(1, "当前状态不能取消");
			b.put("status", 3131);
			b.put("cancelreason", reason);
		}
		return Json.okMsg("取消成功");
	}

	/** Moves an appointment from one status to the next; the service starts or ends at the time of the step. */
	private Object step(Req r, int from, int to, String refused) {
		JSONObject b = appointment(r);
		synchronized (b) {
			if (b.getIntValue("status") != from) return Json.fail(1, refused);
			b.put("status", to);
			if (to == 3401) {
				b.put("servicebegin", AccountApi.now());
				b.put("beginlatitude", r.str("latitude"));
				b.put("beginlongitude", r.str("longitude"));
			}
		}
		return Json.ok();
	}

	private Object finishNursing(Req r) {
		JSONObject b = appointment(r);
		synchronized (b) {
			if (b.getIntValue("status") != 3401) return Json.fail(1, "当前状态不能结束护理");
			String cost = r.str("cost");
			if (cost != null && !cost.matches("\\d+(\\.\\d{1,2})?")) return Json.fail(1, "耗材费用格式不正确");
			b.put("status", 3501);
			b.put("serviceend", AccountApi.now());
			if (cost != null) b.put("expenses", new BigDecimal(cost));
		}
		return Json.ok("resultdata", obj("bookedid", b.getString("preorderid"), "status", "3501", "customerid", b.getString("customerid"),
				"serviceprice", b.getString("serviceprice"), "servicetotal", b.getString("servicetotal"), "itemname", b.getString("servicename"),
				"chargemoney", b.getBigDecimal("servicetotal").add(b.getBigDecimal("expenses") == null ? BigDecimal.ZERO : b.getBigDecimal("expenses")).toPlainString()));
	}

	// ---- patients and records ----

	private JSONObject customer(JSONObject p) {
		return obj("accountid", p.getString("id"), "customerid", p.getString("id"), "name", p.getString("name"),
				"mobile", p.getString("mobile"), "phone", p.getString("mobile"),
				"age", String.valueOf(AccountApi.yearsSince(p.getString("birthday"))),
				"sexcode", p.getIntValue("sexcode") == 1 ? 1001 : 1002, "userhead", "");
	}

	/** A patient's medical records, with the patient. */
	private Object recordsOfCustomer(Req r) {
		JSONObject p = st.find("patients", "id", r.need("患者", "customerid"));
		if (p == null) return Json.fail(1, "该患者不存在");
		List<JSONObject> records = rows(st.table("medicalRecords"), "customerid", p.getString("id"));
		records.sort(Comparator.comparing((JSONObject x) -> x.getString("createtime")).reversed());
		return Json.ok("customer", customer(p), "data", Json.copy(records));
	}

	private Object record(Req r) {
		JSONObject rec = st.find("medicalRecords", "treatmentid", r.need("病历", "treatmentid"));
		if (rec == null || !rec.getString("documentid").equals(r.str("documentid"))) return Json.fail(1, "该病历不存在");
		return Json.ok("advices", rec.getJSONArray("advices"), "erms", rec.getJSONArray("erms"));
	}

	/** The patients a nurse has served, with their latest appointment. */
	private Object myPatients(Req r) {
		JSONObject a = r.needAccount();
		Map<String, JSONObject> latest = new LinkedHashMap<>();
		List<JSONObject> mine = rows(st.table("appointments"), "staffid", a.getString("staffid"));
		mine.sort(Comparator.comparing((JSONObject b) -> b.getString("begintime")).reversed());
		for (JSONObject b : mine) latest.putIfAbsent(b.getString("customerid"), b);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : latest.values()) {
			JSONObject p = patient(b);
			out.add(obj("id", p.getString("id"), "accountid", p.getString("id"), "customerid", p.getString("id"),
					"customername", p.getString("name"), "name", p.getString("name"), "nickname", p.getString("name"),
					"customersexcode", p.getIntValue("sexcode") == 1 ? "1001" : "1002", "customerbirthday", p.getString("birthday"),
					"birthday", p.getString("birthday"), "customermobile", p.getString("mobile"), "mobile", p.getString("mobile"),
					"phone", p.getString("mobile"), "begintime", b.getString("begintime"), "endtime", b.getString("endtime"),
					"codevalue", b.getString("servicename"), "treatdesc", b.getString("servicename"), "nursename", a.getString("name"),
					"clinicname", "", "deptname", "", "email", "", "iconpath", ""));
		}
		for (Object o : ReceptionApi.patientsOf(st, a)) {
			JSONObject p = (JSONObject) o;
			if (!latest.containsKey(p.getString("customerid"))) out.add(p);
		}
		return page(r, out);
	}

	private Object customerInfo(Req r) {
		JSONObject p = st.find("patients", "id", r.need("患者", "customerid"));
		if (p == null) return Json.fail(1, "该患者不存在");
		return Json.ok("resultdata", obj("name", p.getString("name"), "enname", "", "birthday", p.getString("birthday"),
				"phone", p.getString("mobile"), "email", "", "codevalue", p.getIntValue("sexcode") == 1 ? "男" : "女"));
	}

	/** A patient's nursing archive: the services done for them (by the asking nurse when given). */
	private Object customerServices(Req r) {
		String customerid = r.need("患者", "customerid");
		String nurse = r.str("nurseid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject b : rows(st.table("appointments"), "customerid", customerid)) {
			if (b.getString("servicebegin") == null || (nurse != null && !nurse.equals(b.getString("staffid")))) continue;
			JSONObject p = patient(b);
			JSONObject n = st.staff(b.getString("staffid"));
			out.add(obj("begintime", b.getString("servicebegin"), "endtime", b.getString("serviceend"), "customerid", customerid,
					"customername", p.getString("name"), "customermobile", p.getString("mobile"), "customerbirthday", p.getString("birthday"),
					"customersexcode", p.getIntValue("sexcode") == 1 ? "1001" : "1002", "homecarename", b.getString("servicename"),
					"codevalue", b.getString("servicename"), "servicetype", b.getString("servicename"),
					"serviceprice", b.getString("serviceprice"), "servicetotal", b.getString("servicetotal"),
					"nursename", n == null ? "" : n.getString("name"), "nursemobile", n == null ? "" : n.getString("mobile"),
					"position", p.getString("address"), "phone", p.getString("mobile"), "clinicname", "", "iconpath", "", "duration", ""));
		}
		out.sort(Comparator.comparing((JSONObject x) -> x.getString("begintime")).reversed());
		return page(r, out);
	}

	// ---- reference catalogues, medicines, customer service ----

	/** Catalogue rows under a superior one (the top level without one), optionally filtered by name. */
	private Object catalog(Req r, String table) {
		String sup = r.str("superiorsid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : rows(st.table(table), "superiorsid", sup == null ? "0" : sup)) {
			if (r.str("name") == null || c.getString("name").contains(r.str("name"))) out.add(c);
		}
		return page(r, out);
	}

	private Object index(Req r, String table) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : rows(st.table(table), "catalogid", r.need("目录", "catalogid"))) {
			if (r.str("name") == null || c.getString("name").contains(r.str("name"))) out.add(c);
		}
		return page(r, out);
	}

	private Object reference(Req r, String table) {
		List<JSONObject> out = rows(st.table(table), "diagnosisid", r.need("条目", "diagnosisid"));
		out.sort(Comparator.comparingInt(x -> x.getIntValue("linenum")));
		return Json.ok("resultdata", Json.copy(out));
	}

	/** Rows of a table, those whose field holds the "name" argument when one is given. */
	private Object named(Req r, String table, String field) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table(table)) {
			JSONObject row = (JSONObject) o;
			if (field == null || r.str("name") == null || row.getString(field).contains(r.str("name"))) out.add(row);
		}
		return page(r, out);
	}

	/** What the nurse's patients were given, optionally of one medicine. */
	private Object drugHistory(Req r) {
		JSONObject a = r.needAccount();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject d : rows(st.table("drugHistory"), "staffid", a.getString("staffid"))) {
			if (r.str("name") == null || d.getString("itemname").contains(r.str("name"))) out.add(d);
		}
		return page(r, out);
	}

	private Object kefu(Req r) {
		r.needAccount();
		JSONArray out = new JSONArray();
		for (Object o : st.table("customServices")) {
			JSONObject s = (JSONObject) o;
			out.add(obj("name", s.getString("name"), "head", s.getString("icon"), "mobile", s.getString("phone")));
		}
		return Json.ok("resultdata", out);
	}
}
