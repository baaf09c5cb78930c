/*
 * Wraps the app's main preferences file as a lazily created singleton with a getter and setter per
 * setting. The settings cover login and account data, location and city, chat and push
 * credentials, feature flags and counters. The constructor opens the file through
 * SoftApplication.softApplication and keeps it in a static field that every method reads, so
 * getInstance must be called first. Every setter writes through commit, which saves synchronously
 * and returns only after the disk write. Getters fall back to a per-key default when the key was
 * never stored or the file was cleared.
 */
package com.brameria.hshhylyh.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.hshhylyh.application.SoftApplication;

public class SharedPrefHelper {

    /**
     * Set only by the constructor; because it is static, it stays set for the single instance once
     * getInstance has run.
     */
    private static SharedPreferences sharedPreferences;

    private static SharedPrefHelper sharedPrefHelper;

    private static final String SP_FILE_NAME = "APPLICATION_SP_NURSE";

    private static final String LONGITUDE = "LONGITUDE";

    private static final String LATITUDE = "LATITUDE";

    private static final String TOKEN = "token";

    /**
     * synchronized so that concurrent first calls cannot build two instances and open the file
     * twice.
     */
    public static synchronized SharedPrefHelper getInstance() {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SharedPrefHelper();
        }
        // Runs on every call, not just the first: it opens an editor with no changes and applies
        // it, so no stored key changes.
        sharedPreferences.edit().apply();
        return sharedPrefHelper;
    }

    private SharedPrefHelper() {
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = SoftApplication.softApplication.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     *  是否第一次运行
     *
     * @return
     */
    public boolean getIsFirstRun() {
        // Reads true on a fresh install, or after clearSP or clearUserInfo, until
        // setIsFirstRun(false) is stored.
        return sharedPreferences.getBoolean("isFirstRun", true);
    }

    public void setIsFirstRun(boolean isFirstRun) {
        sharedPreferences.edit().putBoolean("isFirstRun", isFirstRun).commit();
    }

    /**
     * 获取sp
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String getSharedPreString(String key, String defaultValue) {
        // Reaches any key in this file, including those the typed methods use. For example,
        // getSharedPreString("token", null) returns the same value as getUserToken, except that
        // the default is the caller's.
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * @param value
     */
    public void putSharedPreString(String key, String value) {
        // Writing a String under a key that a typed method reads as another type, such as
        // "loginNumber" as an int, makes that typed getter throw ClassCastException.
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * 设置环境索引
     *
     * @param envirenmentIndex 环境索引
     */
    public void setEnvirenmentIndex(int envirenmentIndex) {
        sharedPreferences.edit().putInt("envirenmentIndex", envirenmentIndex).commit();
    }

    /**
     * 获取环境索引，默认为1
     *
     * @return
     */
    public int getEnvirenmentIndex() {
        // Returns 1 until setEnvirenmentIndex stores a value, and again after the file is cleared.
        return sharedPreferences.getInt("envirenmentIndex", 1);
    }

    /**
     * 保存电话号码
     */
    public void setPhoneNumber(String phoneNumber) {
        sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
    }

    /**
     * 获取电话号码
     */
    public String getPhoneNumber() {
        // Like the other String getters here, it defaults to the empty string, so an unset value
        // and a stored empty string look the same to callers.
        return sharedPreferences.getString("phoneNumber", "");
    }

    /**
     * 保存IM聊天类型
     */
    public void setIMChatType(String type) {
        sharedPreferences.edit().putString("imChatType", type).commit();
    }

    public String getIMChatType() {
        return sharedPreferences.getString("imChatType", "");
    }

    /**
     * 保存密码
     */
    public void setPassword(String password) {
        sharedPreferences.edit().putString("password", password).commit();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return sharedPreferences.getString("password", "");
    }

    /**
     * 设置登录次数
     *
     * @param loginNumber
     */
    public void setLoginNumber(int loginNumber) {
        sharedPreferences.edit().putInt("loginNumber", loginNumber).commit();
    }

    /**
     * 获取登录次数
     */
    public int getLoginNumber() {
        // Reads 0 until a count is stored; the class never increments it, it only returns what was
        // last written.
        return sharedPreferences.getInt("loginNumber", 0);
    }

    /**
     * 保存经度
     *
     * @param longitude
     */
    public void setLongitude(String longitude) {
        // LONGITUDE is the shared key constant for this setter and getLongitude, so the pair
        // cannot drift apart through a typo.
        sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
    }

    /**
     * 保存是否开启2个订单的标记
     *
     * @param two
     */

    public void setTowOrderFlag(int two) {
        // The setter's name spells "Tow", but it writes the same "twoorder" key that
        // getTwoOrderFlag reads, which defaults to 0.
        sharedPreferences.edit().putInt("twoorder", two).commit();
    }

    public int getTwoOrderFlag() {
        return sharedPreferences.getInt("twoorder", 0);
    }

    /**
     * 保存首次引导的标记
     *
     * @param flag
     */

    public void setFirstGuide(int flag) {
        sharedPreferences.edit().putInt("first_guide", flag).commit();
    }

    public int getFirstGuide() {
        return sharedPreferences.getInt("first_guide", 0);
    }

    /**
     * 保存是否开启第四个tab的标记
     *
     * @param two
     */

    public void setFourMineFlag(int two) {
        sharedPreferences.edit().putInt("fourmine", two).commit();
    }

    public int getFourMineFlag() {
        // Reads 0 until set, like the oneorder, twoorder and first_guide flags.
        return sharedPreferences.getInt("fourmine", 0);
    }

    /**
     * 保存是否开启1个订单的标记
     *
     * @param two
     */

    public void setOneOrderFlag(int two) {
        sharedPreferences.edit().putInt("oneorder", two).commit();
    }

    public int getOneOrderFlag() {
        return sharedPreferences.getInt("oneorder", 0);
    }

    /**
     * 获取经度
     */
    public String getLongitude() {
        return sharedPreferences.getString(LONGITUDE, "");
    }

    /**
     * 保存纬度
     *
     * @param latitude
     */
    public void setLatitude(String latitude) {
        sharedPreferences.edit().putString(LATITUDE, latitude).commit();
    }

    /**
     * 获取纬度
     */
    public String getLatitude() {
        return sharedPreferences.getString(LATITUDE, "");
    }

    /**
     * 保存城市code
     *
     * @param cityCode
     */
    public void setCityCode(String cityCode) {
        sharedPreferences.edit().putString("cityCode", cityCode).commit();
    }

    /**
     * 获取城市code
     */
    public String getCityCode() {
        return sharedPreferences.getString("cityCode", "");
    }

    public void setProvinceCode(String cityCode) {
        // The parameter is named cityCode, but it is stored under "provinceCode", a separate key,
        // so it never overwrites the value saved by setCityCode.
        sharedPreferences.edit().putString("provinceCode", cityCode).commit();
    }

    /**
     * 保存城市
     *
     * @param cityProvince
     */
    public void setCityProvince(String cityProvince) {
        sharedPreferences.edit().putString("cityprovince", cityProvince).commit();
    }

    /**
     * 获取城市
     */
    public String getCityProvince() {
        return sharedPreferences.getString("cityprovince", "");
    }

    /**
     * 保存城市详情
     *
     * @param citydetail
     */
    public void setCityDetail(String citydetail) {
        sharedPreferences.edit().putString("citydetail", citydetail).commit();
    }

    /**
     * 获取城市详情
     */
    public String getCityDetail() {
        return sharedPreferences.getString("citydetail", "");
    }

    /**
     * 保存是否选中
     *
     * @param ischecked
     */
    public void setIschecked(Boolean ischecked) {
        // ischecked is a Boolean that is unboxed for putBoolean, so passing null throws
        // NullPointerException before anything is written.
        sharedPreferences.edit().putBoolean("isselected", ischecked).commit();
    }

    /**
     * 保存当前登录的账号
     *
     * @param account
     */
    public void setCurrentAccount(String account) {
        sharedPreferences.edit().putString("CurrentAccount", account).commit();
    }

    /**
     * 获取当前登录的账号
     */
    public String getCurrentAccount() {
        return sharedPreferences.getString("CurrentAccount", "");
    }

    /**
     * 保存当前登录账号对应的密码
     *
     * @param password
     */
    public void setCurrentPassword(String password) {
        sharedPreferences.edit().putString("CurrentPassword", password).commit();
    }

    /**
     * 获取当前登录账号对应的密码
     */
    public String getCurrentPassword() {
        return sharedPreferences.getString("CurrentPassword", "");
    }

    public void setTencentImAppId(String content) {
        sharedPreferences.edit().putString("tencentImAppId", content).commit();
    }

    public String getTencentImAppId() {
        return sharedPreferences.getString("tencentImAppId", "");
    }

    public void setTencentImUserId(String content) {
        sharedPreferences.edit().putString("tencentImUserId", content).commit();
    }

    public String getTencentImUserId() {
        return sharedPreferences.getString("tencentImUserId", "");
    }

    public void setTencentImUserSign(String content) {
        sharedPreferences.edit().putString("tencentImUserSign", content).commit();
    }

    public String getTencentImUserSign() {
        return sharedPreferences.getString("tencentImUserSign", "");
    }

    public void setUserInfo(String userInfo) {
        sharedPreferences.edit().putString("userinfo", userInfo).commit();
    }

    public String getUserInfo() {
        return sharedPreferences.getString("userinfo", "");
    }

    public void clearUserInfo() {
        // Clears the entire file, not only the userinfo key, exactly like clearSP. Afterwards
        // getIsFirstRun returns true, getEnvirenmentIndex 1, getAuthStatus 1031, and every String
        // getter its empty default.
        sharedPreferences.edit().clear().commit();
    }

    public void setIsRecMsg3(boolean isRec) {
        sharedPreferences.edit().putBoolean("isRec3", isRec).commit();
    }

    public boolean getIsRecMsg3() {
        // Defaults to true, so receiving reads as on until false is stored.
        return sharedPreferences.getBoolean("isRec3", true);
    }

    public void setAuthLogin(int status) {
        sharedPreferences.edit().putInt("status1", status).commit();
    }

    public int getAuthLogin() {
        // Uses the key "status1" with default 2, separate from the "status" key behind
        // getAuthStatus, whose default is 1031.
        return sharedPreferences.getInt("status1", 2);
    }

    public void setUnReadMessageCount2(int count) {
        // Stored under UnReadMessageCount2, which getUnReadMessageCount reads despite its
        // different name.
        sharedPreferences.edit().putInt("UnReadMessageCount2", count).commit();
    }

    /**
     * 未读消息数, as stored by setUnReadMessageCount2
     */
    public int getUnReadMessageCount() {
        return sharedPreferences.getInt("UnReadMessageCount2", 0);
    }

    /**
     * 保存注册得到的账号id
     */
    public void setAccountId(String accountId) {
        sharedPreferences.edit().putString("accountId", accountId).commit();
    }

    public String getAccountId() {
        return sharedPreferences.getString("accountId", "");
    }

    /**
     * 保存预约数
     */
    public void setYuYueNember(int number) {
        sharedPreferences.edit().putInt("yuYueNember", number).commit();
    }

    public int getYuYueNember() {
        return sharedPreferences.getInt("yuYueNember", 0);
    }

    /**
     * 保存当前登录的hx账号
     */
    public void setCurrenthxaccount(String acount) {
        sharedPreferences.edit().putString("Currenthxaccount", acount).commit();
    }

    public String getCurrenthxaccount() {
        return sharedPreferences.getString("Currenthxaccount", "");
    }

    // 保存当前登录的hx密码
    public void setCurrenthxpassword(String password) {
        sharedPreferences.edit().putString("Currenthxpassword", password).commit();
    }

    public String getCurrenthxpassword() {
        return sharedPreferences.getString("Currenthxpassword", "");
    }

    public boolean getZhenLiaoSet() {
        // keyNewn defaults to true, unlike most boolean keys here.
        return sharedPreferences.getBoolean("keyNewn", true);
    }

    public void setZhenLiaoSet(boolean flag) {
        sharedPreferences.edit().putBoolean("keyNewn", flag).commit();
    }

    public void setUserToken(String token) {
        // setTookenValue also writes TOKEN, so the two setters overwrite each other, and
        // getUserToken and getTookenValue always return the same value.
        sharedPreferences.edit().putString(TOKEN, token).commit();
    }

    public String getUserToken() {
        return sharedPreferences.getString(TOKEN, "");
    }

    public void setyuEKuang(Boolean yueBiao) {
        // Follows the same unboxing rule as setIschecked: a null yueBiao throws
        // NullPointerException.
        sharedPreferences.edit().putBoolean("yuebiao", yueBiao).commit();
    }

    public boolean getyuEkuang() {
        return sharedPreferences.getBoolean("yuebiao", false);
    }

    public void setHeadUrl(String headUrl) {
        sharedPreferences.edit().putString("headUrl", headUrl).commit();
    }

    public String getHeadUrl() {
        return sharedPreferences.getString("headUrl", "");
    }

    public void setAuthStatus(int authStatus) {
        sharedPreferences.edit().putInt("status", authStatus).commit();
    }

    public int getAuthStatus() {
        return sharedPreferences.getInt("status", 1031);
    }

    public void setIsFirst(int isFirst) {
        sharedPreferences.edit().putInt("isFirst", isFirst).commit();
    }

    public int getIsFirst() {
        return sharedPreferences.getInt("isFirst", 0);
    }

    public void setAlertActiveTime(String activeTime) {
        sharedPreferences.edit().putString("alertActiveTime", activeTime).commit();
    }

    public String getAlertActiveTime() {
        return sharedPreferences.getString("alertActiveTime", "");
    }

    public void setDialog_oasis_right(int flagInt) {
        sharedPreferences.edit().putInt("rad_remind_oasis_right", flagInt).commit();
    }

    public int getDialog_oasis_right() {
        return sharedPreferences.getInt("rad_remind_oasis_right", 0);
    }

    public String getMettingid() {
        return sharedPreferences.getString("meetingid", "");
    }

    public void setPrivateDoctorVoice(String type) {
        // Stored under the generic key "type", so any code writing "type" through
        // putSharedPreString changes this value.
        sharedPreferences.edit().putString("type", type).commit();
    }

    public String getPrivateDoctorVoice() {
        // Defaults to the string "0" rather than empty, so an unset value reads as "0".
        return sharedPreferences.getString("type", "0");
    }

    public void setTookenValue(String code) {
        // Writes the same TOKEN key as setUserToken; whichever runs last wins.
        sharedPreferences.edit().putString(TOKEN, code).commit();
    }

    public String getTookenValue() {
        return sharedPreferences.getString(TOKEN, "");
    }

    public void setFirstLogin(String login) {
        sharedPreferences.edit().putString("FirstLogin", login).commit();
    }

    public String getFirstLogin() {
        return sharedPreferences.getString("FirstLogin", "");
    }

    public void setCommonCity(String common) {
        sharedPreferences.edit().putString("CommonCity", common).commit();
    }

    public String getCommonCity() {
        return sharedPreferences.getString("CommonCity", "");
    }

    public void setNowCity(String now) {
        sharedPreferences.edit().putString("NowCity", now).commit();
    }

    public void setIsVideoDoctor(int isDoctor) {
        sharedPreferences.edit().putInt("isVideoDoctor", isDoctor)
                .commit();
    }

    public void setVideoEmrStyl(int style) {
        sharedPreferences.edit().putInt("videoEmrStyle", style)
                .commit();
    }

    /**
     * The key is spelled videoEmrStyle, while the method names drop the final e; setter and getter
     * still share the key.
     */
    public int getVideoEmrStyl() {
        return sharedPreferences.getInt("videoEmrStyle", 0);
    }

    public void setIsVideoSkip(Boolean ischecked) {
        // ischecked is unboxed as in setIschecked, and stored under the short key "skip".
        sharedPreferences.edit().putBoolean("skip", ischecked).commit();
    }

    /**
     * 获取上次腾讯云视频签名时间
     *
     * @return
     */
    public long getAnchor4TencentVideoSignatureTime() {
        // Returns 0 when no time has been stored, including after the file is cleared.
        return sharedPreferences.getLong("anchor4TencentVideoSignatureTime", 0);
    }

    /**
     * 设置是否开启接单
     *
     * @param value
     */
    public void setIsOpenGrabOrder(boolean value) {
        sharedPreferences.edit().putBoolean("isOpenGrabOrder", value)
                .commit();
    }

    /**
     * 设置是否是第一次认证
     *
     * @param isFirstRun
     */
    public void setIsFirstAttenstation(boolean isFirstRun) {
        sharedPreferences.edit().putBoolean("frstAttenstation", isFirstRun).commit();
    }

    public boolean getIsFirstAttenstation() {
        // The key is spelled frstAttenstation in both methods and defaults to false, the opposite
        // of isFirstRun's true.
        return sharedPreferences.getBoolean("frstAttenstation", false);
    }

    public void clearSP() {
        // Wipes every key in this file, including login, token and location data;
        // SPMessageNotifyfHelper's file is untouched.
        sharedPreferences.edit().clear().commit();
    }

    /**
     * 获取极光推送当前绑定的手机号
     *
     * @return
     */
    public String getJiPushMobile() {
        return sharedPreferences.getString("jipush_mobile", "");
    }

    /**
     * 设置极光推送当前绑定的手机号和验证码
     */
    public void setJiPushMobileCode(String mobile, String code) {
        // Mobile and code go into one editor and one commit, so both are saved together rather
        // than one without the other.
        sharedPreferences.edit().putString("jipush_mobile", mobile)
                .putString("jipush_mobile_code", code).commit();
    }

    /**
     * 获取极光推送当前绑定的验证码
     *
     * @return
     */
    public String getJiPushCode() {
        // Empty until setJiPushMobileCode has run.
        return sharedPreferences.getString("jipush_mobile_code", "");
    }

    /**
     * 设置极光推送是否上报成功
     *
     * @param isSuccess
     */
    public void setJiPushCodeReport(boolean isSuccess) {
        // Stored under its own key, so it is not changed when the mobile and code are rewritten.
        sharedPreferences.edit().putBoolean("jipush_report_result", isSuccess).commit();
    }

}
