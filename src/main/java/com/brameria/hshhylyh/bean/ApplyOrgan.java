/*
 * Data holder for the organization lookup answer: code and message at the top level, and the
 * organization's logo, name and member count under data.
 */
package com.brameria.hshhylyh.bean;

/**
 * 机构信息（扫码加入机构：/personnel/clinic/clin-clinic/getClinicNumber 的返回）
 */
public class ApplyOrgan {

    /**
     * code : 0
     * data : {"logo":"","name":"","count":12}
     * message :
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * 机构logo地址
         */
        public String logo;
        /**
         * 机构名称
         */
        public String name;
        /**
         * 机构人数
         */
        public int count;
    }
}
