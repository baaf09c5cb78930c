package com.brameria.hshhylyh.chat.request;

import com.brameria.hshhylyh.request.BaseRequest;

/**
 * Friend request payload built on BaseRequest; the constructor copies its ten string arguments
 * into the public fields of the same names, one to one.
 */
public class AddFriendRequest extends BaseRequest {
	/**
	 * Every argument is a String, so swapping two of them still compiles but fills the wrong
	 * fields; opt takes "-1" to start verification, "1" to accept or "0" to refuse.
	 */
	public AddFriendRequest(String id, String usermobile1,
			String usermobile2, String accountid1, String name1,
			String accountid2, String name2, String usertype1,
			String usertype2, String opt) {
		this.id = id;
		this.usermobile1=usermobile1;
		this.usermobile2=usermobile2;
		this.accountid1=accountid1;
		this.name1=name1;
		this.accountid2=accountid2;
		this.name2=name2;
		this.usertype1=usertype1;//当前申请者登陆身份1：用户 3：护士
		this.usertype2=usertype2;//操作者2：直属护士 11：护士
		this.opt=opt;//-1:开始验证；1：同意成交；0: 不同意，拒绝
		
	}

	/**
	 * Fields stay public and non-final, so callers can change them after construction.
	 */
	public String id;// 判断是否为同步哪一个号码通讯录
	public String usermobile1;// 登陆用户
	public String usermobile2;// 扫二维码之后操作之人
	public String accountid1;// 登陆用户
	public String name1;// 好友请求人信息
	public String accountid2;// 加好友的人
	public String name2;// 加好友的人

	public String usertype1;// 登陆身份
	public String usertype2;// 操作者

	public String opt;// 标记 -1:开始验证；1：同意成交；0: 不同意，拒绝

}
