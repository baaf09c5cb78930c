// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;

/** The chat module's service; here it only holds the application context. */
public class TUIChatService {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            TUICore.init(appContext);
        }
    }

    public static Context getAppContext() {
        return appContext != null ? appContext : TUICore.getAppContext();
    }
}
