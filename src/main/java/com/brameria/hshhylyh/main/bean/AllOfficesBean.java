/*
 * Holds a response whose data is a list of entries, each with a code, a value and a numeric
 * valCode.
 */
package com.brameria.hshhylyh.main.bean;

import java.util.List;

public class AllOfficesBean {

    /**
     * code : 200
     * data : [{"code":"1","val":"OA16663","valCode":198},{"code":"1","val":"PL1967","valCode":184},{"code":"1","val":"XL01578","valCode":83},{"code":"3","val":"XL04781","valCode":164},{"code":"6","val":"XL04785","valCode":81},{"code":"2","val":"XL04786","valCode":82},{}]
     * message : ok
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        public String code;
        public String val;
        public int valCode;

        /**
         * check is absent from the sample data, so it starts false and changes only when a caller
         * sets it.
         */
        public boolean check;
    }
}
