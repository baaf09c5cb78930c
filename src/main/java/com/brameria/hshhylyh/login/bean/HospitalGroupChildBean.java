/*
 * Serializable clinic entry inside a hospital group, keeping distance as a string; toString prints
 * all four fields, with unset ones shown as null.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 医院分组子实体
 */
public class HospitalGroupChildBean implements Serializable
{

    private static final long serialVersionUID = -2280438449962218627L;
    public String clinicid;
    public String distance;
    public String id;
    public String name;
	@Override
	public String toString() {
		return "HospitalGroupChildBean [clinicid=" + clinicid + ", distance="
				+ distance + ", id=" + id + ", name=" + name + "]";
	}
    
}
