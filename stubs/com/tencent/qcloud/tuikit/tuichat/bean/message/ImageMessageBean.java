// Stand-in for TUIChat of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuichat): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public class ImageMessageBean extends TUIMessageBean {
    private String dataPath;

    @Override
    public void onProcessMessage(V2TIMMessage v2TIMMessage) {
        V2TIMImageElem elem = v2TIMMessage.getImageElem();
        if (elem != null) {
            dataPath = elem.getImageList().isEmpty() ? elem.getPath() : elem.getImageList().get(0).getUrl();
        }
        setExtra("[图片]");
    }

    /** The image's URL (file path before sending). */
    public String getDataPath() {
        return dataPath;
    }
}
