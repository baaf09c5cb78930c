/*
 * Serializable holder for account fields as public strings; toString prints only name and head, so
 * password and mobile stay out of text built from it.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 账户信息实体
 */
public class AccountInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String password;// 用户密码
    public String stafftype;// 用户身份
    public String name;// 姓名
    public String mobile;// 手机号
    public String status;// 是否认证
    public String head;
    
    @Override
	public String toString() {
		return "AccountInfo [name=" + name + ", head=" + head + "]";
	}

}
