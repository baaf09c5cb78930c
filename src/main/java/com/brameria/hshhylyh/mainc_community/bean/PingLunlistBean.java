/*
 * Serializable comment entry that GetCommentParser fills from the resultdata array, one per
 * element; with no toString, printing it shows only the default Object form.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 评论列表bean
 */
public class PingLunlistBean implements Serializable {

    private static final long serialVersionUID = -9101639053483861770L;

    public String accountid; // 帐号ID
    public String accounttype; // 帐号类型
    public String id; // ID
    public String topicid; // 话题id
    public String num;
    public String threadid;
    public String content; // 回复内容
    public String updatetime;// 更新时间
    public String createtime;// 创建时间
    public String username;
    public String userhead;
    public String usertype;

}
