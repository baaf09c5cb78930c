/*
 * Serializable topic detail with the topic text, author profile, counters and a list of paths;
 * toString prints every field, with paths shown through List.toString.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectDetailBean implements Serializable {

    private static final long serialVersionUID = -4179323270978597693L;
    public String accountid; // 用户帐号
    public String content; // 话题内容
    public String name; // 话题名称
    public String id; // 话题id
    /**
     * pv and interflow are counts held as strings, so callers parse them before doing arithmetic;
     * none of these fields has an initializer, so an absent key leaves null, unlike the
     * empty-string defaults in Cust.
     */
    public String pv; // 访问数量
    public String stafftype;
    public String createtime; // 话题创建时间
    public String userhead; // 话题发布用户头像
    public String username; // 用户名称
    public String usermobile; // 用户电话号码
    public String userstatus;
    public String interflow; // 话题交流数量
    /**
     * Null when the JSON has no paths key; otherwise fastjson fills it with the array's string
     * elements.
     */
    public List<String> paths;
    public String threadtype; // 话题类型

    @Override
    public String toString() {
        return "SubjectDetailBean [accountid=" + accountid + ", content="
                + content + ", name=" + name + ", id=" + id + ", pv=" + pv
                + ", stafftype=" + stafftype + ", createtime=" + createtime
                + ", userhead=" + userhead + ", usermobile=" + usermobile
                + ", username=" + username + ", userstatus=" + userstatus
                + ", interflow=" + interflow + ", paths=" + paths
                + ", threadtype=" + threadtype + "]";
    }

}
