/*
 * Relays every broadcast it receives to one statically held listener, which decides what to
 * refresh.
 */
package com.brameria.hshhylyh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 信箱(站内消息)新消息广播.
 * MyReceiver 收到推送后发出显式广播 (new Intent(context, BoxinReceiver.class));
 * 页面用 setListener 登记回调, 收到后重新读取本地保存的未读数 (SharedPrefHelper.getUnReadMessageCount).
 * 只保留最后一次登记的监听, 传 null 取消.
 */
public class BoxinReceiver extends BroadcastReceiver {

	public static final String ACTION = "com.brameria.hshhylyh.receiver.BoxinReceiver";

	/**
	 * Static, so the registered page stays referenced until it passes null.
	 */
	private static OnReceiveNewMessageListener listener;

	public interface OnReceiveNewMessageListener {
		void onReceiveNewMessage();
	}

	public static void setListener(OnReceiveNewMessageListener l) {
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Read once into a local, so a setListener(null) between the check and the call cannot
		// cause a null dereference.
		OnReceiveNewMessageListener l = listener;
		if (l != null) {
			l.onReceiveNewMessage();
		}
	}
}
