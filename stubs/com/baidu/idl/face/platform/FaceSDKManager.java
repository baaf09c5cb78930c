/*
 * Stand-in for com.baidu.idl.face.platform.FaceSDKManager (Baidu face SDK (com.baidu.idl.face.platform, FaceSDK/faceplatform modules): not served by any registry here): only the members this app calls.
 * There is no Baidu licence service or face engine on this machine, so the licence
 * initialisation always refuses: it reports failure (to the callback when one is given) and the
 * SDK stays unusable (isInitialized() is false).
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class FaceSDKManager {

    private static final String TAG = "FaceSDKManager";

    /** Error code reported for a refused licence. */
    public static final int ERROR_LICENSE_REFUSED = -1;

    private static FaceSDKManager instance;

    private FaceConfig faceConfig = new FaceConfig();
    private boolean initialized;
    private String lastError;

    private FaceSDKManager() {
    }

    public static synchronized FaceSDKManager getInstance() {
        if (instance == null) {
            instance = new FaceSDKManager();
        }
        return instance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        initialize(context, licenseId, licenseFileName, null);
    }

    /** Always refuses: the licence cannot be verified here. */
    public void initialize(Context context, String licenseId, String licenseFileName, final IInitCallback callback) {
        initialized = false;
        if (licenseId == null || licenseId.isEmpty() || licenseFileName == null || licenseFileName.isEmpty()) {
            lastError = "license id or license file missing";
        } else {
            lastError = "license " + licenseId + " could not be verified (no licence service)";
        }
        Log.e(TAG, "initialize refused: " + lastError);
        if (callback != null) {
            final String msg = lastError;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.initFailure(ERROR_LICENSE_REFUSED, msg);
                }
            });
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getLastError() {
        return lastError;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        if (config != null) {
            this.faceConfig = config;
        }
    }
}
