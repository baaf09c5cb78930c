/*
 * Getter/setter holder for the common-phrases list response: code and message wrap a list of
 * CommonChatBean items, each an id plus its text.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

/**
 * 常用语列表（/doctors/commonPhrases/commonPhrasesList）的应答
 */
public class ChatCommonBean {
    private int code;
    private String message;
    /**
     * Null until set; nothing here defaults it to an empty list.
     */
    private List<CommonChatBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CommonChatBean> getData() {
        return data;
    }

    public void setData(List<CommonChatBean> data) {
        this.data = data;
    }

    /**
     * 一条常用语：id 用于编辑、删除，description 为内容
     */
    public static class CommonChatBean {
        /**
         * A primitive, so it reads 0 until a value is set.
         */
        private int id;
        private String description;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
