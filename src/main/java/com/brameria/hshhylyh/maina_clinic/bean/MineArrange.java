/*
 * Serializable schedule entry of string fields: address, morning and afternoon times, weekday and
 * timestamps.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

/**
 * 出诊安排
 *
 */
public class MineArrange implements Serializable {

    private static final long serialVersionUID = 1L;
    public String address;    //地址
    public String amtime;     //上午时间
    public String createtime; //创建时间
    public String id;         //id
    public String pmtime;     //下午时间
    public String settime;
    public String updatetime; //更新时间
    public String weekday;    //星期

    /**
     * Lists every field except settime.
     */
    @Override
    public String toString() {
        return "MineArrange [address=" + address + ", amtime=" + amtime + ", createtime=" + createtime + ", id=" + id
                + ", pmtime=" + pmtime + ", updatetime=" + updatetime + ", weekday=" + weekday + "]";
    }

}
