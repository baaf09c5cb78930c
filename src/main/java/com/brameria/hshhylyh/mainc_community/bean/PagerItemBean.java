/*
 * Plain holder for one advertisement entry; it is not Serializable, and its toString labels the
 * output "Pi" rather than the class name.
 */
package com.brameria.hshhylyh.mainc_community.bean;

public class PagerItemBean {
    public String createtime; // 广告创建时间
    public String id; // 广告id
    public String picaddr; // 广告图片地址
    public String status; // 广告状态

    @Override
    public String toString() {
        return "Pi [createtime=" + createtime + ", id=" + id + ", picaddr=" + picaddr + ", status=" + status + "]";
    }

}
