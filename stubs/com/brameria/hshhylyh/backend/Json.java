/*
 * Stand-in for the app's server (which cannot be had here): the answer envelopes its parsers read.
 * Success is code 0 (the /hisuc income calls use 200); both "msg" (old parsers) and "message"
 * (new parsers) are always sent. Old "honghclient" calls carry their payload at top level under a
 * named key, new ones under "data".
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;

public final class Json {

	private Json() { }

	/** An ordered object from key/value pairs. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) o.put(String.valueOf(kv[i]), kv[i + 1]);
		return o;
	}

	/** {"code":0,"msg":"ok","message":"ok", k1:v1, ...} */
	public static JSONObject ok(Object... kv) {
		return okMsg("ok", kv);
	}

	/** As ok(), with a given message. */
	public static JSONObject okMsg(String msg, Object... kv) {
		JSONObject o = obj("code", 0, "msg", msg, "message", msg);
		o.putAll(obj(kv));
		return o;
	}

	/** New-style envelope: {"code":0,"message":"ok","msg":"ok","data":data}. */
	public static JSONObject data(Object data) {
		return ok("data", data);
	}

	public static JSONObject fail(int code, String msg) {
		return obj("code", code, "msg", msg, "message", msg, "data", null);
	}

	/** Copies of the given rows (so answers never hand out the state's own objects). */
	public static JSONArray copy(Collection<?> rows) {
		JSONArray a = new JSONArray();
		for (Object r : rows) {
			if (r instanceof JSONObject) {
				JSONObject c = new JSONObject(true);
				c.putAll((JSONObject) r);
				a.add(c);
			} else {
				a.add(r);
			}
		}
		return a;
	}

	/** Rows of one page: page numbers start at 1. */
	public static JSONArray page(JSONArray rows, int pageNum, int pageSize) {
		JSONArray a = new JSONArray();
		int from = Math.max(0, (pageNum - 1) * pageSize);
		for (int i = from; i < rows.size() && i < from + pageSize; i++) a.add(rows.get(i));
		return a;
	}
}
