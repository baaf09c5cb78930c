/*
 * Serializable hospital group with an id, a name and its clinics as a list of
 * HospitalGroupChildBean; no toString.
 */
package com.brameria.hshhylyh.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医院分组实体
 */
public class HospitalGroupBean implements Serializable
{

    private static final long serialVersionUID = 5311737205407713652L;
    public String id;
    public String name;
    public List<HospitalGroupChildBean> clinics;
}
