/*
 * Holds one page of a points history: a response code and message around a data object with paging
 * values and a list of point entries. Each entry carries a point amount, a time text, a remark and
 * a boolean operateType. Every nested class is Serializable too, so a whole page can be passed on
 * as one serialized object.
 */
package com.brameria.hshhylyh.main.bean;

import java.io.Serializable;
import java.util.List;

public class NurseIntegralBean implements Serializable{


    /**
     * code : 200
     * data : {"isLastPage":true,"list":[{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"}],"pageNum":1,"total":10,"pages":1}
     * message : 查询成功
     */

    public int code;
    public DataBean data;
    public String message;

    public static class DataBean implements Serializable {
        /**
         * isLastPage : true
         * list : [{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":true,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"},{"point":5,"businessTime":"今天 11:00","operateType":false,"remark":"送外卖"}]
         * pageNum : 1
         * total : 10
         * pages : 1
         */

        public boolean isLastPage;
        /**
         * Paging values arrive beside the list. In the sample, pageNum 1 of pages 1 comes with
         * isLastPage true, and total 10 matches the ten entries returned.
         */
        public int pageNum;
        public int total;
        public int pages;
        public List<ItemBean> list;

        public static class ItemBean implements Serializable {
            /**
             * point : 5
             * businessTime : 今天 11:00
             * operateType : false
             * remark : 送外卖
             */

            public int     point;
            /**
             * businessTime is kept as ready-made display text, as in the sample, not as a numeric
             * timestamp.
             */
            public String  businessTime;
            /**
             * true=加；false=扣
             */
            public boolean operateType;
            public String  remark;
        }
    }
}
