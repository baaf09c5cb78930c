/*
 * Holds a response listing types, each with a code, id, level, sort order, name and icon.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class RegisterTypeBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public int code;
        public String icon;
        public int id;
        public int level;
        public String name;
        public int sort;
    }
}
