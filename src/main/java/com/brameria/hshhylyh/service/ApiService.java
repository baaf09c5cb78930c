/*
 * Static helpers that call the backend through the NetExecutor singleton, with the listener
 * receiving the result. Each URL is the app's new_service base plus a fixed path. The two WeChat
 * notification calls send the logged-in user's accountId and staffType as a form request. The two
 * captcha calls post their parameters as JSON. Any exception thrown while building or sending a
 * request, such as missing app or user info, is caught and only printed, so this code reports
 * nothing to the listener in that case.
 */
package com.brameria.hshhylyh.service;

import com.brameria.hshhylyh.application.SoftApplication;
import com.network.netmanager.common.NetExecutor;
import com.network.netmanager.common.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ApiService {
    public static void getWXMessageNotifySwitch(NetResponseListener listener) {
        String url=SoftApplication.softApplication.getAppInfo().new_service+"/doctors/wechat/message/push/get/byAccountIdAndStaffType";
        try {
            Map<String,String> map = new HashMap<>();
            map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            map.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            // The listener is the only way results reach the caller; the method itself returns
            // nothing.
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape and parameters as getWXMessageNotifySwitch; only the path differs.
     */
    public static void colseWXMessageNotify(NetResponseListener listener) {
        String url=SoftApplication.softApplication.getAppInfo().new_service+"/doctors/wechat/message/push/close";
        try {
            Map<String,String> map = new HashMap<>();
            map.put("accountId", SoftApplication.softApplication.getUserInfo().accountid);
            map.put("staffType", SoftApplication.softApplication.getUserInfo().stafftype);
            NetExecutor.getInstance().formRequest(0, url, null, map, 0, "", null, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getImageCaptcha(NetResponseListener listener) {
        String url=SoftApplication.softApplication.getAppInfo().new_service+"/uc/captcha/get/";
        try {
            Map<String,String> map = new HashMap<>();
            // The captcha type is always CLICK_WORD here, while checkImageCaptcha takes its type
            // from the caller.
            map.put("captchaType", "CLICK_WORD");
            NetExecutor.getInstance().jsonRequestPost(url, null, map, 0, "", null, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验图片验证码
     */
    public static void checkImageCaptcha(String mobile,String captchaType,String token,String pointJson,NetResponseListener listener) {
        String url=SoftApplication.softApplication.getAppInfo().new_service+"/uc/captcha/check/";
        try {
            Map<String,String> map = new HashMap<>();
            map.put("captchaType", captchaType);
            map.put("mobile", mobile);
            map.put("token", token);
            // pointJson is sent as a single string value inside the JSON body, not as a nested
            // object.
            map.put("pointJson", pointJson);
            NetExecutor.getInstance().jsonRequestPost(url, null, map, 0, "", null, listener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
