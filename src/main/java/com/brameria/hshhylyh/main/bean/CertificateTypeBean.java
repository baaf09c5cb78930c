/*
 * Holds a response listing records, each with an honor title and image, an honorCredentialType
 * code, officiate dates and content, and owner ids.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class CertificateTypeBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String accountId;
        public String createTime;
        public int honorCredentialType;
        public String honorImg;
        public String honorTitle;
        public String id;
        /**
         * isDelete is a string, while staffType and honorCredentialType are int.
         */
        public String isDelete;
        public String officiateBeginTime;
        public String officiateContent;
        public String officiateEndTime;
        public String officiateName;
        public String staffId;
        public int staffType;
        public String updateTime;
    }
}
