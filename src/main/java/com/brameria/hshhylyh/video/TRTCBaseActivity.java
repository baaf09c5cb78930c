/*
 * Base for video call screens that allows entry only once the camera and microphone permissions
 * are held. A subclass calls checkPermission() and goes on at once on true. On false the system
 * dialog is shown, and the answer comes back through onRequestPermissionsResult, which either
 * hands over to onPermissionGranted() or shows a toast and closes the screen.
 */
package com.brameria.hshhylyh.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brameria.hshhylyh.framework.activity.BaseActivity;
import com.pridatec.oasismedical.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话界面的基类：进房前需要相机与麦克风权限。
 * checkPermission() 权限齐全时返回 true；否则向系统申请，全部授予后回调 onPermissionGranted()。
 */
public abstract class TRTCBaseActivity extends BaseActivity {

    protected static final int REQ_PERMISSION_CODE = 0x1000;

    protected static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * @return true 表示权限已全部具备，可以直接进房
     */
    protected boolean checkPermission() {
        // Below Android 6.0 permissions are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only permissions not yet held are requested; if just the microphone is missing, the
        // dialog asks for that one alone.
        List<String> missing = new ArrayList<>();
        for (String permission : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[0]), REQ_PERMISSION_CODE);
        return false;
    }

    /**
     * 权限在申请后才授予时调用，子类在这里完成进房等初始化
     */
    protected abstract void onPermissionGranted();

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes, such as requests a subclass makes itself, are left
        // alone here.
        if (requestCode != REQ_PERMISSION_CODE) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as denied, so the
        // screen closes instead of entering the call.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            onPermissionGranted();
        } else {
            ToastUtil.showToast(this, "需要相机和麦克风权限才能进行视频通话");
            finish();
        }
    }
}
