/*
 * Opens a mini program page through MiniProgramUtil, passing a guide page path that carries the
 * staff type and account id.
 */
package com.brameria.hshhylyh.util;

import android.content.Context;

import com.brameria.oasismedical.miniprogram.MiniProgramUtil;

public class MiniProgramBusinessUtil {

    /**
     * 打开消息通知小程序
     * @param context
     */
    public static void openMPMessageNotify(Context context,String aid,String stafftype){
        // Values are concatenated without encoding: stafftype "1005" with aid "42" gives
        // "pages/others/guide/guide?ch=1005&aid=42".
        String path = "pages/others/guide/guide?ch="+stafftype+"&aid="+aid;
        MiniProgramUtil.openTencentHHOnlineMedical(context, "YOUR_MINI_PROGRAM_APP_ID", path, 0);

    }
}
