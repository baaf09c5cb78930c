/*
 * Holds a response listing certificate records, each with level, issue, end and qualification
 * times, a credential name and id, a file code and description, and file paths.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class MeansBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String certificateEndTime;
        public String certificateLevel;
        public String certificateTime;
        public String credentialName;
        public String credentialid;
        public int filecode;
        public String filedesc;
        public String qualificationCertificateTime;
        public String staffid;
        public int stafftype;
        public List<String> filepaths;
    }
}
