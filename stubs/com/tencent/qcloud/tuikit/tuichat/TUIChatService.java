// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIGroupChatActivity;

/** The chat module's service: holds the application context and registers the module's chat pages with TUICore. */
public class TUIChatService {
    private static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            TUICore.init(appContext);
            TUICore.registerActivity("TUIC2CChatActivity", TUIC2CChatActivity.class);
            TUICore.registerActivity("TUIGroupChatActivity", TUIGroupChatActivity.class);
        }
    }

    public static Context getAppContext() {
        return appContext != null ? appContext : TUICore.getAppContext();
    }
}
