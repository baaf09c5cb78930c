/*
 * Plain data holder for one group's details: its id and title, the service name, open or closed
 * status, start and end times, and two member lists, groupUser and staffUser, with their counts.
 * Getters and setters only copy references. Nothing here derives a count from a list, so
 * groupUserCount, staffUserCount and totalUserCount match the lists only if whoever fills the bean
 * sets them that way.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

public class GroupInfoBean {
    private int accountNum;

    /**
     * Times are kept as the raw strings that were set; no parsing or validation happens here.
     */
    private String endTime;
    private String accountId;
    /**
     * 医生或者员工id
     */
    private String talentId;
    /**
     * 患者或企业账号id
     */
    private String patientId;
    /**
     * isExit and isMaster are ints that read 0 until set. Unlike GroupListBean.isMaster, this
     * class fixes no meaning for their values.
     */
    private int isExit;
    private int isMaster;
    /**
     * Boolean property exposed through isShadePhone and setShadePhone; it reads false until set.
     */
    private boolean isShadePhone = false;
    /**
     * 群id
     */
    private String groupId;

    /**
     * 群标题
     */
    private String groupName;

    public String getTalentId() {
        return talentId;
    }

    public void setTalentId(String talentId) {
        this.talentId = talentId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public int getIsExit() {
        return isExit;
    }

    public void setIsExit(int isExit) {
        this.isExit = isExit;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public boolean isShadePhone() {
        return isShadePhone;
    }

    public void setShadePhone(boolean shadePhone) {
        isShadePhone = shadePhone;
    }

    /**
     * Member lists are null until set. The list reference is stored as given, so later changes the
     * caller makes to that list show through getGroupUser.
     */
    private List<GroupUser> groupUser;

    private int groupUserCount;

    /**
     * 服务名称
     */
    private String service;

    private List<GroupStaffUser> staffUser;

    private int staffUserCount;

    private String startTime;

    /**
     * 群状态，0关闭，1开启
     */
    private int status;


    /**
     * Stored on its own, not summed from groupUserCount and staffUserCount.
     */
    private int totalUserCount;

    public void setAccountNum(int accountNum) {
        this.accountNum = accountNum;
    }

    public int getAccountNum() {
        return accountNum;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupUser(List<GroupUser> groupUser) {
        this.groupUser = groupUser;
    }

    public List<GroupUser> getGroupUser() {
        return groupUser;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getService() {
        return service;
    }

    public void setStaffUser(List<GroupStaffUser> staffUser) {
        this.staffUser = staffUser;
    }

    public List<GroupStaffUser> getStaffUser() {
        return staffUser;
    }

    public void setStaffUserCount(int staffUserCount) {
        this.staffUserCount = staffUserCount;
    }

    public int getStaffUserCount() {
        return staffUserCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

}
