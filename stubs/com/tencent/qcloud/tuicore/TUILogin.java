// Stand-in for TUICore of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuicore): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

/**
 * Logs the kit in: starts the kit and its chat module (the one module this app holds), initialises
 * the IM SDK for the app ID when needed, then logs the user in.
 */
public class TUILogin {
    private static int sdkAppId;
    private static String userId;
    private static String userSig;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUICallback callback) {
        TUIChatService.init(context);
        V2TIMManager im = V2TIMManager.getInstance();
        if (im.getSDKAppID() != sdkAppId) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            if (!im.initSDK(context, sdkAppId, config, null)) {
                if (callback != null) {
                    callback.onError(V2TIMManager.ERR_SDK_NOT_INITIALIZED, "init sdk failed, sdkAppId=" + sdkAppId);
                }
                return;
            }
        }
        im.login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                TUILogin.sdkAppId = sdkAppId;
                TUILogin.userId = userId;
                TUILogin.userSig = userSig;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static String getLoginUser() {
        return userId;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    public static String getUserSig() {
        return userSig;
    }
}
