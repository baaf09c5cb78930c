/*
 * Serializable doctor entry with identity, status, timestamps, head image and contact fields;
 * toString prints all nine. No field has an initializer, so a key absent from the JSON leaves that
 * field null.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

public class YaoQingBean implements Serializable {

    private static final long serialVersionUID = -6816773723845655490L;

    public String accountid;// 医生帐号id

    public String name;// 医生姓名
    public String sexcode;// 医生性别

    public String status;// 状态

    public String createtime;// 创建日期
    public String updatetime;// 更新日期
    public String head; // 头像地址
    public String mobile; // 医生mobile
    public String stafftype; // 医生stafftype

    @Override
    public String toString() {
        return "YaoQingBean [accountid=" + accountid + ", name=" + name
                + ", sexcode=" + sexcode + ", status=" + status
                + ", createtime=" + createtime + ", updatetime=" + updatetime
                + ", head=" + head + ", mobile=" + mobile + ", stafftype="
                + stafftype + "]";
    }

}
