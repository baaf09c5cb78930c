/*
 * Getter/setter holder for one staff member of a group. Apart from select, every field mirrors a
 * response field and is only stored and returned, with no checks or conversion.
 */
package com.brameria.hshhylyh.tencentIM.bean;

/**
 * 群内的医护成员（getGroupInfo 返回的 staffUser）；select 只在本地选择列表中使用
 */
public class GroupStaffUser {
    private String accountId;
    private String memberId;
    /**
     * memberType and isMaster are plain ints that read 0 when unset; nothing in this class
     * interprets their values.
     */
    private int memberType;
    private String memberName;
    private String memberPhoto;
    private String hospital;
    private String deptName;
    private String profName;
    private String hospitalLevel;
    /**
     * Kept alongside accountId and memberId; nothing in this class links the three ids.
     */
    private String tencentImUserId;
    private int isMaster;
    /**
     * Starts false for every new instance, so a freshly built list begins with nothing selected.
     */
    private boolean select;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getProfName() {
        return profName;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getTencentImUserId() {
        return tencentImUserId;
    }

    public void setTencentImUserId(String tencentImUserId) {
        this.tencentImUserId = tencentImUserId;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    public boolean getSelect() {
        return select;
    }

    /**
     * Only the flag on this instance changes; clearing other members' selections is left to the
     * caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
