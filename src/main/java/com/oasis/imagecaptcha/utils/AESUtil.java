package com.oasis.imagecaptcha.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 验证码协议的加密：AES/ECB/PKCS5Padding，密钥为服务端下发的 secretKey（UTF-8 字节），结果 Base64。
 */
public class AESUtil {

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param content 明文
     * @param key     secretKey；为空时返回原文（服务端不要求加密）
     * @return Base64 密文
     */
    public static String encode(String content, String key) {
        if (content == null) {
            return null;
        }
        if (key == null || key.length() == 0) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encode failed", e);
        }
    }

    /**
     * 解密
     */
    public static String decode(String content, String key) {
        if (content == null || key == null || key.length() == 0) {
            return content;
        }
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] bytes = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
