/*
 * Groups everything for one order detail: the BookedData booking, the ReceiptBean amounts, the
 * UserBean customer, image and condition lists, and several display strings. Nested beans and
 * lists stay null unless assigned, so callers must check them before reading their fields.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailDataBean implements Serializable {

    public String bookType;
    public String remainingTime;
    public String careReport;
    public BookedData booked;
    public ReceiptBean receipt;
    public UserBean user;
    public List<ImgLiseBean> imgList;
    public String payButton;
    public String unpaidtotal;

    /**
     * toString leaves out isFirst, so it does not appear in logged output.
     */
    public int isFirst;//	0:非初诊 1：初诊

    public String motifytimes;
    public List<ConditionBean> conditionList;

    @Override
    public String toString() {
        return "OrderDetailDataBean{" +
                "bookType='" + bookType + '\'' +
                ", remainingTime='" + remainingTime + '\'' +
                ", careReport='" + careReport + '\'' +
                ", booked=" + booked +
                ", receipt=" + receipt +
                ", user=" + user +
                ", imgList=" + imgList +
                ", payButton='" + payButton + '\'' +
                ", conditionList=" + conditionList +
                ", unpaidtotal='" + unpaidtotal + '\'' +
                ", motifytimes='" + motifytimes + '\'' +
                '}';
    }
}
