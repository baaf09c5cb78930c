/*
 * Models a response with code, message and a list of DataBean entries, each holding ids, a start
 * and end string, a price, a duration and a week list.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class VideoTimeBean {

    public int code;
    public String message;
    public List<DataBean> data;

    /**
     * Start and end times are kept as strings, so ordering or comparing slots needs parsing first;
     * servicePrice is a double.
     */
    public static class DataBean {

        public String accountId;
        public String endTime;
        public String id;
        public int productId;
        public double servicePrice;
        public int serviceTime;
        public String staffId;
        public int staffType;
        public String timeUnitDay;
        public String timeUnitDayByWeekStr;
        public List<String> timeUnitWeekList;
        public int bookedTimeStatus;
        public String startTime;
    }
}
