/*
 * Plain holder for a reply carrying a message, a code and a list of entries that each link a
 * roomTypeId to a perPersonDoctorId with operator and timestamps.
 */
package com.brameria.hshhylyh.tengxunvideonurse.bussiness.model;

import java.util.List;

public class RoomTypeBean {

    public String message;
    public int code;
    public List<PerPersonDoctorRoomTypesEntitiesBean> perPersonDoctorRoomTypesEntities;

    public static class PerPersonDoctorRoomTypesEntitiesBean {

        public int roomTypeId;
        public int operatorId;
        public String perPersonDoctorId;
        public String createTime;
        public int id;
        public String updateTime;
    }
}
