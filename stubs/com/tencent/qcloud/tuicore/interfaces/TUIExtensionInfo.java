// Stand-in for TUICore of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:tuicore): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuicore.interfaces;

public class TUIExtensionInfo {
    private Object icon;
    private String text;
    private int weight;
    private TUIExtensionEventListener extensionListener;

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public TUIExtensionEventListener getExtensionListener() {
        return extensionListener;
    }

    public void setExtensionListener(TUIExtensionEventListener extensionListener) {
        this.extensionListener = extensionListener;
    }
}
