/*
 * Serializable clinic entry with public string fields; distance is text, so any numeric comparison
 * needs parsing first.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;

public class AddClinicBean implements Serializable
{

    private static final long serialVersionUID = -322508613716564437L;

    public String clinicid;
    public String name;// 诊所名称
    public String level;// 诊所级别
    public String distance;// 诊所距离
    public String areacode2;

}
