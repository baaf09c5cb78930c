/*
 * Serializable second-level clinic department of parentid, deptid and name; instances sit in
 * FirstLevelDeptByClinicBean.depts.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

/**
 * 诊所的二级科室实体
 */
public class SecondLevelDeptByClinicBean implements Serializable
{

    private static final long serialVersionUID = -6106650276690514543L;

    public String parentid;
    public String deptid;
    public String name;

}
