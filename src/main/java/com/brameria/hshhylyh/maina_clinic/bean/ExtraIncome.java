/*
 * Response envelope whose data holds money amounts as BigDecimal and order counts as ints.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.math.BigDecimal;

/**
 * 返回额外收入总额、收入总单数、已到账收入、待到账收入以及提现账户的信息及金额
 */
public class ExtraIncome {

    public int code;
    public DataBean data;
    public String msg;

    public static class DataBean {

        public BigDecimal balance;
        public BigDecimal balanceIng;
        public int count;
        public int todayCount;
        public BigDecimal todayTotal;
        public BigDecimal total;
    }
}
