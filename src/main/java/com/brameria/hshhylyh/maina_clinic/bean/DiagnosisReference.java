/*
 * Serializable reference line with content, level, itemseq and linenum, all held as strings.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class DiagnosisReference implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content;
    public String itemseq;
    public String level;
    public String linenum;

    /**
     * Lists all four fields, level first.
     */
    @Override
    public String toString() {
        return "DiagnosisReference [level=" + level + ", itemseq=" + itemseq + ", linenum=" + linenum + ", content="
                + content + "]";
    }

}
