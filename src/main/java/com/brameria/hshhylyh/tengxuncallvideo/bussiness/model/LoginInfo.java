/*
 * Holds the login details parsed from a JSON object: user ID, user signature, SDK app ID and
 * account type. The JSON keys come from BussinessConstants. The fields are set once in the
 * constructor and only read after that.
 */
package com.brameria.hshhylyh.tengxuncallvideo.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:   LoginInfo
 * <p>
 * function: 登录信息（room_service /get_login_info_doctor 的应答）
 */
public class LoginInfo {

    private String userId;
    private String sdkAppId;
    private String accountType;
    private String userSig;

    /**
     * userID and userSign are required; sdkAppID and accountType read as "" when absent.
     */
    public LoginInfo(JSONObject json) throws JSONException {
        // getString throws JSONException when the key is missing, so no LoginInfo is built from a
        // reply without these two values.
        userId = json.getString(BussinessConstants.JSON_USERID);
        userSig = json.getString(BussinessConstants.JSON_USERSIG);
        sdkAppId = json.optString(BussinessConstants.JSON_SDKAPPID, "");
        accountType = json.optString(BussinessConstants.JSON_ACCOUNTTYPE, "");
    }

    public String getUserId() {
        return userId;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getUserSig() {
        return userSig;
    }
}
