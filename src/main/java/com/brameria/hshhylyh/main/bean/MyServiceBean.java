/*
 * Holds a response listing services with name, icon, links, sort order and timestamps.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class MyServiceBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String createtime;
        public String iconurl;
        public String id;
        public String jumpurl;
        public String name;

        public String openurl;
        public int sort;
        public String updatetime;
        /**
         * ServiceAdapter shows its unread marker when this text is non-empty.
         */
        public String readMsg;
    }
}
