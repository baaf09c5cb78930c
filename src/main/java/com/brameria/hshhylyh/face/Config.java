/*
 * Reads the face licence id and licence file name once, at class load, from Java system
 * properties, trimming them and using "" when a property is unset.
 */
package com.brameria.hshhylyh.face;

/**
 * 百度人脸识别的授权配置
 * The licence is this machine's setting: Java system properties hshhylyh.face.licenseID and
 * hshhylyh.face.licenseFileName, both empty by default. The licence check refuses either way.
 */
public class Config {

    // 为了apk使用安全，需要在百度云平台创建应用时申请的 license ID
    public static String licenseID = setting("hshhylyh.face.licenseID");

    // 放在 assets 下的 license 文件名
    public static String licenseFileName = setting("hshhylyh.face.licenseFileName");

    private static String setting(String key) {
        String value = System.getProperty(key);
        return value == null ? "" : value.trim();
    }
}
