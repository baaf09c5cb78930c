/*
 * Stand-in for the app's server (which cannot be had here): community subjects, Q&A, friends, reports and system messages.
 * Subjects (专题) are the rows of "topics" (HomeApi lists the same table on the community tab), with their
 * comments and replies in "comments" and follows in "follows"; people found by search are the patients and staff
 * accounts; friend requests, consultations, ratings, team invitations and reports each have their own table.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.brameria.hshhylyh.backend.Json.obj;

final class CommunityApi {

	private final State st;

	private CommunityApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		CommunityApi h = new CommunityApi(st);
		s.route("/honghclient/user/getCust", h::searchPeople);
		s.route("/honghclient/user/getUserInfoByMobile", h::personByMobile);
		s.route("/honghclient/user/getNurseInfo", h::nurseInfo);
		s.route("/honghclient/report/add", h::report);
		s.route("/honghclient/user/updateFriend", h::updateFriend);
		s.route("/honghclient/user/getFriendHistoryList", h::friendRequests);
		s.route("/honghclient/user/getNearbyUser", h::nearby);
		s.route("/honghclient/dissertation/getDissertationList", h::subjects);
		s.route("/honghclient/dissertation/getMyDissertation", r -> h.mySubjects(r, false));
		s.route("/honghclient/dissertation/getMyReplyDissertation", r -> h.mySubjects(r, true));
		s.route("/honghclient/dissertation/getDissertationDetail", h::subjectDetail);
		s.route("/honghclient/dissertation/getComment", r -> h.comments(r, "threadid", false));
		s.route("/honghclient/dissertation/getReply", r -> h.comments(r, "topicid", true));
		s.route("/honghclient/dissertation/addComment", r -> h.addComment(r, false));
		s.route("/honghclient/dissertation/addReply", r -> h.addComment(r, true));
		s.route("/honghclient/dissertation/getTopicInfo", h::topicInfo);
		s.route("/honghclient/interflow/addInterflowByStaff", r -> h.follow(r, true));
		s.route("/honghclient/interflow/closeInterflowByStaff", r -> h.follow(r, false));
		s.route("/honghclient/dept/deptByClinic", h::subjectTypes);
		s.route("/dissertation/addTopic", h::createSubject);
		s.route("/honghclient/consult/getConsultList", h::consultList);
		s.route("/honghclient/consult/getConsultsByStatus", h::consultsByStatus);
		s.route("/honghclient/consult/getConsultCommentbyStaff", h::ratings);
		s.route("/honghclient/consult/getConsultDetail", h::consultDetail);
		s.route("/honghclient/consult/addConsultReply", h::answerConsult);
		s.route("/honghclient/medrelationteam/getStaffList", h::inviter);
		s.route("/honghclient/medrelationteam/dealInvite", h::dealInvite);
		s.route("/honghclient/SysMessage/getMyMessage", h::sysMessages);
	}

	// ---- helpers ----

	/** Rows of a page whose numbers start at 0 (zeroBased) or 1; count defaults to def. */
	private static JSONArray page(Req r, List<JSONObject> rows, String pageKey, String countKey, boolean zeroBased, int def) {
		int p = r.num(pageKey, zeroBased ? 0 : 1) + (zeroBased ? 1 : 0);
		return Json.page(Json.copy(rows), Math.max(1, p), Math.max(1, r.num(countKey, def)));
	}

	private List<JSONObject> rows(String table) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table(table)) out.add((JSONObject) o);
		return out;
	}

	private static String sex(Object code) {
		return "1".equals(String.valueOf(code)) || "1001".equals(String.valueOf(code)) ? "1001" : "1002";
	}

	/** A patient or a staff account as a person row (Cust / Pinfo / AttentionBean fields). */
	private JSONObject person(JSONObject p) {
		boolean staff = p.containsKey("staffid");
		String id = staff ? p.getString("accountid") : p.getString("id");
		String age = String.valueOf(AccountApi.yearsSince(p.getString("birthday")));
		return obj("accountid", id, "customerid", staff ? "" : id, "id", id, "name", p.getString("name"), "username", p.getString("name"),
				"mobile", p.getString("mobile"), "usermobile", p.getString("mobile"), "phone", p.getString("mobile"),
				"sexcode", sex(p.get("sexcode")), "sexvalue", "1001".equals(sex(p.get("sexcode"))) ? "男" : "女", "sex", "1001".equals(sex(p.get("sexcode"))) ? "男" : "女",
				"userage", age, "age", age, "birthday", p.getString("birthday"), "userhead", staff ? p.getString("head") : "",
				"address", staff ? "" : p.getString("address"), "stafftype", staff ? p.getString("stafftype") : "",
				"email", p.getString("email"), "prof", staff ? p.getString("prof") : "", "expertise", staff ? p.getString("expertise") : "",
				"intro", staff ? p.getString("intro") : "", "consultdesc", p.getString("consultdesc"),
				"longitude", p.getString("longitude"), "latitude", p.getString("latitude"), "createtime", p.getString("createtime"));
	}

	private JSONObject personByPhone(String mobile) {
		JSONObject a = st.accountByMobile(mobile);
		return a != null ? a : st.find("patients", "mobile", mobile);
	}

	/** The name shown for an account id: a staff account's or a patient's. */
	private JSONObject anyone(String accountid) {
		JSONObject a = st.account(accountid);
		return a != null ? a : st.find("patients", "id", accountid);
	}

	// ---- people ----

	/** Patients whose name or mobile holds the text, 0-based pages. */
	private Object searchPeople(Req r) {
		String text = r.str("content");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : rows("patients")) {
			if (text == null || p.getString("name").contains(text) || p.getString("mobile").contains(text)) out.add(person(p));
		}
		return Json.ok("resultdata", page(r, out, "page", "count", true, 20));
	}

	private Object personByMobile(Req r) {
		JSONObject p = personByPhone(r.need("手机号", "mobile"));
		if (p == null) return Json.fail(1, "该用户不存在");
		return Json.ok("resultdata", person(p));
	}

	private Object nurseInfo(Req r) {
		JSONObject a = st.account(r.need("账号", "accountid"));
		if (a == null) return Json.fail(1, "该护士不存在");
		return Json.ok("resultdata", person(a));
	}

	private Object report(Req r) {
		JSONObject a = r.needAccount();
		String reason = r.need("举报理由", "Content", "content");
		String phone = r.need("被举报人", "staffid");
		if (personByPhone(phone) == null) return Json.fail(1, "被举报用户不存在");
		st.add("reports", obj("id", st.newId(), "accountid", a.getString("accountid"), "customerid", r.str("customerid"),
				"mobile", phone, "content", reason, "createtime", AccountApi.now()));
		return Json.okMsg("举报成功");
	}

	// ---- friends ----

	/** opt 1 agrees and 2 refuses the request "id"; any other opt sends a new request from usermobile1 to usermobile2. */
	private Object updateFriend(Req r) {
		JSONObject me = r.needAccount();
		String opt = r.str("opt");
		if ("1".equals(opt) || "2".equals(opt)) {
			JSONObject f = st.find("friends", "id", r.need("申请", "id"));
			if (f == null || !me.getString("accountid").equals(f.getString("accountid2"))) return Json.fail(1, "该好友申请不存在");
			f.put("status", "1".equals(opt) ? "1188" : "1189");
			f.put("updatetime", AccountApi.now());
			return Json.ok();
		}
		JSONObject other = personByPhone(r.need("对方手机号", "usermobile2"));
		if (other == null) return Json.fail(1, "该用户不存在");
		JSONObject o = person(other);
		for (JSONObject f : rows("friends")) {
			if (me.getString("accountid").equals(f.getString("accountid1")) && o.getString("accountid").equals(f.getString("accountid2"))
					&& !"1189".equals(f.getString("status"))) return Json.fail(1, "已发送过好友申请");
		}
		st.add("friends", obj("id", st.newId(), "accountid1", me.getString("accountid"), "name1", me.getString("name"),
				"usertype1", "护士", "usermobile1", me.getString("mobile"), "accountid2", o.getString("accountid"),
				"name2", o.getString("name"), "usertype2", r.str("usertype2") == null ? "客户" : r.str("usertype2"),
				"usermobile2", o.getString("mobile"), "status", "1187", "createtime", AccountApi.now()));
		return Json.okMsg("已发送好友申请");
	}

	/** Requests the account sent or received, newest first. */
	private Object friendRequests(Req r) {
		String me = r.needAccount().getString("accountid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject f : rows("friends")) {
			if (me.equals(f.getString("accountid1")) || me.equals(f.getString("accountid2"))) out.add(f);
		}
		out.sort(Comparator.comparing((JSONObject f) -> f.getString("createtime")).reversed());
		return Json.ok("resultdata", Json.copy(out));
	}

	/** Patients with a known position, nearest first, optionally by name; 1-based pages. */
	private Object nearby(Req r) {
		double lng = parse(r.str("longitude")), lat = parse(r.str("latitude"));
		String name = r.str("name");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject p : rows("patients")) {
			if (p.getString("longitude") == null || (name != null && !p.getString("name").contains(name))) continue;
			JSONObject row = person(p);
			double d = Math.hypot(parse(p.getString("longitude")) - lng, parse(p.getString("latitude")) - lat) * 111.0;
			row.put("length", String.format("%.1f", d));
			out.add(row);
		}
		out.sort(Comparator.comparingDouble(x -> Double.parseDouble(x.getString("length"))));
		return Json.ok("resultdata", page(r, out, "pagenum", "pagesize", false, 20));
	}

	private static double parse(String s) {
		try {
			return s == null ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- subjects ----

	/** A subject as the lists and the detail read it: pictures only when it has some. */
	private JSONObject subject(JSONObject t, JSONObject viewer) {
		JSONObject s = new JSONObject(true);
		s.putAll(t);
		JSONArray paths = t.getJSONArray("paths");
		s.put("paths", paths == null || paths.isEmpty() ? null : paths);
		s.put("pv", String.valueOf(t.getIntValue("pv")));
		s.put("ishot", String.valueOf(t.getIntValue("ishot")));
		s.put("istop", String.valueOf(t.getIntValue("istop")));
		if (viewer != null) s.put("interflow", following(viewer.getString("staffid"), t.getString("id")) != null ? "1" : "0");
		return s;
	}

	private JSONObject following(String staffid, String subjectId) {
		for (JSONObject f : rows("follows")) {
			if (f.getString("staffid").equals(staffid) && f.getString("followid").equals(subjectId)) return f;
		}
		return null;
	}

	/** One category, sort 2 by views (hot first) or 1 by time; 1-based pages. */
	private Object subjects(Req r) {
		String type = r.str("threadtype");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : rows("topics")) {
			if (type == null || type.equals(t.getString("threadtype"))) out.add(subject(t, null));
		}
		Comparator<JSONObject> byTime = Comparator.comparing((JSONObject t) -> t.getString("createtime")).reversed();
		out.sort("1".equals(r.str("sort")) ? byTime
				: Comparator.comparingInt((JSONObject t) -> -t.getIntValue("ishot")).thenComparingInt(t -> -t.getIntValue("pv")).thenComparing(byTime));
		return Json.ok("resultdata", page(r, out, "page", "count", false, 20));
	}

	/** Subjects the account posted, or (replied) commented on, newest first. */
	private Object mySubjects(Req r, boolean replied) {
		String me = r.needAccount().getString("accountid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : rows("topics")) {
			boolean mine = me.equals(t.getString("accountid"));
			if (replied) {
				mine = false;
				for (JSONObject c : rows("comments")) {
					if (me.equals(c.getString("accountid")) && t.getString("id").equals(c.getString("threadid"))) mine = true;
				}
			}
			if (mine) out.add(subject(t, null));
		}
		out.sort(Comparator.comparing((JSONObject t) -> t.getString("createtime")).reversed());
		return Json.ok("resultdata", page(r, out, "page", "count", false, 20));
	}

	/** Counts a view; interflow tells whether the viewer follows it. */
	private Object subjectDetail(Req r) {
		JSONObject t = st.find("topics", "id", r.need("专题", "id"));
		if (t == null) return Json.fail(1, "该专题不存在");
		synchronized (t) {
			t.put("pv", t.getIntValue("pv") + 1);
		}
		JSONObject viewer = st.account(r.str("accountid"));
		if (viewer == null) viewer = r.account();
		JSONObject s = subject(t, viewer);
		if (viewer == null) s.put("interflow", "0");
		JSONObject a = anyone(t.getString("accountid"));
		s.put("usermobile", a == null ? "" : a.getString("mobile"));
		return Json.ok("resultdata", s);
	}

	/** Comments of a subject (byKey threadid) or replies to a comment (topicid), oldest first, 0-based pages. */
	private Object comments(Req r, String byKey, boolean replies) {
		String id = r.need("编号", byKey);
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : rows("comments")) {
			if (!id.equals(c.getString(byKey)) || replies == Req.empty(c.getString("topicid"))) continue;
			JSONObject row = new JSONObject(true);
			row.putAll(c);
			JSONObject a = anyone(c.getString("accountid"));
			row.put("username", a == null ? "" : a.getString("name"));
			row.put("userhead", a == null ? "" : a.getString("head"));
			int n = 0;
			for (JSONObject x : rows("comments")) if (c.getString("id").equals(x.getString("topicid"))) n++;
			row.put("num", String.valueOf(n));
			out.add(row);
		}
		out.sort(Comparator.comparing((JSONObject c) -> c.getString("createtime")));
		return Json.ok("resultdata", page(r, out, "page", "count", true, 10));
	}

	private Object addComment(Req r, boolean reply) {
		JSONObject a = r.needAccount();
		JSONObject t = st.find("topics", "id", r.need("专题", "threadid"));
		if (t == null) return Json.fail(1, "该专题不存在");
		String topicid = reply ? r.need("评论", "topicid") : "";
		if (reply && st.find("comments", "id", topicid) == null) return Json.fail(1, "该评论不存在");
		st.add("comments", obj("id", st.newId(), "threadid", t.getString("id"), "topicid", topicid, "accountid", a.getString("accountid"),
				"accounttype", a.getString("stafftype"), "usertype", "护士", "content", r.need("评论内容", "content"), "createtime", AccountApi.now()));
		return Json.ok();
	}

	private Object topicInfo(Req r) {
		JSONObject t = st.find("topics", "id", r.need("话题", "id"));
		if (t == null) return Json.fail(1, "该话题不存在");
		return Json.ok("resultdata", obj("id", t.getString("id"), "name", t.getString("name"), "content", t.getString("content"),
				"createtime", t.getString("createtime")));
	}

	private Object follow(Req r, boolean on) {
		JSONObject a = r.needAccount();
		String staffid = Req.empty(r.str("staffid")) ? a.getString("staffid") : r.str("staffid");
		String id = r.need("专题", "followid");
		if (st.find("topics", "id", id) == null) return Json.fail(1, "该专题不存在");
		JSONObject f = following(staffid, id);
		if (on && f == null) st.add("follows", obj("staffid", staffid, "stafftype", r.str("stafftype"), "followid", id, "createtime", AccountApi.now()));
		if (!on && f != null) st.table("follows").remove(f);
		return Json.ok();
	}

	/** Categories a subject can be published in (codeid = threadtype). */
	private Object subjectTypes(Req r) {
		return Json.ok("resultdata", Json.copy(st.table("subjectTypes")));
	}

	/** A new subject from the multipart form; its pictures ("files" parts) are kept as uploaded files. */
	private Object createSubject(Req r) {
		JSONObject a = r.needAccount();
		String name = r.need("专题名", "name"), content = r.need("专题内容", "content");
		String type = r.need("专业分类", "threadtype");
		if (st.find("subjectTypes", "codeid", type) == null) return Json.fail(1, "请选择专业分类");
		JSONArray paths = new JSONArray();
		for (Req.Upload f : r.files.values()) {
			String id = st.newId();
			st.files.put(id, f);
			paths.add(r.host + "/files/" + id + "/" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
		}
		st.add("topics", obj("id", st.newId(), "name", name, "content", content, "accountid", a.getString("accountid"),
				"username", a.getString("name"), "userhead", a.getString("head"), "createtime", AccountApi.now(), "pv", 0,
				"interflow", "0", "ishot", 0, "istop", 0, "fixed", 0, "threadtype", type, "path", paths.isEmpty() ? "" : paths.getString(0), "paths", paths));
		return Json.okMsg("创建成功");
	}

	// ---- consultations ----

	/** A consultation as a QAbean row, with the asker's name, sex and age. */
	private JSONObject qa(JSONObject c) {
		JSONObject row = new JSONObject(true);
		row.putAll(c);
		row.remove("details");
		row.remove("medpath");
		row.put("id", c.getString("consultid"));
		JSONObject p = st.find("patients", "id", c.getString("accountid"));
		if (p != null) {
			JSONObject who = person(p);
			row.put("username", who.getString("username"));
			row.put("userhead", "");
			row.put("usermobile", who.getString("mobile"));
			row.put("sexValue", who.getString("sexvalue"));
			row.put("userage", who.getString("userage"));
		}
		return row;
	}

	private List<JSONObject> consults(String staffid, String status) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : rows("consults")) {
			if (staffid != null && !staffid.equals(c.getString("staffid"))) continue;
			if (status != null && !status.equals(c.getString("status"))) continue;
			out.add(qa(c));
		}
		out.sort(Comparator.comparing((JSONObject c) -> c.getString("createtime")).reversed());
		return out;
	}

	/** The staff member's questions ("accountid" holds a staffid), or all when it is empty; 0-based pages. */
	private Object consultList(Req r) {
		return Json.ok("resultdata", page(r, consults(r.str("accountid"), null), "page", "count", true, 10));
	}

	/** The caller's consultations of one status; 1-based pages. */
	private Object consultsByStatus(Req r) {
		String staffid = r.str("staffid");
		if (staffid == null) staffid = r.needAccount().getString("staffid");
		return Json.ok("resultdata", page(r, consults(staffid, r.need("状态", "status")), "page", "count", false, 20));
	}

	/** Ratings patients left on the caller's consultations (businessid: the rated consultation); 1-based pages. */
	private Object ratings(Req r) {
		String staffid = r.str("staffid");
		if (staffid == null) staffid = r.needAccount().getString("staffid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject c : rows("consultComments")) {
			JSONObject q = st.find("consults", "consultid", c.getString("businessid"));
			if (q != null && staffid.equals(q.getString("staffid"))) out.add(c);
		}
		out.sort(Comparator.comparing((JSONObject c) -> c.getString("creaatetime")).reversed());
		return Json.ok("datalist", page(r, out, "page", "count", false, 20));
	}

	private Object consultDetail(Req r) {
		JSONObject c = st.find("consults", "consultid", r.need("咨询", "consultid"));
		if (c == null) return Json.fail(1, "该咨询不存在");
		JSONObject staff = st.staff(c.getString("staffid"));
		return Json.data(obj("consultid", c.getString("consultid"), "consultdesc", c.getString("consultdesc"), "begintime", c.getString("createtime"),
				"medcode", c.getString("medcode"), "doctorname", staff == null ? "" : staff.getString("name"), "staffid", c.getString("staffid"),
				"details", Json.copy(c.getJSONArray("details")), "medpath", c.getJSONArray("medpath")));
	}

	/** A staff answer: added to the thread; a question waiting for an answer (1197) then waits for the rating (1185). */
	private Object answerConsult(Req r) {
		JSONObject a = r.needAccount();
		JSONObject c = st.find("consults", "consultid", r.need("咨询", "consultid"));
		if (c == null) return Json.fail(1, "该咨询不存在");
		if ("1".equals(c.getString("isclosed"))) return Json.fail(1, "该咨询已关闭");
		synchronized (c) {
			c.getJSONArray("details").add(obj("id", st.newId(), "userid", a.getString("staffid"), "usertype", "医生",
					"content", r.need("回复内容", "content"), "createtime", AccountApi.now(), "userface", a.getString("head")));
			if ("1197".equals(c.getString("status"))) c.put("status", "1185");
		}
		return Json.ok();
	}

	// ---- team invitations ----

	/** The inviting staff member (by account id) as a one-row list. */
	private Object inviter(Req r) {
		JSONObject a = st.account(r.need("邀请人", "accountid"));
		if (a == null) return Json.fail(1, "邀请人不存在");
		return Json.ok("resultdata", Json.copy(java.util.Collections.singletonList(obj("accountid", a.getString("accountid"),
				"name", a.getString("name"), "sexcode", a.getString("sexcode"), "status", String.valueOf(a.get("status")),
				"head", a.getString("head"), "mobile", a.getString("mobile"), "stafftype", String.valueOf(a.get("stafftype")),
				"createtime", a.getString("createtime")))));
	}

	/** The caller's pending invitation to team "id" (a studio of "vclinics"): 1078 accepts (joins the team), 1079 refuses. */
	private Object dealInvite(Req r) {
		JSONObject me = r.needAccount();
		String team = r.need("团队", "id"), status = r.need("状态", "status");
		if (!"1078".equals(status) && !"1079".equals(status)) return Json.fail(1, "状态不正确");
		for (JSONObject i : rows("teamInvites")) {
			if (team.equals(i.getString("teamid")) && me.getString("accountid").equals(i.getString("accountid")) && "1077".equals(i.getString("status"))) {
				i.put("status", status);
				i.put("updatetime", AccountApi.now());
				if ("1078".equals(status)) st.add("teamMembers", obj("id", st.newId(), "vclinicid", team, "staffid", me.getString("staffid"), "createtime", AccountApi.now()));
				return Json.ok();
			}
		}
		return Json.fail(1, "该邀请不存在或已处理");
	}

	// ---- system messages ----

	/** The account's messages, newest first, 1-based pages, with their read state as text. */
	private Object sysMessages(Req r) {
		String me = r.needAccount().getString("accountid");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : rows("messages")) {
			if (!me.equals(m.getString("accountid"))) continue;
			JSONObject row = new JSONObject(true);
			row.putAll(m);
			row.put("totype", String.valueOf(m.get("totype")));
			row.put("type", String.valueOf(m.get("type")));
			row.put("readstatus", m.getIntValue("isread") == 1 ? "已读" : "未读");
			if (m.getString("url") != null && m.getString("url").startsWith("/")) row.put("url", r.host + m.getString("url"));
			out.add(row);
		}
		out.sort(Comparator.comparing((JSONObject m) -> m.getString("createtime")).reversed());
		return Json.ok("data", page(r, out, "pagenum", "pagesize", false, 10));
	}
}
