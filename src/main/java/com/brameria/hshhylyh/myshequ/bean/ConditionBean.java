/*
 * Holds one condition row linked to a booking through the long bookedid, with its own id, a
 * conditionid, a name, an int status, and creation and update times kept as strings.
 */
package com.brameria.hshhylyh.myshequ.bean;

import java.io.Serializable;

/**
 *
 特征
 */
public class ConditionBean implements Serializable{
    public long bookedid;
    public int conditionid;
    public String createtime;
    public int id;
    public String name;
    public int status;
    public String updatetime;

    @Override
    public String toString() {
        return "ConditionBean{" +
                "bookedid=" + bookedid +
                ", conditionid=" + conditionid +
                ", createtime='" + createtime + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", updatetime='" + updatetime + '\'' +
                '}';
    }
}
