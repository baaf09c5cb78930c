/*
 * Turns the person-info reply into a PersonInfoResponse and keeps the raw text in
 * SharedPrefHelper, so the two static readers can later rebuild AccountInfo and UserInfo from that
 * cache without the reply. parse reads the "data" object in three passes: first the session token
 * and chat credentials, then the "result" object mapped into UserInfo, then the "resultdata"
 * object, which overwrites several UserInfo fields from AccountInfoBean. The second and third
 * passes each save a Pinfo holding mobile, head and name through UserInfoSP. The static readers
 * see only what was last stored with setUserInfo.
 */
package com.brameria.hshhylyh.login.parser;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.hshhylyh.chat.sp.UserInfoSP;
import com.brameria.hshhylyh.framework.parser.BaseParser;
import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.brameria.hshhylyh.login.bean.AccountInfo;
import com.brameria.hshhylyh.login.bean.AccountInfoBean;
import com.brameria.hshhylyh.login.bean.UserInfo;
import com.brameria.hshhylyh.login.bean.UserInfoBean;
import com.brameria.hshhylyh.login.response.PersonInfoResponse;
import com.brameria.hshhylyh.mainc_community.bean.Pinfo;

public class NewPersonInfoParser extends BaseParser<PersonInfoResponse> {

    @Override
    public PersonInfoResponse parse(String result) {

        // The text is stored before parsing, so the cache holds the reply even when parsing fails
        // or the server reports an error code.
        SharedPrefHelper.getInstance().setUserInfo(result);

        PersonInfoResponse response = new PersonInfoResponse();
        try {
            JSONObject object = JSONObject.parseObject(result);
            response.code = object.getIntValue("code");
            // This is the top-level message; it is replaced below by data's message whenever
            // "data" is present.
            response.message = object.getString("message");


            if (object.getJSONObject("data") != null) {
                JSONObject newJsonObject = object.getJSONObject("data");
                response.token = newJsonObject.getString("token");
                response.firstflag = newJsonObject.getString("firstflag");
                // newcode is data's own code and is kept apart from the top-level code.
                response.newcode = newJsonObject.getIntValue("code");

                String message = newJsonObject.getString("message");
                // When data carries no message, the field becomes "" rather than null, even if a
                // top-level message was read above.
                response.message = message == null ? "" : message;
                response.hxaccount = newJsonObject.getString("hxaccount");
                response.hxpassword = newJsonObject.getString("hxpassword");


                //              腾讯聊天
                response.tencentImAppId = newJsonObject.getString("tencentImAppId");
                response.tencentImUserId = newJsonObject.getString("tencentImUserId");
                response.tencentImUserSign = newJsonObject.getString("tencentImUserSign");


            }


            // Each pass reads "data" again from the parsed object; the third pass needs the second
            // to have filled response.userInfo.
            if (object.getJSONObject("data") != null) {
                JSONObject newJsonObject = object.getJSONObject("data");

                if (newJsonObject.containsKey("result") && newJsonObject.getJSONObject("result") != null) {
                    // The nested object is turned back into text, bound to UserInfoBean and then
                    // copied field by field into UserInfo.
                    UserInfoBean userInfoBean = JSON.parseObject(newJsonObject.getJSONObject("result").toJSONString(), UserInfoBean.class);
                    UserInfo userInfo = new UserInfo();
                    userInfo.accountid = userInfoBean.getAccountid();
                    userInfo.deptid = userInfoBean.getDeptid();
                    userInfo.clinicid = userInfoBean.getClinicid();
                    userInfo.name = userInfoBean.getName();

                    // Appending "" turns each value into text; a null getter value becomes the
                    // four-letter string "null", not null.
                    userInfo.sexcode = userInfoBean.getSexcode() + "";
                    userInfo.mobile = userInfoBean.getMobile() + "";
                    userInfo.expertise = userInfoBean.getExpertise() + "";
                    userInfo.identity = userInfoBean.getIdentity() + "";
                    userInfo.prof = userInfoBean.getProf() + "";
                    userInfo.status = userInfoBean.getStatus() + "";
                    userInfo.hospital = userInfoBean.getHospital() + "";
                    userInfo.staffid = userInfoBean.getStaffid() + "";
                    userInfo.stafftype = userInfoBean.getStafftype() + "";
                    // The older screens read the nurse's staff id as nurseid.
                    userInfo.nurseid = "1006".equals(userInfo.stafftype) ? userInfo.staffid : "";
                    userInfo.isVideoDoctor = userInfoBean.getIsVideoDoctor() + "";
                    userInfo.isparttime = userInfoBean.getIsparttime() + "";
                    Log.d("splash", "===========UserInfo:" + userInfo.toString());

                    response.userInfo = userInfo;

                    Pinfo pinfo = new Pinfo();

                    pinfo.usermobile = userInfo.mobile;
                    // head_url has not been filled from "result" at this point, so the head saved
                    // here is whatever a new UserInfo holds; the third pass saves again with the
                    // head from "resultdata".
                    pinfo.userhead = userInfo.head_url;
                    pinfo.username = userInfo.name;
                    // This save happens even when "resultdata" is missing; when "resultdata" is
                    // present, a second save follows below.
                    UserInfoSP.getInstance(null).saveUserInfo(pinfo);

                }
            }
            // 判断data内容是否为空

            if (object.getJSONObject("data") != null) {
                JSONObject newJsonObject = object.getJSONObject("data");

                if (newJsonObject.containsKey("resultdata") && newJsonObject.getJSONObject("resultdata") != null) {
                    // This is bound outside the inner try, so a JSONException here goes to the
                    // outer catch; it is stored in response.accountInfo only if "result" also
                    // exists.
                    AccountInfo accountInfo = JSON.parseObject(newJsonObject.getJSONObject("resultdata").toJSONString(), AccountInfo.class);

                    // When "result" was absent, response.userInfo is still null, so the first
                    // assignment throws a NullPointerException that this catch prints; the
                    // "result" check below then fails too, leaving accountInfo unset.
                    try {
                        AccountInfoBean infoBean = JSON.parseObject(newJsonObject.getJSONObject("resultdata").toJSONString(), AccountInfoBean.class);

                        // These values replace the ones copied from "result", so when both objects
                        // exist, mobile, name, stafftype and status come from the account data.
                        // nurseid is not recomputed and still follows the stafftype read from
                        // "result".
                        response.userInfo.mobile = infoBean.getMobile();
                        response.userInfo.name = infoBean.getName();
                        response.userInfo.password = infoBean.getPassword();
                        response.userInfo.head_url = infoBean.getHead();
                        response.userInfo.stafftype = infoBean.getStafftype() + "";
                        response.userInfo.status = infoBean.getStatus() + "";
                        response.userInfo.accountid = infoBean.getAccountid();
                        response.userInfo.invitercode = infoBean.getInvitercode();
                        response.userInfo.id = infoBean.getId();
                        response.userInfo.createtime = infoBean.getCreatetime() + "";
                        response.userInfo.updatetime = infoBean.getUpdatetime() + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // 判断result是否为空
                    if (newJsonObject.containsKey("result") && newJsonObject.getJSONObject("result") != null) {
                        // The "result" test above repeats the second pass's test, so accountInfo
                        // and this second Pinfo save happen only when both "result" and
                        // "resultdata" are present.
                        response.accountInfo = accountInfo;

                        //              放入sp
                        Pinfo pinfo = new Pinfo();
                        // head_url here comes from the account data's head, set in the copy above.
                        pinfo.usermobile = response.userInfo == null ? "" : response.userInfo.mobile;
                        pinfo.userhead = response.userInfo == null ? "" : response.userInfo.head_url;
                        pinfo.username = response.userInfo == null ? "" : response.userInfo.name;
                        UserInfoSP.getInstance(null).saveUserInfo(pinfo);

                    }


                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

//  从sp里取，不从接口里取
    public static AccountInfo parseAccountInfo() {
        // Rebuilds AccountInfo from the cached reply alone. It returns null when nothing is cached
        // or when "data" or "resultdata" is missing. Unlike parse, it does not require "result".
        String result = SharedPrefHelper.getInstance().getUserInfo();  // 现从SP里取出缓存的医生信息
        // parseObject gives null for null or empty cached text, and the check below turns that
        // into a null return; nothing here catches a JSONException, so malformed cached text
        // throws to the caller.
        JSONObject object = JSONObject.parseObject(result);

        if (object == null) {
            return null;
        }

        JSONObject newJsonObject = object.getJSONObject("data");

        if (newJsonObject != null && newJsonObject.getJSONObject("resultdata") != null) {
            return JSON.parseObject(newJsonObject.getJSONObject("resultdata").toJSONString(), AccountInfo.class);
        } else {
            return null;
        }


    }

//  从SP里取，不从接口里取

    public static UserInfo parseUserInfo() {
        // Applies the same mapping as parse's second pass to the cached reply, but without the
        // "resultdata" overrides, so mobile, name, stafftype and status come from "result" only.
        String result = SharedPrefHelper.getInstance().getUserInfo();  // 现从SP里取出缓存的医生信息
        JSONObject object = JSONObject.parseObject(result);

        UserInfo userInfo = null;
        // A null object, a missing "data" or a missing "result" each leave userInfo null, and null
        // is what the method then returns.
        if (object != null && object.getJSONObject("data") != null) {
            JSONObject newJsonObject = object.getJSONObject("data");

            if (newJsonObject.containsKey("result") && newJsonObject.getJSONObject("result") != null && newJsonObject.getJSONObject("result").toJSONString() != null) {
                UserInfoBean userInfoBean = JSON.parseObject(newJsonObject.getJSONObject("result").toJSONString(), UserInfoBean.class);
                userInfo = new UserInfo();
                userInfo.accountid = userInfoBean.getAccountid();
                userInfo.deptid = userInfoBean.getDeptid();
                userInfo.clinicid = userInfoBean.getClinicid();
                userInfo.name = userInfoBean.getName();

                userInfo.sexcode = userInfoBean.getSexcode() + "";
                userInfo.mobile = userInfoBean.getMobile() + "";
                userInfo.expertise = userInfoBean.getExpertise() + "";
                userInfo.identity = userInfoBean.getIdentity() + "";
                userInfo.prof = userInfoBean.getProf() + "";
                userInfo.status = userInfoBean.getStatus() + "";
                userInfo.hospital = userInfoBean.getHospital() + "";
                userInfo.staffid = userInfoBean.getStaffid() + "";
                userInfo.stafftype = userInfoBean.getStafftype() + "";
                // nurseid is staffid only when stafftype is exactly the string "1006"; otherwise
                // it is empty, as in parse.
                userInfo.nurseid = "1006".equals(userInfo.stafftype) ? userInfo.staffid : "";
                userInfo.isVideoDoctor = userInfoBean.getIsVideoDoctor() + "";
                userInfo.isparttime = userInfoBean.getIsparttime() + "";
            }
        }

        return userInfo;


    }
}
