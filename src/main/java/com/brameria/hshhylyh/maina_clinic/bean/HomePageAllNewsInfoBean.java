/*
 * Serializable list of news cards, each with an Author and a ClassExt.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;
import java.util.List;

public class HomePageAllNewsInfoBean implements Serializable {

    private static final long serialVersionUID = -7593814313716412774L;

    public List<CardList> cardList;

    public static class Author implements Serializable {
        public String id;
        public String hospital;
        public String icon;
        public String name;
    }

    public static class ClassExt implements Serializable {
        public int delay;
        public String status;
    }

    /**
     * Declared without static, so each CardList keeps a hidden reference to its enclosing
     * HomePageAllNewsInfoBean, which Java serialization writes along with it.
     */
    public class CardList implements Serializable {

        public String concise; //                   内容简述
        public String labe;//                      标签: 1:科普、（门诊动态）、 2:中医、3:药品
        public List<String> pic;
        public String title;
        public String content;
        public String id;
        public String type;  //1:存在detailUrl 2:视频  3:直播
        public Author author;
        public String detailUrl;
        public ClassExt classExt;
    }
}
