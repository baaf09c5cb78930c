/*
 * Serializable holder of seven public string fields, with a toString that prints each of them by
 * name.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape and any change to
 * the fields alters it.
 */
public class ChengYuanListBing implements Serializable {
    public String clinicname;
    public String createtime;
    public String deptname;
    public String doctorname;
    public String documentid;
    public String title;
    public String treatmentid;

    @Override
    public String toString() {
        return "ChengYuanListBing [clinicname=" + clinicname
                + ", createtime=" + createtime + ", deptname=" + deptname
                + ", doctorname=" + doctorname + ", documentid=" + documentid
                + ", title=" + title + ", treatmentid=" + treatmentid + "]";
    }

}
