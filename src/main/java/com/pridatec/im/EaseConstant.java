package com.pridatec.im;

/**
 * 聊天界面共用的 intent 参数名与会话类型 (im.Constant 继承它, 可经 Constant 读取).
 */
public class EaseConstant {
	/** 会话对方的用户名 / 群 id */
	public static final String EXTRA_USER_ID = "userId";
	/** 会话类型, 取下面的 CHATTYPE_* */
	public static final String EXTRA_CHAT_TYPE = "chatType";

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	public static final int CHATTYPE_CHATROOM = 3;
}
