// Stand-in for the Tencent Cloud IM SDK v2 (com.tencent.imsdk:imsdk-plus): not served by any registry here
// (only the native imsdk 5.x is); only the members this app and the chat-kit stand-in call.
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem implements Serializable {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;
    public static final int V2TIM_IMAGE_TYPE_LARGE = 2;

    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Empty until the message is sent; then the original, thumbnail and large entries, all pointing at the stored file. */
    public List<V2TIMImage> getImageList() {
        return imageList;
    }

    /**
     * Every size gets the same local file URL here, unlike the real SDK, which uploads the image
     * and gives the thumbnail and large entries their own scaled copies on the server.
     */
    void fillImageList(String url) {
        imageList.clear();
        imageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_ORIGIN, url));
        imageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB, url));
        imageList.add(new V2TIMImage(V2TIM_IMAGE_TYPE_LARGE, url));
    }

    public static class V2TIMImage implements Serializable {
        private final int type;
        private final String url;

        V2TIMImage(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
