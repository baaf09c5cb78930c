// Stand-in for Tencent RTC (com.tencent.liteav:LiteAVSDK_TRTC): the served AAR runs only through native code, so
// this plain stand-in is used instead; only the members this app calls. No media is captured or drawn.
package com.tencent.trtc;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.TXLiteAVCode;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The room client. Entering a room with complete parameters succeeds (onEnterRoom with the time
 * it took); nobody else is in the room, so remote users appear only if someone calls
 * {@link #simulateRemoteUserEnter}. Preview and remote views are only remembered. Callbacks run
 * on the main thread.
 */
public class TRTCCloud {
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TXCloudVideoView localView;
    private boolean previewing;
    private boolean audioStarted;
    private boolean inRoom;
    private TRTCCloudDef.TRTCParams params;

    protected TRTCCloud(Context context) {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.main.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
        previewing = true;
    }

    public void updateLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void stopLocalPreview() {
        previewing = false;
        localView = null;
    }

    /**
     * The quality is ignored and no microphone is opened here; the real SDK starts capturing audio
     * at that quality.
     */
    public void startLocalAudio(int quality) {
        audioStarted = true;
    }

    public void stopLocalAudio() {
        audioStarted = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isAudioStarted() {
        return audioStarted;
    }

    /**
     * The fields are only checked locally here, and any positive sdkAppId and non-empty userSig
     * pass, and the scene is ignored; the real SDK checks the signature and room with the server,
     * so parameters that pass here can still fail there.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        final long start = SystemClock.elapsedRealtime();
        final int code;
        final String msg;
        if (param == null) {
            code = TXLiteAVCode.ERR_ROOM_ENTER_FAIL;
            msg = "no room parameters";
        } else if (param.sdkAppId <= 0) {
            code = TXLiteAVCode.ERR_TRTC_INVALID_SDK_APPID;
            msg = "invalid sdkAppId";
        } else if (param.roomId <= 0 && TextUtils.isEmpty(param.strRoomId)) {
            code = TXLiteAVCode.ERR_TRTC_INVALID_ROOM_ID;
            msg = "invalid roomId";
        } else if (TextUtils.isEmpty(param.userId)) {
            code = TXLiteAVCode.ERR_TRTC_INVALID_USER_ID;
            msg = "invalid userId";
        } else if (TextUtils.isEmpty(param.userSig)) {
            code = TXLiteAVCode.ERR_TRTC_INVALID_USER_SIG;
            msg = "invalid userSig";
        } else {
            code = 0;
            msg = "";
        }
        main.post(() -> {
            TRTCCloudListener l = listener;
            if (code != 0) {
                if (l != null) {
                    l.onError(code, msg, new Bundle());
                    l.onEnterRoom(code);
                }
                return;
            }
            inRoom = true;
            params = param;
            if (l != null) {
                // Success must be reported as a positive number of milliseconds, so an entry that
                // takes under 1 ms is reported as 1.
                l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        main.post(() -> {
            boolean was = inRoom;
            inRoom = false;
            params = null;
            remoteViews.clear();
            if (was && listener != null) {
                listener.onExitRoom(0);
            }
        });
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    /**
     * Not part of the real SDK: lets a caller (a test, or a host page acting for the other side)
     * bring a remote user with video into the room the client is in.
     */
    public void simulateRemoteUserEnter(String userId) {
        main.post(() -> {
            if (inRoom && listener != null) {
                listener.onRemoteUserEnterRoom(userId);
                listener.onUserVideoAvailable(userId, true);
            }
        });
    }

    /** Not part of the real SDK: the remote user leaves (reason 0: left by themselves). */
    public void simulateRemoteUserLeave(String userId) {
        main.post(() -> {
            remoteViews.remove(userId);
            if (inRoom && listener != null) {
                listener.onUserVideoAvailable(userId, false);
                listener.onRemoteUserLeaveRoom(userId, 0);
            }
        });
    }
}
