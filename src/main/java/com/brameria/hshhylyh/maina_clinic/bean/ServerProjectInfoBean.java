/*
 * Serializable triple of id, name and status strings, used as the element type of both lists in
 * MySkillsBean.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 描述:服务项目/科室
 * 
 *
 */
public class ServerProjectInfoBean implements Serializable {

	/**
	 * A fixed UID keeps these elements readable inside serialized lists.
	 */
	private static final long serialVersionUID = -7085469986305800446L;
	public String id;
	public String name;
	public String status;

	@Override
	public String toString() {
		return "ServerProjectInfoBean [id=" + id + ", name=" + name + ", status=" + status + "]";
	}

}
