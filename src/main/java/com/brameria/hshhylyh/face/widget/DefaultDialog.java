/*
 * Plain Dialog with no behavior of its own beyond the platform class.
 */
package com.brameria.hshhylyh.face.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 人脸采集页面的提示框（OrderFaceLock 只把它用作字段类型）
 */
public class DefaultDialog extends Dialog {

    public DefaultDialog(Context context) {
        super(context);
    }
}
