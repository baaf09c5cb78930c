/*
 * Stand-in for the app's server (which cannot be had here): clinic team, follows, skills, QR cards, service locations, system messages and the web containers' pages.
 * The people a nurse meets here (team members, followed nurses and doctors) are the app's own
 * accounts and the "colleagues" table; a member's rating is the mean of the reviews in "serveComments".
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.brameria.hshhylyh.backend.Json.obj;

final class TeamApi {

	private final State st;

	private TeamApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		TeamApi h = new TeamApi(st);
		s.route("/honghclient/vclinic/getPrdProductVclinic", h::clinic);
		s.route("/honghclient/vclinic/intercalateVclinic", h::setClinic);
		s.route("/honghclient/vclinic/getMedicalTeam", h::team);
		s.route("/relation/getUsersInfoForAddGoup", h::candidates);
		s.route("/honghclient/vclinic/addMedicalTeam", h::addMember);
		s.route("/honghclient/vclinic/delMedicalTeam", h::delMember);
		s.route("/honghclient/comment/getServeComment", h::serveComments);
		s.route("/relation/searchUserByName", h::searchPeople);
		s.route("/honghclient/nurse/getNurseCustomer", h::nurseDetail);
		s.route("/honghclient/interflow/addInterflow", h::follow);
		s.route("/honghclient/interflow/cancelInterflow", h::unfollow);
		s.route("/honghclient/interflow/getInterflowList", h::follows);
		s.route("/clinic/getTeach", h::teach);
		s.route("/clinic/teachPage", h::teachPage);
		s.route("/honghclient/nurse/getNurseAllSkill", h::mySkills);
		s.route("/honghclient/nurse/getNurseDept", r -> h.choices(r, "departments", "deptids"));
		s.route("/honghclient/nurse/getNurseSkill", r -> h.choices(r, "skills", "skillids"));
		s.route("/honghclient/nurse/modifyNurseDept", r -> h.choose(r, "departments", "deptids", "deptids"));
		s.route("/honghclient/nurse/modifyNurseSkill", r -> h.choose(r, "skills", "skillids", "skills"));
		s.route("/honghclient/pro/getShareQRUrl", h::shareCard);
		s.route("/weixin/nurse/card", h::cardPage);
		s.route("/weixin/nurse/qrcodeImage", h::qrImage);
		s.route("/honghclient/nurse/setBookStatus", h::bookStatus);
		s.route("/userAccount/getUserRegularLocation", h::locations);
		s.route("/userAccount/saveOrUpdateUserRegularLocation", h::saveLocation);
		s.route("/userAccount/deleteUserRegularLocation", h::deleteLocation);
		s.route("/honghclient/nurse/getDoctorDetailByDoctorid", h::homePage);
		s.route("/honghclient/comment/getCommentList", h::userComments);
		s.route("/SysMessage/getMessageInfo", h::messageDetail);
		s.route("/aibei/http/share/getShareInfo", h::hisShare);
		s.route("/medic-share", h::healthShare);
		s.route("/doctors/send/message", h::sendPosition);
		s.route("/codeTrem", h::teamPage);
		s.route("/joinInvite", h::joinPage);
		s.route("/inviteNotice", h::invitePage);
		s.route("/examination/answer", h::examPage);
	}

	// ---- people ----

	/** An account or colleague by staff id. */
	private JSONObject person(String staffid) {
		JSONObject p = st.staff(staffid);
		return p != null ? p : st.find("colleagues", "staffid", staffid);
	}

	private List<JSONObject> people() {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("accounts")) {
			if (((JSONObject) o).getIntValue("status") == AccountApi.CERTIFIED) out.add((JSONObject) o);
		}
		for (Object o : st.table("colleagues")) out.add((JSONObject) o);
		return out;
	}

	private static boolean isDoctor(JSONObject p) {
		return p.getIntValue("stafftype") == 1005;
	}

	private static boolean nameMatches(JSONObject p, String name) {
		return Req.empty(name) || p.getString("name").contains(name);
	}

	private String profName(JSONObject p) {
		JSONObject prof = st.find("profs", "id", p.getString("prof"));
		return prof != null ? prof.getString("name") : p.getString("prof");
	}

	private List<JSONObject> commentsOf(String staffid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("serveComments")) {
			if (((JSONObject) o).getString("staffid").equals(staffid)) out.add((JSONObject) o);
		}
		out.sort((a, b) -> b.getString("createtime").compareTo(a.getString("createtime")));
		return out;
	}

	/** Mean of the review levels, whole stars as the list adapters parse it ("0" with no reviews). */
	private String average(String staffid) {
		List<JSONObject> cs = commentsOf(staffid);
		if (cs.isEmpty()) return "0";
		double sum = 0;
		for (JSONObject c : cs) sum += c.getDoubleValue("leveltype");
		return String.valueOf(Math.round(sum / cs.size()));
	}

	private int count(String table, String field, String value) {
		int n = 0;
		for (Object o : st.table(table)) if (value.equals(((JSONObject) o).getString(field))) n++;
		return n;
	}

	/** The fields MedicalTeam, MedicalTeamMember and Nurse read about a person. */
	private JSONObject card(JSONObject p) {
		String staffid = p.getString("staffid");
		JSONObject dept = st.find("departments", "id", p.getString("deptid"));
		JSONObject boss = person(p.getString("directorid"));
		return obj("name", p.getString("name"), "accountid", p.getString("accountid"),
				"nurseid", isDoctor(p) ? "" : staffid, "doctorid", isDoctor(p) ? staffid : "", "head", p.getString("head"),
				"address", p.getString("address"), "deptname", dept == null ? "" : dept.getString("name"),
				"expertise", p.getString("expertise"), "language", p.getString("language"), "intro", p.getString("intro"),
				"longitude", p.getString("longitude"), "latitude", p.getString("latitude"), "position", p.getString("address"),
				"interflow", String.valueOf(count("interflows", "targetid", staffid)),
				"bespeak", String.valueOf(count("orders", "staffId", staffid)),
				"consult", String.valueOf(commentsOf(staffid).size()), "average", average(staffid),
				"codevalue", profName(p), "director", boss == null ? "" : boss.getString("name"));
	}

	private static int page(Req r) {
		return Math.max(1, r.num("page", 1));
	}

	private static int count(Req r) {
		return Math.max(1, r.num("count", 20));
	}

	// ---- clinic and team ----

	/** The clinic (studio) a staff member runs; a certified nurse without one gets an empty one named after her. */
	private JSONObject clinicOf(String staffid) {
		JSONObject c = st.find("vclinics", "staffid", staffid);
		JSONObject p = person(staffid);
		if (c == null && p != null) {
			c = obj("id", st.newId(), "staffid", staffid, "accountid", p.getString("accountid"), "name", p.getString("name") + "的工作室",
					"logo", "", "area", "", "province", p.getString("province"), "city", p.getString("city"),
					"district", p.getString("district"), "address", p.getString("address"), "intro", "", "backgroundpic", "",
					"pictype", "0", "clinicexpertise", p.getString("expertise"));
			st.add("vclinics", c);
		}
		return c;
	}

	private Object clinic(Req r) {
		JSONObject c = clinicOf(r.need("医护人员", "staffid"));
		if (c == null) return Json.fail(1, "该医护人员不存在");
		return Json.ok("resultdata", Json.copy(List.of(c)).get(0));
	}

	/** Personalisation: name, intro and (when a picture part is sent) the background. */
	private Object setClinic(Req r) {
		JSONObject c = clinicOf(r.need("医护人员", "staffid"));
		if (c == null) return Json.fail(1, "该医护人员不存在");
		for (String k : new String[]{"name", "intro", "area", "province", "city", "district", "address", "pictype", "clinicexpertise"}) {
			String v = r.str(k);
			if (v != null) c.put(k, v);
		}
		if (!r.params.containsKey("intro")) c.put("intro", "");
		Req.Upload pic = r.files.get("backgroundpic");
		if (pic != null && pic.data.length > 0) {
			String id = st.newId();
			st.files.put(id, pic);
			c.put("backgroundpic", r.host + "/files/" + id + "/background.jpg");
		}
		return Json.okMsg("修改成功", "upldatepath", c.getString("backgroundpic"));
	}

	/** The team's clinic: a studio by id, or the caller's own studio when the id is her institution (UserInfo.clinicid, as 我的 sends it). */
	private String vclinicid(Req r) {
		String id = r.need("诊所", "vclinicid");
		JSONObject me = r.account();
		if (st.find("vclinics", "id", id) == null && me != null && id.equals(me.getString("clinicid"))) return clinicOf(me.getString("staffid")).getString("id");
		return id;
	}

	private Object team(Req r) {
		String vclinicid = vclinicid(r);
		String name = r.str("name");
		JSONArray rows = new JSONArray();
		for (Object o : st.table("teamMembers")) {
			JSONObject m = (JSONObject) o;
			JSONObject p = person(m.getString("staffid"));
			if (!vclinicid.equals(m.getString("vclinicid")) || p == null || !nameMatches(p, name)) continue;
			JSONObject row = card(p);
			row.put("id", m.getString("id"));
			rows.add(row);
		}
		return Json.ok("resultdata", Json.page(rows, page(r), count(r)));
	}

	/** Nurses and doctors who can join the caller's clinic team: not the caller, not already in it. */
	private Object candidates(Req r) {
		JSONObject me = r.needAccount();
		JSONObject c = clinicOf(me.getString("staffid"));
		String name = r.str("name");
		JSONArray rows = new JSONArray();
		for (JSONObject p : people()) {
			String sid = p.getString("staffid");
			if (sid.equals(me.getString("staffid")) || member(c.getString("id"), sid) != null || !nameMatches(p, name)) continue;
			rows.add(card(p));
		}
		return Json.ok("resultdata", Json.page(rows, page(r), count(r)));
	}

	private JSONObject member(String vclinicid, String staffid) {
		for (Object o : st.table("teamMembers")) {
			JSONObject m = (JSONObject) o;
			if (vclinicid.equals(m.getString("vclinicid")) && staffid.equals(m.getString("staffid"))) return m;
		}
		return null;
	}

	private Object addMember(Req r) {
		String vclinicid = vclinicid(r);
		String sid = r.str("nurseid", "doctorid");
		if (sid == null) return Json.fail(1, "请选择添加的成员!");
		if (st.find("vclinics", "id", vclinicid) == null) return Json.fail(1, "诊所不存在");
		if (person(sid) == null) return Json.fail(1, "该医护人员不存在");
		if (member(vclinicid, sid) != null) return Json.fail(1, "该成员已在团队中");
		st.add("teamMembers", obj("id", st.newId(), "vclinicid", vclinicid, "staffid", sid, "createtime", AccountApi.now()));
		return Json.okMsg("添加成功");
	}

	private Object delMember(Req r) {
		JSONObject m = st.find("teamMembers", "id", r.need("成员", "id"));
		if (m == null) return Json.fail(1, "该成员不在团队中");
		synchronized (st) {
			st.table("teamMembers").remove(m);
		}
		return Json.okMsg("删除成功");
	}

	/** Reviews of one nurse or doctor, newest first. */
	private Object serveComments(Req r) {
		String sid = r.need("医护人员", "staffid");
		return Json.ok("resultdata", Json.page(Json.copy(commentsOf(sid)), page(r), count(r)));
	}

	// ---- follows ----

	/** Follow genres (codes of the dictionary's "关注类型"): doctor, nurse, special, topic, disease. */
	static final String DOCTOR = "1035", NURSE = "1036", SPECIAL = "1037", TOPIC = "1038", DISEASE = "1071";

	private JSONObject followOf(String accountid, String genre, String targetid) {
		for (Object o : st.table("interflows")) {
			JSONObject f = (JSONObject) o;
			if (f.getString("accountid").equals(accountid) && f.getString("genre").equals(genre) && f.getString("targetid").equals(targetid)) return f;
		}
		return null;
	}

	/** A person as the Nurse bean reads it, with the caller's follow of them (if any). */
	private JSONObject nurseRow(JSONObject p, String accountid) {
		JSONObject row = card(p);
		JSONObject f = followOf(accountid, isDoctor(p) ? DOCTOR : NURSE, p.getString("staffid"));
		JSONObject c = st.find("vclinics", "staffid", p.getString("staffid"));
		row.put("id", f == null ? p.getString("staffid") : f.getString("id"));
		row.put("interflowid", f == null ? "" : f.getString("id"));
		row.put("higherid", p.getString("directorid"));
		row.put("prof", profName(p));
		row.put("vclinicname", c == null ? "" : c.getString("name"));
		row.put("iconpath", p.getString("head"));
		row.put("mobile", p.getString("mobile"));
		row.put("email", p.getString("email"));
		return row;
	}

	/** The nurses and doctors a nurse works with, by name. */
	private Object searchPeople(Req r) {
		JSONObject me = r.needAccount();
		JSONArray rows = new JSONArray();
		for (JSONObject p : people()) {
			if (!p.getString("staffid").equals(me.getString("staffid")) && nameMatches(p, r.str("name"))) rows.add(nurseRow(p, me.getString("accountid")));
		}
		return Json.ok("resultdata", Json.page(rows, page(r), count(r)));
	}

	private Object nurseDetail(Req r) {
		JSONObject p = person(r.need("护士", "nurseid"));
		if (p == null) return Json.fail(1, "该护士不存在");
		JSONObject me = r.account();
		return Json.ok("resultdata", nurseRow(p, me == null ? "" : me.getString("accountid")));
	}

	/** What a follow of this genre points at, or null. */
	private JSONObject target(String genre, String id) {
		switch (genre) {
			case DOCTOR:
			case NURSE: return person(id);
			case SPECIAL: return st.find("topics", "id", id);
			case TOPIC: return st.find("chatrooms", "id", id);
			case DISEASE: return st.find("patients", "id", id);
			default: return null;
		}
	}

	private Object follow(Req r) {
		JSONObject me = r.needAccount();
		String genre = r.need("关注类型", "genre"), id = r.need("关注对象", "id");
		if (target(genre, id) == null) return Json.fail(1, "关注对象不存在");
		JSONObject f = followOf(me.getString("accountid"), genre, id);
		if (f == null) {
			f = obj("id", st.newId(), "accountid", me.getString("accountid"), "genre", genre, "targetid", id, "createtime", AccountApi.now());
			st.add("interflows", f);
		}
		return Json.okMsg("关注成功", "followid", f.getString("id"));
	}

	private Object unfollow(Req r) {
		JSONObject me = r.needAccount();
		JSONObject f = st.find("interflows", "id", r.need("关注", "interflowid"));
		if (f == null || !f.getString("accountid").equals(me.getString("accountid"))) return Json.fail(1, "未关注");
		synchronized (st) {
			st.table("interflows").remove(f);
		}
		return Json.okMsg("取消关注成功");
	}

	/** The caller's follows of one genre, newest first, each shaped as that tab's bean. */
	private Object follows(Req r) {
		JSONObject me = r.needAccount();
		String genre = r.need("关注类型", "genre");
		JSONArray rows = new JSONArray();
		for (int i = st.table("interflows").size() - 1; i >= 0; i--) {
			JSONObject f = st.table("interflows").getJSONObject(i);
			JSONObject t = target(genre, f.getString("targetid"));
			if (!f.getString("accountid").equals(me.getString("accountid")) || !genre.equals(f.getString("genre")) || t == null) continue;
			JSONObject row;
			switch (genre) {
				case DOCTOR:
				case NURSE:
					row = nurseRow(t, me.getString("accountid"));
					break;
				case SPECIAL:
					row = Json.copy(List.of(t)).getJSONObject(0);
					break;
				case TOPIC:
					row = obj("name", t.getString("name"), "content", t.getString("comment"), "createtime", t.getString("createtime"), "roomjid", t.getString("roomid"));
					break;
				default:
					row = obj("name", t.getString("name"), "codevalue", t.getIntValue("sexcode") == 1 ? "男" : "女", "birthday", t.getString("birthday"),
							"phone", t.getString("mobile"), "mobile", t.getString("mobile"), "customerid", t.getString("id"), "customername", t.getString("name"));
			}
			row.put("id", f.getString("id"));
			row.put("followid", f.getString("targetid"));
			if (genre.equals(DOCTOR) || genre.equals(NURSE)) row.put("interflowid", f.getString("id"));
			rows.add(row);
		}
		return Json.ok("resultdata", Json.page(rows, page(r), count(r)));
	}

	// ---- clinical teaching ----

	/**
	 * Teaching items under one item (top level without teachid); a leaf answers itself. A top item's
	 * content is the address of its page, which the list opens in the web container.
	 */
	private Object teach(Req r) {
		String parent = r.str("teachid");
		JSONArray rows = new JSONArray();
		for (Object o : st.table("teach")) {
			JSONObject t = (JSONObject) o;
			if ((parent == null ? "" : parent).equals(t.getString("parentid"))) rows.add(teachRow(t, r));
		}
		JSONObject self = parent == null ? null : st.find("teach", "id", parent);
		if (rows.isEmpty() && self != null) rows.add(teachRow(self, r));
		return Json.ok("resultdata", Json.page(rows, page(r), count(r)));
	}

	private static JSONObject teachRow(JSONObject t, Req r) {
		boolean top = Req.empty(t.getString("parentid"));
		return obj("id", t.getString("id"), "catalog", t.getString("catalog"),
				"content", top ? r.host + "/clinic/teachPage?id=" + t.getString("id") : t.getString("content"));
	}

	private Object teachPage(Req r) {
		JSONObject t = st.find("teach", "id", r.str("id"));
		if (t == null) return new BackendServer.Html(page("未找到", "<p>该内容不存在</p>"));
		StringBuilder b = new StringBuilder("<p>" + esc(t.getString("content")) + "</p>");
		for (Object o : st.table("teach")) {
			JSONObject c = (JSONObject) o;
			if (t.getString("id").equals(c.getString("parentid"))) b.append("<h3>").append(esc(c.getString("catalog"))).append("</h3><p>").append(esc(c.getString("content"))).append("</p>");
		}
		return new BackendServer.Html(page(t.getString("catalog"), b.toString()));
	}

	// ---- skills and departments ----

	/** The nurse's chosen departments and skills (ids as "a,b,"), made from her account on first use. */
	private JSONObject skillsOf(String nurseid) {
		JSONObject row = st.find("staffSkills", "staffid", nurseid);
		JSONObject p = person(nurseid);
		if (row == null && p != null) {
			row = obj("staffid", nurseid, "deptids", Req.empty(p.getString("deptid")) ? "" : p.getString("deptid") + ",", "skillids", "");
			st.add("staffSkills", row);
		}
		return row;
	}

	private static boolean chosen(JSONObject mine, String field, String id) {
		return ("," + mine.getString(field)).contains("," + id + ",");
	}

	private JSONArray list(String table, JSONObject mine, String field, boolean chosenOnly) {
		JSONArray rows = new JSONArray();
		for (Object o : st.table(table)) {
			JSONObject t = (JSONObject) o;
			boolean c = chosen(mine, field, t.getString("id"));
			if (!chosenOnly || c) rows.add(obj("id", t.getString("id"), "name", t.getString("name"), "status", c ? "1" : "0"));
		}
		return rows;
	}

	private Object mySkills(Req r) {
		JSONObject mine = skillsOf(r.need("护士", "nurseid"));
		if (mine == null) return Json.fail(1, "该护士不存在");
		return Json.ok("resultMap", obj("deptList", list("departments", mine, "deptids", true), "skillList", list("skills", mine, "skillids", true)));
	}

	/** Every department or skill, the nurse's own marked with status "1". */
	private Object choices(Req r, String table, String field) {
		JSONObject mine = skillsOf(r.need("护士", "nurseid"));
		if (mine == null) return Json.fail(1, "该护士不存在");
		return Json.ok("datalist", list(table, mine, field, false));
	}

	private Object choose(Req r, String table, String field, String arg) {
		JSONObject mine = skillsOf(r.need("护士", "nurseid"));
		if (mine == null) return Json.fail(1, "该护士不存在");
		StringBuilder ids = new StringBuilder();
		for (String id : String.valueOf(r.str(arg)).split(",")) {
			if (st.find(table, "id", id.trim()) != null) ids.append(id.trim()).append(',');
		}
		if (ids.length() == 0) return Json.fail(1, "请至少选择一项");
		mine.put(field, ids.toString());
		return Json.okMsg("修改成功");
	}

	// ---- QR business card ----

	/** The card of the calling nurse: her page's address, its QR image and the share texts. */
	private Object shareCard(Req r) {
		JSONObject p = person(r.need("医护人员", "staffid"));
		if (p == null) return Json.fail(1, "该医护人员不存在");
		String url = r.host + "/weixin/nurse/card?staffid=" + p.getString("staffid");
		return Json.data(obj("head", p.getString("head"), "icon", p.getString("head"), "name", p.getString("name"), "url", url,
				"qrcode", r.host + "/weixin/nurse/qrcodeImage?text=" + java.net.URLEncoder.encode(url, java.nio.charset.StandardCharsets.UTF_8),
				"title", p.getString("name") + "的名片", "sharetitle", p.getString("name") + "护士的二维码名片",
				"sharedesc", "扫码预约" + p.getString("name") + "的上门护理服务", "sharecontent", p.getString("expertise"), "shareicon", p.getString("head")));
	}

	private Object cardPage(Req r) {
		JSONObject p = person(r.str("staffid"));
		if (p == null) return new BackendServer.Html(page("未找到", "<p>该医护人员不存在</p>"));
		return new BackendServer.Html(page(p.getString("name"), "<p>" + esc(profName(p)) + "</p><p>擅长：" + esc(p.getString("expertise"))
				+ "</p><p>" + esc(p.getString("intro")) + "</p>"));
	}

	/** A QR code of the given text as a PNG. */
	private Object qrImage(Req r) throws Exception {
		com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
				.encode(r.need("内容", "text"), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
		}
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", out);
		return new BackendServer.Bytes(out.toByteArray(), "image/png");
	}

	// ---- consultation switch ----

	/** Turns the nurse's consultation (bookings) on ("1") or off ("0"). */
	private Object bookStatus(Req r) {
		JSONObject p = person(r.need("护士", "nurseid"));
		String status = r.need("诊疗状态", "bookstatus");
		if (p == null) return Json.fail(1, "该护士不存在");
		if (!status.equals("0") && !status.equals("1")) return Json.fail(1, "诊疗状态不正确");
		p.put("bookstatus", status);
		return Json.okMsg("设置成功", "nurse", obj("nurseid", p.getString("staffid"), "name", p.getString("name"), "bookstatus", status));
	}

	// ---- common service locations ----

	private List<JSONObject> locationsOf(String accountid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("regularLocations")) {
			if (((JSONObject) o).getString("accountid").equals(accountid)) out.add((JSONObject) o);
		}
		return out;
	}

	/** The account's common locations, the default ("Y") first. */
	private Object locations(Req r) {
		List<JSONObject> mine = locationsOf(r.needAccount().getString("accountid"));
		mine.sort((a, b) -> b.getString("ismain").compareTo(a.getString("ismain")));
		JSONArray rows = Json.copy(mine);
		for (Object o : rows) {
			JSONObject l = (JSONObject) o;
			l.put("provincename", l.getString("provincebymap"));
			l.put("cityname", l.getString("citybymap").equals(l.getString("provincebymap")) ? "" : l.getString("citybymap"));
			l.put("districtname", l.getString("districtbymap"));
		}
		return Json.data(rows);
	}

	/** Adds a location (no id) or changes one; a location made the default ("Y") takes that from the others. */
	private Object saveLocation(Req r) {
		String accountid = r.needAccount().getString("accountid");
		String id = r.str("id");
		JSONObject loc = id == null ? null : st.find("regularLocations", "id", id);
		if (id != null && (loc == null || !loc.getString("accountid").equals(accountid))) return Json.fail(1, "该位置不存在");
		if (loc == null) {
			r.need("详细地址", "detailedaddress");
			loc = obj("id", st.newId(), "accountid", accountid, "stafftype", r.str("stafftype"), "ismain", locationsOf(accountid).isEmpty() ? "Y" : "N",
					"createtime", AccountApi.now());
			st.add("regularLocations", loc);
		}
		for (String k : new String[]{"provincebymap", "citybymap", "districtbymap", "detailedaddress", "longitude", "latitude"}) {
			String v = r.str(k);
			if (v != null) loc.put(k, v);
		}
		loc.put("updatetime", AccountApi.now());
		if ("Y".equals(r.str("ismain"))) {
			for (JSONObject other : locationsOf(accountid)) other.put("ismain", other == loc ? "Y" : "N");
		}
		return Json.okMsg("保存成功");
	}

	private Object deleteLocation(Req r) {
		JSONObject loc = st.find("regularLocations", "id", r.need("位置", "id"));
		if (loc == null) return Json.fail(1, "该位置不存在");
		synchronized (st) {
			st.table("regularLocations").remove(loc);
		}
		List<JSONObject> rest = locationsOf(loc.getString("accountid"));
		if ("Y".equals(loc.getString("ismain")) && !rest.isEmpty()) rest.get(0).put("ismain", "Y");
		return Json.okMsg("删除成功");
	}

	// ---- nurse profile ----

	/** Title codes of the profile screen (as its selectZhiWei reads them), by title name. */
	private static final String[] TITLE_CODES = {"住院医师", "1081", "主治医师", "1082", "副主任医师", "1083", "主任医师", "1084",
			"护士", "1085", "护师", "1086", "主管护师", "1087", "副主任护师", "1088", "主任护师", "1089"};

	private String titleCode(JSONObject p) {
		String name = profName(p);
		for (int i = 0; i < TITLE_CODES.length; i += 2) if (TITLE_CODES[i].equals(name)) return TITLE_CODES[i + 1];
		return isDoctor(p) ? "1081" : "1085";
	}

	/** The profile page of a nurse: her card with title code, clinic and settings; no data when her profile lacks a name. */
	private Object homePage(Req r) {
		JSONObject p = person(r.need("医护人员", "doctorid"));
		if (p == null) return Json.fail(1, "该医护人员不存在");
		if (Req.empty(p.getString("name"))) return Json.ok("data", null);
		JSONObject c = card(p);
		JSONObject hospital = st.find("hospitals", "id", p.getString("clinicid"));
		JSONObject clinic = st.find("vclinics", "staffid", p.getString("staffid"));
		c.put("prof", titleCode(p));
		c.put("mobile", p.getString("mobile"));
		c.put("stafftype", p.getString("stafftype"));
		c.put("cliniciid", p.getString("clinicid"));
		c.put("address", hospital == null ? "" : hospital.getString("name"));
		c.put("vclinicname", clinic == null ? "" : clinic.getString("name"));
		c.put("bookstatus", Req.empty(p.getString("bookstatus")) ? "0" : p.getString("bookstatus"));
		return Json.data(c);
	}

	/** Reviews for the profile's review tab, with their total. */
	private Object userComments(Req r) {
		List<JSONObject> cs = commentsOf(r.need("医护人员", "staffid"));
		JSONArray rows = new JSONArray();
		for (JSONObject c : cs) {
			rows.add(obj("name", c.getString("name"), "content", c.getString("content"), "creaatetime", c.getString("createtime"),
					"leveltype", c.getString("leveltype"), "tagArray", new JSONArray()));
		}
		return Json.ok("count", String.valueOf(rows.size()), "resultdata", Json.page(rows, page(r), count(r)));
	}

	// ---- system messages ----

	/** One message of the account, as SysMessageBean reads it; reading it marks it read. */
	private Object messageDetail(Req r) {
		JSONObject me = r.needAccount();
		JSONObject m = st.find("messages", "id", r.need("消息", "messageid"));
		if (m == null || !m.getString("accountid").equals(me.getString("accountid"))) return Json.fail(1, "该消息不存在");
		m.put("isread", 1);
		return Json.data(obj("id", m.getString("id"), "accountid", m.getString("accountid"), "title", m.getString("title"),
				"content", m.getString("content"), "createtime", m.getString("createtime"), "updatetime", m.getString("createtime"),
				"type", m.getString("type"), "typename", m.getIntValue("type") == 1 ? "系统通知" : "订单消息", "typeicon", "",
				"totype", m.getString("totype"), "readstatus", "1", "busynessid", "", "comment", "", "url", ""));
	}

	// ---- web containers ----

	/** Share texts of a cloud-health page: its own address, and the title of the stand-in page it names. */
	private Object hisShare(Req r) {
		String url = r.need("页面", "url");
		JSONObject t = url.contains("/clinic/teachPage?id=") ? st.find("teach", "id", url.substring(url.indexOf("id=") + 3)) : null;
		String title = t != null ? t.getString("catalog") : "云健康";
		return Json.ok("result", obj("url", url, "title", title, "icon", "", "sharecontent", t != null ? t.getString("content") : title,
				"sharetitle", title, "sharedesc", title));
	}

	/** A nurse shared the health service: counted on her account. */
	private Object healthShare(Req r) {
		JSONObject a = st.accountByMobile(r.need("手机号", "mobile"));
		if (a == null) return Json.fail(1, "该账号不存在");
		a.put("healthShares", a.getIntValue("healthShares") + 1);
		return Json.okMsg("分享成功");
	}

	/** The nurse's position sent by SMS to her emergency contact (safety sharing): kept as a sent message. */
	private Object sendPosition(Req r) {
		JSONObject a = r.needAccount();
		st.add("positionMessages", obj("id", st.newId(), "staffId", a.getString("staffid"), "address", r.str("address"),
				"addressDetail", r.str("addressDetail"), "createtime", AccountApi.now()));
		return Json.data(true);
	}

	/** A team's QR code page in the web container: the clinic and its members. */
	private Object teamPage(Req r) {
		return teamPage(r, "");
	}

	/** The page a scan of a team's QR code opens: the team to join, with its members. */
	private Object joinPage(Req r) {
		return teamPage(r, "<p>邀请您加入团队</p>");
	}

	private Object teamPage(Req r, String head) {
		JSONObject c = st.find("vclinics", "id", r.str("teamId"));
		if (c == null) return new BackendServer.Html(page("未找到", "<p>该团队不存在</p>"));
		StringBuilder b = new StringBuilder(head + "<p>" + esc(c.getString("intro")) + "</p><ul>");
		for (Object o : st.table("teamMembers")) {
			JSONObject m = (JSONObject) o;
			JSONObject p = person(m.getString("staffid"));
			if (c.getString("id").equals(m.getString("vclinicid")) && p != null) b.append("<li>").append(esc(p.getString("name"))).append("</li>");
		}
		return new BackendServer.Html(page(c.getString("name"), b + "</ul>"));
	}

	/** The team invitations of the staff member the page's cookies name (as the container sets them), newest first. */
	private Object invitePage(Req r) {
		JSONObject me = r.account();
		if (me == null) return new BackendServer.Html(page("团队邀请", "<p>请先登录</p>"));
		StringBuilder b = new StringBuilder("<ul>");
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : st.table("teamInvites")) {
			if (me.getString("accountid").equals(((JSONObject) o).getString("accountid"))) rows.add((JSONObject) o);
		}
		rows.sort((x, y) -> y.getString("createtime").compareTo(x.getString("createtime")));
		for (JSONObject i : rows) {
			JSONObject from = st.account(i.getString("inviter"));
			String status = "1078".equals(i.getString("status")) ? "已同意" : "1079".equals(i.getString("status")) ? "已拒绝" : "待处理";
			b.append("<li>").append(esc(from == null ? "" : from.getString("name"))).append(" 邀请您加入").append(esc(i.getString("teamname")))
					.append(" · ").append(status).append(" · ").append(esc(i.getString("createtime"))).append("</li>");
		}
		return new BackendServer.Html(page("团队邀请", rows.isEmpty() ? "<p>暂无团队邀请</p>" : b + "</ul>"));
	}

	/** The exam paper of a course video, for the staff member who watched it. */
	private Object examPage(Req r) {
		JSONObject p = st.find("examPapers", "id", r.str("paperId")), a = st.staff(r.str("staffId"));
		if (p == null || a == null || !p.getString("videoId").equals(r.str("videoId"))) return new BackendServer.Html(page("未找到", "<p>该试卷不存在</p>"));
		StringBuilder b = new StringBuilder("<p>考生：" + esc(a.getString("name")) + "</p><ol>");
		for (Object o : p.getJSONArray("questions")) {
			b.append("<li>").append(esc(((JSONObject) o).getString("q")));
			for (Object opt : ((JSONObject) o).getJSONArray("options")) b.append("<label><input type=radio> ").append(esc(opt.toString())).append("</label>");
			b.append("</li>");
		}
		return new BackendServer.Html(page(p.getString("title"), b + "</ol><button>提交答案</button>"));
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>" + esc(title)
				+ "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
