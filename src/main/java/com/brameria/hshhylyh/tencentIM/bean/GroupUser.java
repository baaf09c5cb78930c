/*
 * Getter/setter holder for one customer member of a group. It shares the identity, name and photo
 * fields of GroupStaffUser and adds patientId, but has no hospital details, master flag or
 * selection state.
 */
package com.brameria.hshhylyh.tencentIM.bean;

/**
 * 群内的客户成员（getGroupInfo 返回的 groupUser）
 */
public class GroupUser {
    private String accountId;
    private String memberId;
    /**
     * A primitive, so it reads 0 when the response omits it; its values are not interpreted here.
     */
    private int memberType;
    private String memberName;
    private String memberPhoto;
    /**
     * The one field this type has that GroupStaffUser lacks.
     */
    private String patientId;
    private String tencentImUserId;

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

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getTencentImUserId() {
        return tencentImUserId;
    }

    public void setTencentImUserId(String tencentImUserId) {
        this.tencentImUserId = tencentImUserId;
    }
}
