/*
 * Mirrors OrderBean field for field and prints the same toString layout. It holds one order with
 * two account ids, personal details, the charge, the consultation type and a doctor-side status
 * code.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class OrderDetailBean implements Serializable {

	private static final long serialVersionUID = -5405155162002910769L;
	/** 医生账户id */
	public long accountid;
	public String age;
	/** 花费 */
	public double chargemoney;
	/** 疾病描述 */
	public String diseasediscreption;
	public long doctoraccountid;
	/** 专家名字 */
	public String doctorname;
	public String mobile;
	public String name;
	/** 预约id */
	public long orderid;

	public int sexcode;

	public String specification;
	/** 预约专家类型文字 语音 视频 类型id */
	public int specificationtype;
	/**
	 * 医生端状态 　1：待医生联系、2:已联系患者、3：医生取消订单、4：医生确认电话咨询、5患者支付后待医生回复、
	 * 6、医生回复患者、7、患者支付某次通话费用后完成订单、8、患者现场支付某次咨询费后完成订单、9.关闭（取消）订单、10、已看（不分是否回复）、
	 * 11.微信患者支付后未完成订单 12.待医生接单(已接单)，13.已拒绝、14,服务中（抢单的不处理）
	 */
	public int status;

	@Override
	public String toString() {
		return "OrderDetailBean [accountid=" + accountid + ", age=" + age
				+ ", chargemoney=" + chargemoney + ", diseasediscreption="
				+ diseasediscreption + ", doctoraccountid=" + doctoraccountid
				+ ", doctorname=" + doctorname + ", mobile=" + mobile
				+ ", name=" + name + ", orderid=" + orderid + ", sexcode="
				+ sexcode + ", specification=" + specification
				+ ", specificationtype=" + specificationtype + ", status="
				+ status + "]";
	}

}
