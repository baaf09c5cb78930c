/*
 * Paged response envelope of income records. The data block carries current, pages, size and total
 * with the records list, and its fields match ExtraIncomeMoneyBean.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.util.List;

/**
 * 订单返回额外收入获取的记录
 */
public class IncomeMoneyBean {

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
         * arriveTime and note are typed Object; balance is a double, and ids and codes are ints or
         * strings.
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
            public int source; // 业务来源(1：机构处方、2：第三方处方（过期）、3：单次专业服务（过期）、4：多次购买服务套餐（过期）、5：用于测试、6 预问诊5、7 拍照接诊、8用药咨询)
            public int status;
        }
    }
}
