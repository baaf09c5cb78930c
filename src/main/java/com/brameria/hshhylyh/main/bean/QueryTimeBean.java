/*
 * Holds a response for a single time slot: its day or weekday list, start and end times, price,
 * duration and an int booking status.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

/**
 * 描述：查询门诊预约的时间
 */


public class QueryTimeBean {

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public String accountId;
        public String timeUnitDayByWeekStr;
        public String timeUnitDay;
        public int bookedTimeStatus;
        public String servicePrice;
        public String serviceTime;
        public String productId;
        public String staffId;
        public int staffType;
        public String id;
        public String startTime;
        public String endTime;
        /**
         * Unlike AppointmentTimeBean, this class types the weekday list as a list of strings and
         * bookedTimeStatus as an int.
         */
        public List<String> timeUnitWeekList;
    }
}
