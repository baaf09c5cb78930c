/*
 * Response envelope of code, msg and a DataBean that holds a content string and the list of card
 * entries.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.util.List;

/**
 * 分页查询账户绑卡信息
 */
public class AllBankCardBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public String content;
        public List<DatalistBean> datalist;

        /**
         * One bound card: bank name, card number and holder name, province, city and district as
         * both codes and names, owner ids as longs, and flags such as isdefault as ints.
         */
        public static class DatalistBean {

            public long accountid;
            public int accounttype;
            public String bankname;
            public String cardno;
            public String city;
            public String cityname;
            public String createtime;
            public String district;
            public String districtname;
            public int id;
            public int isdefault;
            public String personname;
            public String province;
            public String provincename;
            public long staffid;
            public int stafftype;
            public int status;
            public String updatetime;
        }
    }
}
