/*
 * Stand-in for com.baidu.ocr.ui.util.DialogUtil (Baidu OCR UI module, com.baidu.ocr.ui): not served
 * by any registry here; only the members this app calls.
 */
package com.baidu.ocr.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogUtil {

    /**
     * Shows why a permission is asked for, next to the system prompt; the caller dismisses it when
     * the answer comes.
     */
    public static Dialog showPermissionDialog(Activity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("权限申请说明")
                .setMessage(message)
                .setCancelable(true)
                .create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
