/*
 * Shows a modal alert titled "提示" with the given message and a single button that only closes it.
 * The dialog is shown before it is returned, so the caller only keeps it to dismiss or inspect it.
 */
package com.brameria.hshhylyh.tengxunvideonurse.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Module:   DlgMgr
 * <p>
 * function: 提示对话框（只有“确定”按钮）
 */
public class DlgMgr {

    public static AlertDialog showMsg(Context context, String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Shown here, so the caller must pass a Context that can host a window, such as a live
        // Activity.
        dialog.show();
        return dialog;
    }
}
