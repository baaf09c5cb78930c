/*
 * Screen that closes as soon as it is created. It logs and toasts the reason, then reports
 * RESULT_CANCELED to its caller.
 */
package com.brameria.hshhylyh.face;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceSDKManager;

/**
 * 人脸采集页面
 * Started for result by OrderFaceLock; on success it would return RESULT_OK with "faceList"
 * (HashMap<String, String> of base64 face images). Capture needs the camera and a face SDK whose
 * licence was accepted; neither is available here, so it always returns RESULT_CANCELED with no
 * data, after telling the user why.
 */
public class FaceDetectExpActivity extends Activity {

    private static final String TAG = "FaceDetectExpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String reason;
        // The message depends only on whether FaceSDKManager reports itself initialized.
        if (!FaceSDKManager.getInstance().isInitialized()) {
            reason = "人脸识别授权未通过，无法采集人脸";
        } else {
            reason = "没有可用的相机，无法采集人脸";
        }
        Log.i(TAG, reason);
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        // setResult runs before finish, so the caller's onActivityResult receives the cancel code
        // with no intent data.
        setResult(RESULT_CANCELED);
        finish();
    }
}
