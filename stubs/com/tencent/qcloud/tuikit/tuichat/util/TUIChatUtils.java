// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.text.TextUtils;

public class TUIChatUtils {
    /** Topic IDs of a community group read "@TGS#_<group>@TOPIC#_<topic>". */
    public static boolean isTopicGroup(String groupID) {
        if (TextUtils.isEmpty(groupID)) {
            return false;
        }
        return groupID.startsWith("@TGS#_") && groupID.contains("@TOPIC#_");
    }
}
