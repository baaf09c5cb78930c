package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Lets the clinic tests (another package) read the stand-in's tables. */
public final class TeamState {

	private TeamState() {
	}

	public static JSONArray table(State st, String name) {
		return st.table(name);
	}

	public static JSONObject find(State st, String table, String field, Object value) {
		return st.find(table, field, value);
	}
}
