/*
 * Plain data holder for one group member as shown by ChatGroupMemberSelectAdapter. That adapter
 * reads head, name, profName, deptName, hospitalLevel and hospital, and treats a null in the last
 * four as missing. Alongside these the bean carries identifiers, contact and profile text, ratings
 * and counts, a list of GroupDocServerDirectoryModels entries and an isSelect flag. Every accessor
 * just reads or writes its field with no parsing, copying or checks. Every reference field other
 * than isSelect starts null.
 */
package com.brameria.hshhylyh.tencentIM.bean;

import java.util.List;

public class GroupMemberBean {

    /**
     * accountIdStr, accountid and id are separate fields; setting one does not change the others.
     */
    private String accountIdStr;

    private String mobile;

    private String intro;

    /**
     * id,accountid,staffid 代表是 这三个的任何一个
     */
    private String id;

    private String accountid;

    private String staffid;

    /**
     * isFamous and staffType are ints that read 0 until set; no meaning of their values is fixed
     * here.
     */
    private int isFamous;

    private String name;

    private String head;

    private String directoryid;

    private int staffType;

    /**
     * prof and profName are independent. The adapter's subtitle uses profName only, so setting
     * prof alone leaves that line showing "-" or deptName.
     */
    private String prof;

    private String profName;

    private String hospital;

    /**
     * The adapter shows this value in brackets ahead of hospital, or ahead of "-" when hospital is
     * null.
     */
    private String hospitalLevel;

    private String deptName;

    /**
     * serverPersonNumber is an int, while serverNumber, favorableRate and the degree and
     * satisfaction fields below are Strings, so arithmetic or sorting on them needs parsing first.
     */
    private int serverPersonNumber;

    private String serverNumber;

    private String favorableRate;

    private String expertise;

    /**
     * Null until set. The list reference is stored as given, so the getter returns the caller's
     * own list.
     */
    private List<GroupDocServerDirectoryModels> docServerDirectoryModels;

    private String workdate;

    private String distance;

    /**
     * isInvitation is a String, unlike the int isFamous, so a check on it compares text rather
     * than numbers.
     */
    private String isInvitation;

    private String comprehensiveHeatDegree;

    private String serviceSatisfaction;

    private String activityDegree;

    private String certificateLevel;
    /**
     * A boxed Boolean that starts false. setSelect accepts null, after which getSelect returns
     * null and unboxing that result to boolean throws NullPointerException.
     */
    private Boolean isSelect = false;

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getAccountIdStr() {
        return accountIdStr;
    }

    public void setAccountIdStr(String accountIdStr) {
        this.accountIdStr = accountIdStr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setStaffid(String staffid) {
        this.staffid = staffid;
    }

    public String getStaffid() {
        return staffid;
    }

    public void setIsFamous(int isFamous) {
        this.isFamous = isFamous;
    }

    public int getIsFamous() {
        return isFamous;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHead() {
        return head;
    }

    public void setDirectoryid(String directoryid) {
        this.directoryid = directoryid;
    }

    public String getDirectoryid() {
        return directoryid;
    }

    public void setStaffType(int staffType) {
        this.staffType = staffType;
    }

    public int getStaffType() {
        return staffType;
    }

    public void setProf(String prof) {
        this.prof = prof;
    }

    public String getProf() {
        return prof;
    }

    public void setProfName(String profName) {
        this.profName = profName;
    }

    public String getProfName() {
        return profName;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalLevel() {
        return hospitalLevel;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setServerPersonNumber(int serverPersonNumber) {
        this.serverPersonNumber = serverPersonNumber;
    }

    public int getServerPersonNumber() {
        return serverPersonNumber;
    }

    public void setServerNumber(String serverNumber) {
        this.serverNumber = serverNumber;
    }

    public String getServerNumber() {
        return serverNumber;
    }

    public void setFavorableRate(String favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public String getExpertise() {
        return expertise;
    }

    public void setDocServerDirectoryModels(List<GroupDocServerDirectoryModels> docServerDirectoryModels) {
        this.docServerDirectoryModels = docServerDirectoryModels;
    }

    public List<GroupDocServerDirectoryModels> getDocServerDirectoryModels() {
        return docServerDirectoryModels;
    }

    public void setWorkdate(String workdate) {
        this.workdate = workdate;
    }

    public String getWorkdate() {
        return workdate;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistance() {
        return distance;
    }

    public void setIsInvitation(String isInvitation) {
        this.isInvitation = isInvitation;
    }

    public String getIsInvitation() {
        return isInvitation;
    }

    public void setComprehensiveHeatDegree(String comprehensiveHeatDegree) {
        this.comprehensiveHeatDegree = comprehensiveHeatDegree;
    }

    public String getComprehensiveHeatDegree() {
        return comprehensiveHeatDegree;
    }

    public void setServiceSatisfaction(String serviceSatisfaction) {
        this.serviceSatisfaction = serviceSatisfaction;
    }

    public String getServiceSatisfaction() {
        return serviceSatisfaction;
    }

    public void setActivityDegree(String activityDegree) {
        this.activityDegree = activityDegree;
    }

    public String getActivityDegree() {
        return activityDegree;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }


}
