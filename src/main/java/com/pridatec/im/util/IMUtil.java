package com.pridatec.im.util;

import android.app.Activity;
import android.os.Bundle;

import com.brameria.hshhylyh.application.SoftApplication;
import com.brameria.hshhylyh.framework.network.HttpRequestAsyncTask;
import com.brameria.hshhylyh.framework.network.Request;
import com.brameria.hshhylyh.framework.network.RequestMaker;
import com.brameria.hshhylyh.myshequ.bean.SheQuRoomRandListBean;
import com.brameria.hshhylyh.myshequ.response.SheQuRoomRandListResponse;
import com.pridatec.im.vo.ChatRoomBean;
import com.tencent.qcloud.tuicore.TUICore;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天入口: the chat-room list from the server, and opening a one-to-one or chat-room
 * conversation in the chat kit.
 */
public class IMUtil {

	private static final String TAG = "IMUtil";

	/** chat kit conversation types */
	private static final int CHAT_TYPE_C2C = 1;
	private static final int CHAT_TYPE_GROUP = 2;

	public interface onGetChatRoom {
		void onSuccess(List<ChatRoomBean> list);

		void onError();
	}

	/**
	 * 获取聊天室列表 (server "/chatrooms/getRoomRand"); the callback runs on the main thread.
	 */
	public static void getChatRoom(final onGetChatRoom callBack) {
		Request request = RequestMaker.getInstance().GetRoomRand();
		if (request == null || SoftApplication.softApplication == null) {
			if (callBack != null) {
				callBack.onError();
			}
			return;
		}
		SoftApplication.softApplication.requestNetWork(request,
				new HttpRequestAsyncTask.OnCompleteListener<SheQuRoomRandListResponse>() {
					@Override
					public void onComplete(SheQuRoomRandListResponse result, String resultString) {
						if (callBack == null) {
							return;
						}
						if (result == null || result.code != 0) {
							IMLogUtil.e(TAG, "getChatRoom failed: " + resultString);
							callBack.onError();
							return;
						}
						List<ChatRoomBean> list = new ArrayList<ChatRoomBean>();
						if (result.datalist != null) {
							for (SheQuRoomRandListBean bean : result.datalist) {
								list.add(new ChatRoomBean(bean.roomid, bean.name, bean.picurl, bean.comment));
							}
						}
						callBack.onSuccess(list);
					}
				});
	}

	/**
	 * 进入聊天室
	 *
	 * @param activity 当前界面
	 * @param username 当前用户聊天账号
	 * @param password 当前用户聊天密码
	 * @param roomId   聊天室 id
	 * @param avatar   当前用户头像
	 * @param ename    当前用户昵称
	 * @param roomName 聊天室名称
	 * @param aid      当前账号 id
	 */
	public static void intoGroupChartActivity(Activity activity, String username, String password, String roomId,
			String avatar, String ename, String roomName, String aid) {
		Bundle bundle = chatBundle(roomId, CHAT_TYPE_GROUP, roomName, username, avatar, ename, aid);
		TUICore.startActivity("TUIGroupChatActivity", bundle);
	}

	/**
	 * 进入单聊
	 *
	 * @param activity 当前界面
	 * @param username 当前用户聊天账号
	 * @param password 当前用户聊天密码
	 * @param toUser   对方聊天账号
	 * @param avatar   当前用户头像
	 * @param ename    当前用户昵称
	 * @param toName   对方昵称
	 * @param cid      当前账号 id
	 * @param toHead   对方头像
	 */
	public static void intoChartActivity(Activity activity, String username, String password, String toUser,
			String avatar, String ename, String toName, String cid, String toHead) {
		Bundle bundle = chatBundle(toUser, CHAT_TYPE_C2C, toName, username, avatar, ename, cid);
		bundle.putString("toHead", toHead);
		TUICore.startActivity("TUIC2CChatActivity", bundle);
	}

	private static Bundle chatBundle(String chatId, int chatType, String chatName, String username, String avatar,
			String ename, String aid) {
		Bundle bundle = new Bundle();
		bundle.putString("chatId", chatId);
		bundle.putInt("chatType", chatType);
		bundle.putString("chatName", chatName);
		bundle.putString("currentUsername", username);
		bundle.putString("avatar", avatar);
		bundle.putString("ename", ename);
		bundle.putString("aid", aid);
		return bundle;
	}
}
