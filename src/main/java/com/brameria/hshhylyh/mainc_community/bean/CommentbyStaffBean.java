/*
 * Serializable record of one message entry that CommentbyStaffParser fills from the datalist
 * array, with JSON keys matched to these public field names.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 留言
 */
public class CommentbyStaffBean implements Serializable {
    private static final long serialVersionUID = -8125165776473464273L;
    public String id;// 留言id
    public String content;// 留言内容
    public String businessid;// 医生id
    public String creaatetime;// 留言时间
    public String iconpath;// 头像路径
    public String name;// 姓名
    public String leveltype;// 留言级别

}
