/*
 * Plain data holder for one row of a group list. It holds the group id and title, status, the
 * group-owner flag, start and end times, message content, a creation time, an unread count and an
 * at-mention tip. creatTime, messageContent, totalNumber and atTips start as "", so they can be
 * read without a null check until a setter stores null. startTime, endTime, groupId and groupName
 * start null.
 */
package com.brameria.hshhylyh.tencentIM.bean;

public class GroupListBean {

    /**
     * 创建时间
     */
    private String creatTime = "";

    /**
     * 消息内容
     */
    private String messageContent = "";

    /**
     * 未读数
     */
    private int unreadMsgCount;

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getAtTips() {
        return atTips;
    }

    public void setAtTips(String atTips) {
        this.atTips = atTips;
    }

    private String startTime;

    private String endTime;

    /**
     * 群id
     */
    private String groupId;

    /**
     * 群标题
     */
    private String groupName;

    /**
     * 群状态，0关闭，1开启
     */
    private int status;

    /**
     * 是否群主 0代表否，1代表是。
     */
    private int isMaster;

    private String totalNumber = "";
    /**
     * lineCount and atTips are public, so they can be changed without the accessors. getAtTips and
     * setAtTips read and write the same atTips field. lineCount starts at -1 and has no accessor.
     */
    public int lineCount = -1;
    public String atTips = "";

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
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


    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
