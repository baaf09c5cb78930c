/*
 * Serializable record of one uploaded verification file, tying a file code and path to a
 * credential, a user and an identity category.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 认证资料实体类
 */
public class AuthDataBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String credentialid;// 证件ID
    public String filecode;// 文件code
    public String filepath;// 文件路径
    public String createtime;// 创建时间
    public String id;// ID
    public String staffid;// 用户ID
    public String stafftype;// 身份类别
    public String updatetime;// 更新时间

    /**
     * Prints all eight fields, file details first; unset ones appear as the text null.
     */
    @Override
    public String toString() {
        return "AuthDataBean [filecode=" + filecode + ", filepath=" + filepath
                + ", credentialid=" + credentialid + ", createtime="
                + createtime + ", id=" + id + ", staffid=" + staffid
                + ", stafftype=" + stafftype + ", updatetime=" + updatetime
                + "]";
    }

}
