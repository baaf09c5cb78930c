/*
 * Maps a staff type code string to a Chinese occupation name or a matching slogan. It also builds
 * the share URL of the current user's studio from the app info base address, the account id and
 * the staff type.
 */
package com.brameria.hshhylyh.util;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.login.bean.UserInfo;

public class CommonBizUtil {

    /**
     * Twelve codes are recognized. Because the constant's equals is called, a null argument is
     * fine and falls to the default like any unknown code: for example, "1007" or null both return
     * "医生", the same as "1005".
     */
    public static String getOccupation(String stafftype) {
        if ("1005".equals(stafftype)) {
            return "医生";
        } else if ("1006".equals(stafftype)) {
            return "护士";
        } else if ("1015".equals(stafftype)) {
            return "康复治疗师";
        } else if ("1008".equals(stafftype)) {
            return "心理咨询师";
        } else if ("1013".equals(stafftype)) {
            return "育儿嫂";
        } else if ("1009".equals(stafftype)) {
            return "营养师";
        } else if ("1011".equals(stafftype)) {
            return "理疗师";
        } else if ("1010".equals(stafftype)) {
            return "药剂师";
        } else if ("1012".equals(stafftype)) {
            return "护工";
        } else if ("1014".equals(stafftype)) {
            return "健康管家";
        } else if ("1016".equals(stafftype)) {
            return "健康管理师";
        } else if ("1017".equals(stafftype)) {
            return "近邻养老管家";
        } else {
            return "医生";
        }
    }

    /**
     * Uses the same codes as getOccupation. "1005", "1006" and any unknown or null code share one
     * slogan, and "1014", "1016" and "1017" share another.
     */
    public static String getDesForType(String stafftype) {
        if ("1005".equals(stafftype)) {
            return "以医载道，让健康更简单";
        } else if ("1006".equals(stafftype)) {
            return "以医载道，让健康更简单";
        } else if ("1015".equals(stafftype)) {
            return "精益求精，帮助更多患者康复";
        } else if ("1008".equals(stafftype)) {
            return "做一个专业的倾听者";
        } else if ("1013".equals(stafftype)) {
            return "用爱心呵护孩子健康成长";
        } else if ("1009".equals(stafftype)) {
            return "专心专业服务于健康";
        } else if ("1011".equals(stafftype)) {
            return "用专业技能促进伤病康复";
        } else if ("1010".equals(stafftype)) {
            return "在您身边的用药顾问";
        } else if ("1012".equals(stafftype)) {
            return "像对自己亲人一样对待客户";
        } else if ("1014".equals(stafftype)) {
            return "精益求精，让健康更简单";
        } else if ("1016".equals(stafftype)) {
            return "精益求精，让健康更简单";
        } else if ("1017".equals(stafftype)) {
            return "精益求精，让健康更简单";
        } else {
            return "以医载道，让健康更简单";
        }
    }

    /**
     * 工作室分享链接
     *
     * @return
     */
    public static String getShareWorkRoomUrl() {
        // The current user must already be set, because its fields are read without a check.
        UserInfo userinfo = SoftApplication.softApplication.getUserInfo();
        // Joined by plain concatenation, with no separator added and no encoding, so h2_address
        // must end with a slash. For example, accountid 7 and stafftype "1006" give h2_address +
        // "patient/homecareStudio/index?accountid=7&staffType=1006".
        return SoftApplication.softApplication.getAppInfo().h2_address +
                "patient/homecareStudio/index?accountid=" + userinfo.accountid + "&staffType=" + userinfo.stafftype;

    }
}
