/*
 * Opens a WeChat mini program through the WeChat Open SDK. It creates an IWXAPI for WX_APP_ID and
 * gives up with a toast and false when WeChat is not installed. Otherwise it sends a
 * WXLaunchMiniProgram request and logs whether the SDK accepted it.
 */
package com.brameria.oasismedical.miniprogram;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 打开微信小程序（微信开放 SDK 的 WXLaunchMiniProgram）。
 */
public class MiniProgramUtil {

	private static final String TAG = "MiniProgramUtil";
	/** 本应用在微信开放平台的 AppID（与 WXPayEntryActivity、SetMessageNotifyActivity 用的一致） */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * @param context  上下文
	 * @param userName 小程序原始 id（gh_ 开头）
	 * @param path     小程序页面路径，可带参数；为空打开首页
	 * @param type     0 正式版，1 开发版，2 体验版
	 * @return 请求是否已交给微信
	 */
	public static boolean openTencentHHOnlineMedical(Context context, String userName, String path, int type) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
		if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
			return false;
		}
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = userName;
		req.path = path;
		// Only the test and preview types pass through. Any other value, including an unknown one,
		// opens the release version, and the log shows the type actually sent.
		if (type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST
				|| type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW) {
			req.miniprogramType = type;
		} else {
			req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
		}
		boolean sent = api.sendReq(req);
		Log.i(TAG, "launch mini program " + userName + " path=" + path + " type=" + req.miniprogramType + " sent=" + sent);
		return sent;
	}
}
