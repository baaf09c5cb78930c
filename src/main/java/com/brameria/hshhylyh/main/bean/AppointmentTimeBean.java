/*
 * Holds a response listing time slots, each with price, duration, day, weekday and booking status
 * fields.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class AppointmentTimeBean {

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {

        public String accountId;
        public String timeUnitDayByWeekStr;
        /**
         * Unlike QueryTimeBean, this class types timeUnitWeekList as one string rather than a
         * list, and bookedTimeStatus as a string rather than an int.
         */
        public String timeUnitWeekList;
        public String timeUnitDay;
        public String bookedTimeStatus;
        public String servicePrice;
        public String serviceTime;
        public int productId;
        public String staffId;
        public String staffType;
        public String id;
        public String startTime;
        public String endTime;
    }
}
