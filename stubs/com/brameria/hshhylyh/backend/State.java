/*
 * Stand-in for the app's server (which cannot be had here): its data, in memory. Seeded once from
 * seed.json (accounts, hospitals, departments, patients, orders, schedules, messages, menus...);
 * every table is a list of JSON rows, so handlers read and change rows directly. Also holds what
 * the server issues: login tokens, SMS codes and image captchas. reset() starts it all anew.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class State {

	static final String SEED_RESOURCE = "/com/brameria/hshhylyh/backend/seed.json";
	static final String SEED_FILE = "stubs/com/brameria/hshhylyh/backend/seed.json";

	/** An issued SMS code. */
	static final class SmsCode {
		final String code, purpose; final long issuedAt;
		/** Wrong tries so far; the code is dropped after 5. */
		int failures;
		SmsCode(String code, String purpose) { this.code = code; this.purpose = purpose; this.issuedAt = System.currentTimeMillis(); }
	}

	public final JSONObject seed;
	final JSONObject config;
	final SecureRandom random = new SecureRandom();
	/** token -> accountid */
	final Map<String, String> tokens = new ConcurrentHashMap<>();
	/** purpose + ":" + mobile -> code */
	final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
	/** captcha token -> captcha */
	final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
	/** mobile -> time a captcha was last passed for it */
	final Map<String, Long> captchaPassed = new ConcurrentHashMap<>();
	/** uploaded file id (or a seed picture's name) -> upload */
	final Map<String, Req.Upload> files = new ConcurrentHashMap<>();
	private final AtomicLong nextId = new AtomicLong(100000);
	/** The seed file it was read from (null: the shipped seed.json). */
	private final String seedPath;

	private State(JSONObject seed, String seedPath) {
		this.seed = seed;
		this.seedPath = seedPath;
		JSONObject c = seed.getJSONObject("config");
		this.config = c != null ? c : new JSONObject();
		seedPictures(seed, placeholder());
	}

	/** Every "/files/<name>" path the seed names is a file held here: one small grey JPEG. */
	private void seedPictures(Object node, byte[] picture) {
		if (node instanceof JSONObject) for (Object v : ((JSONObject) node).values()) seedPictures(v, picture);
		if (node instanceof JSONArray) for (Object v : (JSONArray) node) seedPictures(v, picture);
		if (node instanceof String && ((String) node).startsWith("/files/")) {
			String name = ((String) node).substring("/files/".length());
			files.put(name, new Req.Upload("file", name, "image/jpeg", picture));
		}
	}

	private static byte[] placeholder() {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
		java.util.Arrays.fill(((java.awt.image.DataBufferByte) img.getRaster().getDataBuffer()).getData(), (byte) 0xCC);
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		try {
			javax.imageio.ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	/** Reads the seed: the given file, else the class-path copy, else stubs/.../seed.json under the working folder. */
	static State load(String path) throws IOException {
		String text = null;
		if (path == null) path = System.getProperty("hshhylyh.seed");
		if (path != null) {
			text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} else {
			try (InputStream in = State.class.getResourceAsStream(SEED_RESOURCE)) {
				if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			for (Path p = Paths.get("").toAbsolutePath(); text == null && p != null; p = p.getParent()) {
				for (String rel : new String[]{SEED_FILE, "main/" + SEED_FILE}) {
					if (text == null && Files.isRegularFile(p.resolve(rel))) {
						text = new String(Files.readAllBytes(p.resolve(rel)), StandardCharsets.UTF_8);
					}
				}
			}
			if (text == null) throw new IOException("seed.json not found (class path " + SEED_RESOURCE + " or " + SEED_FILE + ")");
		}
		return new State(JSON.parseObject(text, com.alibaba.fastjson.parser.Feature.OrderedField), path);
	}

	/** As a server started anew on the seed file: its tables and config, nothing issued, nobody logged in. */
	public synchronized void reset() throws IOException {
		tokens.clear();
		smsCodes.clear();
		captchas.clear();
		captchaPassed.clear();
		State fresh = load(seedPath);
		seed.clear();
		seed.putAll(fresh.seed);
		config.clear();
		config.putAll(fresh.config);
		if (seed.containsKey("config")) seed.put("config", config);
	}

	/** A seeded table (created empty when the seed has none). */
	public synchronized JSONArray table(String name) {
		JSONArray t = seed.getJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			seed.put(name, t);
		}
		return t;
	}

	/** Adds a row to a table. */
	synchronized void add(String table, JSONObject row) {
		table(table).add(row);
	}

	/** First row of the table whose field equals the value (compared as text). */
	public synchronized JSONObject find(String table, String field, Object value) {
		if (value == null) return null;
		for (Object o : table(table)) {
			JSONObject row = (JSONObject) o;
			if (String.valueOf(value).equals(row.getString(field))) return row;
		}
		return null;
	}

	JSONObject account(String accountid) { return find("accounts", "accountid", accountid); }

	JSONObject staff(String staffid) { return find("accounts", "staffid", staffid); }

	JSONObject accountByMobile(String mobile) { return find("accounts", "mobile", mobile); }

	JSONObject accountByToken(String token) {
		return token == null ? null : account(tokens.get(token));
	}

	String newId() {
		return String.valueOf(nextId.incrementAndGet());
	}

	String newToken(JSONObject account) {
		String t = hex(sha256(account.getString("accountid") + ":" + System.nanoTime() + ":" + random.nextLong())).substring(0, 32);
		tokens.put(t, account.getString("accountid"));
		return t;
	}

	/** Random decimal digits. */
	String digits(int n) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) b.append(random.nextInt(10));
		return b.toString();
	}

	int cfg(String key, int def) {
		Integer v = config.getInteger(key);
		return v == null ? def : v;
	}

	String cfg(String key, String def) {
		String v = config.getString(key);
		return v == null ? def : v;
	}

	static byte[] sha256(String s) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String md5(String s) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}
}
