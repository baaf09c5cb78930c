/*
 * Shared constants: a default role string, a text key, the permission request code, and three
 * string keys prefixed per_ for user ID, signature and data.
 */
package com.brameria.hshhylyh.tengxuncallvideo.ui;

public class Constants {

    public static final String DEF_ROLE = "ed640";
    public static final String EXT_TEXT = "TEXT";
    public static final int    REQ_PERMISSION_CODE = 0x1000;
    public static final String PER_USERID = "per_userid";
    public static final String PER_USERSIG = "per_usersig";
    public static final String PER_DATA = "per_data";

}
