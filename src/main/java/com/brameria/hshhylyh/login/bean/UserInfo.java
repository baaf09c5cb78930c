/*
 * Serializable user profile whose public string fields fall into two groups: the first group
 * starts null, the second starts as an empty string, so an unset field reads differently depending
 * on its group. toString prints most fields but leaves out password, token, isVideoDoctor,
 * isparttime and videoEmrStyle.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable
{
    /**
     * Fixed explicit id, so previously serialized profiles still deserialize after compatible
     * field changes; altering this value makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7186526560446769302L;

    public String bookprice;// 预约价格
    public String bookstatus;// 预约状态
    public String createtime;// 创建时间
    public String customerid;// 用户Id
    public String hospital;// 所在医院
    public String id;// id
    public String invitercode;// 邀请码
    public String isVideoDoctor;// 是否开通视频问诊功能
    public String isparttime;
    public String managers;// 管理
    /**
     * Held here as plain text and left out of toString, as is token.
     */
    public String password;// 密码
    public String staffid;// 用户id
    public String stafftype;// 账户类型
    public String token;// token值
    public String updatetime;// 更新时间
    public String videoEmrStyle;// 开通视频呼叫默认病例类型
    public String visit;
    public String workyear;// 工作年限

    /**
     * Fields from here down start as "" rather than null, so string checks on them need no null
     * guard unless a caller assigns null.
     */
    public String average = "";
    public String accountid = "";// 账户ID
    public String nurseid = "";// 护士id
    public String doctorid = "";// 医师id
    public String deptid = "";// 科室id
    public String subjecttype = "";// 职务类型
    public String clinicid = "";// 所属诊所id
    public String name = "";// 姓名
    public String sexcode = "";// 性别
    public String mobile = "";// 手机号
    public String age = "";// 年龄
    public String address = "";// 地址
    public String email = "";// 邮箱
    public String expertise = "";// 专业特长
    public String identity = "";// 职务
    public String prof = "";// 职称
    public String language = "";// 通晓语言
    public String intro = "";// 简介
    public String position = "";// 位置描述
    public String longitude = "";// 经度
    public String latitude = "";// 纬度
    public String status = "";// 状态码
    public String head_url = "";// 头像路径
    public String interflow = "";
    public String credit = "";
    public String consultstatus = "";// 开通咨询

	/**
	 * On a fresh instance the output mixes both defaults: the empty-default group comes first, so
	 * it begins "UserInfo [average=, accountid=," and later shows "customerid=null" for the
	 * null-default group.
	 */
	@Override
	public String toString() {
		return "UserInfo [average=" + average + ", accountid=" + accountid
				+ ", nurseid=" + nurseid + ", doctorid=" + doctorid
				+ ", deptid=" + deptid + ", subjecttype=" + subjecttype
				+ ", clinicid=" + clinicid + ", name=" + name + ", sexcode="
				+ sexcode + ", mobile=" + mobile + ", age=" + age
				+ ", address=" + address + ", email=" + email + ", expertise="
				+ expertise + ", identity=" + identity + ", prof=" + prof
				+ ", language=" + language + ", intro=" + intro + ", position="
				+ position + ", longitude=" + longitude + ", latitude="
				+ latitude + ", status=" + status + ", head_url=" + head_url
				+ ", interflow=" + interflow + ", credit=" + credit
				+ ", customerid=" + customerid + ", consultstatus="
				+ consultstatus + ", bookstatus=" + bookstatus
				+ ", bookprice=" + bookprice + ", createtime=" + createtime
				+ ", hospital=" + hospital + ", id=" + id + ", managers="
				+ managers + ", updatetime=" + updatetime + ", visit=" + visit
				+ ", workyear=" + workyear + ", staffid=" + staffid
				+ ", stafftype=" + stafftype + ", invitercode=" + invitercode
				+ "]";
	}
    
}
