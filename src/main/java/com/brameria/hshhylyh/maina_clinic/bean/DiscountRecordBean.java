/*
 * Paged response envelope: data carries current, pages, size and total with the records list.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.util.List;

/**
 * 服务商家  我的钱包收支情况  可用余额  分页获取
 */
public class DiscountRecordBean {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public int current;
        public int pages;
        public int size;
        public int total;
        public List<RecordsBean> records;

        /**
         * Many fields here are declared as Object, so a reader has to check their runtime type
         * before casting. Only balance, flowType, ownerType and status are primitives, and id,
         * incomeDesc, ownerId and setDate are strings.
         */
        public static class RecordsBean {

            public Object arriveTime;
            public double balance;
            public Object businessType;
            public Object commodityId;
            public Object firstCategoryId;
            public int flowType;
            public String id;
            public String incomeDesc;
            public Object note;
            public Object orderCode;
            public Object orderType;
            public String ownerId;
            public int ownerType;
            public Object patientId;
            public Object patientName;
            public String setDate;
            public Object source;
            public int status;
            public Object withdraw;
            public Object withdrawCardId;
        }
    }
}
