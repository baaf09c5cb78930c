/*
 * Stand-in for the app's server (which cannot be had here): what the two home screens and their
 * tabs ask for when they open. Version check, nurse position, home menus and guide images,
 * nursing knowledge cards, orders waiting for a nurse (and the H5 order list page), community
 * chat rooms and topics, phone-consult state, unread messages, and file upload.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.brameria.hshhylyh.backend.Json.obj;

final class HomeApi {

	private final State st;

	private HomeApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		HomeApi h = new HomeApi(st);
		s.route("/honghclient/userAccount/version", h::version);
		s.route("/staffConfig/updateNursePosition", h::position);
		s.route("/honghclient/nurseclient/getIndexInfoForNurseClient", h::indexInfo);
		s.route("/aibei/http/share/cardList/classIndexByLabe", h::knowledge);
		s.route("/knowledge/page", h::knowledgePage);
		s.route("/homecare/staff/bookedAdList", h::waitingOrders);
		s.route("/homecare/staff/staffBookedList", h::staffOrders);
		s.route("/homeCareList", h::orderListPage);
		s.route("/chatrooms/getRoomRand", h::rooms);
		s.route("/dissertation/getDissertationFixed", r -> h.topics(true));
		s.route("/honghclient/dissertation/getDissertation", h::forumTopics);
		s.route("/dissertation/getThreadweb", h::topicDetail);
		s.route("/dissertation/page", h::topicPage);
		s.route("/honghclient/nursPhoneCall/isFirst", h::phoneCallFirst);
		s.route("/honghclient/nursPhoneCall/changeFirstStatus", h::phoneCallOpened);
		s.route("/message/getMyUnRead", h::unreadMessages);
		s.route("/message/readByAccountIdAndTYpe", h::readMessages);
		s.route("/honghclient/SysMessage/getMyUnRead", h::unreadCount);
		s.route("/doctors/snapshot/uploadFile", h::upload);
		s.route("/files/*", h::file);
	}

	// ---- start / home ----

	/** Version check: update when the app's version (dots removed, as UpdateActivity compares) is below the seed's. */
	private Object version(Req r) {
		JSONObject v = st.seed.getJSONObject("version");
		String latest = v.getString("version"), force = v.getString("forceversion");
		int app = versionNumber(r.str("appversion"));
		String addr = v.getString("downloadaddr");
		JSONObject data = obj("version", latest, "downloadaddr", addr != null && addr.startsWith("/") ? r.host + addr : addr, "comment", v.getString("comment"),
				"forceversion", force, "updatestatus", app < versionNumber(latest) ? "1" : "0",
				"forceUpdate", force != null && app < versionNumber(force));
		return Json.data(data);
	}

	private static int versionNumber(String v) {
		try {
			return v == null ? 0 : Integer.parseInt(v.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The nurse's last known position (after a location fix). */
	private Object position(Req r) {
		JSONObject a = r.needAccount();
		for (String k : new String[]{"longitude", "latitude", "provincename", "cityname", "districtname"}) {
			String v = r.str(k);
			if (v != null) a.put(k, v);
		}
		return Json.ok();
	}

	/** Home guide images and menus in use, in their sort order; a menu's address on this host is given absolute. */
	private Object indexInfo(Req r) {
		JSONArray menus = sorted(st.table("menus"), "isuse");
		for (Object o : menus) {
			String url = ((JSONObject) o).getString("menuurl");
			if (url != null && url.startsWith("/")) ((JSONObject) o).put("menuurl", r.host + url);
		}
		return Json.ok("guideimages1", sorted(st.table("guideImages"), "status"), "menulist", menus);
	}

	/** Rows whose flag field is "1", copied and ordered by "sort". */
	private static JSONArray sorted(JSONArray rows, String flag) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			if ("1".equals(row.getString(flag))) out.add(row);
		}
		out.sort(Comparator.comparingInt(x -> x.getIntValue("sort")));
		return Json.copy(out);
	}

	/** Nursing knowledge cards, 10 a page, optionally of one label. */
	private Object knowledge(Req r) {
		String labe = r.str("labe");
		JSONArray cards = new JSONArray();
		for (Object o : st.table("knowledge")) {
			JSONObject k = (JSONObject) o;
			if (labe != null && !labe.equals(k.getString("labe"))) continue;
			JSONObject c = new JSONObject(true);
			c.putAll(k);
			c.put("detailUrl", r.host + "/knowledge/page?id=" + k.getString("id"));
			c.put("classExt", obj("delay", 0, "status", "1"));
			cards.add(c);
		}
		return Json.ok("result", obj("cardList", Json.page(cards, Math.max(1, r.num("page", 1)), 10), "total", cards.size()));
	}

	private Object knowledgePage(Req r) {
		JSONObject k = st.find("knowledge", "id", r.str("id"));
		if (k == null) return new BackendServer.Html(page("未找到", "<p>该文章不存在</p>"));
		JSONObject au = k.getJSONObject("author");
		return new BackendServer.Html(page(k.getString("title"), "<p class=m>" + esc(au == null ? "" : au.getString("name"))
				+ "</p><p>" + esc(k.getString("content")) + "</p>"));
	}

	// ---- orders ----

	/** Orders nobody has taken yet, as SendOrderBean rows: data{list,total,pageNum,pageSize}. */
	private Object waitingOrders(Req r) {
		int staffType = r.num("staffType", 1006);
		int pageNum = Math.max(1, r.num("pageNum", 1)), pageSize = Math.max(1, r.num("pageSize", 10));
		JSONArray rows = new JSONArray();
		for (Object o : st.table("orders")) {
			JSONObject ord = (JSONObject) o;
			if (ord.getIntValue("status") == 0 && Req.empty(ord.getString("staffId")) && ord.getIntValue("staffType") == staffType) {
				rows.add(orderRow(ord));
			}
		}
		return Json.data(obj("list", Json.page(rows, pageNum, pageSize), "total", rows.size(), "pageNum", pageNum, "pageSize", pageSize));
	}

	/** The nurse's own orders: statusTag "1" the open ones (to serve, in service), else all; data{list}. */
	private Object staffOrders(Req r) {
		String staffId = r.need("护士", "staffId", "staffid");
		boolean open = "1".equals(r.str("statusTag"));
		JSONArray rows = new JSONArray();
		for (Object o : st.table("orders")) {
			JSONObject ord = (JSONObject) o;
			int status = ord.getIntValue("status");
			if (staffId.equals(ord.getString("staffId")) && (!open || status == 1 || status == 2)) rows.add(orderRow(ord));
		}
		return Json.data(obj("list", rows, "total", rows.size()));
	}

	private JSONObject orderRow(JSONObject ord) {
		JSONObject p = st.find("patients", "id", ord.getString("patientId"));
		JSONObject nurse = st.staff(ord.getString("staffId"));
		String begin = ord.getString("bookedBeginTime");
		return obj("bookedId", ord.getString("bookedId"), "goodsName", ord.getString("goodsName"),
				"patientName", p == null ? "" : p.getString("name"), "patientSexcode", p == null ? 0 : p.getIntValue("sexcode"),
				"patientBirthday", p == null ? "" : p.getString("birthday"),
				"age", p == null ? "" : String.valueOf(AccountApi.yearsSince(p.getString("birthday"))),
				"patientPhone", null, // the phone is shown only to the nurse who takes the order
				"bookedAddress", p == null ? "" : p.getString("address"), "bookedAddressDetail", ord.getString("bookedAddressDetail"),
				"city", p == null ? "" : p.getString("city"), "bookedBeginTime", begin, "bookedEndTime", ord.getString("bookedEndTime"),
				"dateStr", begin == null ? "" : begin.split(" ")[0], "createTime", ord.getString("createTime"),
				"goodsPrice", ord.getIntValue("goodsPrice"), "profit", ord.getDoubleValue("profit"), "staffType", ord.getIntValue("staffType"),
				"staffName", nurse == null ? null : nurse.getString("name"), "staffMobile", null, "accountName", null,
				"mark", 0, "frompf", ord.getString("frompf"), "status", ord.getIntValue("status"),
				"statusDes", statusText(ord.getIntValue("status")), "symptomdesc", ord.getString("symptomdesc"));
	}

	private static String statusText(int s) {
		switch (s) {
			case 0: return "待接单";
			case 1: return "待服务";
			case 2: return "服务中";
			case 3: return "已完成";
			default: return "已取消";
		}
	}

	/** The orders tab's H5 page (dn_address + "/homeCareList"): waiting orders, and the nurse's own when known. */
	private Object orderListPage(Req r) {
		JSONObject a = r.account();
		StringBuilder b = new StringBuilder("<h3>待接单</h3>");
		StringBuilder mine = new StringBuilder();
		for (Object o : st.table("orders")) {
			JSONObject ord = (JSONObject) o;
			JSONObject row = orderRow(ord);
			String li = "<div class=o><b>" + esc(row.getString("goodsName")) + "</b> ￥" + row.getIntValue("goodsPrice")
					+ "<br>" + esc(row.getString("patientName")) + " " + esc(row.getString("bookedBeginTime"))
					+ "<br>" + esc(row.getString("bookedAddress")) + " · " + esc(row.getString("statusDes")) + "</div>";
			if (Req.empty(ord.getString("staffId")) && ord.getIntValue("status") == 0) b.append(li);
			else if (a != null && a.getString("staffid").equals(ord.getString("staffId"))) mine.append(li);
		}
		if (a != null) b.append("<h3>我的订单</h3>").append(mine.length() == 0 ? "<p>暂无</p>" : mine);
		return new BackendServer.Html(page("上门护理", b.toString()));
	}

	// ---- community ----

	/** Chat rooms in random order (the app shows them as "random rooms"). */
	private Object rooms(Req r) {
		List<Object> rooms = new ArrayList<>(st.table("chatrooms"));
		Collections.shuffle(rooms, st.random);
		return Json.ok("datalist", Json.copy(rooms));
	}

	/** Topics (fixed ones only for the community tab), pinned first, newest first. */
	private Object topics(boolean fixedOnly) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("topics")) {
			JSONObject t = (JSONObject) o;
			if (!fixedOnly || t.getIntValue("fixed") == 1) out.add(t);
		}
		out.sort(Comparator.<JSONObject>comparingInt(t -> -t.getIntValue("istop"))
				.thenComparing(t -> t.getString("createtime"), Comparator.reverseOrder()));
		JSONArray rows = Json.copy(out);
		for (Object o : rows) ((JSONObject) o).put("pv", String.valueOf(((JSONObject) o).getIntValue("pv")));
		return Json.ok("resultdata", rows);
	}

	/**
	 * The forum's lists: sort "2" the hottest of all (most viewed first), else the topics of one
	 * kind (threadtype) newest first; "count" a page.
	 */
	private Object forumTopics(Req r) {
		boolean hottest = "2".equals(r.str("sort"));
		String kind = r.str("threadtype");
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("topics")) {
			JSONObject t = (JSONObject) o;
			if (hottest || kind == null || kind.equals(t.getString("threadtype"))) out.add(t);
		}
		out.sort(hottest ? Comparator.comparingInt((JSONObject t) -> -t.getIntValue("pv"))
				: Comparator.comparing((JSONObject t) -> t.getString("createtime"), Comparator.reverseOrder()));
		JSONArray rows = Json.copy(out);
		for (Object o : rows) ((JSONObject) o).put("pv", String.valueOf(((JSONObject) o).getIntValue("pv")));
		return Json.ok("resultdata", Json.page(rows, Math.max(1, r.num("page", 1)), Math.max(1, r.num("count", 10))));
	}

	/** One topic: counts a view and gives the page address. */
	private Object topicDetail(Req r) {
		JSONObject t = st.find("topics", "id", r.need("专题", "id"));
		if (t == null) return Json.fail(1, "该专题不存在");
		synchronized (t) {
			t.put("pv", t.getIntValue("pv") + 1);
		}
		return Json.ok("infourl", r.host + "/dissertation/page?id=" + t.getString("id"),
				"dissertation", obj("name", t.getString("name"), "content", t.getString("content"), "path", t.getString("path"),
						"ishot", t.getString("ishot"), "comment", t.getString("interflow")));
	}

	private Object topicPage(Req r) {
		JSONObject t = st.find("topics", "id", r.str("id"));
		if (t == null) return new BackendServer.Html(page("未找到", "<p>该专题不存在</p>"));
		return new BackendServer.Html(page(t.getString("name"), "<p class=m>" + esc(t.getString("username")) + " · "
				+ esc(t.getString("createtime")) + " · 浏览 " + t.getIntValue("pv") + "</p><p>" + esc(t.getString("content")) + "</p>"));
	}

	// ---- phone consultation ----

	/** isfirst 0 until the nurse has opened phone consultation (then the opened page shows once); isFullYear 0 when in practice under a year. */
	private Object phoneCallFirst(Req r) {
		JSONObject a = r.needAccount();
		int fullYear = AccountApi.yearsSince(a.getString("workdate")) >= 1 ? 1 : 0;
		return Json.okMsg(fullYear == 1 ? "ok" : "执业满一年后才可开通电话咨询",
				"isfirst", a.getIntValue("phoneCallFirst"), "isFullYear", fullYear);
	}

	private Object phoneCallOpened(Req r) {
		JSONObject a = r.needAccount();
		a.put("phoneCallFirst", 1);
		return Json.data("1");
	}

	// ---- family medical records ----

	// ---- messages ----

	private List<JSONObject> messages(String accountid, Integer type, boolean unreadOnly) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table("messages")) {
			JSONObject m = (JSONObject) o;
			if (!accountid.equals(m.getString("accountid"))) continue;
			if (type != null && m.getIntValue("type") != type) continue;
			if (unreadOnly && m.getIntValue("isread") == 1) continue;
			out.add(m);
		}
		out.sort(Comparator.comparing((JSONObject m) -> m.getString("createtime")).reversed());
		return out;
	}

	/** Unread messages of the account: data{total,list}. */
	private Object unreadMessages(Req r) {
		JSONObject a = r.needAccount();
		List<JSONObject> unread = messages(a.getString("accountid"), null, true);
		int size = Math.max(1, Math.min(r.num("pagesize", 20), 1000));
		return Json.data(obj("total", unread.size(), "list", Json.page(Json.copy(unread), Math.max(1, r.num("pagenum", 1)), size)));
	}

	private Object readMessages(Req r) {
		JSONObject a = r.needAccount();
		String type = r.str("type");
		List<JSONObject> list = messages(a.getString("accountid"), type == null ? null : r.num("type", 0), true);
		for (JSONObject m : list) m.put("isread", 1);
		return Json.data(list.size());
	}

	/** Old call: the number of unread messages as text under "data". */
	private Object unreadCount(Req r) {
		JSONObject a = r.needAccount();
		return Json.data(String.valueOf(messages(a.getString("accountid"), null, true).size()));
	}

	// ---- files ----

	/** Multipart upload (part "file"): kept in memory, answered with its address under "data". */
	private Object upload(Req r) {
		Req.Upload f = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (f == null) return Json.fail(1, "请选择文件");
		String id = st.newId();
		st.files.put(id, f);
		String url = r.host + "/files/" + id + "/" + f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		return Json.obj("code", 0, "message", "上传成功", "msg", "上传成功", "data", url);
	}

	private Object file(Req r) {
		String[] parts = r.path.split("/");
		Req.Upload f = parts.length > 2 ? st.files.get(parts[2]) : null;
		if (f == null) return Json.fail(404, "文件不存在");
		return new BackendServer.Bytes(f.data, f.type);
	}

	// ---- HTML ----

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=utf-8><meta name=viewport content='width=device-width'><title>"
				+ esc(title) + "</title><style>body{font-family:sans-serif;margin:12px}.o{border-bottom:1px solid #ddd;padding:8px 0}.m{color:#888}</style></head><body><h2>"
				+ esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
