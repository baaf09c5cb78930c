/*
 * Plain holder for a relation between two accounts, with each side's id, name, user type and
 * mobile kept in paired fields ending in 1 and 2. It does not implement Serializable, unlike most
 * beans here.
 */
package com.brameria.hshhylyh.mainc_community.bean;

public class MyNewFriendMsgBean {

	public String accountid1; /// 账号id1
	public String accountid2;/// 账号id2
	public String createtime;/// 创建时间
	public String id;/// id
	public String name1;// 用户姓名1
	public String name2;/// 用户姓名2
	public String status; /// 关系状态
	public String usertype1;// 用户类型1
	public String usertype2;// 用户类型2
	public String usermobile1;
	public String usermobile2;

	@Override
	public String toString() {
		return "MyNewFriendMsgBean [accountid1=" + accountid1 + ", accountid2=" + accountid2 + ", createtime="
				+ createtime + ", id=" + id + ", name1=" + name1 + ", name2=" + name2 + ", status=" + status
				+ ", usertype1=" + usertype1 + ", usertype2=" + usertype2 + ", usermobile1=" + usermobile1
				+ ", usermobile2=" + usermobile2 + "]";
	}

}
