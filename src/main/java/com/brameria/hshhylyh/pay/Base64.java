/*
 * Thin wrapper over the Android platform decoder that turns a decoding failure into a null result
 * instead of an exception.
 */
package com.brameria.hshhylyh.pay;

/**
 * Base64 解码（H5 传来的 data:image/...;base64, 图片内容）。
 */
public final class Base64 {

	private Base64() {
	}

	/**
	 * Decodes standard Base64 text; line breaks and spaces in the text are ignored.
	 * Returns null for null input or text that is not valid Base64.
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		try {
			// Only leading and trailing whitespace is trimmed here; any other character the
			// DEFAULT decoder rejects makes it throw, and the catch turns that into null.
			return android.util.Base64.decode(str.trim(), android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
