/*
 * Keeps three one-way "already shown" flags for message notices in a private preferences file of
 * their own. A lazily created singleton opens the file in its constructor and stores it in a
 * static field. Every method therefore depends on getInstance having run, and on
 * SoftApplication.softApplication being set by then. Each flag reads false until its setter runs.
 * The setters only ever write true, and clearSP is the only way back to false, resetting all three
 * at once. Writes use commit, so they reach disk before the call returns.
 */
package com.brameria.hshhylyh.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.hshhylyh.application.SoftApplication;

/**
 * @description 保存消息提示的状态
 */
public class SPMessageNotifyfHelper {

    private static SharedPreferences sharedPreferences;

    private static SPMessageNotifyfHelper sharedPrefHelper;

    private static final String SP_FILE_NAME = "sp_message_notify";

    /**
     * synchronized so that two threads making the first call at the same time cannot both build an
     * instance.
     */
    public static synchronized SPMessageNotifyfHelper getInstance() {
        if (sharedPrefHelper == null) {
            sharedPrefHelper = new SPMessageNotifyfHelper();
        }
        return sharedPrefHelper;
    }

    private SPMessageNotifyfHelper() {
        // The file name differs from SharedPrefHelper's, so clearing either file leaves the
        // other's flags intact.
        sharedPreferences = SoftApplication.softApplication.getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE);
    }

    public void clearSP() {
        sharedPreferences.edit().clear().commit();
    }

    public void setMessageNotifyHasSHow() {
        sharedPreferences.edit().putBoolean("setting_message_notify_has_show", true).commit();
    }

    public boolean isMessageNotifyHasShow() {
        return sharedPreferences.getBoolean("setting_message_notify_has_show", false);
    }

    public void setMessageNotifyHasSHow2() {
        sharedPreferences.edit().putBoolean("setting_message_notify_has_show2", true).commit();
    }

    public boolean isMessageNotifyHasShow2() {
        return sharedPreferences.getBoolean("setting_message_notify_has_show2", false);
    }

    public void setMessageNotifyHasSHow0() {
        sharedPreferences.edit().putBoolean("setting_message_notify_has_show0", true).commit();
    }

    public boolean isMessageNotifyHasShow0() {
        return sharedPreferences.getBoolean("setting_message_notify_has_show0", false);
    }

}
