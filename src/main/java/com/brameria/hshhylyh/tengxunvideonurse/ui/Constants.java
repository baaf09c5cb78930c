/*
 * Holds UI-wide constants: three keys, a default role string, a permission request code and a text
 * message type tag.
 */
package com.brameria.hshhylyh.tengxunvideonurse.ui;

/**
 * Module:   Constants
 * <p>
 * Function: 参数配置
 */
public class Constants {

    public static final String PER_USERSIG  = "per_usersig";
    public static final String PER_USERID  = "per_userid";
    public static final String PER_DATA  = "per_data";

    public static final String DEF_ROLE = "ed640";
    /**
     * 4096 in decimal.
     */
    public static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * 文本消息
     */
    public static final String EXT_TEXT = "TEXT";
}
