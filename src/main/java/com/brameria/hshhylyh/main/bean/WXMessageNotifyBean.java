/*
 * Serializable response envelope whose data holds account and id strings plus int flags.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;

public class WXMessageNotifyBean implements Serializable {

    public int code;
    public DataBean data;
    public String message;

    /**
     * Must be Serializable too, because serializing the outer object also writes its data field.
     */
    public static class DataBean implements Serializable{

        public String doctorsAccountId;
        public int doctorsStaffType;
        public int isOfficialAccounts;
        public int isWechat;
        public String openId;
        public String uid;
    }
}
