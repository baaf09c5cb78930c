/*
 * Serializable first-level clinic department with its second-level children in depts; serializing
 * it writes that list too, so the List used must be serializable.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 诊所的一级科室实体
 */
public class FirstLevelDeptByClinicBean implements Serializable
{

    private static final long serialVersionUID = -3270564759780139174L;

    public String createtime;
    public String areaname;// 地区名称
    public String areacode;// 地区code
    public String updatetime;
    public String parentid;
    public String deptid;
    public String name;
    public String clinicid;
    public String id;

    public boolean isselect;// 是否被选中

    public List<SecondLevelDeptByClinicBean> depts;
    
	/**
	 * Prints only areacode, areaname and isselect; ids, names and depts are left out.
	 */
	@Override
	public String toString() {
		return "FirstLevelDeptByClinicBean [areacode=" + areacode
				+ ", areaname=" + areaname + ", isselect=" + isselect + "]";
	}
    

}
