/*
 * Serializable record of one friend request between the applicant (fields ending in 1) and the
 * person asked (fields ending in 2), with its status and creation time.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * 好友申请记录（AddFriendListResponse.addfriendlist 的元素），字段与 AddFriendRequest 一致。
 */
public class AddFriendInfo implements Serializable {

	private static final long serialVersionUID = -1860343519237406571L;
	public String id;
	public String accountid1; // 申请人帐号
	public String name1; // 申请人姓名
	public String usermobile1;
	public String usertype1;
	public String accountid2; // 被加好友的人
	public String name2;
	public String usermobile2;
	public String usertype2;
	public String status; // 关系状态
	public String createtime;

	@Override
	public String toString() {
		// Leaves out the mobile and user type fields of both parties.
		return "AddFriendInfo [id=" + id + ", accountid1=" + accountid1 + ", name1=" + name1 + ", accountid2="
				+ accountid2 + ", name2=" + name2 + ", status=" + status + ", createtime=" + createtime + "]";
	}
}
