// Stand-in for TUICore of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuicore): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuicore.interfaces;

import java.util.Map;

public abstract class TUIExtensionEventListener {
    public void onClicked(Map<String, Object> param) {
    }
}
