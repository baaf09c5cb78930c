/*
 * Routes the push SDK's broadcasts by action. It logs the registration id, turns a custom message
 * into a ring plus an in-app video-request broadcast, records and rebroadcasts received
 * notifications, and opens a page when a notification is tapped. Notification extras go through
 * parseExtra, which yields null when there is no extra JSON. The only state shared with other
 * pages is the static opt12 map, which is written here under its own lock. The message and
 * notification-received paths also ping BoxinReceiver so that the unread count is read again.
 */
package com.brameria.hshhylyh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brameria.hshhylyh.maina_clinic.activity.YuYuedetailActivity;
import com.brameria.hshhylyh.receiver.parser.JPushPaser;
import com.brameria.hshhylyh.receiver.response.JPushResponse;
import com.brameria.hshhylyh.service.RingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 极光推送的自定义接收器 (JPush custom receiver).
 * 推送的附加字段 (cn.jpush.android.EXTRA, JSON) 由 JPushPaser 解析为 JPushResponse.
 * - 收到通知: opt 为 "12" (预约提醒) 时, 把通知 id 记入 opt12[bookedid], 以便 YuYuedetailActivity
 *   打开这次预约时清除它们; 然后发出 "com.brameria.hshhylyh.receiver.MyReceiver" 广播, 并通知信箱
 *   (BoxinReceiver) 刷新未读数.
 * - 收到自定义消息 (视频请求): 响铃 (RingService), 发出 "com.brameria.hshhylyh.receiver.PushMessageReceiver"
 *   广播, 并通知信箱刷新未读数.
 * - 点开通知: opt 12 且带 bookedid 时打开该预约详情, 否则打开应用.
 */
public class MyReceiver extends BroadcastReceiver {

	private static final String TAG = "MyReceiver";

	/** 本应用自己发出的广播 (YuYuedetailActivity 注册了它) */
	public static final String ACTION_SELF = "com.brameria.hshhylyh.receiver.MyReceiver";
	/** 视频请求的广播 (BaseActivity 注册了它) */
	public static final String ACTION_VIDEO_REQUEST = "com.brameria.hshhylyh.receiver.PushMessageReceiver";

	// JPush SDK 发给自定义接收器的 action 与 extra 名
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

	/** 预约提醒 (opt = 12): 预约 id -> 该预约的通知 id 列表 */
	public static Map<String, List<Integer>> opt12 = new HashMap<String, List<Integer>>();

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null action would match no branch anyway; returning early also skips reading the
		// extras.
		if (intent == null || intent.getAction() == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		if (ACTION_REGISTRATION_ID.equals(action)) {
			Log.d(TAG, "registration id: " + (bundle == null ? null : bundle.getString(EXTRA_REGISTRATION_ID)));
		} else if (ACTION_MESSAGE_RECEIVED.equals(action)) {
			// 自定义消息是用户发起的视频请求: 响铃, 并让当前页面 (BaseActivity) 弹出去接单的对话框
			context.startService(new Intent(context, RingService.class).putExtra("action", "play"));
			Intent video = new Intent(ACTION_VIDEO_REQUEST);
			// setPackage limits delivery to receivers inside this app.
			video.setPackage(context.getPackageName());
			context.sendBroadcast(video);
			// The extra is not parsed on this path, so every custom message is treated as a video
			// request.
			notifyBoxin(context);
		} else if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			JPushResponse push = parseExtra(bundle);
			// Only a reminder with a bookedid is recorded; other notifications still reach the
			// broadcast below.
			if (push != null && "12".equals(push.opt) && !TextUtils.isEmpty(push.bookedid) && bundle != null) {
				int notificationId = bundle.getInt(EXTRA_NOTIFICATION_ID, -1);
				// -1 is the default returned when the bundle holds no notification id, so nothing
				// is stored then.
				if (notificationId != -1) {
					// HashMap is not thread-safe, so get-or-create and add happen under one lock
					// on the shared map.
					synchronized (opt12) {
						List<Integer> ids = opt12.get(push.bookedid);
						if (ids == null) {
							ids = new ArrayList<Integer>();
							opt12.put(push.bookedid, ids);
						}
						ids.add(notificationId);
					}
				}
			}
			Intent self = new Intent(ACTION_SELF);
			self.setPackage(context.getPackageName());
			// Without parsed extras the broadcast is still sent, but it carries no opt or bookid.
			if (push != null) {
				self.putExtra("opt", push.opt);
				// The extra key is "bookid" although the field is bookedid; receivers read
				// "bookid".
				self.putExtra("bookid", push.bookedid);
			}
			context.sendBroadcast(self);
			notifyBoxin(context);
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			JPushResponse push = parseExtra(bundle);
			Intent open;
			// Opening one booking needs both opt "12" and a bookedid; anything else, including
			// missing extras, launches the app instead.
			if (push != null && "12".equals(push.opt) && !TextUtils.isEmpty(push.bookedid)) {
				open = new Intent(context, YuYuedetailActivity.class);
				Bundle b = new Bundle();
				b.putString("bookid", push.bookedid);
				b.putString("status", push.status);
				if (!TextUtils.isEmpty(push.customerid)) {
					b.putString("customerid", push.customerid);
				}
				open.putExtras(b);
			} else {
				// This returns null when the package has no launch activity, and the check below
				// then starts nothing.
				open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			}
			if (open != null) {
				// NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
				// reuses an instance of the target already in the task instead of stacking
				// another.
				open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(open);
			}
		}
	}

	/**
	 * Returns null for a missing bundle or an empty extra; otherwise it returns whatever
	 * JPushPaser.parse gives, which callers also null-check.
	 */
	private JPushResponse parseExtra(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		String extra = bundle.getString(EXTRA_EXTRA);
		if (TextUtils.isEmpty(extra)) {
			return null;
		}
		return new JPushPaser().parse(extra);
	}

	private void notifyBoxin(Context context) {
		// The intent names the class explicitly, so delivery does not depend on an action filter.
		context.sendBroadcast(new Intent(context, BoxinReceiver.class));
	}
}
