/*
 * Stand-in for com.baidu.idl.face.platform.utils.Base64Utils (Baidu face SDK (com.baidu.idl.face.platform, FaceSDK/faceplatform modules): not served by any registry here): only the members this app
 * calls. Real base64 through java.util.Base64; the flags are android.util.Base64's.
 */
package com.baidu.idl.face.platform.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Utils {

    public static final int DEFAULT = 0;
    public static final int NO_PADDING = 1;
    public static final int NO_WRAP = 2;
    public static final int CRLF = 4;
    public static final int URL_SAFE = 8;

    public static byte[] decode(String str, int flags) {
        if (str == null) {
            throw new IllegalArgumentException("bad base-64");
        }
        byte[] input = str.getBytes(StandardCharsets.US_ASCII);
        // both decoders accept padded and unpadded input; the MIME one skips line breaks
        if ((flags & URL_SAFE) != 0) {
            return Base64.getUrlDecoder().decode(stripWhitespace(str));
        }
        return Base64.getMimeDecoder().decode(input);
    }

    private static String stripWhitespace(String s) {
        return s.replaceAll("\\s", "");
    }
}
