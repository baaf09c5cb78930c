// Stand-in for TIMCommon of the Tencent Cloud chat UI kit (com.tencent.liteav.tuikit:timcommon): not served by any
// registry here; only the members this app and the other kit stand-ins call.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

/** Chat-wide look settings; 0 keeps the theme's value. */
public class MessageProperties {
    private static final MessageProperties INSTANCE = new MessageProperties();

    private int chatContextFontSize;
    private int rightChatContentFontColor;
    private int leftChatContentFontColor;

    public static MessageProperties getInstance() {
        return INSTANCE;
    }

    public int getChatContextFontSize() {
        return chatContextFontSize;
    }

    public void setChatContextFontSize(int size) {
        this.chatContextFontSize = size;
    }

    public int getRightChatContentFontColor() {
        return rightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int color) {
        this.rightChatContentFontColor = color;
    }

    public int getLeftChatContentFontColor() {
        return leftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        this.leftChatContentFontColor = color;
    }
}
