/*
 * Stand-in for the app's server (which cannot be had here): instant-messaging groups, common phrases
 * and health knowledge. Common phrases are the account's own (typeId 17702, added, edited and
 * deleted in the app) and the system's (typeId 17703, no account, read by the consultation chat).
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.brameria.hshhylyh.backend.Json.obj;

final class ImApi {

	private final State st;

	private ImApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ImApi h = new ImApi(st);
		s.route("/doctors/commonPhrases/commonPhrasesList", h::phrases);
		s.route("/doctors/base/tool/dictionary/queryCommonPhrases", h::phrases);
		s.route("/doctors/commonPhrases/createCommonPhrases", h::addPhrase);
		s.route("/doctors/commonPhrases/deleteCommonPhrases", h::deletePhrase);
		s.route("/newsNurse/teach", h::teachTypes);
		s.route("/patc/guestsGroup/getGroupInfo", h::groupInfo);
		s.route("/patc/guestsGroup/updateGroupName", h::renameGroup);
		s.route("/patc/guestsGroupMember/exitGroup", h::exitGroup);
		s.route("/patc/guestsGroupMember/addGroupCustomer", h::addMembers);
		s.route("/patc/guestsGroupMember/bindUser", h::memberPhone);
		s.route("/doctors/snapshot/newSearch", h::searchStaff);
		s.route("/uc/sys/list", h::searchCustomers);
		s.route("/patc/consultationReport/getConsultationReportByOrderCode", h::consultation);
		s.route("/patc/consultationReport/patient/detail", h::consultationPatient);
		s.route("/gw/patc/consultationReport/overConsultation", h::endConsultation);
		s.route("/newsNurse/teachbytypeid", h::teachs);
		s.route("/newsNurse/teachPage", h::teachPage);
	}

	// ---- common phrases ----

	/** Phrases of one typeId: the caller's own, or the system's when the typeId has no owner. */
	private Object phrases(Req r) {
		String typeId = r.need("类型", "typeId");
		JSONObject a = r.account();
		JSONArray rows = new JSONArray();
		for (Object o : st.table("commonPhrases")) {
			JSONObject p = (JSONObject) o;
			if (!typeId.equals(p.getString("typeId"))) continue;
			String owner = p.getString("accountid");
			if (owner != null && (a == null || !owner.equals(a.getString("accountid")))) continue;
			rows.add(obj("id", p.getIntValue("id"), "description", p.getString("description")));
		}
		return Json.data(rows);
	}

	private Object addPhrase(Req r) {
		JSONObject a = r.needAccount();
		String text = r.need("常用语", "description");
		if (text.trim().isEmpty()) return Json.fail(1, "常用语不能为空");
		st.add("commonPhrases", obj("id", Integer.parseInt(st.newId()), "accountid", a.getString("accountid"),
				"typeId", r.need("类型", "typeId"), "description", text, "staffType", r.str("staffType")));
		return Json.ok();
	}

	private Object deletePhrase(Req r) {
		JSONObject a = r.needAccount();
		JSONObject p = st.find("commonPhrases", "id", r.need("id", "id"));
		if (p == null || !a.getString("accountid").equals(p.getString("accountid"))) return Json.fail(1, "该常用语不存在");
		synchronized (st) {
			st.table("commonPhrases").remove(p);
		}
		return Json.ok();
	}

	// ---- health knowledge (articles a nurse sends in a chat) ----

	private Object teachTypes(Req r) {
		return Json.ok("teachTypes", Json.copy(st.table("teachTypes")));
	}

	/** The articles of one category, newest first; infourl + id is an article's page. */
	private Object teachs(Req r) {
		String typeId = r.need("分类", "id");
		java.util.List<JSONObject> rows = new java.util.ArrayList<>();
		for (Object o : st.table("teachs")) {
			JSONObject t = (JSONObject) o;
			if (typeId.equals(t.getString("typeid"))) rows.add(t);
		}
		rows.sort(java.util.Comparator.comparing((JSONObject t) -> t.getString("createtime")).reversed());
		JSONArray out = new JSONArray();
		for (JSONObject t : rows) {
			out.add(obj("id", t.getString("id"), "name", t.getString("name"), "createtime", t.getString("createtime"),
					"pv", String.valueOf(t.getIntValue("pv")), "type", typeId, "path", t.getString("path")));
		}
		return Json.ok("infourl", r.host + "/newsNurse/teachPage?id=", "teachs", out);
	}

	/** One article's page; each view is counted. */
	private Object teachPage(Req r) {
		JSONObject t = st.find("teachs", "id", r.str("id"));
		if (t == null) return new BackendServer.Html(HomeApi.page("未找到", "<p>该文章不存在</p>"));
		synchronized (t) {
			t.put("pv", t.getIntValue("pv") + 1);
		}
		return new BackendServer.Html(HomeApi.page(t.getString("name"), "<p>" + HomeApi.esc(t.getString("content")) + "</p>"));
	}

	// ---- guest groups (a patient's family-care team: customers and staff) ----

	/** Member type of a customer (a patient's own account, its id the patient's); staff members carry their staff type. */
	static final int CUSTOMER = 1001;

	private JSONObject group(Req r) {
		JSONObject g = st.find("guestGroups", "groupId", r.need("群", "groupId"));
		if (g == null) throw new Req.Refused(1, "该群不存在");
		return g;
	}

	/** The group as GroupInfoBean reads it, seen by the calling staff member. */
	private Object groupInfo(Req r) {
		JSONObject a = r.needAccount(), g = group(r);
		JSONArray users = new JSONArray(), staff = new JSONArray();
		for (Object id : g.getJSONArray("patients")) {
			JSONObject p = st.find("patients", "id", id);
			if (p == null) continue;
			users.add(obj("accountId", p.getString("id"), "memberId", p.getString("id"), "memberType", CUSTOMER,
					"memberName", p.getString("name"), "memberPhoto", p.getString("head"), "patientId", p.getString("id"),
					"tencentImUserId", "p_" + p.getString("id")));
		}
		for (Object id : g.getJSONArray("staff")) {
			JSONObject s = st.staff(String.valueOf(id));
			if (s == null) continue;
			JSONObject h = st.find("hospitals", "id", s.getString("clinicid"));
			JSONObject d = st.find("departments", "id", s.getString("deptid"));
			JSONObject prof = st.find("profs", "id", s.getString("prof"));
			staff.add(obj("accountId", s.getString("accountid"), "memberId", s.getString("staffid"), "memberType", s.getIntValue("stafftype"),
					"memberName", s.getString("name"), "memberPhoto", s.getString("head"), "hospital", h == null ? "" : h.getString("name"),
					"deptName", d == null ? "" : d.getString("name"), "profName", prof == null ? "" : prof.getString("name"),
					"hospitalLevel", h == null ? "" : h.getString("level"), "tencentImUserId", s.getString("accountid"),
					"isMaster", s.getString("staffid").equals(g.getString("masterStaffId")) ? 1 : 0));
		}
		boolean master = a.getString("staffid").equals(g.getString("masterStaffId"));
		return Json.data(obj("groupId", g.getString("groupId"), "groupName", g.getString("groupName"), "service", g.getString("service"),
				"startTime", g.getString("startTime"), "endTime", g.getString("endTime"), "status", g.getIntValue("status"),
				"isMaster", master ? 1 : 0, "isExit", g.getJSONArray("staff").contains(a.getString("staffid")) ? 0 : 1,
				"groupUser", users, "groupUserCount", users.size(), "staffUser", staff, "staffUserCount", staff.size(),
				"totalUserCount", users.size() + staff.size()));
	}

	/** Only the group's master renames it. */
	private Object renameGroup(Req r) {
		JSONObject a = r.needAccount(), g = group(r);
		String name = r.need("群名称", "groupName").trim();
		if (!a.getString("staffid").equals(g.getString("masterStaffId"))) return Json.fail(1, "只有群主可以修改群名称");
		if (name.isEmpty()) return Json.fail(1, "群名称不能为空");
		g.put("groupName", name);
		return Json.ok();
	}

	/** The memberList argument: {memberType, memberId} rows; refused when empty. */
	private static JSONArray memberList(Req r) {
		JSONArray list = r.params.getJSONArray("memberList");
		if (list == null || list.isEmpty()) throw new Req.Refused(1, "请选择成员");
		return list;
	}

	/** Removes the listed members (memberType, memberId); the master stays. */
	private Object exitGroup(Req r) {
		r.needAccount();
		JSONObject g = group(r);
		JSONArray list = memberList(r);
		synchronized (g) {
			for (Object o : list) {
				JSONObject m = (JSONObject) o;
				String id = m.getString("memberId");
				if (id == null || id.equals(g.getString("masterStaffId"))) continue;
				g.getJSONArray(m.getIntValue("memberType") == CUSTOMER ? "patients" : "staff").remove(id);
			}
		}
		return Json.ok();
	}

	/** Adds the listed members (memberType, memberId) who are not in the group yet. */
	private Object addMembers(Req r) {
		r.needAccount();
		JSONObject g = group(r);
		JSONArray list = memberList(r);
		synchronized (g) {
			for (Object o : list) {
				JSONObject m = (JSONObject) o;
				boolean customer = m.getIntValue("memberType") == CUSTOMER;
				String id = m.getString("memberId");
				if (customer ? st.find("patients", "id", id) == null : st.staff(id) == null) return Json.fail(1, "成员不存在");
				JSONArray members = g.getJSONArray(customer ? "patients" : "staff");
				if (!members.contains(id)) members.add(id);
			}
		}
		return Json.ok();
	}

	/** Staff of one staff type whose name holds the text, a page at a time: data{list,total}. */
	private Object searchStaff(Req r) {
		int type = r.num("staffType", 0);
		String name = r.str("name");
		JSONArray rows = new JSONArray();
		for (Object o : st.table("accounts")) {
			JSONObject s = (JSONObject) o;
			if (s.getIntValue("stafftype") != type || (name != null && !s.getString("name").contains(name))) continue;
			JSONObject h = st.find("hospitals", "id", s.getString("clinicid"));
			JSONObject d = st.find("departments", "id", s.getString("deptid"));
			JSONObject prof = st.find("profs", "id", s.getString("prof"));
			rows.add(obj("accountid", s.getString("accountid"), "staffid", s.getString("staffid"), "name", s.getString("name"),
					"head", s.getString("head"), "staffType", type, "prof", s.getString("prof"), "profName", prof == null ? "" : prof.getString("name"),
					"hospital", h == null ? "" : h.getString("name"), "hospitalLevel", h == null ? "" : h.getString("level"),
					"deptName", d == null ? "" : d.getString("name"), "expertise", s.getString("expertise"), "workdate", s.getString("workdate")));
		}
		return Json.data(obj("list", Json.page(rows, Math.max(1, r.num("pageNum", 1)), Math.max(1, r.num("pageSize", 20))), "total", rows.size()));
	}

	/** Customers (patients' own accounts) whose mobile holds the text: data{list,total}. */
	private Object searchCustomers(Req r) {
		String mobile = r.need("手机号", "mobile");
		JSONArray rows = new JSONArray();
		for (Object o : st.table("patients")) {
			JSONObject p = (JSONObject) o;
			if (p.getString("mobile") == null || !p.getString("mobile").contains(mobile)) continue;
			rows.add(obj("accountIdStr", p.getString("id"), "name", p.getString("name"), "mobile", p.getString("mobile"), "head", p.getString("head")));
		}
		return Json.data(obj("list", Json.page(rows, Math.max(1, r.num("pageNum", 1)), Math.max(1, r.num("pageSize", 20))), "total", rows.size()));
	}

	// ---- picture-and-text consultations (their chat is the IM group named by orderCode) ----

	/**
	 * The consultation of a chat group: doctorsStatus 10 waiting, 20 in service, 30 ended. Service
	 * time starts when it is first read in service and lasts serviceMinutes.
	 */
	private Object consultation(Req r) {
		JSONObject c = st.find("consultations", "orderCode", r.need("订单号", "orderCode"));
		if (c == null) return Json.fail(1, "该问诊不存在");
		String expires = null;
		synchronized (c) {
			if (c.getIntValue("doctorsStatus") == 20) {
				if (c.getLong("startedAt") == null) c.put("startedAt", System.currentTimeMillis());
				expires = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
						.format(new java.util.Date(c.getLongValue("startedAt") + c.getIntValue("serviceMinutes") * 60_000L));
			}
		}
		return Json.data(obj("id", c.getString("id"), "userAccountid", c.getString("patientId"),
				"doctorsStatus", c.getString("doctorsStatus"), "clinicExpirationTime", expires));
	}

	private Object consultationPatient(Req r) {
		JSONObject c = st.find("consultations", "id", r.need("问诊", "id"));
		JSONObject p = c == null ? null : st.find("patients", "id", c.getString("patientId"));
		if (p == null) return Json.fail(1, "该问诊不存在");
		JSONObject staff = st.staff(c.getString("staffId"));
		return Json.data(obj("patientName", p.getString("name"), "patientSex", p.getIntValue("sexcode") == 1 ? "男" : "女",
				"patientAge", String.valueOf(AccountApi.yearsSince(p.getString("birthday"))), "detail", c.getString("detail"),
				"imgUrls", c.getJSONArray("imgUrls"), "accountid", p.getString("id"), "staffId", c.getString("staffId"),
				"staffType", staff == null ? null : staff.getString("stafftype")));
	}

	/** Ends a consultation in service (by graphicId, the consultation's id). */
	private Object endConsultation(Req r) {
		JSONObject c = st.find("consultations", "id", r.need("问诊", "graphicId"));
		if (c == null) return Json.fail(1, "该问诊不存在");
		if (c.getIntValue("doctorsStatus") != 20) return Json.fail(1, "该问诊不在服务中");
		c.put("doctorsStatus", 30);
		return Json.ok();
	}

	/** The phone number of a customer of the group, for the staff to call ("data"); refused when none is bound. */
	private Object memberPhone(Req r) {
		r.needAccount();
		JSONObject g = group(r);
		String id = r.need("成员", "memberId");
		JSONObject p = g.getJSONArray("patients").contains(id) ? st.find("patients", "id", id) : null;
		if (p == null) return Json.fail(1, "该成员不在群内");
		if (Req.empty(p.getString("mobile"))) return Json.fail(2, "该用户未绑定手机号");
		return Json.data(p.getString("mobile"));
	}
}
