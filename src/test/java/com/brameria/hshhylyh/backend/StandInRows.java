package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSONObject;

/** For tests in other packages: reads and adds rows of the stand-in's tables (they are package-private there). */
public final class StandInRows {

	private StandInRows() {
	}

	/** The live row (changes show in the server's answers), or null. */
	public static JSONObject find(BackendServer server, String table, String field, Object value) {
		return server.getState().find(table, field, value);
	}

	public static void add(BackendServer server, String table, JSONObject row) {
		server.getState().add(table, row);
	}
}
