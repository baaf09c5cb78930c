/*
 * Plain mutable holder with public fields and a no-argument constructor; nothing checks which
 * fields are set, so a receiver cannot assume any of them is non-null.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.chat;

/**
 * EventBus payload posted by the chat bubbles: the product JSON ("product_detail"), the
 * prescription arguments ("drug_suggest_detail") or an image list with the tapped position
 * ("detail_imageshow": message holds the URL array, suggest the index).
 */
public class DrugMessageEvent {
    public String message;
    public String args;
    public String suggest;

    public DrugMessageEvent() {
    }
}
