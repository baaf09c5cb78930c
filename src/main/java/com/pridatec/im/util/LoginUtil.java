/*
 * Logs in to the chat SDK through EMClient, keeps the result in a volatile flag, and on success
 * stores the user's chat identity in BaseApplication. The SDK callback sets the flag and the
 * identity and then notifies the caller. isLogin reads the flag. logout calls the SDK only when
 * the flag is set, then clears the flag, aid and the stored identity.
 */
package com.pridatec.im.util;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.vo.IntoChatVo;

/**
 * 环信登录
 * <p>
 * Logs the user into the Easemob chat server, remembers the account id ({@link #aid}) and the chat
 * identity, and reports the outcome to the caller's callback on the SDK's thread.
 */
public class LoginUtil {

	private static final String TAG = "LoginUtil";

	/** 当前登录的账号 id */
	public static String aid;

	/**
	 * Written from the SDK callback and read from any thread, hence volatile.
	 */
	private static volatile boolean login;

	public interface onLoginCallBack {
		void onSuccess();

		void OnError(int code, String msg);
	}

	/**
	 * @param username  环信账号
	 * @param password  环信密码
	 * @param callBack  结果回调
	 * @param accountid 账号 id
	 * @param name      昵称
	 * @param avatar    头像
	 */
	public static void login(final String username, final String password, final onLoginCallBack callBack,
			final String accountid, final String name, final String avatar) {
		// Set before any check, so aid holds accountid even when the login is rejected for empty
		// input or fails on the server.
		aid = accountid;
		// Empty input never reaches the SDK; the caller gets code -1 at once, on the calling
		// thread.
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			login = false;
			if (callBack != null) {
				callBack.OnError(-1, "username or password is empty");
			}
			return;
		}
		EMClient.getInstance().login(username, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				login = true;
				// Stored only after the server accepts the login; logout sets it back to null.
				BaseApplication.setChatVo(new IntoChatVo(username, password, avatar, name, accountid));
				IMLogUtil.i(TAG, "login success " + username);
				if (callBack != null) {
					callBack.onSuccess();
				}
			}

			@Override
			public void onError(int code, String error) {
				login = false;
				IMLogUtil.e(TAG, "login failed " + code + " " + error);
				if (callBack != null) {
					callBack.OnError(code, error);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/**
	 * 是否已登录聊天
	 */
	public static boolean isLogin() {
		return login;
	}

	/**
	 * 退出聊天登录
	 */
	public static void logout() {
		// An exception from the SDK logout is only logged, and the local state below is cleared
		// regardless.
		if (login) {
			try {
				EMClient.getInstance().logout(true);
			} catch (Exception e) {
				IMLogUtil.e(TAG, "logout failed " + e);
			}
		}
		login = false;
		aid = null;
		BaseApplication.setChatVo(null);
	}
}
