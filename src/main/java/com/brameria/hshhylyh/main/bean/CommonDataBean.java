/*
 * Holds a response whose data carries one field, IsRegularPosition, typed as a string, so its
 * sample value false arrives as text rather than as a boolean.
 */
package com.brameria.hshhylyh.main.bean;

    public class CommonDataBean {

    /**
     * code : 200
     * data : {"IsRegularPosition":"false"}
     * message : ok
     */

    public int code;
    public DataBean data;
    public String message;

    public static  class DataBean {
        /**
         * IsRegularPosition : false
         */

        public String IsRegularPosition;
    }
}
