/*
 * Stand-in for the app's server (which cannot be had here): certification, profile and service settings (main/*).
 * Certification dictionaries, register (step one's form) and certificates; profile fields, honours
 * (certificates, training, social posts); nurse level privileges and point records; video-service
 * switches and booked video time slots; arrival at a home-care booking; joining an institution;
 * course video state. Accounts are AccountApi's rows.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.brameria.hshhylyh.backend.Json.obj;

final class ProfileApi {

	private static final String[] PROFILE_FIELDS = {"education", "sexcode", "birthday", "credo", "expertise", "intro", "head"};
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private final State st;

	private ProfileApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ProfileApi h = new ProfileApi(st);
		s.route("/doctors/snapshot/getStaffTypeBySource", h::staffTypes);
		s.route("/doctors/snapshot/getDeptOrExpertiseOrServeType", h::dictionary);
		s.route("/doctors/snapshot/getAllProfByStaffType", h::profs);
		s.route("/doctors/snapshot/register", h::registerStaff);
		s.route("/doctors/snapshot/uploadCertificate", h::uploadCertificate);
		s.route("/doctors/snapshot/getCertificate", h::certificates);
		s.route("/doctors/snapshot/update/info", h::updateInfo);
		s.route("/doctors/perPersonHonor/queryHonor", h::queryHonor);
		s.route("/doctors/perPersonHonor/createHonor", h::createHonor);
		s.route("/doctors/perPersonHonor/deleteHonor", h::deleteHonor);
		s.route("/doctors/level/privileges", h::privileges);
		s.route("/doctors/point/account/record/*", h::pointRecords);
		s.route("/healthcenter/agreement/gradeExp", h::levelPage);
		s.route("/doctors/personRole/query", h::roleQuery);
		s.route("/doctors/personRole/update", h::roleUpdate);
		s.route("/doctors/doc-server/openServer", r -> h.setServer(r, r.str("serverId"), true));
		s.route("/doctors/doc-server/shutDownServer", r -> h.setServer(r, r.str("directoryId"), false));
		s.route("/interrogation/staffVideoMessage/getStaffVideoMessage", h::videoMessage);
		s.route("/interrogation/staffVideoMessage/setUp", h::videoMessageSetUp);
		s.route("/doctors/VideoServiceBookTime/queryProductInfo", h::videoProduct);
		s.route("/doctors/VideoServiceBookTime/query", h::videoTimes);
		s.route("/doctors/VideoServiceBookTime/create", h::videoTimeCreate);
		s.route("/doctors/VideoServiceBookTime/updateBatch", h::videoTimeUpdate);
		s.route("/doctors/VideoServiceBookTime/delete", h::videoTimeDelete);
		s.route("/doctors/VideoServiceBookTime/findOneByIdForShow", h::videoTimeOne);
		s.route("/homecare/staff/arriveLocation", h::arrive);
		s.route("/personnel/clinic/clin-clinic/getClinicNumber", h::clinicNumber);
		s.route("/personnel/personnel/at-audit-applyfor/submitAuditApplyfor", h::applyClinic);
		s.route("/exam/train/detailState", h::trainState);
	}

	/** Rows of a table whose field equals the value. */
	private List<JSONObject> rows(String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		synchronized (st) {
			for (Object o : st.table(table)) {
				JSONObject row = (JSONObject) o;
				if (value != null && value.equals(row.getString(field))) out.add(row);
			}
		}
		return out;
	}

	/** The first element of a list argument, or the argument itself. */
	private static String first(Object v) {
		if (v instanceof JSONArray) return ((JSONArray) v).isEmpty() ? null : ((JSONArray) v).getString(0);
		return v == null ? null : v.toString();
	}

	// ---- certification ----

	private Object staffTypes(Req r) {
		JSONArray out = new JSONArray();
		for (Object o : st.table("staffTypes")) {
			JSONObject t = (JSONObject) o;
			if (r.str("source") == null || t.getString("sources").contains(r.str("source"))) {
				out.add(obj("id", t.getIntValue("code"), "code", t.getIntValue("code"), "name", t.getString("name"),
						"level", 1, "sort", out.size() + 1, "icon", ""));
			}
		}
		return Json.data(out);
	}

	/** Departments ("dic_dept", from the departments table) or the expertise list of a staff type. */
	private Object dictionary(Req r) {
		String type = r.need("类型", "type");
		JSONArray out = new JSONArray();
		if ("dic_dept".equals(type)) {
			for (Object o : st.table("departments")) {
				JSONObject d = (JSONObject) o;
				out.add(obj("code", d.getString("id"), "val", d.getString("name"), "valCode", d.getIntValue("id")));
			}
		} else {
			for (JSONObject e : rows("expertises", "type", type)) {
				out.add(obj("code", e.getString("code"), "val", e.getString("val"), "valCode", e.getIntValue("code")));
			}
		}
		return Json.data(out);
	}

	private Object profs(Req r) {
		JSONArray out = new JSONArray();
		for (Object o : st.table("profs")) {
			JSONObject p = (JSONObject) o;
			String types = p.getString("staffTypes");
			if (types == null || types.contains(r.str("staffType") == null ? "" : r.str("staffType"))) {
				out.add(obj("codeID", p.getIntValue("id"), "codeValue", p.getString("name"), "typeID", "ZC", "typeName", "职称"));
			}
		}
		return Json.data(out);
	}

	/** Step one's form: the account (by mobile, or by staffId when editing) takes it and goes under review. */
	private Object registerStaff(Req r) {
		JSONObject a = st.accountByMobile(r.str("mobile"));
		if (a == null) a = st.staff(r.str("staffId"));
		if (a == null) return Json.fail(10002, "账号不存在");
		if (a.getIntValue("status") == AccountApi.UNDER_REVIEW) return Json.fail(10040, "认证资料审核中，请勿重复提交");
		synchronized (a) {
			a.put("stafftype", r.num("stafftype", a.getIntValue("stafftype")));
			for (String k : new String[]{"name", "education", "province", "city", "district", "prof"}) {
				if (r.str(k) != null) a.put(k, r.str(k));
			}
			a.put("sexcode", r.str("sexCode"));
			a.put("deptmobile", r.str("deptmobile"));
			a.put("hospitalName", r.str("hospital"));
			if (first(r.params.get("clinicid")) != null) a.put("clinicid", first(r.params.get("clinicid")));
			if (first(r.params.get("deptid")) != null) a.put("deptid", first(r.params.get("deptid")));
			JSONArray ids = r.params.getJSONArray("expertiseIds");
			if (ids != null) {
				a.put("expertiseIds", ids);
				List<String> names = new ArrayList<>();
				for (Object id : ids) {
					for (Object o : st.table("expertises")) {
						if (String.valueOf(id).equals(((JSONObject) o).getString("code"))) names.add(((JSONObject) o).getString("val"));
					}
				}
				a.put("expertise", String.join("、", names));
			}
			a.put("status", AccountApi.UNDER_REVIEW);
			a.put("updatetime", AccountApi.now());
		}
		BackendServer.log("certification submitted by " + a.getString("mobile") + " (account " + a.getString("accountid") + ")");
		JSONObject result = obj("accountid", a.getString("accountid"), "staffId", a.getString("staffid"), "name", a.getString("name"),
				"phone", a.getString("mobile"), "clinicid", a.getString("clinicid"), "deptid", a.getString("deptid"),
				"prof", a.getString("prof"), "staffType", a.getIntValue("stafftype"), "status", a.getIntValue("status"));
		return Json.data(obj("code", 0, "message", "提交成功", "accountid", a.getString("accountid"), "staffid", a.getString("staffid"),
				"result", result, "resultdata", AccountApi.accountInfo(a)));
	}

	/** One certificate group (filecode) of a staff member; a new upload replaces the old one. */
	private Object uploadCertificate(Req r) {
		JSONObject a = st.staff(r.str("staffid"));
		if (a == null) return Json.fail(10002, "账号不存在");
		String filecode = r.need("证件类型", "filecode");
		JSONArray files = r.params.getJSONArray("files");
		if (files == null || files.isEmpty()) return Json.fail(1, "请上传证件照片");
		synchronized (st) {
			st.table("certificates").removeIf(o -> a.getString("staffid").equals(((JSONObject) o).getString("staffid"))
					&& filecode.equals(((JSONObject) o).getString("filecode")));
			st.add("certificates", obj("staffid", a.getString("staffid"), "stafftype", a.getIntValue("stafftype"),
					"filecode", Integer.parseInt(filecode), "credentialid", r.str("credentialid"), "filepaths", files,
					"certificateTime", r.str("certificateTime"), "certificateEndTime", r.str("certificateEndTime"),
					"qualificationCertificateTime", r.str("qualificationTime"), "createtime", AccountApi.now()));
		}
		return Json.okMsg("上传成功", "data", filecode);
	}

	private Object certificates(Req r) {
		return Json.data(Json.copy(rows("certificates", "staffid", r.need("staffid", "staffid", "staffId"))));
	}

	// ---- profile ----

	/** Changes the fields the call names (one at a time from the edit screens). */
	private Object updateInfo(Req r) {
		JSONObject a = r.needAccount();
		int changed = 0;
		for (String k : PROFILE_FIELDS) {
			if (r.params.containsKey(k)) {
				a.put(k, r.str(k));
				changed++;
			}
		}
		if (changed == 0) return Json.fail(1, "没有要修改的内容");
		a.put("updatetime", AccountApi.now());
		return Json.okMsg("修改成功", "data", "修改成功");
	}

	private Object queryHonor(Req r) {
		JSONObject a = r.needAccount();
		String type = r.need("类型", "honorCredentialType");
		JSONArray out = new JSONArray();
		for (JSONObject h : rows("honors", "staffId", a.getString("staffid"))) {
			if (type.equals(h.getString("honorCredentialType"))) out.add(h);
		}
		out.sort((x, y) -> ((JSONObject) y).getString("createTime").compareTo(((JSONObject) x).getString("createTime")));
		return Json.data(Json.copy(out));
	}

	/** A certificate or training record (honorTitle, honorImg) or a social post (officiate*). */
	private Object createHonor(Req r) {
		JSONObject a = r.needAccount();
		int type = r.num("honorCredentialType", 0);
		if (type == 3) {
			r.need("任职名称", "officiateName");
			String begin = r.need("开始时间", "officiateBeginTime"), end = r.need("结束时间", "officiateEndTime");
			if (begin.compareTo(end) > 0) return Json.fail(1, "开始时间不能大于结束时间");
		} else if (type == 1 || type == 2) {
			r.need("标题", "honorTitle");
			r.need("图片", "honorImg");
		} else {
			return Json.fail(1, "类型不正确");
		}
		JSONObject h = obj("id", st.newId(), "accountId", a.getString("accountid"), "staffId", a.getString("staffid"),
				"staffType", a.getIntValue("stafftype"), "honorCredentialType", type, "honorTitle", r.str("honorTitle"),
				"honorImg", r.str("honorImg"), "officiateName", r.str("officiateName"), "officiateBeginTime", r.str("officiateBeginTime"),
				"officiateEndTime", r.str("officiateEndTime"), "officiateContent", r.str("officiateContent"), "isDelete", "0",
				"createTime", AccountApi.now(), "updateTime", AccountApi.now());
		st.add("honors", h);
		return Json.okMsg("添加成功", "data", h.getString("id"));
	}

	private Object deleteHonor(Req r) {
		JSONObject a = r.needAccount();
		JSONObject h = st.find("honors", "id", r.need("id", "id"));
		if (h == null || !a.getString("staffid").equals(h.getString("staffId"))) return Json.fail(1, "记录不存在");
		synchronized (st) {
			st.table("honors").remove(h);
		}
		return Json.okMsg("删除成功", "data", "删除成功");
	}

	// ---- nurse level and points ----

	private Object privileges(Req r) {
		JSONArray out = new JSONArray();
		for (Object o : st.table("levels")) {
			JSONObject l = (JSONObject) o;
			JSONArray items = new JSONArray();
			for (JSONObject p : rows("levelPrivileges", "level", l.getString("level"))) {
				items.add(obj("title", p.getString("title"), "privilegeDescribe", p.getString("privilegeDescribe")));
			}
			out.add(obj("level", l.getIntValue("level"), "levelName", l.getString("name"), "needPoints", l.getIntValue("minPoint"),
					"levelPrivileges", items));
		}
		return Json.data(out);
	}

	/** The level explanation page: each level, the points it needs and its privileges. */
	private Object levelPage(Req r) {
		StringBuilder b = new StringBuilder("<p>护士等级由累计积分决定，完成订单、获得好评可增加积分。</p>");
		for (Object o : st.table("levels")) {
			JSONObject l = (JSONObject) o;
			b.append("<div class=o><b>").append(HomeApi.esc(l.getString("name"))).append("</b> <span class=m>").append(l.getIntValue("minPoint"))
					.append(" 积分起</span>");
			for (JSONObject p : rows("levelPrivileges", "level", l.getString("level"))) {
				b.append("<p>").append(HomeApi.esc(p.getString("title"))).append("：").append(HomeApi.esc(p.getString("privilegeDescribe"))).append("</p>");
			}
			b.append("</div>");
		}
		return new BackendServer.Html(HomeApi.page("等级说明", b.toString()));
	}

	/** Point records of the caller, newest first: path .../record/{page}/{size}. */
	private Object pointRecords(Req r) {
		JSONObject a = r.needAccount();
		String[] p = r.path.split("/");
		int page = 1, size = 10;
		try {
			page = Math.max(1, Integer.parseInt(p[p.length - 2]));
			size = Math.max(1, Integer.parseInt(p[p.length - 1]));
		} catch (RuntimeException e) {
			// keep the defaults
		}
		List<JSONObject> mine = rows("pointRecords", "staffId", a.getString("staffid"));
		mine.sort((x, y) -> y.getString("businessTime").compareTo(x.getString("businessTime")));
		JSONArray all = Json.copy(mine);
		int pages = (all.size() + size - 1) / size;
		return Json.data(obj("pageNum", page, "total", all.size(), "pages", pages, "isLastPage", page >= pages,
				"list", Json.page(all, page, size)));
	}

	// ---- video service ----

	private Object roleQuery(Req r) {
		JSONObject a = r.needAccount();
		return Json.data(obj("id", a.getIntValue("staffid"), "accountid", a.getString("accountid"), "staffid", a.getString("staffid"),
				"stafftype", a.getIntValue("stafftype"), "isvideo", a.getIntValue("isVideoDoctor"),
				"videoEmrStyle", a.getString("videoEmrStyle"), "status", a.getIntValue("status"), "clinicid", a.getString("clinicid"),
				"deptid", a.getString("deptid"), "prof", a.getString("prof"), "credo", a.getString("credo")));
	}

	private Object roleUpdate(Req r) {
		JSONObject a = r.needAccount();
		a.put("isVideoDoctor", r.num("isVideo", a.getIntValue("isVideoDoctor")));
		if (r.str("videoEmrStyle") != null) a.put("videoEmrStyle", r.num("videoEmrStyle", 0));
		return Json.okMsg("修改成功", "data", "修改成功");
	}

	/**
	 * Opens or closes a service of the account ("1003" booked video, "1009" grab orders) in the table
	 * "docServers" that VideoApi's getServerByAccount reads.
	 */
	private Object setServer(Req r, String serverId, boolean open) {
		JSONObject a = r.needAccount();
		if (serverId == null) return Json.fail(1, "服务不能为空");
		if (open && a.getIntValue("isVideoDoctor") != 1) return Json.fail(1, "请先开启视频就诊服务");
		synchronized (st) {
			JSONObject row = null;
			for (Object o : st.table("docServers")) {
				JSONObject d = (JSONObject) o;
				if (a.getString("accountid").equals(d.getString("accountid")) && serverId.equals(d.getString("directoryId"))) row = d;
			}
			if (row == null) st.add("docServers", row = obj("accountid", a.getString("accountid"), "directoryId", serverId));
			row.put("status", open ? "1" : "0");
		}
		return Json.okMsg(open ? "开启成功" : "关闭成功", "data", open ? "1" : "0");
	}

	private Object videoMessage(Req r) {
		JSONObject a = r.needAccount();
		return Json.data(obj("staffId", a.getString("staffid"), "staffType", a.getString("stafftype"),
				"status", a.containsKey("videoMessage") ? a.getIntValue("videoMessage") : 2));
	}

	private Object videoMessageSetUp(Req r) {
		JSONObject a = r.needAccount();
		int status = r.num("status", 0);
		if (status != 1 && status != 2) return Json.fail(1, "状态不正确");
		a.put("videoMessage", status);
		return Json.okMsg("设置成功", "data", String.valueOf(status));
	}

	/** The booked-video product of the staff member: service minutes and price. */
	private Object videoProduct(Req r) {
		JSONObject a = r.needAccount();
		int minutes = a.getIntValue("stafftype") == 1008 ? 50 : 30;
		return Json.data(new JSONArray(List.of(obj("productId", a.getIntValue("staffid"), "accountId", a.getString("accountid"),
				"staffId", a.getString("staffid"), "staffType", a.getString("stafftype"),
				"serviceTime", String.valueOf(a.getIntValue("videoServiceTime") == 0 ? minutes : a.getIntValue("videoServiceTime")),
				"servicePrice", String.valueOf(a.getDoubleValue("videoServicePrice"))))));
	}

	private JSONObject showTime(JSONObject t) {
		JSONObject c = new JSONObject(true);
		c.putAll(t);
		JSONArray days = t.getJSONArray("timeUnitWeekList");
		if (days != null && !days.isEmpty()) {
			JSONArray names = new JSONArray();
			for (Object d : days) names.add(WEEK[Integer.parseInt(d.toString()) - 1]);
			c.put("timeUnitWeekList", names);
			c.put("timeUnitDayByWeekStr", String.join(",", names.toJavaList(String.class)));
		} else {
			c.put("timeUnitWeekList", null);
			c.put("timeUnitDayByWeekStr", t.getString("timeUnitDay"));
		}
		return c;
	}

	private Object videoTimes(Req r) {
		JSONObject a = r.needAccount();
		JSONArray out = new JSONArray();
		for (JSONObject t : rows("videoBookTimes", "staffId", a.getString("staffid"))) out.add(showTime(t));
		return Json.data(out);
	}

	private static int minutes(String hhmm) {
		String[] p = hhmm.split(":");
		return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
	}

	/** A slot: fixed (isFixed 1, weekdays 1-7) or on one day ("yyyy-MM-dd HH:mm-HH:mm"). */
	private Object videoTimeCreate(Req r) {
		JSONObject a = r.needAccount();
		String start = r.need("开始时间", "startTime"), end = r.need("结束时间", "endTime");
		if (minutes(start) >= minutes(end)) return Json.fail(1, "所选时间不能跨天");
		JSONArray week = r.params.getJSONArray("timeUnitWeekList");
		String day = r.str("timeUnitDay");
		boolean fixed = "1".equals(r.str("isFixed"));
		if (fixed ? week == null || week.isEmpty() : day == null) return Json.fail(1, "请选择日期");
		for (JSONObject t : rows("videoBookTimes", "staffId", a.getString("staffid"))) {
			if (minutes(start) < minutes(t.getString("endTime")) && minutes(t.getString("startTime")) < minutes(end)) {
				JSONArray w = t.getJSONArray("timeUnitWeekList");
				boolean sameDay = fixed && w != null ? !java.util.Collections.disjoint(w, week)
						: !fixed && day.split(" ")[0].equals(String.valueOf(t.getString("timeUnitDay")).split(" ")[0]);
				if (sameDay) return Json.fail(1, "该时间段已设置");
			}
		}
		JSONObject t = obj("id", st.newId(), "accountId", a.getString("accountid"), "staffId", a.getString("staffid"),
				"staffType", a.getIntValue("stafftype"), "startTime", start, "endTime", end, "isFixed", fixed ? 1 : 2,
				"bookedTimeStatus", r.num("bookedTimeStatus", 1), "timeUnitWeekList", fixed ? week : null,
				"timeUnitDay", fixed ? null : day, "productId", a.getIntValue("staffid"));
		st.add("videoBookTimes", t);
		return Json.okMsg("添加成功", "data", t.getString("id"));
	}

	/** Price and the on/off state of each slot; opens the booked-video service. */
	private Object videoTimeUpdate(Req r) {
		JSONObject a = r.needAccount();
		String price = r.need("价格", "servicePrice");
		try {
			if (Double.parseDouble(price) < 0) return Json.fail(1, "价格不正确");
		} catch (NumberFormatException e) {
			return Json.fail(1, "价格不正确");
		}
		JSONArray list = r.params.getJSONArray("bookedTimeStatusList");
		if (list == null || list.isEmpty()) return Json.fail(1, "请添加视频服务时间");
		for (Object o : list) {
			JSONObject s = (JSONObject) o;
			JSONObject t = st.find("videoBookTimes", "id", s.getString("id"));
			if (t != null && a.getString("staffid").equals(t.getString("staffId"))) t.put("bookedTimeStatus", s.getIntValue("bookedTimeStatus"));
		}
		a.put("videoServicePrice", Double.parseDouble(price));
		if (r.str("serviceTime") != null) a.put("videoServiceTime", r.num("serviceTime", 30));
		return setServer(r, "1003", true);
	}

	private Object videoTimeDelete(Req r) {
		JSONObject a = r.needAccount();
		JSONObject t = st.find("videoBookTimes", "id", r.need("id", "id"));
		if (t == null || !a.getString("staffid").equals(t.getString("staffId"))) return Json.fail(1, "该时间段不存在");
		synchronized (st) {
			st.table("videoBookTimes").remove(t);
		}
		return Json.okMsg("删除成功", "data", "删除成功");
	}

	private Object videoTimeOne(Req r) {
		JSONObject t = st.find("videoBookTimes", "id", r.need("id", "id"));
		return t == null ? Json.fail(1, "该时间段不存在") : Json.data(showTime(t));
	}

	// ---- home care, institutions, courses ----

	/** Arrival at a booking the nurse holds; a wrong-location report carries a photo and remarks. */
	private Object arrive(Req r) {
		JSONObject a = r.needAccount();
		JSONObject order = st.find("orders", "bookedId", r.need("bookedId", "bookedId"));
		if (order == null) return Json.fail(1, "订单不存在");
		if (!a.getString("staffid").equals(order.getString("staffId"))) return Json.fail(1, "该订单不属于您");
		order.put("arriveTime", AccountApi.now());
		order.put("arriveLatitude", r.str("latitude"));
		order.put("arriveLongitude", r.str("longitude"));
		order.put("arriveImg", r.str("locationImg"));
		order.put("arriveRemarks", r.str("remarks"));
		return Json.okMsg("已确认到达", "data", order.getString("bookedId"));
	}

	/** The institution a QR code names: its name, logo and number of staff. */
	private Object clinicNumber(Req r) {
		JSONObject c = st.find("hospitals", "id", r.need("机构", "clinicId"));
		if (c == null) return Json.fail(1, "未找到该机构");
		return Json.data(obj("name", c.getString("name"), "logo", c.getString("logo"), "count", rows("accounts", "clinicid", c.getString("id")).size()));
	}

	private Object applyClinic(Req r) {
		JSONObject a = r.needAccount();
		String clinicId = r.need("机构", "clinicId");
		if (st.find("hospitals", "id", clinicId) == null) return Json.fail(1, "未找到该机构");
		r.need("姓名", "name");
		r.need("手机号", "mobile");
		for (JSONObject ap : rows("clinicApplies", "accountId", a.getString("accountid"))) {
			if (clinicId.equals(ap.getString("clinicId")) && ap.getIntValue("status") == 0) return Json.fail(1, "您已提交申请，请耐心等待管理员审核");
		}
		st.add("clinicApplies", obj("id", st.newId(), "accountId", a.getString("accountid"), "clinicId", clinicId, "name", r.str("name"),
				"mobile", r.str("mobile"), "positionId", r.str("positionId"), "status", 0, "createtime", AccountApi.now()));
		return Json.okMsg("申请成功", "data", true);
	}

	/** A course video watched to the end (state 2). */
	private Object trainState(Req r) {
		JSONObject a = r.needAccount();
		String detailId = r.need("detailId", "detailId");
		JSONObject row = null;
		for (JSONObject t : rows("trainStates", "accountid", a.getString("accountid"))) {
			if (detailId.equals(t.getString("detailId"))) row = t;
		}
		if (row == null) st.add("trainStates", row = obj("accountid", a.getString("accountid"), "detailId", detailId));
		row.put("state", r.num("state", 0));
		row.put("updatetime", AccountApi.now());
		return Json.okMsg("ok", "data", detailId);
	}
}
