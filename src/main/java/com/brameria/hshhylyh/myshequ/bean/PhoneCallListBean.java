package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class PhoneCallListBean implements Serializable{
	/**
	 * Keep this value, or earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = -560736244797567907L;
	
	/**用户花费*/
	public double chargemoney;
	/**患者名字*/
	public String name;
	/**订单id*/
	public long orderid;
	public int sexcode;
	/**预约专家类型文字 语音 视频*/
	public String specification;
	/**预约专家类型文字 语音 视频
	 * 抢单以后 二级分类出现	 * 1 文字
	 * 图片
	 * 短视频
	 * 
	 2 语音
	 电话图文
	 
	 *3 视频
	 电话语音
	 电话聊天
	 视频
	 面语
	 * */
	public int specificationtype;
	/** * 抢单 0 接单 1待支付 2待服务 3服务中，4已服务 5,
	 * 已完成
	 *-1 取消 0 接单 1待支付 2待服务 3服务中，4已服务 5,
	 * 已完成*/
	public int status;
	/**
	 * This is held alongside status. Nothing here keeps the text and the code consistent.
	 */
	public String statusname;
	/**读取状态*/
	public int readstatus;
	/**接单状态*/
	public int finishstatus;
	/**doc_empaccount表的id*/
	public String doctoraccountid;
	/**staff账户id*/
	public String accountid;

	@Override
	public String toString() {
		return "PhoneCallListBean{" +
				"chargemoney=" + chargemoney +
				", name='" + name + '\'' +
				", orderid=" + orderid +
				", sexcode=" + sexcode +
				", specification='" + specification + '\'' +
				", specificationtype=" + specificationtype +
				", status=" + status +
				", statusname='" + statusname + '\'' +
				", readstatus=" + readstatus +
				", finishstatus=" + finishstatus +
				", doctoraccountid='" + doctoraccountid + '\'' +
				", accountid='" + accountid + '\'' +
				'}';
	}
}
