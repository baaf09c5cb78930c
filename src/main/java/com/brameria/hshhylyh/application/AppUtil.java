/*
 * Decides whether the running build is a release, using the application's debuggable flag.
 */
package com.brameria.hshhylyh.application;

import android.content.pm.ApplicationInfo;

/**
 * 应用构建信息
 */
public class AppUtil {

    /**
     * 是否为正式包: a build that is not debuggable counts as a release. Before the application
     * exists it counts as a release, so nothing test-only is offered.
     */
    public static boolean isRelease() {
        SoftApplication app = SoftApplication.softApplication;
        if (app == null) {
            return true;
        }
        ApplicationInfo info = app.getApplicationInfo();
        // A null ApplicationInfo also counts as a release. Only a set FLAG_DEBUGGABLE bit makes
        // the result false.
        return info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
