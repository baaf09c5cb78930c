/*
 * Stand-in for the app's server (which cannot be had here): the "click the words in order" image
 * captcha behind /uc/captcha/get/ and /uc/captcha/check/. Draws 4 random digits at random places
 * on a 310x155 PNG (built-in 5x7 glyphs, so no fonts are needed); the user must click 3 of them in
 * the order of wordList. The answer is written to the server log so a user on this machine can
 * solve it. Click points come back as pointJson = Base64(AES/ECB/PKCS5Padding(json, secretKey))
 * (plain JSON is accepted too); captchaVerification = the same AES over token + "---" + json.
 */
package com.brameria.hshhylyh.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;

final class Captcha {

	static final int W = 310, H = 155, SCALE = 5, TOLERANCE = 25;
	private static final String[] GLYPHS = {
			"01110100011001110101110011000101110", "00100011000010000100001000010001110",
			"01110100010000100010001000100011111", "11110000010000101110000010000111110",
			"00010001100101010010111110001000010", "11111100001111000001000011000101110",
			"00110010001000011110100011000101110", "11111000010001000100010000100001000",
			"01110100011000101110100011000101110", "01110100011000101111000010001001100"};
	private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";

	final String token, secretKey;
	final long createdAt = System.currentTimeMillis();
	/** Set once the clicks matched; a passed captcha then vouches for one SMS request. */
	volatile boolean passed;
	/** The digits to click, in order, and the centre of each on the image. */
	final List<String> words = new ArrayList<>();
	final List<int[]> centres = new ArrayList<>();
	final String imageBase64;

	Captcha(Random rnd) {
		StringBuilder k = new StringBuilder(), t = new StringBuilder();
		for (int i = 0; i < 16; i++) k.append(KEY_CHARS.charAt(rnd.nextInt(KEY_CHARS.length())));
		for (int i = 0; i < 32; i++) t.append(Integer.toHexString(rnd.nextInt(16)));
		secretKey = k.toString();
		token = t.toString();

		BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				int base = 200 + (x * 40 / W);
				int noise = rnd.nextInt(16);
				img.setRGB(x, y, rgb(base - noise, 225 - noise, 245 - (y * 30 / H)));
			}
		}
		// 4 distinct digits at places that do not overlap; 3 of them are asked for.
		List<Integer> digits = new ArrayList<>();
		List<int[]> placed = new ArrayList<>();
		while (digits.size() < 4) {
			int d = rnd.nextInt(10);
			if (digits.contains(d)) continue;
			int gx = 10 + rnd.nextInt(W - 20 - 5 * SCALE), gy = 10 + rnd.nextInt(H - 20 - 7 * SCALE);
			boolean clash = false;
			for (int[] p : placed) clash |= Math.abs(p[0] - gx) < 45 && Math.abs(p[1] - gy) < 50;
			if (clash) continue;
			digits.add(d);
			placed.add(new int[]{gx, gy});
			int colour = rgb(rnd.nextInt(120), rnd.nextInt(120), 60 + rnd.nextInt(120));
			for (int row = 0; row < 7; row++) {
				for (int col = 0; col < 5; col++) {
					if (GLYPHS[d].charAt(row * 5 + col) != '1') continue;
					for (int dy = 0; dy < SCALE; dy++)
						for (int dx = 0; dx < SCALE; dx++) img.setRGB(gx + col * SCALE + dx, gy + row * SCALE + dy, colour);
				}
			}
		}
		for (int i = 0; i < 6; i++) { // a few noise lines
			int x0 = rnd.nextInt(W), y0 = rnd.nextInt(H), x1 = rnd.nextInt(W), y1 = rnd.nextInt(H), c = rgb(rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
			for (int s = 0; s <= 200; s++) img.setRGB(x0 + (x1 - x0) * s / 200, y0 + (y1 - y0) * s / 200, c);
		}
		List<Integer> order = new ArrayList<>(List.of(0, 1, 2, 3));
		java.util.Collections.shuffle(order, rnd);
		for (int i = 0; i < 3; i++) {
			int[] p = placed.get(order.get(i));
			words.add(String.valueOf(digits.get(order.get(i))));
			centres.add(new int[]{p[0] + 5 * SCALE / 2, p[1] + 7 * SCALE / 2});
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", png);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		imageBase64 = Base64.getEncoder().encodeToString(png.toByteArray());
	}

	private static int rgb(int r, int g, int b) {
		return (Math.max(0, Math.min(255, r)) << 16) | (Math.max(0, Math.min(255, g)) << 8) | Math.max(0, Math.min(255, b));
	}

	/** The answer, for the log. */
	String answer() {
		StringBuilder b = new StringBuilder("click ");
		for (int i = 0; i < words.size(); i++) {
			b.append(i == 0 ? "" : ", then ").append('"').append(words.get(i)).append("\" at (")
					.append(centres.get(i)[0]).append(',').append(centres.get(i)[1]).append(')');
		}
		return b.append(" on the ").append(W).append('x').append(H).append(" image").toString();
	}

	/** What /uc/captcha/get/ sends as repData. */
	JSONObject repData() {
		return Json.obj("token", token, "secretKey", secretKey, "originalImageBase64", imageBase64,
				"jigsawImageBase64", "", "wordList", new JSONArray(new ArrayList<>(words)),
				"point", null, "result", false, "opAdmin", false, "captchaType", "CLICK_WORD");
	}

	/** True when the clicked points (pointJson, encrypted or plain) hit the words in order. */
	boolean matches(String pointJson) {
		String json = decrypt(pointJson, secretKey);
		if (json == null) json = pointJson;
		JSONArray pts;
		try {
			pts = JSON.parseArray(json);
		} catch (Exception e) {
			return false;
		}
		if (pts == null || pts.size() != centres.size()) return false;
		for (int i = 0; i < pts.size(); i++) {
			JSONObject p = pts.getJSONObject(i);
			double x = p.getDoubleValue("x"), y = p.getDoubleValue("y");
			if (Math.abs(x - centres.get(i)[0]) > TOLERANCE || Math.abs(y - centres.get(i)[1]) > TOLERANCE) return false;
		}
		return true;
	}

	/** AES/ECB/PKCS5Padding with the UTF-8 bytes of key, Base64 text in; null when it does not decrypt. */
	static String decrypt(String base64, String key) {
		if (base64 == null || key == null) return null;
		try {
			byte[] in;
			String s = base64.replaceAll("\\s", "");
			try {
				in = Base64.getDecoder().decode(s);
			} catch (IllegalArgumentException e) {
				in = Base64.getUrlDecoder().decode(s);
			}
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(c.doFinal(in), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The client's counterpart, for checking by hand: Base64(AES/ECB/PKCS5Padding(text, key)). */
	static String encrypt(String text, String key) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
