package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brameria.hshhylyh.application.SoftApplication;
import com.pridatec.oasismedical.util.ToastUtil;
import com.pridatec.im.base.BaseApplication;
import com.pridatec.im.util.IMUtil;
import com.pridatec.im.vo.IntoChatVo;

import java.io.File;

public class TurnToActivityUtils {


    /**
     * The intent's target is overwritten with toClz; its extras and flags are kept.
     */
    public static void turnToActivty(Activity from, Intent intent, Class toClz) {
        intent.setClass(from, toClz);
        from.startActivity(intent);
    }

    /**
     * Starts toClz for a result with the given request code.
     */
    public static void turnToActivtyForResult(Activity from, Class toClz, int requestCode) {
        Intent intent = new Intent(from, toClz);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 进入聊天: opens the chat with toUser (chat account, usually the mobile) as the logged-in
     * user; a one-to-one chat when isSingle, otherwise the chat room toUser. Without a chat login
     * a toast says chat is not open.
     *
     * @param from     当前界面
     * @param toUser   对方聊天账号 / 聊天室 id
     * @param toName   对方昵称 / 聊天室名称
     * @param isSingle 单聊
     * @param toHead   对方头像
     */
    public static void turnToLiaoTianActivty(Activity from, String toUser, String toName, boolean isSingle, String toHead) {
        IntoChatVo chatVo = BaseApplication.getChatVo();
        if (chatVo == null) {
            ToastUtil.showToast(from, "暂未开通聊天功能");
            return;
        }
        if (isSingle) {
            IMUtil.intoChartActivity(from, chatVo.getCurrentUsername(), chatVo.getCurrentPassword(), toUser,
                    chatVo.getAvatar(), chatVo.getEname(), toName, chatVo.getCid(), toHead);
        } else {
            IMUtil.intoGroupChartActivity(from, chatVo.getCurrentUsername(), chatVo.getCurrentPassword(), toUser,
                    chatVo.getAvatar(), chatVo.getEname(), toName, chatVo.getCid());
        }
    }

    // Opens the camera writing to a new timestamped file in the app's external files dir
    public static File turnToCamera(Activity from, String mFileName, int CAMERA_WITH_DATA) throws Exception {
        File externalFilesDir = SoftApplication.softApplication.getExternalFilesDir(null);
        // Named from the current millis, for example 1234567890123.jpg.
        String mPhotoName = System.currentTimeMillis() + ".jpg";
       File mFile = new File(externalFilesDir, mPhotoName);
        if (!mFile.exists()) {
            mFile.createNewFile();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
        from.startActivityForResult(intent, CAMERA_WITH_DATA);
        // The photo is written to this file; read it after the result for CAMERA_WITH_DATA. Errors
        // from createNewFile reach the caller.
        return mFile;
    }
}
