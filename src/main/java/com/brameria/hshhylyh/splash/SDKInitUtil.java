/*
 * Static setup helpers for third-party SDKs. initJPush starts JPush push messaging. initVideo
 * starts the Tencent IM SDK with a listener that only logs connection and account events.
 * initLogin logs into IM with the app id, user id and user signature stored in SharedPrefHelper.
 * None of these methods retries or reports a failure to the caller; results only reach the log
 * under the "tag" tag.
 */
package com.brameria.hshhylyh.splash;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brameria.hshhylyh.framework.spfs.SharedPrefHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

/**
 * 第三方SDK初始化
 *
 */
public class SDKInitUtil {

    /**
     * 初始化极光
     * @param context
     */
    public static void initJPush(Context context) {
        // The application context is used so that the SDK does not hold on to an activity.
        JPushInterface.init(context.getApplicationContext());
        JPushInterface.setDebugMode(true);
        // Caps the notifications JPush keeps on screen at the latest 3.
        JPushInterface.setLatestNotificationNumber(context.getApplicationContext(), 3);

    }

    /**
     * 初始化腾讯IM SDK
     * @param context
     */
    public static void initVideo(final Context context, int sdkAppId) {
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_INFO);
        // The listener reacts only with log lines. Being kicked offline or an expired signature
        // leads to no re-login here.
        V2TIMManager.getInstance().initSDK(context, sdkAppId, config, new V2TIMSDKListener() {
            /**
             * 正在连接腾讯云服务器
             */
            @Override
            public void onConnecting() {
                Log.d("tag", "正在连接到腾讯云服务器");
            }
            /**
             * 连接腾讯云服务器成功
             */
            @Override
            public void onConnectSuccess() {
                Log.d("tag", "已经成功连接到腾讯云服务器");
            }
            /**
             * 连接腾讯云服务器失败
             */
            @Override
            public void onConnectFailed(int code, String error) {
                Log.d("tag", "连接腾讯云服务器失败");
            }

            @Override
            public void onKickedOffline() {
                super.onKickedOffline();
                Log.d("tag", "当前用户被踢下线");
            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                Log.d("tag", "登录票据已经过期,需要重新签发");
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                super.onSelfInfoUpdated(info);
                Log.d("tag", "当前用户的资料发生了更新");
            }
        });
    }

    public static void initLogin(Context context) { //初始化IM登录
        SharedPrefHelper preferences = SharedPrefHelper.getInstance();

        String userId = preferences.getTencentImUserId();
        // An empty stored user id skips login entirely, so IM stays logged out until this method
        // is called again with one saved.
        if(userId.isEmpty()){
            Log.d("tag", "腾讯IM ->userId为空");
        }else{
            Log.d("tag", "tencentImAppId:" + preferences.getTencentImAppId());
            Log.d("tag", "tencentImUserId:" + preferences.getTencentImUserId());
            // The app id is stored as text and converted with Integer.valueOf, so a stored "1400"
            // becomes 1400; a non-numeric value throws NumberFormatException out of this method.
            TUILogin.login(context, Integer.valueOf(preferences.getTencentImAppId()), preferences.getTencentImUserId(), preferences.getTencentImUserSign(), new TUICallback() {
                @Override
                public void onSuccess() {
                    Log.d("tag", "腾讯IM登录成功");
                }

                @Override
                public void onError(final int code, final String desc) {
                    // Only a fixed message is logged; the code and desc of the failure are
                    // dropped.
                    Log.d("tag", "腾讯IM登录失败");
                }
            });
        }

    }
}
