/*
 * Holds a response whose data carries only an account id.
 */
package com.brameria.hshhylyh.main.bean;

public class AccountByMobileBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String accountid;
    }
}
