/*
 * Serializable record of a withdrawal: channel name and type, times, id, and the amount stored as
 * a string.
 */
package com.brameria.hshhylyh.maina_clinic.bean;

import java.io.Serializable;

public class DatalistBean implements Serializable {

    public String channelname;
    public int channeltype;
    public String createtime;
    public int id;
    public String withdraw;
    public String withdrawtimestr;
    public String weekday;
}
