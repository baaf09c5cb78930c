/*
 * Static helper with one method that hex-encodes the MD5 digest of a string, two table characters
 * for each digest byte.
 */
package com.brameria.hshhylyh.framework.cacheimage;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具类
 */
public class Util {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the UTF-8 bytes, as 32 lower-case hex digits. A null input is treated as "".
	 */
	public static String MD5(String str) {
		if (str == null) {
			str = "";
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// Each byte gives its high nibble, then its low nibble. The & 0x0f drops the sign
				// bits Java spreads when shifting a negative byte, so byte 0xA3 (-93) gives 'a',
				// then '3'.
				out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Both exceptions are wrapped unchecked, since every Java platform must supply MD5 and
			// UTF-8.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
