/*
 * Holds the service session for a booking: start and finish coordinates and times, customer and
 * nurse details, the operator, order and service ids, prices, payment and service status.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 预约详情--开始服务信息
 * 
 */
public class YuYueDetailService implements Serializable {
	/**
	 * Explicit version id; serialized sessions written under a different value cannot be read
	 * back.
	 */
	private static final long serialVersionUID = -9092794583316195310L;
	/** 开始服务的地点*/
	public String beginlatitude;
	public String beginlongitude;
	public String begintime;
	/** 预约id*/
	public String bookedid;
	/** 诊所id*/
	public String clinicid;
	public String createtime;
	public String customerbirthday;
	public String customerid;
	public String customermobile;
	public String customername;
	public String customersexcode;
	public String endtime;
	/** 结束服务地点*/
	public String finishlatitude;
	public String finishlongitude;
	/** 序号 */
	public String id;
	public String nurseid;
	/** 护士联系方式*/
	public String nursemobile;
	public String nursename;
	public String operatorid;
	public String operatortype;//2-护士；1-医生
	/** 订单id*/
	public String orderid;
	/**
	 * Payment state as text with codes 0, 1 and 3; code 2 is not listed in the trailing comment.
	 */
	public String paymentstatus;//状态  0-未，1-已，3已确认
	/** 护士手机号*/
	public String phone;
	public String serviceid;
	/** 服务类型*/
	public String servicetype;
	/**
	 * Prices are doubles while most other fields are text, so they default to 0.0 when not set and
	 * carry binary rounding.
	 */
	public double serviceprice;
	public double servicetotal;
	/**服务状态0-未开始1-已开始2-已完成*/
	public String status;
	public String updatetime;
	
	@Override
	public String toString() {
		// Prints every field including customer and nurse phone numbers, so logs of this object
		// hold contact data.
		return "YuYueDetailService [beginlatitude=" + beginlatitude
				+ ", beginlongitude=" + beginlongitude + ", begintime="
				+ begintime + ", bookedid=" + bookedid + ", clinicid="
				+ clinicid + ", createtime=" + createtime
				+ ", customerbirthday=" + customerbirthday + ", customerid="
				+ customerid + ", customermobile=" + customermobile
				+ ", customername=" + customername + ", customersexcode="
				+ customersexcode + ", endtime=" + endtime
				+ ", finishlatitude=" + finishlatitude + ", finishlongitude="
				+ finishlongitude + ", id=" + id + ", nurseid=" + nurseid
				+ ", nursemobile=" + nursemobile + ", nursename=" + nursename
				+ ", operatorid=" + operatorid + ", operatortype="
				+ operatortype + ", orderid=" + orderid + ", paymentstatus="
				+ paymentstatus + ", phone=" + phone + ", serviceid="
				+ serviceid + ", servicetype=" + servicetype + ", serviceprice="
				+ serviceprice + ", servicetotal=" + servicetotal
				+ ", status=" + status + ", updatetime=" + updatetime + "]";
	}

	
}
