/*
 * Serializable pair of a clinic department id and its name, both public strings with no behavior.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class AddDeptBean implements Serializable
{
    private static final long serialVersionUID = 3607301802622549836L;

    /** 诊所科室id */
    public String deptid;
    /** 科室名称 */
    public String name;

}
