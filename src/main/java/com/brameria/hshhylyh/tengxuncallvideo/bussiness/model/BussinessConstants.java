package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

import com.brameria.hshhylyh.application.SoftApplication;

/**
 * Module:   BussinessConstants
 * <p>
 * function: 参数配置
 */
public class BussinessConstants {

    /**
     * Read once when this class is first loaded; later changes to the app info are not seen here.
     */
    public static final String SERVER_PATH = SoftApplication.softApplication.getAppInfo().room_service;
    public static final String HEART_PATH = SoftApplication.softApplication.getAppInfo().new_service;

    /**
     * 超时时间
     */
    public static final int CONNECT_TIMEOUT = 10;
    public static final int READ_TIMEOUT = 15;
    public static final int WRITE_TIMEOUT = 15;

    /**
     * 房间分页大小
     */
    public static final int ROOM_PAGE_SIZE = 20;

    /**
     * 默认房间类型
     */
    public static final String ROOM_TYPE = "trtc";

    /**
     * 网络请求参数
     **/
    public static final String USER_TYPE = "userType";
    /**
     * These key names must match the server's JSON field names exactly.
     */
    public static final String JSON_CODE = "code";
    public static final String JSON_MESSAGE = "message";
    public static final String JSON_CREATOR = "roomCreator";
    public static final String JSON_ROOMTYPE = "roomType";
    public static final String JSON_MEMBERS = "members";
    public static final String JSON_ROOMID = "roomID";
    public static final String JSON_USERID = "userID";
    public static final String JSON_NICKNAME = "nickName";
    public static final String JSON_ACCOUNTTYPE = "accountType";
    public static final String JSON_SDKAPPID = "sdkAppID";
    public static final String JSON_USERSIG = "userSign";
    public static final String JSON_PRIVATEMAPKEY = "privateMapKey";
    public static final String JSON_ROOMINFO = "roomInfo";
    public static final String JSON_ROOMS = "rooms";
    public static final String JSON_INDEX = "index";
    public static final String JSON_COUNT = "count";
}
