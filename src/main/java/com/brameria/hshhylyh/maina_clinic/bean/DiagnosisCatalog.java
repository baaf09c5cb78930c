/*
 * Serializable catalog entry of four string fields plus an int id.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 诊断目录
 */
public class DiagnosisCatalog implements Serializable {

    private static final long serialVersionUID = 1L;
    public String catalogtype;
    public String codeinput;
    public String encoding;
    public int id;
    public String name;

    /**
     * Lists all five fields.
     */
    @Override
    public String toString() {
        return "DiagnosisCatalog [catalogtype=" + catalogtype + ", codeinput=" + codeinput + ", encoding=" + encoding
                + ", id=" + id + ", name=" + name + "]";
    }

}
