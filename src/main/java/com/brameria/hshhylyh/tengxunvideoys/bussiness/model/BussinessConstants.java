/*
 * Constants for the room service client: three timeout values, the room type string "trtc", the
 * page size for room list requests, and the JSON field names used in requests and replies.
 * SERVER_PATH is read once from the application's app info when this class is first initialized,
 * so later changes to that info are not seen here.
 */
package com.brameria.hshhylyh.tengxunvideoys.bussiness.model;

import com.brameria.hshhylyh.application.SoftApplication;

public class BussinessConstants {

    /**
     * The three timeouts carry no unit here; the code that builds the HTTP client decides how they
     * are read.
     */
    public static final int CONNECT_TIMEOUT = 3;   //设置连接的超时时间
    public static final int WRITE_TIMEOUT = 3;     //设置发送数据的超时时间
    public static final int READ_TIMEOUT = 5;      //设置接收数据的超时时间


    public static final String ROOM_TYPE = "trtc"; // trtc

    public static final String JSON_ROOMTYPE = "roomType";

    // 房间服务地址，取自应用配置
    public static final String SERVER_PATH = SoftApplication.softApplication.getAppInfo().room_service;

    public static final int ROOM_PAGE_SIZE = 20; // 获取房间列表时，每次获取的房间数目

    // Json Name 命名
    public static final String JSON_INDEX = "index";
    public static final String JSON_COUNT = "count";

    /**
     * Field names for room data: a single room's info, its id, the list of rooms, the creator and
     * the member list.
     */
    public static final String JSON_ROOMINFO     = "roomInfo";
    public static final String JSON_ROOMID       = "roomId";
    public static final String JSON_ROOMS        = "rooms";
    public static final String JSON_CREATOR      = "roomCreator";
    public static final String JSON_MEMBERS      = "members";


    // HTTPRequest Message
    public static final String JSON_CODE    = "code";
    public static final String JSON_MESSAGE = "message";
    /**
     * Field names for the account and signature values carried in request and reply bodies.
     */
    public static final String JSON_SDKAPPID      = "sdkAppId";
    public static final String JSON_ACCOUNTTYPE   = "accountType";
    public static final String JSON_PRIVATEMAPKEY = "privateMapKey";
    public static final String JSON_USERID  = "userId";
    public static final String JSON_USERSIG = "userSig";
    public static final String JSON_NICKNAME= "nickName";

}
