/*
 * Serializable index entry whose seven fields, id included, are all strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class DiagnosisIndex implements Serializable {

    private static final long serialVersionUID = 1L;
    public String codeinput;
    public String editor;
    public String encoding;
    public String explanation;
    public String id;
    public String indextype;
    public String name;

    /**
     * Lists all seven fields, in an order different from their declaration.
     */
    @Override
    public String toString() {
        return "DiagnosisIndex [id=" + id + ", indextype=" + indextype + ", encoding=" + encoding + ", name=" + name
                + ", explanation=" + explanation + ", editor=" + editor + ", codeinput=" + codeinput + "]";
    }

}
