/*
 * Stand-in for com.dou361.ijkplayer.bean.VideoijkBean (jjdxm ijkplayer (com.dou361.ijkplayer), which no registry serves and which needs native ijk code): only the members this app uses.
 * One playable stream (e.g. "标清") and its address.
 */
package com.dou361.ijkplayer.bean;

public class VideoijkBean {
    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
