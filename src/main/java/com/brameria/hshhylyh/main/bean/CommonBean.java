package com.brameria.hshhylyh.main.bean;

    public class CommonBean {


    /**
     * code : 1
     * data : 反馈成功
     * message :
     */

    public int code;
    /**
     * data is plain text here, not an object.
     */
    public String data;
    public String message;
    }
