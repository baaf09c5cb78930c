/*
 * Parses the IM login response into an immutable user id, signature and app id, with getters only.
 * Building it fails if the id or signature is missing.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module:   LoginInfo
 * <p>
 * function: 登录信息（/interrogation/tencent/login/im 返回的 data）
 */
public class LoginInfo {

    private String userId;
    private String sdkAppId;
    private String userSig;

    /**
     * userID and userSign are required; sdkAppID may come as number or text.
     */
    public LoginInfo(JSONObject jsonData) throws JSONException {
        // Both getString calls throw JSONException on a missing key, so a LoginInfo never holds a
        // null userId or userSig.
        userId = jsonData.getString(BussinessConstants.JSON_USERID);
        userSig = jsonData.getString(BussinessConstants.JSON_USERSIG);
        // optString turns a numeric value into its text form (123 becomes "123") and yields ""
        // when the key is absent.
        sdkAppId = jsonData.optString(BussinessConstants.JSON_SDKAPPID, "");
    }

    public String getUserId() {
        return userId;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getUserSig() {
        return userSig;
    }
}
