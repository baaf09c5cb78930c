/*
 * Holds the booked part of an appointment detail: the visit times and addresses, the customer, the
 * service and price, and the review fields (level, attitude, comment text and time), all as
 * strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 预约详情的已预约信息
 */
public class YuYueDetailBooked implements Serializable {
    /**
     * Explicit version id; serialized objects written under a different value cannot be read back
     * into this class.
     */
    private static final long serialVersionUID = 3685441350772102248L;

    public String address;//地址
    /**
     * Rating type held as text beside leveltype; both stay empty until the order has been
     * reviewed.
     */
    public String attitudetype;
    /**
     * 这次上门的开始时间
     */
    public String begintime;
    public String bookaddress;
    public String codevalue;
    public String comments;
    /**
     * 评论该笔订单的时间
     */
    public String commenttime;
    /**
     * 顾客出生年月日
     */
    public String customerbirthday;
    /**
     * 顾客id
     */
    public String customerid;
    /**
     * 顾客联系方式
     */
    public String customermobile;
    /**
     * 顾客姓名
     */
    public String customername;
    /**
     * 结束时间   为空则没结束
     */
    public String endtime;
    /**
     * The booking's own id; preorderid is a separate field and may differ.
     */
    public String id;
    public String leveltype;
    /**
     * 服务项目
     */
    public String name;
    public String preorderid;
    /**
     * 价格
     */
    public String price;

    /**
     * 	0-未知；1-女；2-男
     */
    public String sex;
    /**
     * Text id of the staff linked to this booking, carried as received.
     */
    public String staffid;

    /**
     * 服务名称
     */
    public String ordername;
    public String deptname;
    @Override
    public String toString() {
        // Prints every field including customer contact and birthday, so logging this object
        // writes personal data.
        return "YuYueDetailBooked [address=" + address + ", attitudetype="
                + attitudetype + ", begintime=" + begintime + ", bookaddress="
                + bookaddress + ", codevalue=" + codevalue + ", comments="
                + comments + ", commenttime=" + commenttime
                + ", customerbirthday=" + customerbirthday + ", customerid="
                + customerid + ", customermobile=" + customermobile
                + ", customername=" + customername + ", endtime=" + endtime
                + ", id=" + id + ", leveltype=" + leveltype + ", name=" + name
                + ", preorderid=" + preorderid + ", price=" + price + ", sex="
                + sex + ", staffid=" + staffid + ", ordername=" + ordername
                + ", deptname=" + deptname + "]";
    }
    
}
