/*
 * Stand-in for the app's server (which cannot be had here): background handlers: push, IM signature, face check, WeChat and share calls.
 * The face check before a home-care service: the photo is uploaded (/open/file/upload), compared
 * (/doctors/face/auth; every try is kept in "faceAuths") and the service then starts
 * (/homecare/staff/startService: the order goes from 1 "待服务" to 2 "服务中").
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static com.brameria.hshhylyh.backend.Json.obj;

final class CoreApi {

	private final State st;

	private CoreApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		CoreApi h = new CoreApi(st);
		s.route("/open/file/upload", h::upload);
		s.route("/doctors/face/auth", h::faceAuth);
		s.route("/homecare/staff/startService", h::startService);
	}

	/** Multipart upload: kept in memory, answered with data{path,fileName}. */
	private Object upload(Req r) {
		Req.Upload f = r.files.isEmpty() ? null : r.files.values().iterator().next();
		if (f == null || f.data.length == 0) return Json.fail(1, "请选择文件");
		String id = st.newId();
		st.files.put(id, f);
		String name = f.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
		return Json.data(obj("path", r.host + "/files/" + id + "/" + name, "fileName", name));
	}

	/** The order's nurse, an order waiting for her service, and a photo held by this server: isPass 1. */
	private Object faceAuth(Req r) {
		JSONObject nurse = st.staff(r.need("护士", "nurseId"));
		JSONObject order = st.find("orders", "bookedId", r.need("预约单", "bookedId"));
		if (nurse == null || order == null) return Json.fail(1, "预约单不存在");
		String url = r.need("人脸照片", "needAuthImgUrl");
		String[] parts = url.replaceFirst("^https?://[^/]+", "").split("/");
		boolean photo = parts.length > 2 && "files".equals(parts[1]) && st.files.containsKey(parts[2]);
		boolean pass = photo && nurse.getString("staffid").equals(order.getString("staffId")) && order.getIntValue("status") == 1;
		st.add("faceAuths", obj("bookedId", order.getString("bookedId"), "nurseId", nurse.getString("staffid"),
				"times", r.num("times", 1), "imgUrl", url, "isPass", pass ? 1 : 0));
		return Json.data(obj("isPass", pass ? 1 : 0));
	}

	private Object startService(Req r) {
		JSONObject order = st.find("orders", "bookedId", r.need("预约单", "bookedId"));
		if (order == null) return Json.fail(1, "预约单不存在");
		synchronized (order) {
			if (!r.need("护士", "staffId").equals(order.getString("staffId"))) return Json.fail(1, "该预约单不是您的");
			if (order.getIntValue("status") != 1) return Json.fail(1, "该预约单当前不能开始服务");
			order.put("status", 2);
			order.put("serviceBeginTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
		}
		return Json.okMsg("开始服务");
	}
}
