package com.brameria.hshhylyh.maina_clinic.response;

/**
 * Stands alone rather than extending BaseResponse, declaring its own code, msg and a nested data
 * object.
 */
public class MyIncome {

    public DataBean data;
    public int code;
    public String msg;

    /**
     * Static so a JSON mapper can create DataBean without an enclosing MyIncome instance.
     */
    public static class DataBean {
        public String id;
        public double balance;
        public double enterBalance;
        public double outBalance;
        public String ownerId;
        public int ownerType;
    }
}
