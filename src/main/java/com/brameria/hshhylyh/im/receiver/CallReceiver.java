/*
 * Opens VoiceCallActivity as an incoming call when a broadcast arrives, passing the caller name
 * from the from extra as username. It does nothing unless DemoHelper reports a logged-in user.
 */
package com.brameria.hshhylyh.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hyphenate.util.EMLog;
import com.brameria.hshhylyh.im.DemoHelper;
import com.brameria.hshhylyh.im.activity.VoiceCallActivity;

public class CallReceiver extends BroadcastReceiver{
	private boolean isInComingCall;
	private String from;
	private Context context;
	private String name;
	private String head;
	private String type;
	private String callExt;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// Checked first, so no call screen opens without a session.
		if(!DemoHelper.getInstance().isLoggedIn()){
		    return;
		}
		String from=intent.getStringExtra("from");
		// The type extra is read and its value discarded.
		intent.getStringExtra("type");
		// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
		context.startActivity(new Intent(context,VoiceCallActivity.class).putExtra("username", from)
				.putExtra("isComingCall", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Log.i("zhuds", "=========接收到消息======="+from);
		EMLog.d("CallReceiver", "app received a incoming call");
	}
	
}
