/*
 * Serializable image record; GetQADetailParser builds a list of these from the medicons array
 * inside resultdata, and toString prints all five fields.
 */
package com.brameria.hshhylyh.mainc_community.bean;

import java.io.Serializable;

public class MediconsBean implements Serializable {

    private static final long serialVersionUID = 6028216541343116927L;
    public String id;
    public String mediconpath; // 图片路径
    public String medcode; // 医信云索引
    public String createtime; // 创建时间
    public String updatetime; // 修改时间

    @Override
    public String toString() {
        return "MediconsBean [id=" + id + ", mediconpath=" + mediconpath + ", medcode=" + medcode + ", createtime="
                + createtime + ", updatetime=" + updatetime + "]";
    }

}
