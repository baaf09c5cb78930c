/*
 * Serializable customer and doctor profile that CustParser fills from the resultdata array, one
 * instance per array element. Every instance field is a String initialised to the empty string, so
 * a key missing from the JSON leaves that field as "" rather than null. CustParser copies
 * usermobile, userhead and username from each instance into a Pinfo and saves it.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 客户用户信息
 */
public class Cust implements Serializable {

    /**
     * Fixed at 1L; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 账号id
     */
    public String accountid = "";
    /**
     * 客户id
     */
    public String customerid = "";
    /**
     * 生日
     */
    public String birthday = "";
    /**
     * 婚姻关系
     */
    public String marriage = "";
    /**
     * 姓名
     */
    public String name = "";
    /**
     * 民族
     */
    public String nationality = "";
    /**
     * 手机号
     */
    public String phone = "";
    /**
     * 关系类型
     */
    public String relationtype = "";
    /**
     * 性别编码
     */
    public String sexcode = "";
    /**
     * 状态
     */
    public String status = "";
    /**
     * 注册时间
     */
    public String createtime = "";
    /**
     * 头像
     */
    public String userhead = "";
    /**
     * 电话号
     */
    public String usermobile = "";
    /**
     * 昵称
     */
    public String username = "";
    /**
     * 用户年龄
     */
    public String userage = "";
    /**
     * 用户性别
     */
    public String sexvalue = "";
    public String id = "";

    /**
     * consultdesc
     */
    public String consultdesc = "";

    /**
     * stafftype
     */
    public String stafftype = "";

    // 以下是请求医生信息特有的信息
    public String address = "";// 地址
    public String age = "";// 年龄
    public String clinicid = "";// 科室id
    public String intro = "";// 简介
    public String language = ""; // 语言
    /**
     * Latitude and longitude are kept as strings, so callers must parse them before use, and an
     * absent value stays "", which a numeric parse such as Double.parseDouble rejects.
     */
    public String latitude = "";// 纬度
    public String longitude = "";// 经度
    /**
     * Separate from phone and usermobile; CustParser copies only usermobile into the saved Pinfo.
     */
    public String mobile = "";// 手机号码
    public String nurseid = "";// 医生id
    public String position = "";// 职务
    public String email = "";// 邮箱
    public String expertise = "";// 专长
    public String prof = "";// 职称
    public String comment = "";// 评论
    public String interflow = "";// 交流
    public String consult = "";// 咨询
    public String bespeak = "";// 预约
    public String average = "";// 评价
    public String userstatus = "";// 医生的状态

    /**
     * Prints every field except stafftype, so stafftype never appears in output built from this
     * string.
     */
    @Override
    public String toString() {
        return "Cust [accountid=" + accountid + ", customerid=" + customerid + ", birthday=" + birthday
                + ", marriage=" + marriage + ", name=" + name + ", nationality=" + nationality + ", phone=" + phone
                + ", relationtype=" + relationtype + ", sexcode=" + sexcode + ", status=" + status + ", createtime="
                + createtime + ", userhead=" + userhead + ", usermobile=" + usermobile + ", username=" + username
                + ", userage=" + userage + ", sexvalue=" + sexvalue + ", id=" + id + ", consultdesc=" + consultdesc
                + ", address=" + address + ", age=" + age + ", clinicid=" + clinicid + ", intro=" + intro
                + ", language=" + language + ", latitude=" + latitude + ", longitude=" + longitude + ", mobile="
                + mobile + ", nurseid=" + nurseid + ", position=" + position + ", email=" + email + ", expertise="
                + expertise + ", prof=" + prof + ", comment=" + comment + ", interflow=" + interflow + ", consult="
                + consult + ", bespeak=" + bespeak + ", average=" + average + ", userstatus=" + userstatus + "]";
    }

}
