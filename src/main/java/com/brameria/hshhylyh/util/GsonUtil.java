/*
 * Gives one lazily built, shared Gson instance.
 */
package com.brameria.hshhylyh.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 共用的Gson实例
 */
public class GsonUtil {

	private static Gson gson;

	public static synchronized Gson getGsonInfo() {
		if (gson == null) {
			// serializeNulls keeps null fields in the JSON output as null instead of leaving them
			// out.
			gson = new GsonBuilder().serializeNulls().create();
		}
		return gson;
	}
}
