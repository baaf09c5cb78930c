package com.pridatec.im.easeui.model;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 群聊@消息: finds the "@name" mentions in a message text.
 */
public class EaseAtMessageHelper {

	private static final Pattern AT = Pattern.compile("@([^\\s@]+)");
	private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

	public static EaseAtMessageHelper get() {
		return instance;
	}

	public boolean containsAtUsername(String content) {
		return !getAtMessageUsernames(content).isEmpty();
	}

	/** @所有人 / @all */
	public boolean containsAtAll(String content) {
		for (String name : getAtMessageUsernames(content)) {
			if ("all".equalsIgnoreCase(name) || "所有人".equals(name)) {
				return true;
			}
		}
		return false;
	}

	public List<String> getAtMessageUsernames(String content) {
		List<String> names = new ArrayList<String>();
		if (content == null) {
			return names;
		}
		Matcher m = AT.matcher(content);
		while (m.find()) {
			if (!names.contains(m.group(1))) {
				names.add(m.group(1));
			}
		}
		return names;
	}

	public JSONArray atListToJsonArray(List<String> atList) {
		JSONArray array = new JSONArray();
		for (String name : atList) {
			array.put(name);
		}
		return array;
	}
}
