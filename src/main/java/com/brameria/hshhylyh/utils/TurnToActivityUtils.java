package com.brameria.hshhylyh.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brameria.hshhylyh.application.SoftApplication;

import java.io.File;

public class TurnToActivityUtils {


    /**
     * The intent's target is overwritten with toClz; its extras and flags are kept.
     */
    public static void turnToActivty(Activity from, Intent intent, Class toClz) {
        intent.setClass(from, toClz);
        from.startActivity(intent);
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
