/*
 * Stand-in for the app's server (which cannot be had here): phone consultation, free-clinic orders and the topic forum.
 * Phone consultation: the nurse's prices (one per duration) and weekly time slots, and the consultation
 * orders patients booked with her; an order waits for the call (1302), is consulted once the call is
 * put through (1303, then finished) or is cancelled with a reason (1308). Free-clinic orders: the home-care
 * services a nurse takes on or drops. The forum's topic list itself is HomeApi's ("getDissertation").
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.brameria.hshhylyh.backend.Json.obj;

final class ConsultApi {

	static final int WAITING = 1302, CONSULTED = 1303, CANCELLED = 1308;
	private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

	private final State st;

	private ConsultApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		ConsultApi h = new ConsultApi(st);
		s.route("/honghclient/nursPhoneCall/myschedul", h::schedule);
		s.route("/honghclient/nursPhoneCall/addPhoneCallPrice", h::addPrice);
		s.route("/honghclient/nursPhoneCall/deletePhoneCallPrice", h::deletePrice);
		s.route("/honghclient/nursPhoneCall/queryConsultationTime", h::weekDays);
		s.route("/honghclient/nursPhoneCall/addConsultationTime", r -> h.saveTime(r, null));
		s.route("/honghclient/nursPhoneCall/modifyConsultationTime", r -> h.saveTime(r, h.time(r)));
		s.route("/honghclient/nursPhoneCall/deleteConsultationTime", h::deleteTime);
		s.route("/honghclient/nursPhoneCall/changeConsultationTimeStatus", h::switchTime);
		s.route("/honghclient/nursPhoneCall/getOrderList", h::orders);
		s.route("/honghclient/nursPhoneCall/getOrderDetail", h::orderDetail);
		s.route("/honghclient/docPhoneCall/binding", h::call);
		s.route("/honghclient/nursPhoneCall/finishOrder", h::finish);
		s.route("/honghclient/nursPhoneCall/toGiveupOrder", h::cancelPage);
		s.route("/honghclient/nursPhoneCall/doGiveupOrder", h::cancel);
		s.route("/honghclient/nurse/getHomecareList", h::homecare);
		s.route("/honghclient/nurse/addOrDeleteHomecare", h::takeOrDropHomecare);
		s.route("/homecare/intro", h::homecarePage);
	}

	// ---- prices and time slots ----

	private List<JSONObject> mine(String table, String accountid) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : st.table(table)) {
			if (accountid.equals(((JSONObject) o).getString("accountid"))) out.add((JSONObject) o);
		}
		return out;
	}

	/** The nurse's time slots (by start), prices (by duration) and the durations a price can be set for. */
	private Object schedule(Req r) {
		String accountid = r.needAccount().getString("accountid");
		List<JSONObject> times = mine("phoneCallTimes", accountid);
		times.sort(Comparator.comparingInt(t -> minutes(t.getString("begintime"))));
		List<JSONObject> prices = mine("phoneCallPrices", accountid);
		prices.sort(Comparator.comparingInt(p -> p.getIntValue("specificationtype")));
		JSONArray priceRows = Json.copy(prices);
		for (Object o : priceRows) {
			JSONObject p = (JSONObject) o;
			p.put("price", String.format("%.2f", p.getDoubleValue("price")));
		}
		return Json.ok("consultationTimeList", Json.copy(times), "priceList", priceRows,
				"specificationList", Json.copy(st.table("phoneCallDurations")));
	}

	private Object addPrice(Req r) {
		String accountid = r.needAccount().getString("accountid");
		JSONObject duration = st.find("phoneCallDurations", "codeid", r.need("咨询时长", "specificationtype"));
		if (duration == null) return Json.fail(1, "请选择咨询时长");
		int price = r.num("price", 0);
		if (price < 10 || price > 500) return Json.fail(1, "咨询费用必须为10-500的整数");
		for (JSONObject p : mine("phoneCallPrices", accountid)) {
			if (duration.getString("codeid").equals(p.getString("specificationtype"))) {
				return Json.fail(1, "该时长已设置费用");
			}
		}
		st.add("phoneCallPrices", obj("id", st.newId(), "accountid", accountid, "specificationtype", duration.getString("codeid"),
				"specification", duration.getString("codevalue"), "price", price));
		return Json.data("1");
	}

	private Object deletePrice(Req r) {
		JSONObject p = own("phoneCallPrices", r, r.need("费用", "id"));
		synchronized (st) {
			st.table("phoneCallPrices").remove(p);
		}
		return Json.data("1");
	}

	/** A row of the caller's own, or the call is refused. */
	private JSONObject own(String table, Req r, String id) {
		JSONObject row = st.find(table, "id", id);
		if (row == null || !r.needAccount().getString("accountid").equals(row.getString("accountid"))) {
			throw new Req.Refused(1, "记录不存在");
		}
		return row;
	}

	private JSONObject time(Req r) {
		return own("phoneCallTimes", r, r.need("时间", "id"));
	}

	/** The seven week days (id 0 = 周一), status 1 for the days of the given slot (none for a new one). */
	private Object weekDays(Req r) {
		String id = r.str("id");
		List<Integer> days = id == null ? new ArrayList<>() : days(time(r));
		JSONArray week = new JSONArray();
		for (int i = 0; i < WEEK.length; i++) {
			week.add(obj("id", i, "weekStr", WEEK[i], "status", days.contains(i) ? 1 : 0, "isCheck", 0));
		}
		return Json.ok("weekList", week);
	}

	/** Days of a slot: type 0 is every day, type 1 lists day ids. */
	private static List<Integer> days(JSONObject slot) {
		List<Integer> out = new ArrayList<>();
		if (slot.getIntValue("specificationtype") == 0) {
			for (int i = 0; i < WEEK.length; i++) out.add(i);
			return out;
		}
		for (String d : String.valueOf(slot.getString("specification")).split(",")) {
			try {
				int i = Integer.parseInt(d.trim());
				if (i >= 0 && i < WEEK.length && !out.contains(i)) out.add(i);
			} catch (NumberFormatException ignored) {
				// not a day id
			}
		}
		return out;
	}

	private static int minutes(String hhmm) {
		try {
			String[] p = hhmm.split(":");
			return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Adds a slot (slot null) or changes one: start before end, some days, no overlap with the nurse's other slots. */
	private Object saveTime(Req r, JSONObject slot) {
		String accountid = r.needAccount().getString("accountid");
		String begin = r.need("开始时间", "begintime"), end = r.need("结束时间", "endtime");
		int from = minutes(begin), to = minutes(end);
		if (from < 0 || to < 0 || from >= to) return Json.fail(1, "开始时间不能大于等于结束时间");
		JSONObject row = obj("specificationtype", r.num("specificationtype", 1), "specification", r.need("日期", "specification"));
		List<Integer> days = days(row);
		if (days.isEmpty()) return Json.fail(1, "请前往选择日期");
		for (JSONObject other : mine("phoneCallTimes", accountid)) {
			if (other == slot) continue;
			boolean sameDay = false;
			for (int d : days(other)) sameDay |= days.contains(d);
			if (sameDay && from < minutes(other.getString("endtime")) && minutes(other.getString("begintime")) < to) {
				return Json.fail(1, "该时间段与已设置的时间重叠");
			}
		}
		row.put("begintime", begin);
		row.put("endtime", end);
		if (slot == null) {
			row.put("id", st.newId());
			row.put("accountid", accountid);
			row.put("isuse", 1);
			st.add("phoneCallTimes", row);
		} else {
			slot.putAll(row);
		}
		return Json.data("1");
	}

	private Object deleteTime(Req r) {
		JSONObject slot = time(r);
		synchronized (st) {
			st.table("phoneCallTimes").remove(slot);
		}
		return Json.data("1");
	}

	/** Turns a slot on (type 1) or off (type 0). */
	private Object switchTime(Req r) {
		time(r).put("isuse", "1".equals(r.str("type")) ? 1 : 0);
		return Json.data("1");
	}

	// ---- consultation orders ----

	private JSONObject order(Req r) {
		JSONObject o = st.find("phoneCallOrders", "orderid", r.need("订单", "orderid"));
		if (o == null || !r.needAccount().getString("accountid").equals(o.getString("doctoraccountid"))) {
			throw new Req.Refused(1, "该订单不存在");
		}
		return o;
	}

	private static String statusName(JSONObject o) {
		switch (o.getIntValue("status")) {
			case WAITING: return "待拨号";
			case CONSULTED: return o.getIntValue("finishstatus") == 1 ? "已完成" : "已接诊";
			default: return "已取消";
		}
	}

	private JSONObject orderRow(JSONObject o) {
		JSONObject row = obj("orderid", o.getLongValue("orderid"), "doctoraccountid", o.getString("doctoraccountid"),
				"accountid", o.getString("accountid"), "name", o.getString("name"), "sexcode", o.getIntValue("sexcode"),
				"age", o.getString("age"), "chargemoney", o.getDoubleValue("chargemoney"),
				"specification", o.getString("specification"), "specificationtype", o.getIntValue("specificationtype"),
				"status", o.getIntValue("status"), "statusname", statusName(o), "readstatus", o.getIntValue("readstatus"),
				"finishstatus", o.getIntValue("finishstatus"), "diseasediscreption", o.getString("diseasediscreption"));
		row.put("doctorname", st.account(o.getString("doctoraccountid")).getString("name"));
		return row;
	}

	/**
	 * One page of the nurse's orders in a status, newest first. The read flags say whether a status
	 * holds orders not yet seen; the orders of the page are seen from now on.
	 */
	private Object orders(Req r) {
		String accountid = r.needAccount().getString("accountid");
		int status = r.num("status", WAITING);
		List<JSONObject> mine = new ArrayList<>();
		boolean[] unread = new boolean[3];
		int[] codes = {WAITING, CONSULTED, CANCELLED};
		for (Object x : st.table("phoneCallOrders")) {
			JSONObject o = (JSONObject) x;
			if (!accountid.equals(o.getString("doctoraccountid"))) continue;
			for (int i = 0; i < codes.length; i++) {
				if (o.getIntValue("status") == codes[i] && o.getIntValue("readstatus") == 0) unread[i] = true;
			}
			if (o.getIntValue("status") == status) mine.add(o);
		}
		mine.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
		JSONArray rows = new JSONArray();
		for (JSONObject o : mine) rows.add(orderRow(o));
		JSONArray page = Json.page(rows, Math.max(1, r.num("pagenum", 1)), Math.max(1, r.num("pagesize", 10)));
		for (Object x : page) st.find("phoneCallOrders", "orderid", ((JSONObject) x).getString("orderid")).put("readstatus", 1);
		return Json.ok("orderlist", page, "callreadstatus", unread[0] ? "1" : "0",
				"finishreadstatus", unread[1] ? "1" : "0", "canclereadstatus", unread[2] ? "1" : "0");
	}

	private Object orderDetail(Req r) {
		JSONObject o = order(r);
		JSONArray imgs = new JSONArray();
		for (Object u : o.getJSONArray("imgs") == null ? new JSONArray() : o.getJSONArray("imgs")) {
			String url = String.valueOf(u).startsWith("/") ? r.host + u : String.valueOf(u);
			imgs.add(obj("imgurl", url, "smallImgUrl", url));
		}
		JSONObject detail = orderRow(o);
		detail.put("mobile", o.getString("mobile"));
		return Json.ok("orderDetail", detail, "imgList", imgs);
	}

	/** Puts the nurse through to the patient: the number to dial; a waiting order counts as consulted from then on. */
	private Object call(Req r) {
		JSONObject o = order(r);
		if (o.getIntValue("status") == CANCELLED) return Json.fail(1, "该订单已取消，无法拨打");
		if (o.getIntValue("status") == WAITING) {
			o.put("status", CONSULTED);
			o.put("readstatus", 0);
		}
		return Json.data(o.getString("mobile"));
	}

	private Object finish(Req r) {
		JSONObject o = order(r);
		if (o.getIntValue("status") != CONSULTED) return Json.fail(1, "请先拨打电话完成咨询");
		if (o.getIntValue("finishstatus") == 1) return Json.fail(1, "该订单已完成");
		o.put("finishstatus", 1);
		return Json.data("1");
	}

	private Object cancelPage(Req r) {
		return Json.ok("order", orderRow(order(r)), "canclereasons", Json.copy(st.table("phoneCallCancelReasons")));
	}

	/** Cancels a waiting order with the reason given. */
	private Object cancel(Req r) {
		JSONObject o = order(r);
		String reason = r.need("取消原因", "canclereason");
		if (o.getIntValue("status") != WAITING) return Json.fail(1, "该订单不能取消");
		o.put("status", CANCELLED);
		o.put("canclereason", reason);
		o.put("readstatus", 0);
		return Json.data("1");
	}

	// ---- free-clinic (home-care) services ----

	private List<String> taken(String nurseid) {
		List<String> ids = new ArrayList<>();
		for (Object o : st.table("nurseFreeClinicServices")) {
			JSONObject row = (JSONObject) o;
			if (nurseid.equals(row.getString("nurseid"))) ids.add(row.getString("serviceid"));
		}
		return ids;
	}

	/** The services the nurse has taken on (nursehomecare) and the others (allhomecare). */
	private Object homecare(Req r) {
		String nurseid = r.needAccount().getString("staffid");
		List<String> taken = taken(nurseid);
		JSONArray all = new JSONArray(), mine = new JSONArray();
		for (Object o : Json.copy(st.table("freeClinicServices"))) {
			JSONObject s = (JSONObject) o;
			s.put("introduceurl", r.host + "/homecare/intro?id=" + s.getString("id"));
			(taken.contains(s.getString("id")) ? mine : all).add(s);
		}
		return Json.ok("allhomecare", all, "nursehomecare", mine, "isopenpushservice", 1);
	}

	/** type 1 takes a service on, type 0 drops it. */
	private Object takeOrDropHomecare(Req r) {
		String nurseid = r.needAccount().getString("staffid");
		String id = r.need("服务", "id");
		if (st.find("freeClinicServices", "id", id) == null) return Json.fail(1, "该服务不存在");
		boolean take = "1".equals(r.str("type"));
		synchronized (st) {
			JSONArray rows = st.table("nurseFreeClinicServices");
			rows.removeIf(o -> nurseid.equals(((JSONObject) o).getString("nurseid")) && id.equals(((JSONObject) o).getString("serviceid")));
			if (take) rows.add(obj("nurseid", nurseid, "serviceid", id));
		}
		return Json.okMsg(take ? "已添加" : "已移除", "remindMessage", take ? "已添加到我的服务" : "已从我的服务中移除");
	}

	/** A service's introduction page; its phone number is a tel: link. */
	private Object homecarePage(Req r) {
		JSONObject s = st.find("freeClinicServices", "id", r.str("id"));
		if (s == null) return new BackendServer.Html("<!DOCTYPE html><html><body><p>该服务不存在</p></body></html>");
		return new BackendServer.Html("<!DOCTYPE html><html><head><meta charset=utf-8><title>" + s.getString("name")
				+ "</title></head><body><h2>" + s.getString("name") + "</h2><p>" + s.getString("introduce") + "</p><p>服务时间："
				+ s.getString("bookedservertime") + "</p><p><a href='tel:" + s.getString("tel") + "'>咨询电话 " + s.getString("tel")
				+ "</a></p></body></html>");
	}
}
