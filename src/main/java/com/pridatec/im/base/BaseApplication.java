package com.pridatec.im.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pridatec.im.vo.IntoChatVo;

/**
 * 聊天模块的 Application 基类.
 * <p>
 * Holds the single application instance, the chat identity of the logged-in user (who chats, with
 * which password, avatar, name and account id) and the add-friend action the host app registers.
 * The app's own Application extends this class and fills the chat identity after the IM login.
 */
public class BaseApplication extends Application {

	public static BaseApplication application;

	/** 当前登录用户的聊天信息 */
	private static IntoChatVo chatVo;

	private OnFriendAddClickListener onFriendAddClickListener;

	/**
	 * 添加好友的动作, registered by the host app and called with the current screen.
	 */
	public interface OnFriendAddClickListener {
		void onclick(Activity activity);
	}

	public BaseApplication() {
		super();
		application = this;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		application = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
	}

	/**
	 * 当前用户的聊天信息; before anything was set, the application builds it from what it stored.
	 */
	public static IntoChatVo getChatVo() {
		if (chatVo == null && application != null) {
			chatVo = application.createChatVo();
		}
		return chatVo;
	}

	public static void setChatVo(IntoChatVo vo) {
		chatVo = vo;
	}

	/**
	 * Builds the chat identity from stored data; the base class has none.
	 */
	protected IntoChatVo createChatVo() {
		return null;
	}

	public OnFriendAddClickListener getOnFriendAddClickListener() {
		return onFriendAddClickListener;
	}

	public void setOnFriendAddClickListener(OnFriendAddClickListener listener) {
		this.onFriendAddClickListener = listener;
	}
}
