/*
 * Serializable ledger entry. The date is held twice, as the ints earnday, earnmonth and earnyear
 * and as the string setdate. The status is held as a code in incomestatus with a display text in
 * incomestatusname, and the balance is a double.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class DayBookBean implements Serializable {

    public double balance;
    public int earnday;
    public int earnmonth;
    public int earnyear;
    public int id;
    public String incomedesc;
    public int incomestatus;
    public String incomestatusname;
    public String setdate;
    public long staffid;
    public int stafftype;
    public int incometype;

    /**
     * Lists all twelve fields, so a logged entry shows the split date next to setdate.
     */
    @Override
    public String toString() {
        return "DayBookBean{" +
                "balance=" + balance +
                ", earnday=" + earnday +
                ", earnmonth=" + earnmonth +
                ", earnyear=" + earnyear +
                ", id=" + id +
                ", incomedesc='" + incomedesc + '\'' +
                ", incomestatus=" + incomestatus +
                ", incomestatusname='" + incomestatusname + '\'' +
                ", setdate='" + setdate + '\'' +
                ", staffid=" + staffid +
                ", stafftype=" + stafftype +
                ", incometype=" + incometype +
                '}';
    }
}
