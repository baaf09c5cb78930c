/*
 * Holds one chat message's text, image path, sender name and type. All four are set in the
 * constructor and read only through getters.
 */
package com.brameria.hshhylyh.video.entity;

/**
 * 视频通话中的一条聊天消息
 * itemType: 1 文字，2 图片
 */
public class MsgEntity {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;

    private String text;
    private String imagePath;
    private String name;
    private int itemType;

    /**
     * MsgAdapter reads text for text rows and imagePath for TYPE_IMAGE rows, so the field for the
     * other type may be null.
     */
    public MsgEntity(String text, String imagePath, String name, int itemType) {
        this.text = text;
        this.imagePath = imagePath;
        this.name = name;
        this.itemType = itemType;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    public int getItemType() {
        return itemType;
    }
}
