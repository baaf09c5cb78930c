/*
 * Paged response envelope of income records. It has the same fields and types as IncomeMoneyBean.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.util.List;

public class ExtraIncomeMoneyBean {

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
         * Ids and codes are typed ints or strings; only arriveTime and note stay Object.
         */
        public static class RecordsBean {

            public Object arriveTime;
            public double balance;
            public int businessType;
            public int commodityId;
            public int firstCategoryId;
            public int flowType;
            public String id;
            public String incomeDesc;
            public Object note;
            public String orderCode;
            public int orderType;
            public String ownerId;
            public int ownerType;
            public String patientName;
            public String setDate;
            public int source;
            public int status;
        }
    }
}
