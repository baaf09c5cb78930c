/*
 * Holds one time slot for an account, with begin and end times as strings, the consultation type
 * as both text and int id, and an int isuse field. It adds no behaviour beyond toString.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

public class ConsultationTimeListBean implements Serializable {

	private static final long serialVersionUID = 4968142954458796509L;
	public String accountid;
	public String begintime;
	public String endtime;
	/** 专家预约专家类型 文字 语音 视频*/
	public String specification;
	/** 专家预约专家类型文字 语音 视频 类型id*/
	public int specificationtype;
	/** 预约id**/
	public int id;
	public int isuse; 
	
	
	@Override
	public String toString() {
		return "SpecificationListBean [accountid=" + accountid + ", begintime="
				+ begintime + ", endtime=" + endtime + ", specification="
				+ specification + ", specificationtype=" + specificationtype
				+ ", id=" + id + ", isuse=" + isuse + "]";
	}
}
