/*
 * Stand-in for the app's server (which cannot be had here): video order pool, rooms, heartbeat and hang-up.
 * Table "videoRooms": rooms that users opened and wait in (status "waiting"), answered by one nurse
 * ("answered"), or closed by a quit ("closed"; the heartbeat then tells the other side to hang up).
 * Table "docServers": the services an account has switched on (directoryId 1009: video orders by grabbing).
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import static com.brameria.hshhylyh.backend.Json.obj;

final class VideoApi {

	private final State st;

	private VideoApi(State st) {
		this.st = st;
	}

	static void register(BackendServer s, State st) {
		VideoApi h = new VideoApi(st);
		s.route("/doctors/doc-server/getServerByAccount", h::server);
		s.route("/interrogation/tencent/login/im", h::loginIm);
		s.route("/interrogation/tencent/account/video/room/list", h::roomList);
		s.route("/interrogation/nurse/enter/account/video/room", h::enterRoom);
		s.route("/interrogation/heartbeat/connection", h::heartbeat);
		s.route("/interrogation/tencent/double/video/room/quit", h::quit);
		s.route("/interrogation/nurse/video/room/init", h::initRoom);
		s.route("/interrogation/nurse/video/room/create", h::createRoom);
	}

	/** "1" when the account has switched the service (directoryId) on, else "0". */
	private Object server(Req r) {
		JSONObject a = r.needAccount();
		String dir = r.need("服务目录", "directoryId");
		for (Object o : st.table("docServers")) {
			JSONObject row = (JSONObject) o;
			if (a.getString("accountid").equals(row.getString("accountid")) && dir.equals(row.getString("directoryId"))) {
				return Json.data(row.getString("status"));
			}
		}
		return Json.data("0");
	}

	/** The video identity of a staff member: TRTC/IM user id, signature and app id. */
	private Object loginIm(Req r) {
		JSONObject a = r.needAccount();
		String user = "nurse_" + r.need("用户", "userID");
		return Json.data(obj("userID", user, "userSign", sig(user), "sdkAppID", st.cfg("tencentImAppId", "0")));
	}

	/**
	 * The userSign and privateMapKey made here are only a hex SHA-256 of the user id and a
	 * configured secret; Tencent's TRTC and IM services accept only a UserSig signed with the
	 * app's secret key by their own algorithm, so these values will not log into them.
	 */
	private String sig(String user) {
		return State.hex(State.sha256(user + ":" + st.cfg("imSecret", "secret")));
	}

	/** Rooms waiting for a staff member of the caller's type (and of its part-time status when given). */
	private Object roomList(Req r) {
		r.needAccount();
		String enterType = r.need("接诊类型", "enterType"), roomType = r.str("roomType");
		JSONArray rooms = new JSONArray();
		for (Object o : st.table("videoRooms")) {
			JSONObject room = (JSONObject) o;
			if (!"waiting".equals(room.getString("status")) || !enterType.equals(room.getString("enterType"))) continue;
			if (roomType != null && !roomType.equals(room.getString("roomType"))) continue;
			if (r.str("isparttime") != null && room.containsKey("isparttime") && !r.str("isparttime").equals(room.getString("isparttime"))) continue;
			JSONObject c = new JSONObject(true);
			c.putAll(room);
			rooms.add(c);
		}
		return Json.data(rooms);
	}

	private JSONObject room(Req r) {
		JSONObject room = st.find("videoRooms", "roomID", r.need("房间", "roomID"));
		if (room == null) throw new Req.Refused(500, "房间不存在");
		return room;
	}

	/** A nurse takes a waiting room: the first one gets it, later ones hear 5001, a closed room 3. */
	private Object enterRoom(Req r) {
		JSONObject a = r.needAccount();
		JSONObject room = room(r);
		synchronized (room) {
			if ("closed".equals(room.getString("status"))) return Json.fail(3, "对方已挂断");
			if (!"waiting".equals(room.getString("status"))) return Json.fail(5001, "房间已有医生接诊");
			String user = "nurse_" + a.getString("staffid");
			room.put("status", "answered");
			room.put("enterId", a.getString("staffid"));
			room.put("enterImUserID", user);
			return Json.data(obj("roomID", room.getString("roomID"), "privateMapKey", sig(user + ":" + room.getString("roomID")).substring(0, 24),
					"imUserID", user, "userID", user, "roomCreator", room.getString("roomCreator"), "roomType", room.getString("roomType")));
		}
	}

	/** Counts the beat; asks the caller to hang up once the room is closed (the other side quit). */
	private Object heartbeat(Req r) {
		JSONObject room = room(r);
		synchronized (room) {
			room.put("heartbeats", room.getIntValue("heartbeats") + 1);
			room.put("lastHeartbeat", System.currentTimeMillis());
			return Json.data(obj("isNeedToHangUp", "closed".equals(room.getString("status")) ? "1" : "0"));
		}
	}

	private Object quit(Req r) {
		JSONObject room = room(r);
		synchronized (room) {
			room.put("status", "closed");
			room.put("quitBy", r.str("creatorType"));
		}
		return Json.ok();
	}

	/** A nurse opens her own room for a video clinic: the room and her TRTC identity. */
	private Object initRoom(Req r) {
		JSONObject a = r.needAccount();
		String user = "nurse_" + a.getString("staffid");
		String id = String.valueOf(700000 + st.table("videoRooms").size() + 1);
		JSONObject room = obj("roomID", id, "roomCreator", a.getString("staffid"), "roomCreatorType", "nurse", "roomType", "2",
				"userName", a.getString("name"), "enterType", "1005", "status", "init");
		st.add("videoRooms", room);
		return Json.data(obj("roomID", id, "userID", user, "userSign", sig(user), "privateMapKey", sig(user + ":" + id).substring(0, 24),
				"sdkAppID", Integer.parseInt(st.cfg("tencentImAppId", "0"))));
	}

	/** The nurse is in her room: it now waits for a doctor. */
	private Object createRoom(Req r) {
		r.needAccount();
		JSONObject room = room(r);
		synchronized (room) {
			room.put("status", "waiting");
			room.put("userName", r.str("userName"));
			room.put("enterType", r.str("enterType"));
		}
		return Json.ok();
	}
}
