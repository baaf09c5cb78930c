/*
 * Shared UI constants: an extra key, keys for the locally stored user id, signature and data, a
 * default role string, and a permission request code.
 */
package com.brameria.hshhylyh.tengxunvideoys.ui;

public class Constants {

    public static final  String EXT_TEXT = "TEXT";

    /**
     * 本地预存信息的key
     */
    public static final String  PER_USERID       = "per_userid";
    public static final String  PER_USERSIG      = "per_usersig";
    public static final String  PER_DATA         = "per_data";

    public static final String  DEF_ROLE = "ed640";

    /**
     * Request code passed with runtime permission requests so the result can be matched; 0x1000
     * equals 4096.
     */
    public static final int REQ_PERMISSION_CODE = 0x1000;
}
