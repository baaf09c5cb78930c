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
}
